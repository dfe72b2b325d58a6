package app.compose

import android.app.Application

/**
 * The "wireGuardManager" of the login screen: brings the VPN tunnel of the device (identified by
 * its MAC through [ClubDatabase]) up and down.
 */
class NotificationService(
    private val application: Application,
    private val macAddressUtil: ClubDatabase,
)
