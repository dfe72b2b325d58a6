/*
 * Builds a coil ImageLoader from plain fields. ImageFetcherBuilder collects a call factory,
 * components, caches, request defaults and loader options. Its build() copies each of these onto
 * ImageLoader.Builder, then wraps the loader with the application context in an ImageFetcher.
 * ImageComponents turns five untyped lists into a ComponentRegistry. RequestDefaults copies
 * options with a new disk-cache policy, and the small Lazy and Decoder classes delegate to
 * kotlin's lazy helpers and coil's SVG decoder factory.
 */
package app.compose

import android.content.Context
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.Decoder
import coil.decode.ExifOrientationPolicy
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.fetch.Fetcher
import coil.intercept.Interceptor
import coil.key.Keyer
import coil.map.Mapper
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.DefaultRequestOptions
import okhttp3.Call
import java.util.Collections

// The coil 2.7.0 names of the image-loader providers. Enums are coded as ordinal + 1.

/** kotlin.lazyOf(client): the loader's call factory. */
class HttpClientHolder(client: HttpClient) : Lazy<Call.Factory> by lazyOf(client)

/** kotlin.lazy(initializer). */
class LazyValue(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)

/** coil.decode.SvgDecoder.Factory(). */
class DecoderFactory : Decoder.Factory by SvgDecoder.Factory()

/** coil's toImmutableList. */
object ListUtils {
    /**
     * Copies first, so later changes to the caller's list do not show through the unmodifiable
     * view.
     */
    @JvmStatic fun toImmutable(list: List<Any?>): List<Any?> = Collections.unmodifiableList(ArrayList(list))
}

/** coil.ComponentRegistry's five lists, in its order. */
class ImageComponents(
    private val interceptors: List<Any?>,
    private val mappers: List<Any?>,
    private val keyers: List<Any?>,
    private val fetcherFactories: List<Any?>,
    private val decoderFactories: List<Any?>,
) {
    /**
     * Mappers, keyers and fetcher factories must be Pairs of a component and its Class, while
     * interceptors and decoder factories are bare components. A wrong element fails with
     * ClassCastException at build time. Order within each list is kept.
     */
    @Suppress("UNCHECKED_CAST")
    fun toRegistry(): ComponentRegistry = ComponentRegistry.Builder().apply {
        interceptors.forEach { add(it as Interceptor) }
        mappers.forEach { (m, c) -> add(m as Mapper<Any, *>, c as Class<Any>) }
        keyers.forEach { (k, c) -> add(k as Keyer<Any>, c as Class<Any>) }
        fetcherFactories.forEach { (f, c) -> add(f as Fetcher.Factory<Any>, c as Class<Any>) }
        decoderFactories.forEach { add(it as Decoder.Factory) }
    }.build()

    /**
     * Lets the pair lambdas destructure an untyped element; any element that is not a Pair throws
     * ClassCastException.
     */
    private operator fun Any?.component1() = (this as Pair<*, *>).first
    private operator fun Any?.component2() = (this as Pair<*, *>).second
}

/** DefaultRequestOptions.copy$default: only the disk-cache policy (bit 13) is ever replaced. */
object RequestDefaults {
    /**
     * When bit 13 of mask is set, the options come back unchanged. Otherwise diskCachePolicy is
     * read as ordinal + 1, so 1 picks CachePolicy.entries[0], and 0 or a value above the entry
     * count throws.
     */
    @JvmStatic
    fun copy(options: DefaultRequestOptions, unused: Any?, diskCachePolicy: Int, mask: Int): DefaultRequestOptions =
        if (mask and (1 shl 13) != 0) options
        else options.copy(diskCachePolicy = CachePolicy.entries[diskCachePolicy - 1])
}

/** coil.util.ImageLoaderOptions (exifPolicy = ExifOrientationPolicy ordinal + 1). */
class FetcherOptions(
    @JvmField val addLastModified: Boolean = true,
    @JvmField val networkObserver: Boolean = true,
    @JvmField val respectCacheHeaders: Boolean = true,
    @JvmField val maxParallelism: Int = 4,
    @JvmField val exifPolicy: Int = ExifOrientationPolicy.RESPECT_PERFORMANCE.ordinal + 1,
)

/** coil.ImageLoader.Builder, as public fields; build() drives the real builder. */
class ImageFetcherBuilder(context: Context) {
    /**
     * Keeps the application context when there is one, so the built loader holds no shorter-lived
     * context.
     */
    private val context = context.applicationContext ?: context

    /**
     * Each nullable field is optional; a null leaves the real builder's own default in place.
     */
    @JvmField var callFactory: Lazy<Call.Factory>? = null
    @JvmField var components: ImageComponents? = null
    @JvmField var memoryCache: Lazy<Any?>? = null
    @JvmField var diskCache: Lazy<Any?>? = null
    /**
     * These two are always copied onto the builder, so their values replace the builder's own
     * defaults.
     */
    @JvmField var defaultOptions = DefaultRequestOptions()
    @JvmField var options = FetcherOptions()
    /**
     * 0 means no crossfade; only a positive value reaches the builder.
     */
    private var crossfadeMillis = 0

    /** ImageLoader.Builder.crossfade(int). */
    fun applyDuration(millis: Int) {
        crossfadeMillis = millis
    }

    fun build(): ImageFetcher {
        val builder = ImageLoader.Builder(context)
        // The lazies are read inside the builder's lambdas, so the client and caches are created
        // only when the loader first asks for them.
        callFactory?.let { factory -> builder.callFactory { factory.value } }
        components?.let { builder.components(it.toRegistry()) }
        // The cast to MemoryCache? or DiskCache? is checked only when the lazy is read, not here.
        memoryCache?.let { cache -> builder.memoryCache { cache.value as MemoryCache? } }
        diskCache?.let { cache -> builder.diskCache { cache.value as DiskCache? } }
        // exifPolicy is ordinal + 1: the default maps back to RESPECT_PERFORMANCE, and 0 throws.
        builder.memoryCachePolicy(defaultOptions.memoryCachePolicy)
            .diskCachePolicy(defaultOptions.diskCachePolicy)
            .networkCachePolicy(defaultOptions.networkCachePolicy)
            .addLastModifiedToFileCacheKey(options.addLastModified)
            .networkObserverEnabled(options.networkObserver)
            .respectCacheHeaders(options.respectCacheHeaders)
            .bitmapFactoryMaxParallelism(options.maxParallelism)
            .bitmapFactoryExifOrientationPolicy(ExifOrientationPolicy.entries[options.exifPolicy - 1])
        if (crossfadeMillis > 0) builder.crossfade(crossfadeMillis)
        return ImageFetcher(builder.build(), context)
    }
}
