/*
 * Wraps three material3 composables and two size modifiers under fixed JVM names, so other code
 * can reach them through plain static calls. Each composable wrapper passes its parameters
 * straight through in order. The defaults it declares are therefore what the real composable
 * receives when a caller leaves them out. The two Modifier helpers take a Float count of dp and
 * append to the given chain.
 */
package app.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// Callable forms of material3 Text, Icon and CircularProgressIndicator, whose JVM names are
// mangled. Each takes the real composable's parameters in its order and with its defaults, so the
// lowered call (values, Composer, changed masks, default mask) that the lambdas pass keeps the
// real slot numbering. TextRenderer, IconRenderer and ProgressIndicators call these.

@Composable
@JvmName("text")
fun ForwardText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current
) = Text(
    text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style
)

/**
 * Only the ImageVector form is forwarded. Tint defaults to the current content colour, so an icon
 * inside a coloured surface takes that surface's content colour.
 */
@Composable
@JvmName("icon")
fun ForwardIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) = Icon(imageVector, contentDescription, modifier, tint)

/**
 * The defaults are the indeterminate ones: with no progress value the indicator spins, using the
 * indeterminate track colour and stroke cap.
 */
@Composable
@JvmName("circular")
fun ForwardCircularProgress(
    modifier: Modifier = Modifier,
    color: Color = ProgressIndicatorDefaults.circularColor,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
    trackColor: Color = ProgressIndicatorDefaults.circularIndeterminateTrackColor,
    strokeCap: StrokeCap = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
) = CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap)

/** Modifier.height(height.dp) and Modifier.size(size.dp), whose JVM names are mangled as well. */
fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

/**
 * Sets both width and height to size dp, so 24f gives a 24.dp square, appended after whatever the
 * given modifier chain already holds.
 */
fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
