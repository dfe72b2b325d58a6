/*
 * Runs the splash screen from creation to a navigation decision, publishing each step's outcome
 * only through uiState. The constructor registers an install timestamp, starts watching panel
 * security errors, and then runs the branding fetch and the server challenge alongside a minimum
 * wait. Unless the state has become PanelSecurityBlocked by then, it checks a remote update
 * manifest. A newer version with a URL sends the screen to the update state. Every other outcome
 * falls into proceedAfterSplash, which signs in by MAC provisioning or by stored accounts, starts
 * a favorites restore, loads protected and dashboard data, and picks the target screen.
 */
package com.torbevio.cbplayer.feature.splash

import android.content.Context
import android.os.Build
import app.compose.AccountsStore
import app.compose.AuthCredentials
import app.compose.AuthResult
import app.compose.AuthSessionManager
import app.compose.ClubDatabase
import app.compose.ChallengeResult
import app.compose.ChallengeStatus
import app.compose.DeviceProvisionService
import app.compose.FavoritesApi
import app.compose.ImageFetcher
import app.compose.PanelSecurity
import app.compose.PlaylistRepository
import app.compose.PlaylistViewModel
import app.compose.ProvisionResponse
import app.compose.ProvisionResult
import app.compose.ServerInfo
import app.compose.XtreamCatalogSync
import com.torbevio.cbplayer.core.cache.Account
import com.torbevio.cbplayer.core.favorites.FavoritesBackupService
import com.torbevio.cbplayer.core.favorites.FavoritesHelper
import com.torbevio.cbplayer.core.favorites.FavoritesRepository
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Objects
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val brandingRepository: PlaylistRepository,
    private val authRepository: AuthSessionManager,
    private val deviceProvisionService: DeviceProvisionService,
    private val accountsStore: AccountsStore,
    private val macAddressUtil: ClubDatabase,
    private val tmdbRepository: PlaylistViewModel,
    val xtreamCatalogSyncManager: XtreamCatalogSync,
    private val appUpdateService: FavoritesApi,
    private val favoritesBackupService: FavoritesBackupService,
    val favoritesRepository: FavoritesRepository,
    @ApplicationContext private val context: Context,
    val panelImageLoader: ImageFetcher
) : ViewModel() {

    /**
     * Starts at Loading; every path through proceedAfterSplash ends by writing one navigation
     * state here, and checkForAppUpdate writes NavigateToUpdate instead when an update exists.
     */
    @JvmField internal val _uiState = MutableStateFlow<SplashUiState>(SplashUiState.Loading)
    val uiState: StateFlow<SplashUiState> = _uiState.asStateFlow()

    /**
     * The security error collector is launched before initializeApp, so it is already collecting
     * when the challenge starts.
     */
    init {
        PanelSecurity.registerInstallTimestamp(context)
        observePanelSecurityIssue()
        initializeApp()
    }

    internal fun initializeApp() {
        viewModelScope.launch {
            _uiState.value = SplashUiState.Loading

            // The three tasks run concurrently, so the splash lasts as long as the slowest one but
            // never less than 3000 ms. For example, if branding takes 1 s and the challenge takes
            // 4 s, the update check starts after about 4 s.
            val minDelay = async { delay(3000) }
            val brandingJob = async { fetchBrandingConfiguration() }
            val authJob = async { executeServerChallenge() }

            brandingJob.await()
            authJob.await()
            minDelay.await()

            // A blocked panel stays blocked: no update check, sign-in or navigation follows.
            if (_uiState.value is SplashUiState.PanelSecurityBlocked) return@launch
            checkForAppUpdate()
        }
    }

    /** The update screen's skip: the splash goes on as when there is no update. */
    fun skipUpdate() {
        // Loading is set synchronously, before the coroutine starts, so the screen leaves the
        // update state at once while sign-in runs.
        _uiState.value = SplashUiState.Loading
        viewModelScope.launch { proceedAfterSplash() }
    }

    // Every outcome except an available update continues with proceedAfterSplash().
    suspend fun checkForAppUpdate() {
        try {
            // The 5000 ms timeout wraps the switch to IO, so a stalled manifest request is
            // abandoned after five seconds. The outer catch then continues the splash as if there
            // were no update.
            val updateJsonString = withTimeout(5000) {
                withContext(Dispatchers.IO) {
                    appUpdateService.fetchUpdateManifest()
                }
            }

            if (updateJsonString == null) {
                proceedAfterSplash()
                return
            }

            // Any body containing a quoted error key counts as a failed fetch and is not parsed.
            if (updateJsonString.contains("\"error\"")) {
                proceedAfterSplash()
                return
            }

            // Malformed JSON continues the splash instead of stopping it.
            val updateInfo = try {
                Gson().fromJson(updateJsonString, ServerInfo::class.java)
            } catch (e: Exception) {
                proceedAfterSplash()
                return
            }

            updateInfo.versionCode()
            updateInfo.updateUrl()

            val currentVersionCode = try {
                // On API 28 and above the long version code is used; older devices widen the int
                // versionCode so both can be compared with the manifest's value.
                context.packageManager.getPackageInfo(context.packageName, 0).let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode
                    else @Suppress("DEPRECATION") it.versionCode.toLong()
                }
            } catch (e: Exception) {
                e.message
                proceedAfterSplash()
                return
            }

            // Both conditions must hold. For example, manifest 42 against installed 41 with a
            // non-blank URL is an update, while equal codes or a blank URL fall through to
            // sign-in.
            val hasUpdate = updateInfo.versionCode() > currentVersionCode && !updateInfo.updateUrl().isNullOrBlank()
            updateInfo.versionCode()

            if (hasUpdate) {
                // The manifest is acknowledged before the state switches, and the method returns
                // without calling proceedAfterSplash.
                updateInfo.acknowledge()
                updateInfo.versionCode()
                _uiState.value = SplashUiState.NavigateToUpdate
                return
            }

            proceedAfterSplash()
        } catch (e: TimeoutCancellationException) {
            proceedAfterSplash()
        } catch (e: UnknownHostException) {
            proceedAfterSplash()
        } catch (e: SocketTimeoutException) {
            proceedAfterSplash()
        } catch (e: Exception) {
            e.message
            proceedAfterSplash()
        }
    }

    /**
     * Any exception becomes an ERROR result carrying its message, so awaiting this task in
     * initializeApp does not throw and cancel the splash.
     */
    suspend fun executeServerChallenge(): ChallengeResult {
        return try {
            PanelSecurity.ttlDays
            val challengeResult = PanelSecurity.executeChallenge(context)

            // Only statuses outside ordinals 0, 3, 4 and 5 are turned into text.
            val ordinal = challengeResult.status.ordinal
            if (ordinal != 0 && ordinal != 3 && ordinal != 4 && ordinal != 5) {
                Objects.toString(challengeResult.status)
            }

            challengeResult
        } catch (e: Exception) {
            e.message
            ChallengeResult(ChallengeStatus.ERROR, e.message ?: "Erro desconhecido", false)
        }
    }

    suspend fun fetchBrandingConfiguration() {
        // The five apply steps run in order. A failure in one skips the rest, but the exception is
        // swallowed, so the splash keeps whatever branding was already applied.
        try {
            val brandingConfig = brandingRepository.fetchBranding()
            brandingConfig.applyTheme()
            brandingConfig.applyLogo()
            brandingConfig.applyFonts()
            brandingConfig.applyBanner()
            brandingConfig.applyLinks()
        } catch (e: Exception) {
            e.message
        }
    }

    suspend fun handleFavoritesBackupRestore() {
        try {
            val activeAccount = accountsStore.currentAccount()
            // With no active account there is nothing to restore and the method returns quietly.
            if (activeAccount == null) return

            val providerConfig = FavoritesHelper.generateUserKey(activeAccount)

            // The restore is launched on IO and not awaited, so proceedAfterSplash moves on to
            // data loading while favorites are still being restored.
            viewModelScope.launch(Dispatchers.IO) {
                favoritesBackupService.restoreFavorites(providerConfig)
            }

        } catch (e: Exception) {
            e.message
        }
    }

    private fun observePanelSecurityIssue() {
        viewModelScope.launch {
            // Collection lasts for the ViewModel's lifetime, and each error is handed to
            // SplashSecurityCollector, which holds a reference to this ViewModel.
            PanelSecurity.observeChallengeErrors(context).collect(SplashSecurityCollector(this@SplashViewModel))
        }
    }

    suspend fun proceedAfterSplash() {
        // Provisioning decides first. Only a NetworkError falls back to the stored session, so a
        // device that cannot reach the provisioning service can still enter with a valid session.
        var isAuthorized = when (tryProvisionedLoginByMac()) {
            ProvisionResult.Success -> true
            ProvisionResult.NotAuthorized -> false
            ProvisionResult.NetworkError -> authRepository.checkSessionValidity()
        }

        if (!isAuthorized) {
            // Stored alternate accounts are tried only when provisioning and the session check did
            // not authorize.
            isAuthorized = tryAlternateAccounts()
        }

        if (isAuthorized) {
            handleFavoritesBackupRestore()
        }

        if (!isAuthorized) {
            _uiState.value = SplashUiState.NavigateToLogin
            return
        }

        // If protected data fails to load or throws, the user goes to post-login loading and
        // dashboard decoding is skipped.
        val loadDataSuccess = try {
            withContext(Dispatchers.IO) {
                PanelSecurity.loadProtectedData(context)
            }
        } catch (e: Exception) {
            e.message
            false
        }

        if (!loadDataSuccess) {
            _uiState.value = SplashUiState.NavigateToPostLoginLoading
            return
        }

        val tmdbSuccess = try {
            withContext(Dispatchers.IO) {
                PanelSecurity.decodeDashboardData(context)
            }
        } catch (e: Exception) {
            e.message
            false
        }

        // The dashboard is chosen only when both data steps succeed.
        _uiState.value = if (tmdbSuccess) {
            SplashUiState.NavigateToDashboard
        } else {
            SplashUiState.NavigateToPostLoginLoading
        }
    }

    suspend fun tryAlternateAccounts(): Boolean {
        try {
            val accounts = accountsStore.accounts.first()
            // With fewer than two stored accounts there is no alternative to the current one.
            if (accounts.size < 2) {
                accounts.size
                return false
            }

            accounts.size
            val currentAccount = accountsStore.currentAccount()
            val macAddress = macAddressUtil.macAddress()

            // Accounts are tried in stored order, skipping the current one; when currentAccount is
            // null, none are skipped. For example, with A current and B then C stored, a failure
            // on B and a success on C returns true after C's sync is triggered.
            for (account in accounts) {
                if (account.id == currentAccount?.id) {
                    account.username
                    continue
                }

                account.username
                val credentials = AuthCredentials(
                    username = account.username,
                    password = account.password,
                    macAddress = macAddress
                )

                when (authRepository.authenticate(credentials, macAddress)) {
                    is AuthResult.Success -> {
                        account.username

                        // The catalog sync is triggered before returning, the same as after a
                        // successful provisioned login.
                        xtreamCatalogSyncManager.triggerSync()
                        return true
                    }
                    else -> {
                        account.username
                    }
                }
            }

            return false
        } catch (e: Exception) {
            e.message
            return false
        }
    }

    /**
     * Returns NetworkError for a blank MAC, a timeout after 2500 ms, an error body, or an
     * unparsable or invalid response. It returns NotAuthorized when no accounts are provisioned or
     * authentication fails, and Success only after authentication.
     */
    suspend fun tryProvisionedLoginByMac(): ProvisionResult {
        return try {
            val macAddress = macAddressUtil.macAddress()

            if (macAddress.isBlank()) {
                return ProvisionResult.NetworkError
            }

            val responseJson = withTimeout(2500) {
                withContext(Dispatchers.IO) {
                    deviceProvisionService.requestProvisioning(macAddress)
                }
            }

            if (responseJson == null || responseJson.contains("\"error\"")) {
                return ProvisionResult.NetworkError
            }

            val provisionResponse = try {
                Gson().fromJson(responseJson, ProvisionResponse::class.java)
            } catch (e: Exception) {
                null
            }

            if (provisionResponse == null || !provisionResponse.isValid()) {
                return ProvisionResult.NetworkError
            }

            // The MAC is saved with an empty account list and no current account before reporting
            // NotAuthorized.
            if (!provisionResponse.hasAccounts() || provisionResponse.accounts().isEmpty()) {
                accountsStore.saveAccount(macAddress, emptyList(), null)
                return ProvisionResult.NotAuthorized
            }

            provisionResponse.accounts().size

            val currentAccount: Account? = accountsStore.currentAccount()
            // The provisioned account whose keyOf(username, server) equals the current account's
            // id is preferred, so the same user stays selected. If none matches, the first
            // provisioned account is used.
            val selectedAccountData = if (currentAccount != null) {
                provisionResponse.accounts().find { account ->
                    AccountsStore.keyOf(account.username(), account.server()) == currentAccount.id
                } ?: provisionResponse.accounts().first()
            } else {
                provisionResponse.accounts().first()
            }

            val accountId = AccountsStore.keyOf(selectedAccountData.username(), selectedAccountData.server())

            // The account list and selection are saved before authenticating, so they persist even
            // when authentication fails.
            accountsStore.saveAccount(macAddress, provisionResponse.accounts(), accountId)

            val credentials = AuthCredentials(
                username = selectedAccountData.username(),
                password = selectedAccountData.password(),
                macAddress = macAddress
            )

            val authResult = authRepository.authenticate(credentials, macAddress)

            when (authResult) {
                is AuthResult.Success -> {
                    xtreamCatalogSyncManager.triggerSync()
                    ProvisionResult.Success
                }
                else -> {
                    ProvisionResult.NotAuthorized
                }
            }
        } catch (e: Exception) {
            // This also catches the TimeoutCancellationException from withTimeout. The resulting
            // NetworkError then sends proceedAfterSplash to the stored-session check.
            e.message
            ProvisionResult.NetworkError
        }
    }

    /**
     * The outer coroutine sets Loading and then starts initializeApp's own coroutine. The security
     * observer from init keeps running and is not started a second time.
     */
    fun retry() {
        viewModelScope.launch {
            _uiState.value = SplashUiState.Loading
            initializeApp()
        }
    }
}
