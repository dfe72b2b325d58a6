package app.compose;

import okhttp3.OkHttpClient;

/** Library name: okhttp3.OkHttpClient, built from an HttpClientBuilder. */
public class HttpClient extends OkHttpClient {
    public HttpClient(HttpClientBuilder builder) {
        super(builder.toBuilder());
    }
}
