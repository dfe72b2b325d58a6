package app.compose

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.autoSaver
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

// Library names that SaverMerger reads: the value types of compose-ui-text's savers
// (SaversKt), of the SemanticsProperties merge policies, of foundation's text-field savers and
// kotlinx ThreadContextKt's fold state. Each holds only the members SaverMerger reads.

/** androidx.compose.ui.text.intl.Locale; delegate.locale is the platform locale. */
class LocaleWrapper(@JvmField val delegate: Delegate) {
    class Delegate(@JvmField val locale: java.util.Locale)
}

/** androidx.compose.ui.geometry.Offset: two floats packed into one long (first in the high half). */
class ColorValue(@JvmField val packedValue: Long) {
    companion object {
        @JvmField val UNSPECIFIED: Long = 0x7fc000007fc00000L
        @JvmStatic fun isEqual(a: Long, b: Long): Boolean = a == b
        @JvmStatic fun getFirst(packed: Long): Float = Float.fromBits((packed shr 32).toInt())
        @JvmStatic fun getSecond(packed: Long): Float = Float.fromBits(packed.toInt())
    }
}

/** androidx.compose.ui.unit.TextUnit: the unit type in the high bits, the float value in the low half. */
class OffsetValue(@JvmField val packedValue: Long) {
    companion object {
        @JvmField val UNSPECIFIED: Long = 0x7fc00000L
        @JvmStatic fun isEqual(a: Long, b: Long): Boolean = a == b
        @JvmStatic fun getValue(packed: Long): Float = Float.fromBits(packed.toInt())
        @JvmStatic fun getType(packed: Long): Long = packed and 0xFF00000000L
    }
}

/** androidx.compose.ui.unit.TextUnitType. */
class OffsetUnit(@JvmField val type: Long)

/** androidx.compose.ui.text.TextRange: start and end packed into one long. */
class IntPackedValue(@JvmField val packedValue: Long) {
    companion object {
        @JvmField val COMPANION: Int = 0
    }
}

class IntSaveable(@JvmField val value: Int)

class IntValueBox(@JvmField val value: Int)

class TextRangeValue(
    @JvmField val start: Int,
    @JvmField val end: Int,
    @JvmField val directionalLastX: Long,
    @JvmField val directionalLastSize: SizeValue,
)

/** androidx.compose.ui.graphics.Shadow's fields (colour, offset, blur radius) as SaverMerger names them. */
class StrokeSpec(@JvmField val width: Long, @JvmField val color: Long, @JvmField val brush: Any?) {
    companion object {
        @JvmField val DEFAULT = StrokeSpec(0L, 0L, 0f)
    }
}

/** androidx.compose.ui.text.style.TextGeometricTransform. */
class TransformSpec {
    companion object {
        @JvmField val DEFAULT = TransformSpec()
    }
}

/** androidx.compose.ui.text.SpanStyle's 14 saved entries, under SaverMerger's names. */
class PainterState(
    @JvmField val intrinsicSize: PackedValue,
    @JvmField val intrinsicSizeOffset: Long,
    @JvmField val intrinsicSizeTransform: Any?,
    @JvmField val intrinsicSizeClip: Any?,
    @JvmField val intrinsicSizeFilter: Any?,
    @JvmField val intrinsicSizeAlignment: Any?,
    @JvmField val intrinsicSizeOffsetPercent: Long,
    @JvmField val intrinsicSizeScale: Any?,
    @JvmField val intrinsicMaxScale: Any?,
    @JvmField val backgroundColorFilter: Any?,
    @JvmField val borders: Long,
    @JvmField val clipShape: Any?,
    @JvmField val clipBorder: StrokeSpec?,
)

/** androidx.compose.ui.text.style.BaselineShift-like single value. */
class ModifierBox(@JvmField val value: Any?)

class FloatArrayHolder(@JvmField val first: Float, @JvmField val second: Float)

/** androidx.compose.ui.text.UrlAnnotation. */
class StringHolder(@JvmField val value: String)

