package app.compose

import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Provisioning of this device by its MAC with the app's backend: the splash asks it for the
 * accounts bound to the MAC, and login holds it as [ProvisionService] (one service, two names).
 */
class DeviceProvisionService {

    /** The backend's reply for [mac] (JSON text), or null when the backend cannot be reached. */
    fun requestProvisioning(mac: String): String? = try {
        backendGet("api/provision?mac=" + URLEncoder.encode(mac, "UTF-8"))
    } catch (e: IOException) {
        null
    }
}

typealias ProvisionService = DeviceProvisionService

private val backendClient = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()

/** GET of a backend path at [BaseUrlConfig.baseUrl]; the body text, whatever the status. */
internal fun backendGet(path: String): String =
    backendClient.newCall(Request.Builder().url(BaseUrlConfig.baseUrl + path).build()).execute().use { it.body?.string().orEmpty() }
