/*
 * Holds everything the live TV screen shows in one immutable value, which the view model replaces
 * as a whole. Channels, categories, favourites, the PIN lock and search all live side by side, so
 * each change is a copy of the latest value. Besides the data-class copy, the companion builds a
 * new value field by field from 27 untyped arguments, picking for each field either the old value
 * or the argument.
 */
package com.torbevio.cbplayer.feature.livetv

import app.compose.CategoryItem
import app.compose.ChannelEntry

/**
 * UI state of the live TV screen. SuspendAction case 9 replaces it through the static [copy]: one
 * value per field, and the mask keeps field i when bit i is set.
 */
data class LiveTvUiState(
    val categories: List<CategoryItem> = emptyList(),
    val channels: List<ChannelEntry> = emptyList(),
    val allChannels: List<ChannelEntry> = emptyList(),
    val selectedCategoryId: String? = null,
    val selectedChannel: ChannelEntry? = null,
    val error: String? = null,
    val searchQuery: String? = null,
    val searchResults: List<ChannelEntry> = emptyList(),
    val isLoadingCategories: Boolean = false,
    val isLoadingChannels: Boolean = false,
    val showSearch: Boolean = false,
    val favoriteIds: Set<Int> = emptySet(),
    val lockedCategoryIds: Set<String> = emptySet(),
    val pinCategoryId: String? = null,
    val showPinDialog: Boolean = false,
    val pinError: Boolean = false,
    val unlockedCategoryIds: Set<String> = emptySet(),
    val serverKey: String? = null,
    val showFavorites: Boolean = false,
    val isRefreshing: Boolean = false,
    val showChannelInfo: Boolean = false,
    val isSearching: Boolean = false,
    val message: String? = null,
    val lastChannel: ChannelEntry? = null,
    val isEmpty: Boolean = false,
    val focusedChannel: ChannelEntry? = null,
    val scrollTarget: Int? = null
) {
    companion object {
        /**
         * JvmStatic makes copy a static method on LiveTvUiState itself, callable from Java without
         * going through the Companion instance.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(
            s: LiveTvUiState,
            categories: Any?, channels: Any?, allChannels: Any?, selectedCategoryId: Any?, selectedChannel: Any?, error: Any?, searchQuery: Any?, searchResults: Any?, isLoadingCategories: Boolean, isLoadingChannels: Boolean, showSearch: Boolean, favoriteIds: Any?, lockedCategoryIds: Any?, pinCategoryId: Any?, showPinDialog: Boolean, pinError: Boolean, unlockedCategoryIds: Any?, serverKey: Any?, showFavorites: Boolean, isRefreshing: Boolean, showChannelInfo: Boolean, isSearching: Boolean, message: Any?, lastChannel: Any?, isEmpty: Boolean, focusedChannel: Any?, scrollTarget: Any?, mask: Int
        ): LiveTvUiState {
            // With bit i set the old value is kept: mask 0b101 keeps fields 0 and 2, categories
            // and allChannels, and every other field takes its argument.
            fun keep(i: Int) = mask and (1 shl i) != 0
            // Arguments are cast only for fields whose bit is clear. A wrong type there throws,
            // and so does null where a non-null list or set is declared. Arguments of kept fields
            // are never read, so any value, null included, may stand in them.
            return LiveTvUiState(
                if (keep(0)) s.categories else categories as List<CategoryItem>,
                if (keep(1)) s.channels else channels as List<ChannelEntry>,
                if (keep(2)) s.allChannels else allChannels as List<ChannelEntry>,
                if (keep(3)) s.selectedCategoryId else selectedCategoryId as String?,
                if (keep(4)) s.selectedChannel else selectedChannel as ChannelEntry?,
                if (keep(5)) s.error else error as String?,
                if (keep(6)) s.searchQuery else searchQuery as String?,
                if (keep(7)) s.searchResults else searchResults as List<ChannelEntry>,
                if (keep(8)) s.isLoadingCategories else isLoadingCategories,
                if (keep(9)) s.isLoadingChannels else isLoadingChannels,
                if (keep(10)) s.showSearch else showSearch,
                if (keep(11)) s.favoriteIds else favoriteIds as Set<Int>,
                if (keep(12)) s.lockedCategoryIds else lockedCategoryIds as Set<String>,
                if (keep(13)) s.pinCategoryId else pinCategoryId as String?,
                if (keep(14)) s.showPinDialog else showPinDialog,
                if (keep(15)) s.pinError else pinError,
                if (keep(16)) s.unlockedCategoryIds else unlockedCategoryIds as Set<String>,
                if (keep(17)) s.serverKey else serverKey as String?,
                if (keep(18)) s.showFavorites else showFavorites,
                if (keep(19)) s.isRefreshing else isRefreshing,
                if (keep(20)) s.showChannelInfo else showChannelInfo,
                if (keep(21)) s.isSearching else isSearching,
                if (keep(22)) s.message else message as String?,
                if (keep(23)) s.lastChannel else lastChannel as ChannelEntry?,
                if (keep(24)) s.isEmpty else isEmpty,
                if (keep(25)) s.focusedChannel else focusedChannel as ChannelEntry?,
                if (keep(26)) s.scrollTarget else scrollTarget as Int?
            )
        }
    }
}
