package app.compose

import android.content.Context
import java.net.NetworkInterface

/**
 * Device stand-in: the "macAddressUtil" of the splash and login screens. It reads the hardware
 * address of the wired or wireless interface, as a TV box exposes it; the setting `deviceMac`
 * (system property cbplayer.deviceMac) stands in for it where there is no such device.
 */
class ClubDatabase(private val context: Context) {

    /**
     * The MAC as "AA:BB:CC:DD:EE:FF", or "" when the device gives none (the splash then falls back
     * to the stored session).
     */
    fun macAddress(): String = BaseUrlConfig.setting("deviceMac", "").ifEmpty { hardwareAddress() }

    private fun hardwareAddress(): String = try {
        listOf("eth0", "wlan0").firstNotNullOfOrNull { name ->
            NetworkInterface.getByName(name)?.hardwareAddress?.takeIf { it.size == 6 }
        }?.joinToString(":") { "%02X".format(it) } ?: ""
    } catch (e: Exception) {
        ""
    }
}
