package app.compose

import com.torbevio.cbplayer.core.cache.Account

/** The settings screen's state; Java reads the three flags as fields. */
data class SettingsUiState(
    val accounts: List<Account> = emptyList(),
    val activeAccountId: String = "",
    @JvmField val isDialogOpen: Boolean = false,
    @JvmField val isSyncing: Boolean = false,
    @JvmField val isRefreshing: Boolean = false,
)
