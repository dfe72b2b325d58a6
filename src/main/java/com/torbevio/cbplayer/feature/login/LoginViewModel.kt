/*
 * Backs the login screen: the UI sends LoginEvent values to handleEvent, which either edits the
 * LoginUiState in mutableUiState directly or launches a task object on viewModelScope through
 * CoroutineLaunchers. Each task is handed this view model so it can reach the repositories and the
 * state. Construction starts the work: init launches the initialization, account and catalog tasks
 * only when a domain is configured, while the initial-data and config tasks run either way.
 * Submitting, picking a saved account and requested actions go through the same launcher, and
 * saveCredentials marks the matching stored account as active.
 */
package com.torbevio.cbplayer.feature.login

import androidx.lifecycle.viewModelScope
import app.compose.AccountsStore
import app.compose.ActionRequested
import app.compose.ActivateAccount
import app.compose.ApiConfigProvider
import app.compose.AppDispatchers
import app.compose.BaseViewModel
import app.compose.CatalogLoader
import app.compose.ClubDatabase
import app.compose.Credentials
import app.compose.CoroutineLaunchers
import app.compose.HideAccountPicker
import app.compose.ImageFetcher
import app.compose.LoginCredentials
import app.compose.LoginEvent
import app.compose.LoginStatus
import app.compose.LoginTask
import app.compose.LoginUiState
import app.compose.ModelAction
import app.compose.NotificationService
import app.compose.PairAction
import app.compose.PasswordChanged
import app.compose.PlayerConfig
import app.compose.PlayerService
import app.compose.PlaylistRepository
import app.compose.PlaylistViewModel
import app.compose.ProfileSync
import app.compose.ProvisionService
import app.compose.SavedAccount
import app.compose.SearchService
import app.compose.SelectAccount
import app.compose.SessionMonitor
import app.compose.ShowAccountPicker
import app.compose.SubmitLogin
import app.compose.SuspendAction
import app.compose.UsernameChanged
import app.compose.VpnPermissionResult
import app.compose.XtreamCatalogSync

