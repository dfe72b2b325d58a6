package app.compose

import com.google.gson.annotations.SerializedName
import com.torbevio.cbplayer.core.favorites.FavoriteItem

/** Body of the backend's device-unregister request (JSON keys = field names). */
data class DeviceProvisionRequest(val deviceId: String, val username: String, val serverUrl: String)

/** The backend's device-unregister reply. */
data class DeviceProvisionResponse(
    @SerializedName("ok") val isOk: Boolean = false,
    val error: String? = null,
)

/** One entry of a multi-select list (UiAction kind 1 adds or removes its key). */
data class OptionItem(@JvmField val key: String, @JvmField val label: String)

/** The favourite chosen on the favourites screen for removal. */
data class FavoriteSelection(@JvmField val item: FavoriteItem, @JvmField val serverUrl: String)
