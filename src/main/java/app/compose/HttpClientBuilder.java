package app.compose;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Library name: okhttp3.OkHttpClient.Builder, as public fields (timeouts in ms, as Durations gives
 * them). toBuilder() hands them to the real builder.
 */
public final class HttpClientBuilder {
    public CallHandler callHandler = new CallHandler();
    public final ArrayList interceptors = new ArrayList();
    public int connectTimeout = 10_000;
    public int readTimeout = 10_000;
    public int writeTimeout = 10_000;

    public OkHttpClient.Builder toBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().dispatcher(callHandler.dispatcher);
        for (Object interceptor : interceptors) {
            builder.addInterceptor((Interceptor) interceptor);
        }
        return builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
    }
}
