package app.compose

import okhttp3.Interceptor
import okhttp3.Response

/** The app's own request interceptor of the API client; requests pass on unchanged. */
class AppInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

/** The configured interceptor of the API client (SwitchingProvider builds kind 4); requests pass on unchanged. */
class ConfiguredInterceptor(private val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
