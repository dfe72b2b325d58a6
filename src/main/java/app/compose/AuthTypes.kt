package app.compose

/** Outcome of AuthSessionManager.authenticate; the splash tests it against [Success]. */
sealed interface AuthResult {
    /** An outcome that signs the user in. */
    interface Success : AuthResult
}

/** A server (or the offline rule) accepted the credentials. */
sealed interface ServerCheck : AuthResult {
    data object Ok : ServerCheck, AuthResult.Success
}

sealed interface AuthFailure : AuthResult {
    data object NoAccount : AuthFailure
    data object Unavailable : AuthFailure
    data object NoServers : AuthFailure
}

data class AuthError(val message: String) : AuthResult

/** What authenticate takes: the splash names it AuthCredentials, the session manager LoginRequest. */
data class AuthCredentials(val username: String, val password: String, val macAddress: String = "")

typealias LoginRequest = AuthCredentials

enum class AuthStatus { UNAUTHENTICATED, AUTHENTICATED }

/** An account's panel login: user, password and the panel server's URL. */
data class Credentials(val username: String, val password: String, val serverUrl: String)

/** Result of [PlayerConfig.login]. */
sealed interface LoginResult

data object LoginSuccess : LoginResult

sealed class LoginFailure : LoginResult {
    data object InvalidCredentials : LoginFailure()
    data object Offline : LoginFailure()
    data object ServerError : LoginFailure()
    data object AccountBlocked : LoginFailure()
    data object DeviceLimitReached : LoginFailure()
    data class Other(val message: String) : LoginFailure()
}

/** The auth repository of the login screens (also named AuthRepository); AuthSessionManager implements it. */
interface PlayerConfig {
    suspend fun login(credentials: Credentials, serverUrl: String): LoginResult

    suspend fun checkSessionValidity(): Boolean
}

typealias AuthRepository = PlayerConfig