import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    internal val authRepository: PlayerConfig,
    internal val brandingRepository: PlaylistRepository,
    internal val macAddressUtil: ClubDatabase,
    private val tmdbRepository: PlaylistViewModel,
    private val xtreamContentRepository: PlayerService,
    internal val xtreamCatalogSyncManager: XtreamCatalogSync,
    private val deviceCapabilityDetector: SearchService,
    private val deviceProvisionService: ProvisionService,
    internal val accountsStore: AccountsStore,
    val panelImageLoader: ImageFetcher,
    val wireGuardManager: NotificationService,
) : BaseViewModel() {

    /**
     * Declared above init because Kotlin runs initializers and init blocks in textual order, and
     * init reads and writes this flow; it starts in LoginStatus.IDLE with an empty list and every
     * string empty.
     */
    internal val mutableUiState: MutableStateFlow<LoginUiState> = MutableStateFlow(
        LoginUiState("", "", false, "", null, null, null, LoginStatus.IDLE, false, emptyList(), "", false, false)
    )
    /**
     * Read-only view handed to the UI; tasks write through mutableUiState or the companion
     * accessor.
     */
    val uiState: StateFlow<LoginUiState> = mutableUiState.asStateFlow()

    // What a successful login (SuspendWorker 23) goes on with.
    internal val sessionMonitor = SessionMonitor(authRepository, viewModelScope)
    internal val profileSync = ProfileSync(brandingRepository)
    internal val catalogLoader = CatalogLoader(xtreamCatalogSyncManager)

    /** Set by the "add account" route: the form then starts empty instead of with the active account. */
    internal var newAccount = false

    /**
     * Returns the same flow as the uiState property; the cast leaves its type unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    fun uiState(): StateFlow<LoginUiState> = uiState as StateFlow<LoginUiState>

    fun onEvent(event: LoginEvent) = handleEvent(event)

    fun repository(): PlaylistRepository = brandingRepository

    /**
     * Only true clears the form; false just records the flag and keeps whatever is typed.
     */
    fun setNewAccount(value: Boolean) {
        newAccount = value
        if (value) clearFields()
    }

    /** The account just logged in with becomes the active one (also when the offline rule let it in). */
    internal suspend fun saveCredentials(credentials: Credentials) {
        // The lookup needs both username and password to match, so an unmatched pair returns here
        // and the active account stays as it was.
        val account = accountsStore.findAccount(credentials.username, credentials.password) ?: return
        // Rebuilds the stored message with only the active account id replaced.
        accountsStore.dataStore.updateData { it.toBuilder().setActiveAccountId(account.id).build() }
    }

    companion object {
        private const val TAG = "LoginViewModel"

        /**
         * These static accessors let code outside the class, Java callers included, reach the
         * writable state and the private submitLogin with its guard.
         */
        @JvmStatic
        fun mutableUiState(vm: LoginViewModel): MutableStateFlow<LoginUiState> = vm.mutableUiState

        @JvmStatic
        fun submitLogin(vm: LoginViewModel) = vm.submitLogin()
    }

    init {
        // Verifica se o domínio foi configurado
        if (isDomainConfigured()) {
            startInitialization()
        } else {
            // Domínio não configurado — exibe erro genérico
            mutableUiState.value =
                mutableUiState.value.copy(
                    errorMessage = "Erro ao inicializar recursos do sistema"
                )
        }
        // These two run whether or not the domain check passed; only initialization, account
        // loading and catalog loading depend on it.
        loadInitialData()
        loadConfig()
    }

    /**
     * Starts three launches in a row without waiting for any of them to finish.
     */
    private fun startInitialization() {
        CoroutineLaunchers.launch(viewModelScope, null, LoginTask(this, null, 0), 3)
        loadAccounts()
        loadCatalogs()
    }

    private fun loadAccounts() {
        CoroutineLaunchers.launch(viewModelScope, null, LoginTask(this, null, 1), 3)
    }

    private fun loadConfig() {
        CoroutineLaunchers.launch(viewModelScope, null, LoginTask(this, null, 2), 3)
    }

    private fun loadInitialData() {
        CoroutineLaunchers.launch(viewModelScope, null, LoginTask(this, null, 3), 3)

        // isRestoring is cleared as soon as the launch call returns, without waiting for the
        // launched task.
        mutableUiState.value =
            mutableUiState.value.copy(
                isRestoring = false
            )
    }

    private fun activateAccount(account: SavedAccount) {
        CoroutineLaunchers.launch(viewModelScope, null, PairAction(this, account, null, 10), 3)
    }

    /**
     * Gives false both when allowedDomain is empty and when reading it throws, so a failing config
     * lookup counts as a missing domain.
     */
    private fun isDomainConfigured(): Boolean = try {
        ApiConfigProvider.allowedDomain.isNotEmpty()
    } catch (_: Exception) { false }

    fun clearFields() {
        mutableUiState.value =
            mutableUiState.value.copy(
                username = "",
                password = "",
                statusMessage = null,
                errorMessage = null
            )
    }

    fun clearError() {
        mutableUiState.value =
            mutableUiState.value.copy(statusMessage = null, errorMessage = null)
    }

    /**
     * Typing in either field also clears both messages, so an old error disappears once the user
     * edits; events without a branch reach else and are ignored.
     */
    fun handleEvent(event: LoginEvent) {
        when (event) {
            is UsernameChanged -> {
                mutableUiState.value =
                    mutableUiState.value.copy(
                        username = event.value,
                        statusMessage = null,
                        errorMessage = null
                    )
            }
            is PasswordChanged -> {
                mutableUiState.value =
                    mutableUiState.value.copy(
                        password = event.value,
                        statusMessage = null,
                        errorMessage = null
                    )
            }
            is SubmitLogin -> {
                submitLogin()
            }
            is ActivateAccount -> {
                activateAccount(event.account)
            }
            is SelectAccount -> {
                selectAccount(event.accountId)
            }
            is ShowAccountPicker -> {
                mutableUiState.value = mutableUiState.value.copy(showPicker = true)
            }
            is HideAccountPicker -> {
                mutableUiState.value = mutableUiState.value.copy(showPicker = false)
            }
            is ActionRequested -> {
                handleRequestedAction()
            }
            is VpnPermissionResult -> {
                // A granted permission launches a follow-up task; a denial only sets an error
                // message.
                if (event.granted) {
                    CoroutineLaunchers.launch(viewModelScope, null, LoginTask(this, null, 4), 3)
                } else {
                    mutableUiState.value =
                        mutableUiState.value.copy(
                            errorMessage = "Permissão VPN negada pelo usuário."
                        )
                }
            }
            else -> Unit
        }
    }

    fun reload() {
        CoroutineLaunchers.launch(viewModelScope, null, LoginTask(this, null, 6), 3)
    }

    private fun loadCatalogs() {
        CoroutineLaunchers.launch(viewModelScope, null, LoginTask(this, null, 5), 3)
    }

    private fun handleRequestedAction() {
        CoroutineLaunchers.launch(viewModelScope, null, LoginTask(this, null, 7), 3)
    }

    private fun submitLogin() {
        val state = mutableUiState.value
        // Drops the submit when either field is blank or a login is already loading, so a second
        // tap cannot start a second login; a username of "  " is blank, so nothing launches.
        if (state.username.isBlank() || state.password.isBlank() || state.loading) return
        CoroutineLaunchers.launch(viewModelScope, null, ModelAction(this, 23), 3)
    }

    private fun login(credentials: LoginCredentials) {
        // Unlike the other launches here, this one runs on the IO dispatcher and passes the
        // credentials to the action.
        CoroutineLaunchers.launch(viewModelScope, AppDispatchers.IO, SuspendAction(credentials, this, null, 25), 2)
    }

    private fun selectAccount(accountId: String) {
        // The id is looked up only among the accounts already in the UI state; an unknown id
        // returns without launching anything.
        val account = mutableUiState.value.savedAccounts.firstOrNull { it.id == accountId } ?: return
        CoroutineLaunchers.launch(viewModelScope, null, SuspendAction(this, account, null, 10), 3)
    }

}
