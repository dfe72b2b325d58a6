package app.compose

/** The network module's shared lazy value, which SwitchingProvider reads and never uses (G13). */
object NetworkModule {
    @JvmField
    val SHARED: LazyValue? = null
}
