package app.compose

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier

/** androidx.compose.ui.Modifier under the lambdas' field name. */
interface UiModifier : Modifier

/** EnterTransition / ExitTransition (sealed, so held). */
class StyleSpec(@JvmField val transition: EnterTransition)

class ShapeSpec(@JvmField val transition: ExitTransition)

/** The AnimatedVisibility content: Function3<AnimatedVisibilityScope, Composer, Int, Unit>. */
interface ActionHandler : Function3<Any?, Any?, Any?, Any?>

/** androidx.compose.foundation.lazy.LazyListState with scrollToIndex = scrollToItem. */
class ListScrollState(@JvmField val state: LazyListState) {
    suspend fun scrollToIndex(index: Int) = state.scrollToItem(index)
}
