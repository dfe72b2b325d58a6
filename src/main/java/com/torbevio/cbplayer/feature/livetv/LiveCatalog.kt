/*
 * Reads the live categories and channels from one snapshot of the channel repository's DataStore
 * and maps the stored records into screen types. A write to the store made after a call is seen
 * only by the next call.
 */
package com.torbevio.cbplayer.feature.livetv

import app.compose.CategoryItem
import app.compose.ChannelEntry
import app.compose.ChannelRepository
import com.torbevio.cbplayer.core.cache.CatalogChannel
import kotlinx.coroutines.flow.first

// The live catalog as XtreamCatalogSync stored it, read for the live TV screens.

suspend fun ChannelRepository.liveCategories(): List<CategoryItem> =
    dataStore.data.first().categoriesList.map { CategoryItem(it.categoryId, it.categoryName) }

suspend fun ChannelRepository.liveChannels(): List<ChannelEntry> = dataStore.data.first().channelsList.map { it.toEntry() }

/**
 * Filters in memory after reading the whole channel list, and an unknown category id gives an
 * empty list.
 */
suspend fun ChannelRepository.liveChannelsIn(categoryId: String): List<ChannelEntry> =
    dataStore.data.first().channelsList.filter { it.categoryId == categoryId }.map { it.toEntry() }

/**
 * Empty strings in the stored record become null in the entry, while numbers and flags pass
 * through unchanged.
 */
private fun CatalogChannel.toEntry() = ChannelEntry(
    streamId, name, streamIcon.ifEmpty { null }, categoryId, epgChannelId.ifEmpty { null }, num, added.ifEmpty { null },
    tvArchive, tvArchiveDuration, customSid.ifEmpty { null }, directSource.ifEmpty { null }
)
