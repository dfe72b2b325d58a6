/*
 * Runs one of the login view model's background jobs, chosen by kind. Each job writes its result
 * into the view model's mutable UI state through update. Some kinds run others in order within the
 * same coroutine: 6 runs 2 and then 3, and 7 may run 4.
 */
package app.compose

import com.torbevio.cbplayer.feature.login.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** The account switch of the login screen is SuspendAction case 10: (view model, account, null, 10). */
typealias PairAction = SuspendAction

/** The login submit is SuspendWorker kind 23, built as (view model, 23). */
typealias ModelAction = SuspendWorker

/**
 * The login screen's background jobs, by kind: 0 setup (device id), 1 saved accounts, 2 config
 * (preferred server), 3 initial data (the active account's fields), 4 VPN up, 5 catalogs,
 * 6 reload, 7 requested action (the VPN button).
 */
class LoginTask(
    private val vm: LoginViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = vm.mutableUiState
        when (kind) {
            0 -> {
                // The MAC lookup runs on the IO dispatcher, and the state write happens back on
                // the caller's context.
                val mac = withContext(Dispatchers.IO) { vm.macAddressUtil.macAddress() }
                state.update { it.copy(deviceId = mac) }
            }
            // collect suspends for as long as the accounts flow lives, so this job republishes the
            // list on every change and does not return on its own.
            1 -> vm.accountsStore.accounts.collect { accounts ->
                val choices = accounts.map { AccountChoice(it.id, it.username, it.password, it.serverName.ifBlank { it.serverUrl }) }
                state.update { it.copy(savedAccounts = choices) }
            }
            2 -> {
                val serverUrl = vm.accountsStore.currentAccount()?.serverUrl.orEmpty()
                state.update { it.copy(serverUrl = serverUrl) }
            }
            3 -> {
                if (vm.newAccount) return
                state.update { it.copy(isRestoring = true) }
                val account = vm.accountsStore.currentAccount()
                // These checks are made again after the read. If the user chose new-account mode
                // or typed a name in the meantime, the fields are left alone and only isRestoring
                // is cleared.
                state.update {
                    if (account == null || vm.newAccount || it.username.isNotEmpty()) it.copy(isRestoring = false)
                    else it.copy(username = account.username, password = account.password, isRestoring = false)
                }
            }
            4 -> {
                if (vm.wireGuardManager.connect()) {
                    state.update { it.copy(status = LoginStatus.VPN_CONNECTED, statusMessage = "VPN conectada.", errorMessage = null) }
                } else {
                    state.update { it.copy(status = LoginStatus.IDLE, errorMessage = "Não foi possível conectar a VPN.") }
                }
            }
            5 -> vm.xtreamCatalogSyncManager.scheduleRefreshIfStale(System.currentTimeMillis())
            6 -> {
                LoginTask(vm, null, 2).invoke(scope)
                LoginTask(vm, null, 3).invoke(scope)
            }
            // If the tunnel is already connected, nothing happens. If consent is needed, only the
            // status changes and the screen's effect asks the system. Otherwise the tunnel is
            // started directly.
            7 -> when {
                vm.wireGuardManager.isConnected.value -> Unit
                vm.wireGuardManager.consentIntent() != null -> state.update { it.copy(status = LoginStatus.VPN_PERMISSION_REQUIRED) }
                else -> LoginTask(vm, null, 4).invoke(scope)
            }
        }
    }
}
