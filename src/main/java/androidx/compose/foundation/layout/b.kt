package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shrunk name of SizeKt: b = fillMaxWidth(fraction), i = size(dp), m = width(dp). */
object b {
    @JvmStatic fun b(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
    @JvmStatic fun i(modifier: Modifier, dp: Float): Modifier = modifier.size(dp.dp)
    @JvmStatic fun m(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
}
