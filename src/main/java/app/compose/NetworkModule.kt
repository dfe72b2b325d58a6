package app.compose

/** The network module's shared lazy value, which SwitchingProvider reads and never uses */
object NetworkModule {
    @JvmField
    val SHARED: LazyValue? = null
}
