package app.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

// Static facades for the Java files where the Kotlin library function has no name that Java can
// call (inline, or mangled for a value class).

/** Null or blank text (kotlin isNullOrBlank). */
object TextChecks {
    @JvmStatic fun isEmptyText(s: String?): Boolean = s.isNullOrBlank()
}

/** androidx.compose.ui.graphics.ColorKt.toArgb for a packed Color value. */
object ColorConversions {
    @JvmStatic fun toArgb(value: Long): Int = Color(value.toULong()).toArgb()
}

/** A boxed androidx.compose.ui.graphics.Color: `value` is its packed long. */
class BoxedColor(@JvmField val value: Long)
