package app.compose

/** The backend's reply to a provisioning request: the accounts this device (by MAC) may use. */
class ProvisionResponse(private val success: Boolean? = null, private val accounts: List<ProvisionAccount>? = null) {
    fun isValid(): Boolean = success == true
    fun hasAccounts(): Boolean = !accounts.isNullOrEmpty()
    fun accounts(): List<ProvisionAccount> = accounts.orEmpty()
}

/** Outcome of the splash's sign-in by MAC. */
enum class ProvisionResult { Success, NotAuthorized, NetworkError }

/** The backend's update manifest. [acknowledge] hands the offered version to the update screen. */
class ServerInfo(private val versionCode: Long = 0, private val updateUrl: String? = null) {
    fun versionCode(): Long = versionCode
    fun updateUrl(): String? = updateUrl
    fun acknowledge() { offered = this }

    companion object {
        /** The update the splash last sent the user to; read by the update screen. */
        @Volatile @JvmStatic var offered: ServerInfo? = null
    }
}
