/*
 * Handles login for a player app by checking the user's credentials against each playlist server's
 * player_api.php. The first server that accepts is saved with a seven-day session; when none
 * accepts, a stored local account is tried instead. login resets serverVerdict and calls
 * authenticate, which calls syncPlaylistServers, which calls syncServerBlock once per server.
 * syncServerBlock records each refusal in serverVerdict, so login can report the latest one after
 * the loop. Every success or failure path writes authState, and checkSessionValidity rebuilds it
 * from the stored account without any network call.
 */
package app.compose

import com.torbevio.cbplayer.core.cache.Account
import java.net.HttpURLConnection
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl

/** Gerencia login, sessao remota, roteamento de servidor e fallback offline. */
class AuthSessionManager(
    private val catalogSource: PlaylistRepository,
    private val accountRepository: AccountsStore,
) : PlayerConfig {
    /**
     * Written by every auth path and by logout; collectors only ever see the latest AUTHENTICATED
     * or UNAUTHENTICATED value.
     */
    val authState = MutableStateFlow(AuthStatus.UNAUTHENTICATED)

    /** The last refusal a server gave (wrong password, blocked account, device limit), for [login]. */
    @Volatile private var serverVerdict: LoginFailure? = null

    /** Valida a sessao local; se expirada, aceita grace de 7 dias apos o ultimo login online. */
    override suspend fun checkSessionValidity(): Boolean {
        return try {
            // With no stored account there is no session to restore, so the flow is reset before
            // returning false.
            val account: Account = accountRepository.currentAccount() ?: run {
                authState.value = AuthStatus.UNAUTHENTICATED
                return false
            }
            if (account.sessionValidUntilMs > System.currentTimeMillis()) {
                authState.value = AuthStatus.AUTHENTICATED
                return true
            }

            val now = System.currentTimeMillis()
            val lastOk = account.lastOnlineAuthAtMs
            val offlineGraceMs = 7L * 24L * 60L * 60L * 1000L

            // An expired session is renewed only within seven days of the last online login.
            // Example: if lastOk was three days ago, then 259,200,000 ms is under 604,800,000 ms,
            // so the session runs until now plus seven days. If lastOk is zero or eight days ago,
            // the check fails. Renewal never moves lastOnlineAuthAtMs, so repeated checks cannot
            // stretch access beyond seven days after the last online login.
            if (lastOk > 0L && (now - lastOk) <= offlineGraceMs) {
                accountRepository.extendSession(account.id, now + offlineGraceMs)
                authState.value = AuthStatus.AUTHENTICATED
                return true
            }
            authState.value = AuthStatus.UNAUTHENTICATED
            false
        } catch (e: Exception) {
            authState.value = AuthStatus.UNAUTHENTICATED
            false
        }
    }

    /** Limpa as contas locais e a sessao; se a limpeza falhar, o estado nao e alterado. */
    suspend fun logout() {
        try {
            accountRepository.clearAccounts()
        } catch (e: Exception) {
            return
        }
        try {
            authState.value = AuthStatus.UNAUTHENTICATED
        } catch (e: Exception) {
        }
    }

    /** Autentica offline usando conta local valida por ate 7 dias. */
    private suspend fun authenticateOffline(c: LoginRequest): AuthResult {
        return try {
            // Matches the trimmed username and password that the online path saved; if nothing
            // matches, the result is NoAccount.
            val existing = accountRepository.findAccount(c.username.trim(), c.password)
                ?: return AuthFailure.NoAccount

            val now = System.currentTimeMillis()
            val offlineGraceMs = 7L * 24L * 60L * 60L * 1000L
            val lastOk = existing.lastOnlineAuthAtMs

            // Uses the same seven-day window as checkSessionValidity. Success returns
            // ServerCheck.Ok, so callers cannot tell an offline login from an online one.
            if (lastOk > 0L && (now - lastOk) <= offlineGraceMs) {
                accountRepository.extendSession(existing.id, now + offlineGraceMs)
                authState.value = AuthStatus.AUTHENTICATED
                return ServerCheck.Ok
            }

            AuthFailure.Unavailable
        } catch (err: Exception) {
            AuthError("Erro no modo offline: ${err.message}")
        }
    }

    /** Busca os servidores da playlist e tenta autenticar em cada um, priorizando o servidor salvo da conta. */
    private suspend fun syncPlaylistServers(c: LoginRequest, deviceId: String): AuthResult {
        return try {
            val servers = catalogSource.fetchServers().servers
            if (servers.isEmpty()) return AuthFailure.NoServers

            // Servers are ordered by name, then url, then priority. Example: a server named A with
            // priority 9 is tried before one named B with priority 1.
            var ordered = servers.sortedWith(compareBy({ it.name }, { it.url }, { it.priority }))

            // The saved account is used only to learn which server worked last time.
            val existingAccount = accountRepository.findAccount(c.username.trim(), c.password)
            val preferredUrl = existingAccount?.serverUrl?.takeIf { it.isNotBlank() }

            // Servidor salvo que nao esta na lista: tenta-o diretamente antes dos demais
            if (preferredUrl != null && ordered.none { it.url == preferredUrl }) {
                // HttpURLConnection blocks the thread, so the check runs on the IO dispatcher.
                val result = withContext(Dispatchers.IO) {
                    syncServerBlock(preferredUrl, c)
                }
                if (result is ServerCheck.Ok) {
                    val now = System.currentTimeMillis()
                    val offlineGraceMs = 7L * 24L * 60L * 60L * 1000L
                    val sessionUntil = now + offlineGraceMs
                    accountRepository.saveAccount(
                        username = c.username,
                        password = c.password,
                        deviceId = deviceId,
                        serverUrl = preferredUrl,
                        serverName = try {
                            preferredUrl.toHttpUrl().host
                        } catch (e: Exception) {
                            preferredUrl
                        },
                        sessionValidUntilMs = sessionUntil,
                        lastOnlineAuthAtMs = now,
                    )
                    authState.value = AuthStatus.AUTHENTICATED
                    return result
                }
            }

            val preferredServer = if (preferredUrl != null) {
                ordered.firstOrNull { it.url == preferredUrl }
            } else {
                null
            }

            if (preferredServer != null) {
                // Puts the saved server first and keeps the sorted order for the rest.
                ordered = listOf(preferredServer) +
                        ordered.filter { it.url != preferredUrl }
            }

            // The first server that returns Ok wins. Its account is saved with lastOnlineAuthAtMs
            // set to now, which is the time later offline checks measure from.
            for (candidate in ordered) {
                try {
                    val result = withContext(Dispatchers.IO) {
                        syncServerBlock(candidate.url, c)
                    }
                    if (result is ServerCheck.Ok) {
                        val now = System.currentTimeMillis()
                        val offlineGraceMs = 7L * 24L * 60L * 60L * 1000L
                        val sessionUntil = now + offlineGraceMs
                        accountRepository.saveAccount(
                            username = c.username,
                            password = c.password,
                            deviceId = deviceId,
                            serverUrl = candidate.url,
                            serverName = candidate.name,
                            sessionValidUntilMs = sessionUntil,
                            lastOnlineAuthAtMs = now,
                        )
                        authState.value = AuthStatus.AUTHENTICATED
                        return result
                    }
                } catch (e: Exception) {
                    // falha neste servidor: tenta o proximo
                }
            }
            AuthFailure.Unavailable
        } catch (e: Exception) {
            AuthFailure.Unavailable
        }
    }

    /** Fluxo principal: sincronizacao online com fallback offline. */
    suspend fun authenticate(c: LoginRequest, deviceId: String): AuthResult {
        // If allowedDomain is empty or cannot be read, login stops before any network or local
        // check.
        val hasDomain = try {
            ApiConfigProvider.allowedDomain.isNotEmpty()
        } catch (e: Exception) {
            false
        }

        if (!hasDomain) {
            return AuthError("Erro de validação do sistema")
        }

        val online = try {
            syncPlaylistServers(c, deviceId)
        } catch (e: Exception) {
            AuthFailure.Unavailable
        }
        // Any non-Ok online result, including a server refusal, still falls through to the offline
        // account.
        if (online is ServerCheck.Ok) return online

        return authenticateOffline(c)
    }

    /** Login das telas: authenticate com o id do dispositivo; a recusa do servidor vira a mensagem. */
    override suspend fun login(credentials: Credentials, serverUrl: String): LoginResult {
        // Cleared first so that a refusal from an earlier attempt cannot leak into this result.
        serverVerdict = null
        val deviceId = accountRepository.getDeviceId()
        val result = authenticate(LoginRequest(credentials.username, credentials.password, deviceId), deviceId)
        val verdict = serverVerdict
        // Branch order decides the message. Any success wins, offline included. Next comes a
        // refusal from the last server that answered, then an AuthError's text; otherwise the user
        // is reported offline.
        return when {
            result is ServerCheck.Ok -> LoginSuccess
            verdict != null -> verdict
            result is AuthError -> LoginFailure.Other(result.message)
            else -> LoginFailure.Offline
        }
    }

    /** Confere as credenciais no painel em [url] (player_api.php); Ok so com auth 1, conta ativa e vaga para o dispositivo. */
    private fun syncServerBlock(url: String, c: LoginRequest): AuthResult {
        val target = "${url.trimEnd('/')}/player_api.php".toHttpUrl().newBuilder()
            .addQueryParameter("username", c.username.trim()).addQueryParameter("password", c.password)
            .apply { if (c.macAddress.isNotBlank()) addQueryParameter("mac", c.macAddress) }
            .build()
        val conn = target.toUrl().openConnection() as HttpURLConnection
        try {
            // Timeouts must be set before responseCode is read, because reading it opens the
            // connection.
            conn.connectTimeout = 15_000
            conn.readTimeout = 15_000
            // A 5xx is recorded as ServerError, but the method still returns Unavailable so the
            // next server is tried.
            if (conn.responseCode >= 500) serverVerdict = LoginFailure.ServerError
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return AuthFailure.Unavailable
            // A body that parses to null or has no user block counts as invalid credentials below.
            // A parse exception reaches the caller's per-server catch.
            val info = JsonProvider().gson.fromJson(decodeBody(conn.inputStream.use { it.readBytes() }), PanelInfoDto::class.java)?.userInfo
            // Each refusal overwrites the previous server's verdict and returns Unavailable so the
            // loop goes on; only the else branch returns Ok.
            serverVerdict = when {
                info == null || info.auth != 1L -> LoginFailure.InvalidCredentials
                !info.status.equals("Active", ignoreCase = true) -> LoginFailure.AccountBlocked
                // A maxConnections of zero or less means no limit. With a limit of 2 and 2 active
                // connections, the device is refused.
                info.maxConnections > 0 && info.activeCons >= info.maxConnections -> LoginFailure.DeviceLimitReached
                else -> return ServerCheck.Ok
            }
            return AuthFailure.Unavailable
        } finally {
            // Runs on every return and on exceptions.
            conn.disconnect()
        }
    }

    /** Decodifica body gzip/plaintext em String. */
    private fun decodeBody(bytes: ByteArray): String =
        if (bytes.size >= 2 && bytes[0].toInt() == 0x1F && bytes[1].toInt() == 0x8B.toByte().toInt()) {
            // Reached only when the first two bytes are 0x1F 0x8B. The second byte is compared as
            // -117 because Kotlin's Byte is signed.
            GZIPInputStream(bytes.inputStream()).use { it.readBytes().toString(Charsets.UTF_8) }
        } else {
            // Any other input, including an empty body, is read as UTF-8 text.
            bytes.toString(Charsets.UTF_8)
        }

    companion object
}
