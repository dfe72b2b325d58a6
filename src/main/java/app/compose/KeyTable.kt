package app.compose

/** Key of the XOR-encoded fallback address in SwitchingProvider. A placeholder: it holds no real key. */
object KeyTable {
    @JvmField
    val KEY = ByteArray(8)
}
