/*
 * Keeps the OSD's state in one MutableStateFlow and exposes it only as a read-only StateFlow. show
 * opens the OSD and loads categories from ChannelRepository. selectCategory loads that category's
 * channels. Both loads run in viewModelScope, and any failure becomes an empty list.
 * onChannelSelected records the pick and hides the OSD; the player screen then plays
 * selectedChannel.
 */
package com.torbevio.cbplayer.feature.player.osd

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.CategoryItem
import app.compose.ChannelEntry
import app.compose.ChannelRepository
import com.torbevio.cbplayer.feature.livetv.liveCategories
import com.torbevio.cbplayer.feature.livetv.liveChannelsIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What the player's on-screen channel switcher shows. */
data class OsdUiState(
    val visible: Boolean = false,
    val showCategories: Boolean = false,
    val categories: List<CategoryItem> = emptyList(),
    val selectedCategoryId: String? = null,
    val channels: List<ChannelEntry> = emptyList(),
    val selectedChannel: ChannelEntry? = null
)

/** The live player's OSD: categories and channels of the stored catalog, and the channel picked. */
class OsdViewModel(private val channelRepository: ChannelRepository) : ViewModel() {
    private val state = MutableStateFlow(OsdUiState())
    val uiState: StateFlow<OsdUiState> get() = state

    /**
     * With a null id the OSD opens on the category list. With an id it opens on the channel list,
     * and that category is selected only after the categories have loaded.
     */
    fun show(categoryId: String?) {
        state.value = state.value.copy(visible = true, showCategories = categoryId == null)
        viewModelScope.launch {
            // Any exception from the repository yields an empty category list instead of an error
            // state.
            val categories = runCatching { channelRepository.liveCategories() }.getOrDefault(emptyList())
            state.value = state.value.copy(categories = categories)
            categoryId?.let { selectCategory(it) }
        }
    }

    /**
     * Only visibility changes, so the loaded lists and the selection stay as they were when the
     * OSD is opened again.
     */
    fun hide() { state.value = state.value.copy(visible = false) }

    fun showCategories() { state.value = state.value.copy(showCategories = true) }

    fun selectCategory(categoryId: String) {
        state.value = state.value.copy(selectedCategoryId = categoryId, showCategories = false)
        viewModelScope.launch {
            val channels = runCatching { channelRepository.liveChannelsIn(categoryId) }.getOrDefault(emptyList())
            // Drops stale replies. For example, if the user selects A and then B, and A's load
            // finishes last, selectedCategoryId is B by then, so A's channels are ignored.
            if (state.value.selectedCategoryId == categoryId) state.value = state.value.copy(channels = channels)
        }
    }

    /** The channel picked in the OSD; the player screen plays it. */
    fun onChannelSelected(channel: ChannelEntry) {
        state.value = state.value.copy(selectedChannel = channel, visible = false)
    }
}
