package app.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What the login screen shows; `loading` is the view model's name for [isLoading]. */
data class LoginUiState(
    val username: String,
    val password: String,
    val isLoading: Boolean,
    /** The preferred panel server (the active account's), "" for none. */
    val serverUrl: String,
    val statusMessage: String?,
    val errorMessage: String?,
    val loginResult: LoginResult?,
    val status: LoginStatus,
    val showPicker: Boolean,
    val savedAccounts: List<AccountChoice>,
    /** The device id (MAC) the login is made with, "" when the device gives none. */
    val deviceId: String,
    val isRestoring: Boolean,
    val isSwitching: Boolean,
) {
    val loading: Boolean get() = isLoading

    companion object {
        /**
         * The Java form of copy (SuspendAction case 10): twelve values and a mask whose set bits keep
         * the old value. Bits 0–1 are username and password; each later slot k has bit k + 1 (bit 2
         * stands for deviceId, which this form does not take). Boolean slots are never null.
         */
        @JvmStatic
        fun copy(
            s: LoginUiState, username: String?, password: String?, isLoading: Boolean, serverUrl: String?,
            statusMessage: String?, loginResult: LoginResult?, errorMessage: String?, status: LoginStatus?,
            showPicker: Boolean?, savedAccounts: List<AccountChoice>?, isRestoring: Boolean, isSwitching: Boolean, mask: Int,
        ): LoginUiState {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return LoginUiState(
                if (keep(0)) s.username else username ?: s.username,
                if (keep(1)) s.password else password ?: s.password,
                if (keep(3)) s.isLoading else isLoading,
                if (keep(4)) s.serverUrl else serverUrl ?: s.serverUrl,
                if (keep(5)) s.statusMessage else statusMessage,
                if (keep(7)) s.errorMessage else errorMessage,
                if (keep(6)) s.loginResult else loginResult,
                if (keep(8)) s.status else status ?: s.status,
                if (keep(9)) s.showPicker else showPicker ?: s.showPicker,
                if (keep(10)) s.savedAccounts else savedAccounts ?: s.savedAccounts,
                s.deviceId,
                if (keep(11)) s.isRestoring else isRestoring,
                if (keep(12)) s.isSwitching else isSwitching,
            )
        }
    }
}

enum class LoginStatus { IDLE, VPN_PERMISSION_REQUIRED, VPN_CONNECTED }

/** A saved account as the picker lists it (SavedAccount in Kotlin, AccountChoice in Java). */
class AccountChoice(
    @JvmField val id: String,
    @JvmField val username: String,
    @JvmField val password: String,
    @JvmField val serverName: String,
)

typealias SavedAccount = AccountChoice

/** The dead LoginViewModel.login takes the same user, password and server as every login. */
typealias LoginCredentials = Credentials

interface LoginEvent
data class UsernameChanged(val value: String) : LoginEvent
data class PasswordChanged(val value: String) : LoginEvent
data object SubmitLogin : LoginEvent
data class ActivateAccount(val account: SavedAccount) : LoginEvent
data class SelectAccount(val accountId: String) : LoginEvent
data object ShowAccountPicker : LoginEvent
data object HideAccountPicker : LoginEvent
/** The VPN button: bring the tunnel up, asking the user's consent first where the system needs it. */
data object ActionRequested : LoginEvent
data class VpnPermissionResult(val granted: Boolean) : LoginEvent

sealed interface SessionStatus
data object SessionInactive : SessionStatus
data object SessionActive : SessionStatus

/**
 * Keeps the signed-in session checked: once restarted it re-validates the session (7-day offline
 * rule included) every [periodMs] and turns inactive when it has ended.
 */
class SessionMonitor(private val auth: PlayerConfig, private val scope: CoroutineScope, private val periodMs: Long = 15 * 60_000L) {
    private val mutableStatus = MutableStateFlow<SessionStatus>(SessionInactive)
    val status: StateFlow<SessionStatus> = mutableStatus
    private var job: Job? = null

    fun restart() {
        job?.cancel()
        mutableStatus.value = SessionActive
        job = scope.launch {
            while (true) {
                delay(periodMs)
                if (!auth.checkSessionValidity()) break
            }
            mutableStatus.value = SessionInactive
        }
    }
}

/** After a login: the panel's branding (theme, logo, fonts, banner, links) for the new account. */
class ProfileSync(private val branding: PlaylistRepository) {
    suspend fun sync() {
        try {
            branding.fetchBranding().run { applyTheme(); applyLogo(); applyFonts(); applyBanner(); applyLinks() }
        } catch (e: Exception) {
            // the branding is kept as it was
        }
    }
}

/** After a login: the active account's live, movie and series catalog; false when it could not be stored. */
class CatalogLoader(private val sync: XtreamCatalogSync) {
    suspend fun load(): Boolean = sync.syncAccountInBackground()
}
