package app.compose

import androidx.compose.animation.core.Transition
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Library names the shared composable lambdas use (ComposeLambdaSingleton, ComposableLambda2,
// ComposeLambdas), each onto the real Compose type or value named in its comment.

// ─── Icons (material-icons-core; material-icons-extended is not served here) ───

/** Icons.AutoMirrored.Filled.ArrowBack and Icons.Filled.Close; the other back-icon names point here. */
object NavigationIcons {
    @JvmStatic fun backIcon(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
    @JvmStatic fun cancelIcon(): ImageVector = Icons.Filled.Close
}

object ComposeUtils {
    @JvmStatic fun backIcon(): ImageVector = NavigationIcons.backIcon()
}

object BackIcon {
    @JvmStatic fun create(): ImageVector = NavigationIcons.backIcon()
}

/** Icons.Filled.Replay lives in material-icons-extended; the core Refresh arrow stands in for it. */
object ReplayIcon {
    @JvmStatic fun create(): ImageVector = Icons.Filled.Refresh
}

/** Icons.Filled.Search and Person (text-field icons); IconsHelper.searchIcon is the same. */
object FieldIcons {
    @JvmStatic fun searchIcon(): ImageVector = Icons.Filled.Search
    @JvmStatic fun userIcon(): ImageVector = Icons.Filled.Person
}

object IconsHelper {
    @JvmStatic fun searchIcon(): ImageVector = FieldIcons.searchIcon()
}

object LockIcons {
    @JvmStatic fun passwordIcon(): ImageVector = Icons.Filled.Lock
}

/** Icons.Filled.Favorite; FavoritesIcons is the same. */
object FavoriteIcons {
    @JvmStatic fun favoriteIcon(): ImageVector = Icons.Filled.Favorite
}

object FavoritesIcons {
    @JvmStatic fun favoriteIcon(): ImageVector = FavoriteIcons.favoriteIcon()
}

object RemoveIcons {
    @JvmStatic fun removeIcon(): ImageVector = Icons.Filled.Delete
}

/** Icons.Filled.Refresh ("Recarregar"). */
object NodeHelpers {
    @JvmStatic fun refreshIcon(): ImageVector = Icons.Filled.Refresh
}

/** The continue-watching icon: Icons.Filled.PlayArrow. */
object MediaIcons {
    @JvmStatic fun continueWatchingIcon(): ImageVector = Icons.Filled.PlayArrow
}

/** Built-once vectors of the lambdas (Filled.LiveTv, Filled.Category, Filled.List). */
object LiveTvIconCache {
    @JvmField var icon: ImageVector? = null
}

object CategoryIconCache {
    @JvmField var icon: ImageVector? = null
}

object ListIconCache {
    @JvmField var icon: ImageVector? = null
}

// ─── Hand-built vectors: ImageVector.Builder, SolidColor, PathBuilder, PathNode ───

/**
 * ImageVector.Builder. The lambdas pass the defaults mask 96, so the tint colour and blend mode
 * keep the builder's defaults. VectorIconBuilder is the same class.
 */
class VectorImageBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, defaults: Int
) {
    private val builder = ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight, autoMirror = autoMirror)

    fun build(): ImageVector = builder.build()

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun addPath(builder: VectorImageBuilder, nodes: List<*>, fill: SolidBrush) {
            builder.builder.addPath(nodes as List<PathNode>, fill = fill.brush)
        }
    }
}

typealias VectorIconBuilder = VectorImageBuilder

/** SolidColor of a packed colour; SolidFill is the same. */
class SolidBrush(color: Long) {
    val brush = SolidColor(Color(color.toULong()))
}

typealias SolidFill = SolidBrush

/** PathBuilder; `nodes` is its live node list. PathSteps is the same. */
class VectorPath(kind: Int, flags: Byte) {
    private val path = PathBuilder()
    @JvmField val nodes: List<PathNode> = path.nodes

