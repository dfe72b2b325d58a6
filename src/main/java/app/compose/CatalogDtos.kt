/*
 * Gson targets for the panel's JSON replies, one class per object shape, with @SerializedName
 * holding the exact JSON keys. Every constructor parameter has a default, so Kotlin emits a
 * no-argument constructor and Gson starts from those values. A key missing from the reply
 * therefore stays 0, "" or null. Numeric ids and counts are Long, so large values parse here and
 * fail only when the converters narrow them.
 */
package app.compose

import com.google.gson.annotations.SerializedName

/** Panel (player_api.php) replies. */
data class CategoryDto(
    @SerializedName("category_id") val categoryId: String = "",
    @SerializedName("category_name") val categoryName: String = "",
    @SerializedName("parent_id") val parentId: Long = 0,
)

/**
 * Gson also reads a quoted number such as "42" into these Long fields, because its reader accepts
 * numeric strings.
 */
data class LiveStreamDto(
    @SerializedName("num") val num: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("stream_type") val streamType: String = "",
    @SerializedName("stream_id") val streamId: Long = 0,
    @SerializedName("stream_icon") val streamIcon: String? = null,
    @SerializedName("epg_channel_id") val epgChannelId: String? = null,
    @SerializedName("added") val added: Long = 0,
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("custom_sid") val customSid: String? = null,
    @SerializedName("tv_archive") val tvArchive: Long = 0,
    @SerializedName("direct_source") val directSource: String? = null,
    @SerializedName("tv_archive_duration") val tvArchiveDuration: Long = 0,
)

/**
 * Shares its keys with LiveStreamDto for the common fields; rating is kept as text.
 */
data class VodStreamDto(
    @SerializedName("num") val num: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("stream_type") val streamType: String = "",
    @SerializedName("stream_id") val streamId: Long = 0,
    @SerializedName("stream_icon") val streamIcon: String? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("added") val added: Long = 0,
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("container_extension") val containerExtension: String? = null,
    @SerializedName("direct_source") val directSource: String? = null,
    @SerializedName("tmdb") val tmdbId: Long = 0,
)

/**
 * The release date key is releaseDate in camel case, unlike the snake_case keys around it, so it
 * must keep that spelling to match.
 */
data class SeriesDto(
    @SerializedName("num") val num: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("series_id") val seriesId: Long = 0,
    @SerializedName("cover") val cover: String? = null,
    @SerializedName("plot") val plot: String? = null,
    @SerializedName("genre") val genre: String? = null,
    @SerializedName("releaseDate") val releaseDate: String? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("backdrop_path") val backdropPath: List<String>? = null,
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("last_modified") val lastModified: Long = 0,
    @SerializedName("tmdb") val tmdbId: Long = 0,
)

/** get_vod_info: the movie's metadata. */
data class VodInfoDto(@SerializedName("info") val info: VodInfoDetailsDto? = null)

/**
 * Read from the info object of get_vod_info; every field is optional.
 */
data class VodInfoDetailsDto(
    @SerializedName("plot") val plot: String? = null,
    @SerializedName("genre") val genre: String? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("backdrop_path") val backdropPath: List<String>? = null,
)

/** get_series_info: the series' episodes by season number. */
data class SeriesInfoDto(@SerializedName("episodes") val episodes: Map<String, List<EpisodeDto>>? = null)

/**
 * SeriesInfoDto groups these lists under season keys such as "1". Each episode also carries its
 * own season number, and its id is kept as a string.
 */
data class EpisodeDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("episode_num") val episodeNum: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("container_extension") val containerExtension: String? = null,
    @SerializedName("season") val season: Int = 0,
)

/** The sign-in reply: user_info (auth 1 = accepted) and server_info. */
data class PanelInfoDto(
    @SerializedName("user_info") val userInfo: UserInfoDto? = null,
    @SerializedName("server_info") val serverInfo: ServerInfoDto? = null,
)

/**
 * auth, max_connections and active_cons are read as numbers, while exp_date stays text as sent.
 */
data class UserInfoDto(
    @SerializedName("username") val username: String? = null,
    @SerializedName("auth") val auth: Long = 0,
    @SerializedName("status") val status: String? = null,
    @SerializedName("exp_date") val expDate: String? = null,
    @SerializedName("max_connections") val maxConnections: Long = 0,
    @SerializedName("active_cons") val activeCons: Long = 0,
)

/**
 * port is a String, so Gson accepts it whether the panel sends it quoted or as a bare number.
 */
data class ServerInfoDto(
    @SerializedName("url") val url: String? = null,
    @SerializedName("port") val port: String? = null,
    @SerializedName("server_protocol") val serverProtocol: String? = null,
)