/** androidx.compose.ui.text.VerbatimTtsAnnotation. */
class TextHolder(@JvmField val value: String)

/** androidx.compose.ui.text.font.FontWeight: its weight as an IntState. */
class IntProvider(@JvmField val lazyPainter: IntState)

/** androidx.compose.ui.semantics.Role. */
class IdHolder(@JvmField val value: Int)

/** The action type of androidx.compose.ui.semantics.AccessibilityAction (kotlin.Function<Boolean>). */
interface ActionFunction : Function<Boolean>

/** androidx.compose.ui.semantics.AccessibilityAction. */
class PairHolder(@JvmField val label: String?, @JvmField val action: ActionFunction?)

/** androidx.compose.foundation.gestures.Orientation. */
enum class AxisOrientation { Vertical, Horizontal }

/** foundation's TextFieldScrollerPosition: scroll offset and orientation. */
class SliderState(@JvmField val position: FloatState, @JvmField val orientationState: State<AxisOrientation>)

/** androidx.compose.ui.text.input.TextFieldValue: text and packed selection. */
class ScrollInfo(@JvmField val value: Any?, @JvmField val packedOffset: Long)

/** kotlin.coroutines.CoroutineContext.Element. */
interface MergeableNode : CoroutineContext.Element

/** kotlinx.coroutines.ThreadContextElement. */
interface MergeableElement : MergeableNode, ThreadContextElement<Any?>

/** kotlinx ThreadContextKt's ThreadState: the context and the elements folded in with their states. */
class MergeContext(@JvmField val context: CoroutineContext, size: Int) {
    @JvmField val values: Array<Any?> = arrayOfNulls(size)
    @JvmField val elements: Array<MergeableElement?> = arrayOfNulls(size)
    @JvmField var count: Int = 0
}

/** kotlin.collections.listOf for the saved lists. */
object SaverHelpers {
    @JvmStatic fun listOf(vararg items: Any?): List<Any?> = items.toList()
    @JvmStatic fun listOfValueAndFlag(value: Float, flag: Boolean): List<Any?> = listOf(value, flag)
}

/**
 * The savers SaverMerger nests (compose-ui-text SaversKt). Each saves through the SaverMerger
 * variant of its value type; where SaverMerger has none, the runtime's autoSaver. The restore
 * halves are not in the first commit, so restoring gives null (the state starts afresh).
 */
object SaverRegistry {
    private fun merged(merger: SaverMerger): Saver<Any, Any> =
        Saver(save = { merger.invoke(this, it) }, restore = { null })

    @JvmField val SCROLL_VALUE_SAVER: Saver<Any, Any> = autoSaver()
    @JvmField val OFFSET_VALUE_SAVER = merged(SaverMerger.OffsetSaver)
    @JvmField val SIZE_VALUE_SAVER = merged(SaverMerger.ModifierSaver)
    @JvmField val PACKED_VALUE_SAVER: Saver<Any, Any> = autoSaver()
    @JvmField val COLOR_VALUE_SAVER = merged(SaverMerger.ColorSaver)
    @JvmField val TRANSFORM_SAVER: Saver<Any, Any> = autoSaver()
    @JvmField val SCALE_SAVER: Saver<Any, Any> = autoSaver()
    @JvmField val MAX_SCALE_SAVER: Saver<Any, Any> = autoSaver()
    @JvmField val COLOR_FILTER_SAVER: Saver<Any, Any> = autoSaver()
    @JvmField val CLIP_SHAPE_SAVER: Saver<Any, Any> = autoSaver()
    @JvmField val STROKE_SAVER = merged(SaverMerger.SpanStyleSaver)
    @JvmField val INT_PACKED_SAVER = merged(SaverMerger.SizeSaver)

    /** compose-ui-text SaversKt.save: a null value saves as false. */
    @JvmStatic fun save(value: Any?, saver: Saver<Any, Any>, scope: SaverScope): Any =
        value?.let { with(saver) { scope.save(it) } } ?: false
}
