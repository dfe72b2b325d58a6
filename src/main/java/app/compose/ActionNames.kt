package app.compose

// Library names that SuspendAction reads.

/** kotlin.collections' asSequence() over an Iterable; kind is the merged lambda's index. */
class IterableWrapper(private val items: Iterable<Any?>, @Suppress("UNUSED_PARAMETER") kind: Int) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = items.iterator()
}

/** kotlin.sequences filterNot and toMutableList (an ArrayList). */
object CollectionUtils {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun filterMapped(items: Sequence<Any?>, predicate: Function1<*, *>): Sequence<Any?> =
        items.filterNot { (predicate as (Any?) -> Any?)(it) == true }

    @JvmStatic fun collectToList(items: Sequence<Any?>): ArrayList<Any?> = items.toCollection(ArrayList())
}

// SuspendAction's default case tests a received value against these three; their library origin
// is not identified (a shrinker-merged lambda), and nothing in the first commit makes one.
interface Target
interface FixedValue
interface Wrapper