    fun moveTo(x: Float, y: Float) { path.moveTo(x, y) }
    fun lineTo(x: Float, y: Float) { path.lineTo(x, y) }
    fun lineToRelative(dx: Float, dy: Float) { path.lineToRelative(dx, dy) }
    fun horizontalLineToRelative(dx: Float) { path.horizontalLineToRelative(dx) }
    fun verticalLineToRelative(dy: Float) { path.verticalLineToRelative(dy) }
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        path.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }
    fun close() { path.close() }
}

typealias PathSteps = VectorPath

/** DefaultFillType (PathFillType.NonZero). */
object VectorDefaults {
    @JvmField val FILL_TYPE: Int = 0
}

// ─── Colours, weights, alignment ───

/** A packed value (a Color) as one long, and the lambdas' colours: white content, black icon fill, Color.copy(alpha). */
class PackedValue(private val value: Long) {
    fun packedValue(): Long = value

    companion object {
        @JvmField val FOREGROUND: Long = Color.White.value.toLong()
        @JvmField val DEFAULT_COLOR: Long = FOREGROUND
        @JvmField val DEFAULT_FILL: Long = Color.Black.value.toLong()
        @JvmStatic fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}

object Palette {
    @JvmField val textColor: Long = PackedValue.FOREGROUND
    @JvmField val pathFill: Long = PackedValue.DEFAULT_FILL
}

/** Label weights: buttons SemiBold, headers Bold. */
object FontWeights {
    @JvmField val button: FontWeight = FontWeight.SemiBold
    @JvmField val header: FontWeight = FontWeight.Bold
}

/** The title weight (it fills Text's fontWeight slot). */
object ShadowSpec {
    @JvmField val DEFAULT_SHADOW: FontWeight = FontWeight.Bold
}

object Alignments {
    @JvmField val boxContent: Alignment = Alignment.Center
}

// ─── Theme values ───

/** ColorScheme.primary, packed. */
val ColorScheme.accent: Long get() = primary.value.toLong()

val Typography.compactLabel get() = labelMedium
val Typography.regularLabel get() = labelLarge
val Typography.sectionTitle get() = titleMedium

// ─── Animation and layout ───

fun <S> Transition.Segment<S>.initialState(): S = initialState
fun <S> Transition.Segment<S>.targetState(): S = targetState

fun Measurable.measure(constraints: Long): Placeable = measure(Constraints(constraints))
fun Placeable.measuredWidth(): Int = measuredWidth
/** Density's Dp.roundToPx() in call form. */
fun Density.roundToPx(dp: Dp): Int = dp.roundToPx()
fun Placeable.measuredHeight(): Int = measuredHeight

/** Places the child centred in a layout `inset` smaller (kind 0) or larger (kind 1) than it. */
class PlacementBlock(private val placeable: Placeable, private val inset: Int, private val kind: Int) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        val offset = if (kind == 0) -inset / 2 else inset / 2
        with(scope) { placeable.place(offset, offset) }
    }
}

/**
 * The text cursor handle's draw block: the content, then the handle (a circle with its top-left
 * quarter squared off, turned 45 degrees) in the selection handle colour.
 */
class ColorDrawLambda(private val color: Color, private val kind: Int) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult = scope.onDrawWithContent {
        drawContent()
        val radius = size.width / 2
        rotate(45f, pivot = Offset.Zero) {
            drawCircle(color, radius, Offset(radius, radius))
            drawRect(color, Offset.Zero, Size(radius, radius))
        }
    }
}

/** An IntrinsicMeasurable's intrinsic size lookups, as the old foundation-layout Row blocks read them. */
interface Dimension {
    fun lookupPrimary(size: Int): Int
    fun lookupSecondary(size: Int): Int
}

/** The border inset that ComposeLambdaSingleton cases 1 and 2 take from or add to a child's size. */
object InsetDimens {
    val size = 2.dp
}
