package androidx.compose.ui.draw

import androidx.compose.ui.Modifier

/** Shrunk name of DrawModifierKt: O = drawWithCache. */
object o {
    @JvmStatic fun O(modifier: Modifier, block: CacheDrawScope.() -> DrawResult): Modifier = modifier.drawWithCache(block)
}
