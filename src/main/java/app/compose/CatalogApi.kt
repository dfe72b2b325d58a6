/*
 * Talks to each account's panel. Every public method sends one GET to player_api.php through call,
 * with the credentials, an optional action, a category filter and one extra pair as query
 * parameters, then parses the body with Gson. Calls are synchronous OkHttp executes, so they
 * belong off the main thread, as CatalogRepository runs them on Dispatchers.IO. An empty body
 * parses to null and is replaced by an empty list or an all-default DTO, so an empty reply looks
 * like an empty catalog rather than an error.
 */
package app.compose

import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** The Xtream panel API (player_api.php) of each account's own server; blocking calls. */
class CatalogApi {
    /**
     * One client per CatalogApi, with 30-second connect and read limits. A panel that stalls
     * longer fails the call with an IOException.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    private val gson = JsonProvider().gson

    /**
     * No action parameter is sent, so the panel answers with its sign-in reply of user and server
     * info.
     */
    fun getPanelInfo(c: Credentials): PanelInfoDto =
        gson.fromJson(call(c, null, null), PanelInfoDto::class.java) ?: PanelInfoDto()

    fun getLiveCategories(c: Credentials) = list(c, "get_live_categories", null, CategoryDto::class.java)
    fun getVodCategories(c: Credentials) = list(c, "get_vod_categories", null, CategoryDto::class.java)
    fun getSeriesCategories(c: Credentials) = list(c, "get_series_categories", null, CategoryDto::class.java)
    fun getLiveStreams(c: Credentials, categoryId: String? = null) = list(c, "get_live_streams", categoryId, LiveStreamDto::class.java)
    fun getVodStreams(c: Credentials, categoryId: String? = null) = list(c, "get_vod_streams", categoryId, VodStreamDto::class.java)
    fun getSeries(c: Credentials, categoryId: String? = null) = list(c, "get_series", categoryId, SeriesDto::class.java)

    fun getVodInfo(c: Credentials, vodId: Int): VodInfoDto =
        gson.fromJson(call(c, "get_vod_info", null, "vod_id" to vodId.toString()), VodInfoDto::class.java) ?: VodInfoDto()
    fun getSeriesInfo(c: Credentials, seriesId: Int): SeriesInfoDto =
        gson.fromJson(call(c, "get_series_info", null, "series_id" to seriesId.toString()), SeriesInfoDto::class.java) ?: SeriesInfoDto()

    /**
     * TypeToken.getParameterized builds List<T> at runtime because T is erased. Given a raw List
     * type, Gson would fill the list with maps instead of DTOs.
     */
    private fun <T> list(c: Credentials, action: String, categoryId: String?, type: Class<T>): List<T> =
        gson.fromJson<List<T>>(call(c, action, categoryId), TypeToken.getParameterized(List::class.java, type).type)
            ?: emptyList()

    /** A refusal of the account (HTTP 401/403) aborts the sync; other failures are IOExceptions. */
    private fun call(c: Credentials, action: String?, categoryId: String?, extra: Pair<String, String>? = null): String {
        val url = "${c.serverUrl.trimEnd('/')}/player_api.php".toHttpUrl().newBuilder()
            .addQueryParameter("username", c.username).addQueryParameter("password", c.password)
            .apply { action?.let { addQueryParameter("action", it) } }
            .apply { categoryId?.let { addQueryParameter("category_id", it) } }
            .apply { extra?.let { addQueryParameter(it.first, it.second) } }
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.code == 401 || response.code == 403) {
                throw SyncAbortException("Conta recusada pelo servidor (HTTP ${response.code})")
            }
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            // A missing body becomes the empty string. use closes the response on every path,
            // including both throws above.
            return response.body?.string().orEmpty()
        }
    }
}
