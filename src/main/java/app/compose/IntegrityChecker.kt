package app.compose

/**
 * The dashboard's integrity gate, read from the same security state the splash acts on
 * (PanelSecurity): ready once the server challenge has run, blocked while it stands refused.
 */
object IntegrityChecker {
    @JvmStatic
    fun isReady(): Boolean = PanelSecurity.lastStatus != null

    @JvmStatic
    fun isBlocked(): Boolean = PanelSecurity.blocked
}
