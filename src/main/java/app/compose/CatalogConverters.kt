/*
 * Map panel DTOs to the protobuf catalog messages kept in the stores. Math.toIntExact narrows the
 * Long fields and throws ArithmeticException outside Int range instead of wrapping, for example
 * 3000000000. Nullable strings become the empty string because protobuf setters reject null.
 */
package app.compose

import com.torbevio.cbplayer.core.cache.CatalogCategory
import com.torbevio.cbplayer.core.cache.CatalogChannel
import com.torbevio.cbplayer.core.cache.CatalogMovie
import com.torbevio.cbplayer.core.cache.CatalogSeries

/** Panel replies to the stored catalog messages; an id beyond Int range throws (the sync skips the item). */
fun CategoryDto.toCatalogCategory(): CatalogCategory = CatalogCategory.newBuilder()
    .setCategoryId(categoryId).setCategoryName(categoryName).setParentId(Math.toIntExact(parentId)).build()

/**
 * added is stored as its decimal text, so 42 becomes "42". tv_archive and tv_archive_duration are
 * narrowed like the ids.
 */
fun LiveStreamDto.toCatalogChannel(): CatalogChannel = CatalogChannel.newBuilder()
    .setNum(Math.toIntExact(num)).setName(name).setStreamType(streamType).setStreamId(Math.toIntExact(streamId))
    .setStreamIcon(streamIcon.orEmpty()).setEpgChannelId(epgChannelId.orEmpty()).setAdded(added.toString())
    .setCategoryId(categoryId.orEmpty()).setCustomSid(customSid.orEmpty()).setTvArchive(Math.toIntExact(tvArchive))
    .setDirectSource(directSource.orEmpty()).setTvArchiveDuration(Math.toIntExact(tvArchiveDuration)).build()

/**
 * Follows the same narrowing and empty-string rules as channels; rating stays text as the panel
 * sends it.
 */
fun VodStreamDto.toCatalogMovie(): CatalogMovie = CatalogMovie.newBuilder()
    .setNum(Math.toIntExact(num)).setName(name).setStreamType(streamType).setStreamId(Math.toIntExact(streamId))
    .setStreamIcon(streamIcon.orEmpty()).setRating(rating.orEmpty()).setAdded(added.toString())
    .setCategoryId(categoryId.orEmpty()).setContainerExtension(containerExtension.orEmpty())
    .setDirectSource(directSource.orEmpty()).build()

/**
 * An absent backdrop_path adds no backdrop entries. last_modified is stored as its decimal text.
 */
fun SeriesDto.toCatalogSeries(): CatalogSeries = CatalogSeries.newBuilder()
    .setNum(Math.toIntExact(num)).setName(name).setSeriesId(Math.toIntExact(seriesId)).setCover(cover.orEmpty())
    .setPlot(plot.orEmpty()).setGenre(genre.orEmpty()).setReleaseDate(releaseDate.orEmpty())
    .setRating(rating.orEmpty()).addAllBackdropPath(backdropPath.orEmpty()).setCategoryId(categoryId.orEmpty())
    .setLastModified(lastModified.toString()).build()
