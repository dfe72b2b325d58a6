/*
 * Checks PanelSecurity's static calls against the StandIn server. registerInstallTimestamp must
 * write installed_at only once. The executeChallenge status depends on the MAC set in the
 * cbplayer.deviceMac system property. With the server stopped, it depends instead on installed_at
 * and ttl_days in the panel_security preferences. loadProtectedData must be true after SUCCESS or
 * OFFLINE_GRACE and false after BLOCKED.
 */
package com.torbevio.cbplayer.feature.splash

import android.content.Context
import app.compose.ChallengeStatus
import app.compose.PanelSecurity
import app.compose.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The challenge's verdicts, the install record and the offline validity (ttlDays) of PanelSecurity. */
@RunWith(RobolectricTestRunner::class)
class PanelSecurityTest {
    @get:Rule val server = StandIn()
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * The tests read and write PanelSecurity's stored values directly through this preferences
     * file.
     */
    private val prefs get() = context.getSharedPreferences("panel_security", Context.MODE_PRIVATE)

    @After
    fun stop() {
        // System properties belong to the whole JVM, so the MAC is cleared to keep the next test
        // from inheriting it.
        System.clearProperty("cbplayer.deviceMac")
    }

    @Test
    fun theInstallIsRecordedOnceAndTheBackendsVerdictCounts() = runBlocking {
        PanelSecurity.registerInstallTimestamp(context)
        val first = prefs.getLong("installed_at", 0)
        // Without the pause, a second write could store the same millisecond, and the equality
        // check would prove nothing.
        Thread.sleep(5)
        PanelSecurity.registerInstallTimestamp(context)
        assertEquals(first, prefs.getLong("installed_at", 0))

        System.setProperty("cbplayer.deviceMac", "02:00:00:00:00:01")
        assertEquals(ChallengeStatus.SUCCESS, PanelSecurity.executeChallenge(context).status)
        assertTrue(PanelSecurity.loadProtectedData(context))

        System.setProperty("cbplayer.deviceMac", "02:00:00:00:00:99")
        val refused = PanelSecurity.executeChallenge(context)
        assertEquals(ChallengeStatus.BLOCKED, refused.status)
        assertEquals("Dispositivo bloqueado pelo painel", refused.message)
        assertFalse(PanelSecurity.loadProtectedData(context))
    }

    @Test
    fun anUnreachableBackendIsAllowedOnlyWithinTheValidity() = runBlocking {
        server.stop()
        // clear() removes earlier values first. With an install 2 days ago and ttl_days 3, the
        // device is still inside the validity, so the result is OFFLINE_GRACE.
        prefs.edit().clear().putLong("installed_at", System.currentTimeMillis() - 2 * 86_400_000L).putInt("ttl_days", 3).commit()
        assertEquals(ChallengeStatus.OFFLINE_GRACE, PanelSecurity.executeChallenge(context).status)
        assertTrue(PanelSecurity.loadProtectedData(context))

        // With ttl_days 1, the 2 days already elapsed exceed the validity, so the result turns to
        // BLOCKED.
        prefs.edit().putInt("ttl_days", 1).commit()
        assertEquals(ChallengeStatus.BLOCKED, PanelSecurity.executeChallenge(context).status)
        assertFalse(PanelSecurity.loadProtectedData(context))
        server.start()
    }
}
