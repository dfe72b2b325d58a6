package app.compose

/** Container format of a live stream, as told by its URL. */
enum class StreamFormat {
    TS, HLS, UNKNOWN;

    companion object {
        @JvmStatic
        fun of(url: String?): StreamFormat {
            val path = url?.substringBefore('?')?.lowercase() ?: return UNKNOWN
            return when {
                path.endsWith(".ts") -> TS
                path.endsWith(".m3u8") -> HLS
                else -> UNKNOWN
            }
        }
    }
}

/**
 * One live channel of the panel's catalog (get_live_streams). The code names it ChannelEntry
 * (Java), LiveChannel and LiveChannelEntry (Kotlin) and ChannelModel; its id is `id` in Java and
 * `streamId` in Kotlin.
 */
class ChannelEntry @JvmOverloads constructor(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val iconUrl: String? = null,
    @JvmField val categoryId: String,
    @JvmField val epgChannelId: String? = null,
    @JvmField val num: Int = 0,
    @JvmField val added: String? = null,
    @JvmField val tvArchive: Int = 0,
    @JvmField val tvArchiveDuration: Int = 0,
    @JvmField val customSid: String? = null,
    @JvmField val directSource: String? = null,
    @JvmField val format: StreamFormat = StreamFormat.of(directSource)
) {
    val streamId: Int get() = id

    fun withFormat(format: StreamFormat) = ChannelEntry(
        id, name, iconUrl, categoryId, epgChannelId, num, added, tvArchive, tvArchiveDuration, customSid, directSource, format
    )
}

typealias LiveChannel = ChannelEntry
typealias LiveChannelEntry = ChannelEntry
