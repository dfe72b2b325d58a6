package app.compose

import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

/** okhttp3.Dispatcher (final, so held rather than extended). */
class CallHandler {
    @JvmField val dispatcher = Dispatcher()
}

/** okhttp3's checkDuration: a duration as int milliseconds. */
object Durations {
    @JvmStatic fun ofSeconds(seconds: Long): Int = TimeUnit.SECONDS.toMillis(seconds).toInt()
}

/** okhttp3.logging.HttpLoggingInterceptor.Logger. */
fun interface LogSink : HttpLoggingInterceptor.Logger

/** HttpLoggingInterceptor.Logger.DEFAULT. */
object LogSinks {
    @JvmField val DEFAULT: LogSink = LogSink { HttpLoggingInterceptor.Logger.DEFAULT.log(it) }
}

/**
 * okhttp3.logging.HttpLoggingInterceptor (final, so wrapped). `level` is the Level enum coded as
 * ordinal + 1 (1 = NONE); 0 leaves the library default.
 */
class LoggingInterceptor(logSink: LogSink) : Interceptor {
    private val delegate = HttpLoggingInterceptor(logSink)

    @JvmField var level: Int = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        if (level > 0) delegate.level = HttpLoggingInterceptor.Level.entries[level - 1]
        return delegate.intercept(chain)
    }
}
