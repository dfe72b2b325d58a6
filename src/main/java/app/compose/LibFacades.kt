package app.compose

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.io.Closeable

// Static facades under the names the Java files call; each forwards to the Kotlin library
// function named in its comment.

/** kotlin.jvm.internal.Intrinsics.areEqual; Checks, ObjectChecks and StringMatching forward here. */
object Equality {
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b
}

object Checks {
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = Equality.areEqual(a, b)
}

object ObjectChecks {
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = Equality.areEqual(a, b)
}

object StringMatching {
    @JvmStatic fun matches(a: Any?, b: Any?): Boolean = Equality.areEqual(a, b)
}

/** kotlin.text: isBlank, equality and replace. */
object StringChecks {
    @JvmStatic fun isBlank(s: CharSequence): Boolean = s.isBlank()
    @JvmStatic fun textEquals(a: Any?, b: Any?): Boolean = Equality.areEqual(a, b)
    @JvmStatic fun replace(s: String, old: String, new: String, ignoreCase: Boolean): String =
        s.replace(old, new, ignoreCase)
}

/** kotlin.text.StringsKt.contains(CharSequence, CharSequence, Boolean); TextHelper forwards here. */
object StringSearch {
    @JvmStatic fun contains(s: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        s.contains(other, ignoreCase)
}

object TextHelper {
    @JvmStatic fun containsText(s: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        StringSearch.contains(s, other, ignoreCase)
}

/** Null or blank text (kotlin isNullOrBlank). */
object TextChecks {
    @JvmStatic fun isEmptyText(s: String?): Boolean = s.isNullOrBlank()
}

/** The outlined `builder.append(t.message).toString()`. */
object ErrorText {
    @JvmStatic fun appendMessage(t: Throwable, builder: StringBuilder): String = builder.append(t.message).toString()
}

/** kotlin.io.CloseableKt.closeFinally. */
object Closeables {
    @JvmStatic fun closeFinally(c: Closeable?, cause: Throwable?) {
        if (c == null) return
        if (cause == null) c.close() else try {
            c.close()
        } catch (e: Throwable) {
            cause.addSuppressed(e)
        }
    }
}

/** kotlin.collections.EmptySet. */
object EmptyItemSet : Set<Any?> by emptySet()

/** kotlin.collections.EmptyMap. */
object EmptyItemMap : Map<Any?, Any?> by emptyMap()

/** kotlin.collections.listOf / contains. */
object ListBuilders {
    @JvmStatic fun listOf(items: Array<Any?>): List<Any?> = items.asList()
}

object ListQueries {
    @JvmStatic fun contains(list: Iterable<Any?>, item: Any?): Boolean = list.contains(item)
}

/** kotlin.collections.SetsKt.plus / minus. */
object SetOps {
    @JvmStatic fun plus(set: Set<Any?>, item: Any?): Set<Any?> = set + item
    @JvmStatic fun minus(set: Set<Any?>, item: Any?): Set<Any?> = set - item
}

/** androidx.compose.ui.graphics.ColorKt.toArgb for a packed Color value. */
object ColorConversions {
    @JvmStatic fun toArgb(value: Long): Int = Color(value.toULong()).toArgb()
}

/** A boxed androidx.compose.ui.graphics.Color: `value` is its packed long. */
class BoxedColor(@JvmField val value: Long)

/** kotlinx.coroutines.CoroutineScope under the effect's name. */
interface LaunchScope : kotlinx.coroutines.CoroutineScope
