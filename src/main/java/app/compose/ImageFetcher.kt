package app.compose

import android.content.Context
import coil.ImageLoader
import coil.request.ImageRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's panel-image loader: a coil.ImageLoader (by delegation) built by ImageFetcherBuilder.
 * It also keeps the logo URLs that the backend's logo prefetch found, by media type and TMDB id.
 */
open class ImageFetcher(loader: ImageLoader, private val context: Context? = null) : ImageLoader by loader {

    /** Loads the logos found so far into the image caches, so the trending rows show them at once. */
    suspend fun ensureCategoriesLoaded() {
        val ctx = context ?: return
        logoUrls.values.toSet().forEach { url -> execute(ImageRequest.Builder(ctx).data(url).build()) }
    }

    companion object {
        private val logoUrls = ConcurrentHashMap<String, String>()

        // The prefetch says "vod" where the trending items say "movie".
        private fun key(mediaType: String, tmdbId: Int) = (if (mediaType == "series") "series" else "vod") + ":" + tmdbId

        /** Records a logo that the logo prefetch found. */
        @JvmStatic
        fun cacheLogoUrl(mediaType: String, tmdbId: Int, url: String) {
            logoUrls[key(mediaType, tmdbId)] = url
        }

        @JvmStatic
        fun getCachedLogoUrl(mediaType: String, tmdbId: Int): String? = logoUrls[key(mediaType, tmdbId)]
    }
}
