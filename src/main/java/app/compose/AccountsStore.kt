package app.compose

import com.torbevio.cbplayer.core.cache.Account
import com.torbevio.cbplayer.core.cache.AccountsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/** The saved accounts and which one is active (DataStore file of AccountsState). */
class AccountsStore(val dataStore: LocalDataSource<AccountsState>) {
    val accounts: Flow<List<Account>> = dataStore.data.map { it.accountsList }

    suspend fun currentAccount(): Account? =
        dataStore.data.first().let { state -> state.accountsList.firstOrNull { it.id == state.activeAccountId } }

    suspend fun getActiveAccount(): Account? = currentAccount()

    suspend fun findAccount(username: String, password: String): Account? =
        dataStore.data.first().accountsList.firstOrNull { it.username.trim() == username && it.password == password }

    /** Adds the account, or replaces the one with the same keyOf(username, serverUrl), and makes it active. */
    suspend fun saveAccount(
        username: String, password: String, deviceId: String, serverUrl: String, serverName: String,
        sessionValidUntilMs: Long, lastOnlineAuthAtMs: Long,
    ) {
        val account = Account.newBuilder().setId(keyOf(username, serverUrl)).setUsername(username).setPassword(password)
            .setDeviceId(deviceId).setServerUrl(serverUrl).setServerName(serverName)
            .setSessionValidUntilMs(sessionValidUntilMs).setLastOnlineAuthAtMs(lastOnlineAuthAtMs).build()
        dataStore.updateData { state ->
            val list = state.accountsList.toMutableList()
            val index = list.indexOfFirst { it.id == account.id }
            if (index >= 0) list[index] = account else list.add(account)
            state.toBuilder().clearAccounts().addAllAccounts(list).setActiveAccountId(account.id).setDeviceId(deviceId).build()
        }
    }

    /** Replaces the list with the device's provisioned accounts and sets the active id; a kept account keeps its session. */
    suspend fun saveAccount(mac: String, accounts: List<ProvisionAccount>, activeId: String?) {
        dataStore.updateData { state ->
            val old = state.accountsList.associateBy { it.id }
            val list = accounts.map { p ->
                val id = keyOf(p.username(), p.server())
                (old[id]?.toBuilder() ?: Account.newBuilder().setId(id))
                    .setUsername(p.username()).setPassword(p.password()).setServerUrl(p.server()).setDeviceId(mac).build()
            }
            state.toBuilder().clearAccounts().addAllAccounts(list).setActiveAccountId(activeId.orEmpty()).setDeviceId(mac).build()
        }
    }

    suspend fun extendSession(id: String, untilMs: Long) {
        dataStore.updateData { state ->
            state.toBuilder().clearAccounts().addAllAccounts(state.accountsList.map {
                if (it.id == id) it.toBuilder().setSessionValidUntilMs(untilMs).build() else it
            }).build()
        }
    }

    suspend fun clearAccounts() {
        dataStore.updateData { it.toBuilder().clearAccounts().clearActiveAccountId().build() }
    }

    /** The device id (MAC) the accounts were saved with, for Java callers. */
    fun getDeviceId(): String = runBlocking { dataStore.data.first().deviceId }

    companion object {
        @JvmStatic
        fun keyOf(username: String, server: String): String = "$username@$server"
    }
}

/** One account of the device's provisioning reply (ProvisionResponse.accounts()), as its JSON gives it. */
class ProvisionAccount(private val username: String?, private val password: String?, private val server: String?) {
    fun username(): String = username.orEmpty()
    fun password(): String = password.orEmpty()
    fun server(): String = server.orEmpty()
}
