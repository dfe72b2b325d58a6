package app.compose

import android.app.Application
import android.content.Intent
import android.net.VpnService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The "wireGuardManager" of the login screen: brings the VPN tunnel of the device (identified by
 * its MAC through [ClubDatabase]) up and down.
 *
 * Stand-in: the system's VPN consent is asked for real ([consentIntent]), but no tunnel is built;
 * [connect] only records that the tunnel is up for this device.
 */
class NotificationService(
    private val application: Application,
    private val macAddressUtil: ClubDatabase,
) {
    private val connected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = connected

    /** The system's VPN consent screen, or null when the user has already agreed. */
    fun consentIntent(): Intent? = VpnService.prepare(application)

    /** Brings the tunnel up (stand-in: marks it up); false when the consent is still missing. */
    fun connect(): Boolean {
        if (consentIntent() != null) return false
        connected.value = true
        return true
    }
}
