package app.compose

import java.util.Properties
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The backend address: system property `cbplayer.baseUrl`, else `baseUrl` in cbplayer.properties
 * (src/main/resources), which points at the stand-in server on 127.0.0.1. Always ends with "/".
 */
object BaseUrlConfig {
    val baseUrl: String
        get() = setting("baseUrl", "http://127.0.0.1:8080/").let { if (it.endsWith("/")) it else "$it/" }

    private val properties by lazy {
        Properties().apply { BaseUrlConfig::class.java.classLoader?.getResourceAsStream("cbplayer.properties")?.use { load(it) } }
    }

    internal fun setting(name: String, default: String): String =
        System.getProperty("cbplayer.$name") ?: properties.getProperty(name, default)
}

/** The domain logins are allowed for: setting `allowedDomain`, else the backend's host. */
object ApiConfigProvider {
    val allowedDomain: String
        get() = BaseUrlConfig.setting("allowedDomain", BaseUrlConfig.baseUrl.toHttpUrl().host)
}
