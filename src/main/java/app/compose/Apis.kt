package app.compose

import retrofit2.http.GET

/** The app backend at BaseUrlConfig.baseUrl: panel servers, branding and trending. */
interface PlaylistApi {
    @GET("api/servers")
    suspend fun fetchServers(): ServerList

    @GET("api/branding")
    suspend fun fetchBranding(): Map<String, Map<String, String>>

    @GET("api/trending")
    suspend fun fetchTrending(): TrendingSnapshot
}

/** The backend's update manifest (the splash's "appUpdateService"): the raw JSON text. */
interface FavoritesApi {
    @GET("api/update")
    suspend fun fetchUpdateManifest(): String?
}

/** Backend stream API; the code calls none of its endpoints. */
interface StreamApi

/** Backend profile API; the code calls none of its endpoints. */
interface ProfileApi
