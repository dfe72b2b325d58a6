/*
 * Bundles thirty small Compose lambda bodies into one Function3 class. The constructor's `index`
 * chooses which body `invoke` runs, and the companion object creates exactly one shared instance
 * for each index from 0 to 29. Callers pass three untyped arguments, and each branch casts them to
 * what it needs. A branch then emits UI through the Composer, returns a Modifier, returns a layout
 * result from a MeasureScope, or returns an animation spec chosen from a checkbox transition
 * segment. State kept across calls lives in two places: the Composer's remembered slots, used by
 * branch 0 and by the key-hash check in the loading helpers, and the two static icon caches that
 * branches 10 and 11 fill on first use. The file-level Suppress lets the code reference internal
 * Compose declarations that would otherwise be reported as invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import androidx.compose.animation.core.SnapSpec
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda and implements Function3, so each instance can be passed wherever a
 * three-argument function is expected. `i` goes to the Lambda superclass as its arity, and every
 * companion instance passes 3 to match invoke's three parameters. `index` is fixed for the
 * instance's lifetime and is the only thing that distinguishes one instance from another, so two
 * instances built with the same index behave identically. The class holds no other field, and each
 * call works only from its arguments, the composer and the static caches.
 */
@OptIn(InternalComposeApi::class)
class ComposeLambdaSingleton(
    i: Int,
    val index: Int
) : Lambda<Any?>(i),
    Function3<Any?, Any?, Any?, Any?> {

    // Centered 20-unit circular indicator inside a full-size box.
    private fun liveTvLoadingContentSmall(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Shares its whole Box-emitting body with liveTvLoadingContent and differs only in the
        // 20.dp indicator size and the arguments passed to ProgressIndicators.circular. p1 is
        // never read, so any value is accepted there. p2 must be a Composer and p3 a Number, or
        // the casts throw before any group is opened.
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Skip test worked through: with changed = 16, 16 and 0x51 is 16, so when the composer
        // also reports skipping the whole body is bypassed through skipToGroupEnd. With changed =
        // 17 or 80, the masked values are 17 and 80, so the body runs even if skipping is allowed.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The trace start and its matching end at the bottom each sit behind their own
            // isTraceInProgress check, so with tracing off neither call is made.
            if (isTraceInProgress()) {
                traceEventStart(
                    902159367, changed, -1,
                    "com.example.mediaapp.feature.livetv.ComposableSingletons\$LiveTVScreenKt.lambda-8.<anonymous> (LiveTVScreen.kt:1875)"
                )
            }
            val baseModifier = Modifier
            // fillMaxWidth(1.0f) makes the box take the whole incoming maximum width. This is the
            // modifier turned into the materializer below, not the indicator's size modifier.
            val boxModifier = baseModifier.fillMaxWidth(1.0f)
            val alignment = Alignments.boxContent
            // Opens the first of two replaceable groups with fixed integer keys, so recomposition
            // matches them to the same slots on every call. These two groups and the reusable node
            // started below are not ended by an explicit end call in this method.
            // closeAndCheckTrace is the last composer call that follows them.
            composer.startReplaceableGroup(733328855)
            // The measure policy comes from rememberMeasurePolicy with the shared box alignment
            // and false. The composer is passed so that any remembered value lands inside the
            // group just opened.
            val measurePolicy = BoxLayout.rememberMeasurePolicy(alignment, false, composer, 6)
            composer.startReplaceableGroup(-1323940314)
            // Read before the node is emitted, so the hash reflects this call site's position in
            // the composition. It is compared against the remembered value further down.
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = UiNodeOps.nodeFactory
            // Only boxModifier is materialized here. The later 20.dp size modifier goes to the
            // indicator alone.
            val materializer = ComposeHelpers.materializerOf(boxModifier)
            // invalidApplier from the Compose runtime throws, so a composer without an applier
            // stops here before any node is created or reused.
            if (composer.applier == null) {
                invalidApplier()
            }
            // startReusableNode is followed by exactly one of two calls: createNode with the
            // factory while inserting (the first composition of this slot), or useNode during
            // recomposition to keep the node already in place.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Apply measure policy, locals and key hash to the emitted node.
            val updater = Updater<UiNode>(composer)
            // The measure policy and the composition locals are set through the Updater on every
            // pass. The key hash below is the only value that is set conditionally.
            updater.set(measurePolicy, UiNodeOps.setMeasurePolicy)
            updater.set(localMap, UiNodeOps.setCompositionLocalMap)
            val setKeyHash = UiNodeOps.setCompositeKeyHash
            // Pushes the key hash to the node when inserting, or when the remembered value differs
            // from the current hash. For example, a remembered 42 against a current 42 during
            // recomposition skips the update, while a fresh insert or any change of hash runs it.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                ComposeSupport.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            // Applies the materialized box modifier to the node through a SkippableUpdater on the
            // same composer. This happens before the indicator below is emitted.
            ComposeSupport.applyMaterializer(0, materializer, SkippableUpdater<UiNode>(composer), composer, 2058660585)
            // Built from the bare Modifier, so the indicator's 20.dp size does not inherit the
            // box's full-width setting.
            val sizeModifier = baseModifier.size(20.dp)
            // A nested trace pair wraps only the color-scheme read. It starts with a changed value
            // of 0 and is always closed before the indicator call, so it never overlaps the outer
            // trace's end.
            if (isTraceInProgress()) {
                traceEventStart(
                    -561618718, 0, -1,
                    "androidx.compose.material3.MaterialTheme.<get-colorScheme> (MaterialTheme.kt:86)"
                )
            }
            // consume returns the nearest provided value for this position in the tree. The cast
            // throws if that local holds something other than a ColorScheme.
            val colors = composer.consume(ColorSchemeLocals.localColorScheme) as ColorScheme
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            // Draws with the scheme's accent color. This call passes 2f and the values 390 and 24,
            // where the 24.dp variant passes 0.0f, 6 and 28.
            ProgressIndicators.circular(sizeModifier, colors.accent, 2f, 0L, 0, composer, 390, 24)
            // Only the boolean returned by closeAndCheckTrace decides whether the outer
            // traceEventEnd runs.
            if (BoxGroups.closeAndCheckTrace(composer)) {
                traceEventEnd()
            }
        }
        // Unit is returned on both the skipped path and the executed path.
        return Unit
    }

    // Centered 24-unit circular indicator inside a full-size box.
    private fun liveTvLoadingContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Follows the same sequence as liveTvLoadingContentSmall step for step. A change to the
        // box setup, groups or node handling has to be made in both helpers to keep them alike.
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Has its own trace key, distinct from the small variant's, so the two bodies
                // appear as separate entries in a trace.
                traceEventStart(
                    830995730, changed, -1,
                    "com.example.mediaapp.feature.livetv.ComposableSingletons\$LiveTVScreenKt.lambda-4.<anonymous> (LiveTVScreen.kt:1228)"
                )
            }
            val baseModifier = Modifier
            val boxModifier = baseModifier.fillMaxWidth(1.0f)
            val alignment = Alignments.boxContent
            composer.startReplaceableGroup(733328855)
            val measurePolicy = BoxLayout.rememberMeasurePolicy(alignment, false, composer, 6)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = UiNodeOps.nodeFactory
            val materializer = ComposeHelpers.materializerOf(boxModifier)
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Apply measure policy, locals and key hash to the emitted node.
            val updater = Updater<UiNode>(composer)
            updater.set(measurePolicy, UiNodeOps.setMeasurePolicy)
            updater.set(localMap, UiNodeOps.setCompositionLocalMap)
            val setKeyHash = UiNodeOps.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                ComposeSupport.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            ComposeSupport.applyMaterializer(0, materializer, SkippableUpdater<UiNode>(composer), composer, 2058660585)
            // A 24.dp indicator, 4.dp larger than the small helper's.
            val sizeModifier = baseModifier.size(24.dp)
            if (isTraceInProgress()) {
                traceEventStart(
                    -561618718, 0, -1,
                    "androidx.compose.material3.MaterialTheme.<get-colorScheme> (MaterialTheme.kt:86)"
                )
            }
            val colors = composer.consume(ColorSchemeLocals.localColorScheme) as ColorScheme
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            // Passes 0.0f, 6 and 28 where the small helper passes 2f, 390 and 24. The accent color
            // is read the same way in both.
            ProgressIndicators.circular(sizeModifier, colors.accent, 0.0f, 0L, 0, composer, 6, 28)
            if (BoxGroups.closeAndCheckTrace(composer)) {
                traceEventEnd()
            }
        }
        return Unit
    }

    /**
     * Each branch casts its own arguments, so callers must pass the types that branch expects.
     * Index 0 takes (Modifier, Composer, Number). Indexes 1 and 2 take (MeasureScope,
     * Measurable, Constraints). Indexes 3 and 4 take (Transition.Segment, Composer, Number). The
     * rest ignore p1 and take a Composer and a Number. A mismatch throws ClassCastException before
     * anything is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These three values are read before the dispatch so every branch can share them.
        // ToggleableState.Off is compared by equality only in branches 3 and 4.
        val toggleOff = ToggleableState.Off
        // The empty Modifier companion, used as the start of modifier chains in branches 0, 10 to
        // 15, 24, 25 and the else branch.
        val baseModifier = Modifier
        // Unit, returned by branches 5 to 25, by 28 and by the else branch. Branches 26 and 27
        // return their helper's result instead.
        val done = Unit
        // Dispatches on `index`. Any value without its own case falls into the else branch,
        // including 29, negatives and anything above 29.
        when (index) {
            0 -> {
                // Branch 0: p1 must be the Modifier to extend. The result is that modifier with a
                // cached draw step appended.
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Unlike the Unit branches, this one has no skip test, because a Modifier must be
                // returned on every call. It always runs inside a replaceable group whose key
                // equals its trace key.
                composer.startReplaceableGroup(-2126899193)
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2126899193, changed, -1,
                        "androidx.compose.foundation.text.drawCursorHandle.<anonymous> (AndroidCursorHandle.android.kt:62)"
                    )
                }
                // The handle color is taken from the nearest TextSelectionColors. When a different
                // color is provided, the cached lambda below is rebuilt.
                val handleColor =
                    (composer.consume(SelectionColorLocals.localSelectionColors) as TextSelectionColors).handleColor
                // The inner group isolates the changed and remember slots, so their positions stay
                // fixed regardless of what the caller composes around this call.
                composer.startReplaceableGroup(-1739374137)
                val colorChanged = composer.changed(handleColor)
                var cached = composer.rememberedValue()
                // Rebuilds the lambda when handleColor differs from the value recorded at the
                // previous composition, or when the slot still holds Composer.Empty on the first
                // composition. Otherwise the instance created earlier is reused unchanged.
                if (colorChanged || cached === Composer.Empty) {
                    cached = ColorDrawLambda(handleColor, 0)
                    composer.updateRememberedValue(cached)
                }
                val drawBlock = cached as CacheDrawScope.() -> DrawResult
                // Groups close innermost first: the remember group here, then the outer group
                // after the trace end. Swapping the two end calls would unbalance the composer's
                // group stack.
                composer.endReplaceableGroup()
                // then() appends, so every element of the caller's modifier stays ahead of the new
                // draw step.
                val result = modifier.then(baseModifier.drawWithCache(drawBlock))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                composer.endReplaceableGroup()
                return result
            }

            1 -> {
                val scope = p1 as MeasureScope
                // Branch 1 measures the single child with the incoming constraints unchanged. The
                // child may take the full available size before the inset is subtracted.
                val placeable = (p2 as Measurable).measure((p3 as Constraints).value)
                // The inset is twice InsetDimens.size, rounded to whole pixels at this scope's
                // density. For example, a size that rounds to 3 px per side gives 6.
                val inset = scope.roundToPx(InsetDimens.size * 2)
                // Reads measuredWidth() and measuredHeight() on the placeable, while branch 2
                // reads width and height.
                val width = placeable.measuredWidth() - inset
                // Clamps so the reported size never goes below 0. With a 6 px inset, a 100×40
                // child gives a 94×34 layout, and a 4 px wide child gives width 0 instead of -2.
                val clampedWidth = if (width < 0) 0 else width
                val height = placeable.measuredHeight() - inset
                val clampedHeight = if (height < 0) 0 else height
                // PlacementBlock receives the placeable, the inset and 0, while branch 2 passes 1
                // to the same class. The two branches share one placement type that is told which
                // case it serves.
                val placement = PlacementBlock(placeable, inset, 0)
                // An empty map means no alignment lines are reported to the parent.
                return scope.layout(clampedWidth, clampedHeight, emptyMap(), placement)
            }

            2 -> {
                val scope = p1 as MeasureScope
                val placeable = (p2 as Measurable).measure((p3 as Constraints).value)
                val inset = scope.roundToPx(InsetDimens.size * 2)
                // Branch 2 adds the inset instead of subtracting it, with no clamping. A 100×40
                // child with a 6 px inset gives a 106×46 layout.
                val width = placeable.width + inset
                val height = placeable.height + inset
                val placement = PlacementBlock(placeable, inset, 1)
                return scope.layout(width, height, emptyMap(), placement)
            }

            3 -> {
                // Branch 3: p1 is a Segment over ToggleableState, and the return value is an
                // animation spec typed as Any? to fit Function3.
                val segment = p1 as Transition.Segment<ToggleableState>
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // This replaceable group encloses only the spec choice and is closed before the
                // return.
                composer.startReplaceableGroup(-1324481169)
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1324481169, changed, -1,
                        "androidx.compose.material3.CheckboxImpl.<anonymous> (Checkbox.kt:283)"
                    )
                }
                // The initial state is tested first, so Off→Off also yields SnapSpec(0).
                // SnapSpec's argument is its delay in milliseconds. Examples: Off→On gives
                // SnapSpec(0), On→Off gives SnapSpec(100), and On→Indeterminate gives the tween.
                val spec: Any? = if (segment.initialState() == toggleOff) {
                    // SnapSpec gets 0 when leaving Off and 100 when entering Off. The
                    // tween below is used only when neither end is Off.
                    SnapSpec<Float>(0)
                } else if (segment.targetState() == toggleOff) {
                    SnapSpec<Float>(100)
                } else {
                    // tweenSpec is called with 100, 6 and null. Branch 4 makes the same call for
                    // its leaving-Off case.
                    ComposeHelpers.tweenSpec(100, 6, null)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                composer.endReplaceableGroup()
                return spec
            }

            4 -> {
                val segment = p1 as Transition.Segment<ToggleableState>
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                composer.startReplaceableGroup(1373301606)
                if (isTraceInProgress()) {
                    traceEventStart(
                        1373301606, changed, -1,
                        "androidx.compose.material3.CheckboxImpl.<anonymous> (Checkbox.kt:267)"
                    )
                }
                // Branch 4 swaps the roles of the cases. Leaving Off, including Off→Off, gets the
                // tween. Entering Off snaps after a 100 ms delay. Any other pair, such as
                // On→Indeterminate, gets springSpec(7, null).
                val spec: Any? = if (segment.initialState() == toggleOff) {
                    ComposeHelpers.tweenSpec(100, 6, null)
                } else if (segment.targetState() == toggleOff) {
                    SnapSpec<Float>(100)
                } else {
                    ComposeHelpers.springSpec(7, null)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                composer.endReplaceableGroup()
                return spec
            }

            // Branches 5 to 9 share one shape: a skip test, then only a trace start and end.
            // Nothing is emitted, and Unit is returned on both paths.
            5 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The mask here is 0x11, not the 0x51 used from branch 10 on. With changed = 80
                // (0x50), 80 and 0x11 is 16, so this body may skip, while the same value under
                // 0x51 stays 80 and would run.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -703422839, changed, -1,
                            "androidx.compose.material3.ComposableSingletons\$AppBarKt.lambda-10.<anonymous> (AppBar.kt:342)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            6 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same empty body as branch 5, differing only in its trace key and label.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1394022792, changed, -1,
                            "androidx.compose.material3.ComposableSingletons\$AppBarKt.lambda-2.<anonymous> (AppBar.kt:125)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            7 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same empty body again. Only its trace key identifies it in a trace.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2098467925, changed, -1,
                            "androidx.compose.material3.ComposableSingletons\$AppBarKt.lambda-4.<anonymous> (AppBar.kt:188)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            8 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same empty body, under its own trace key.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            319435933, changed, -1,
                            "androidx.compose.material3.ComposableSingletons\$AppBarKt.lambda-6.<anonymous> (AppBar.kt:229)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            9 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The last of the empty bodies. Like the others, it still casts p2 and p3, so
                // wrong argument types throw even though nothing is drawn.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -994959539, changed, -1,
                            "androidx.compose.material3.ComposableSingletons\$AppBarKt.lambda-8.<anonymous> (AppBar.kt:284)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            10 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Branch 10 is the first body with content. It uses the 0x51 mask, so changed = 16
                // skips when allowed, while 17 or 80 runs the body.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1690301494, changed, -1,
                            "com.example.mediaapp.feature.player.osd.ComposableSingletons\$CategoriesListViewKt.lambda-1.<anonymous> (CategoriesListView.kt:94)"
                        )
                    }
                    // Icon is built once and cached.
                    var liveTvIcon = LiveTvIconCache.icon
                    // LiveTvIconCache is a static holder shared by every call. The first call that
                    // finds it null builds the vector and stores it, and later calls render the
                    // stored instance without rebuilding the path.
                    if (liveTvIcon == null) {
                        val builder = VectorIconBuilder("Filled.LiveTv", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidFill(Palette.pathFill)
                        // PathSteps collects commands into `nodes`. The path has three subpaths,
                        // each ended with close, all added under a single fill.
                        val path = PathSteps(1, 0.toByte())
                        path.moveTo(21.0f, 6.0f)
                        path.horizontalLineToRelative(-7.59f)
                        path.lineToRelative(3.29f, -3.29f)
                        path.lineTo(16.0f, 2.0f)
                        path.lineToRelative(-4.0f, 4.0f)
                        path.lineToRelative(-4.0f, -4.0f)
                        path.lineToRelative(-0.71f, 0.71f)
                        path.lineTo(10.59f, 6.0f)
                        path.lineTo(3.0f, 6.0f)
                        path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.89f, -2.0f, 2.0f)
                        path.verticalLineToRelative(12.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(18.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.lineTo(23.0f, 8.0f)
                        path.curveToRelative(0.0f, -1.11f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.close()
                        // The second subpath uses absolute moves to trace the rectangle whose
                        // corners are (3,8) and (21,20).
                        path.moveTo(21.0f, 20.0f)
                        path.lineTo(3.0f, 20.0f)
                        path.lineTo(3.0f, 8.0f)
                        path.horizontalLineToRelative(18.0f)
                        path.verticalLineToRelative(12.0f)
                        path.close()
                        // The third subpath runs from (9,10) down 8 to (9,18), then by +7,−4 to
                        // (16,14), then closes back to (9,10).
                        path.moveTo(9.0f, 10.0f)
                        path.verticalLineToRelative(8.0f)
                        path.lineToRelative(7.0f, -4.0f)
                        path.close()
                        // addPath hands over the accumulated node list and the fill. The icon is
                        // finished only by build() below, so every path must be added before build
                        // is called.
                        VectorIconBuilder.addPath(builder, path.nodes, fill)
                        liveTvIcon = builder.build()
                        // Stored only after build() returns, so an exception during building
                        // leaves the cache null and the next call tries again.
                        LiveTvIconCache.icon = liveTvIcon
                    }
                    // Draws the icon with the content description "Voltar aos canais" and no
                    // modifier. An 8.dp horizontal spacer then separates it from the label.
                    IconRenderer.render(liveTvIcon, "Voltar aos canais", null, 0L, composer, 48, 12)
                    Gaps.spacer(baseModifier.width(8.dp), composer, 6)
                    // Only the text "Canais" is set. Every other argument keeps a null, 0 or false
                    // value with the plain-label masks.
                    TextRenderer.render(
                        "Canais",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            11 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1266074457, changed, -1,
                            "com.example.mediaapp.feature.player.osd.ComposableSingletons\$ChannelsListViewKt.lambda-1.<anonymous> (ChannelsListView.kt:94)"
                        )
                    }
                    // Icon is built once and cached.
                    var categoryIcon = CategoryIconCache.icon
                    // Uses the same lazy scheme as branch 10 with its own static holder, so the
                    // two icons are built and cached independently.
                    if (categoryIcon == null) {
                        val builder = VectorIconBuilder("Filled.Category", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillColor = Palette.pathFill
                        val fill = SolidFill(fillColor)
                        // Each shape is its own PathNode list with an initial capacity of 32. Each
                        // is added as a separate path with its own SolidFill of the same color, in
                        // draw order: triangle, circle, square.
                        val triangle = ArrayList<Any?>(32)
                        // Triangle: from (12,2) the relative line reaches (6.5,11), then 11 to the
                        // right reaches (17.5,11), and the close returns to (12,2).
                        triangle.add(PathNode.MoveTo(12.0f, 2.0f))
                        triangle.add(PathNode.RelativeLineTo(-5.5f, 9.0f))
                        triangle.add(PathNode.RelativeHorizontalTo(11.0f))
                        // The same PathNode.Close instance ends both the triangle and the square.
                        val close = PathNode.Close
                        triangle.add(close)
                        VectorIconBuilder.addPath(builder, triangle, fill)
                        val circleFill = SolidFill(fillColor)
                        val circle = ArrayList<Any?>(32)
                        // Circle of radius 4.5 around (17.5,17.5). The relative move starts it at
                        // (13,17.5), the first half-arc reaches (22,17.5) and the second returns
                        // to (13,17.5). No Close node follows.
                        circle.add(PathNode.MoveTo(17.5f, 17.5f))
                        circle.add(PathNode.RelativeMoveTo(-4.5f, 0.0f))
                        circle.add(PathNode.RelativeArcTo(4.5f, 4.5f, 0.0f, true, true, 9.0f, 0.0f))
                        circle.add(PathNode.RelativeArcTo(4.5f, 4.5f, 0.0f, true, true, -9.0f, 0.0f))
                        VectorIconBuilder.addPath(builder, circle, circleFill)
                        val squareFill = SolidFill(fillColor)
                        val square = ArrayList<Any?>(32)
                        // Square of side 8: (3,13.5) → (11,13.5) → (11,21.5) → (3,21.5) through
                        // the absolute HorizontalTo, then closed.
                        square.add(PathNode.MoveTo(3.0f, 13.5f))
                        square.add(PathNode.RelativeHorizontalTo(8.0f))
                        square.add(PathNode.RelativeVerticalTo(8.0f))
                        square.add(PathNode.HorizontalTo(3.0f))
                        square.add(close)
                        VectorIconBuilder.addPath(builder, square, squareFill)
                        categoryIcon = builder.build()
                        // As in branch 10, the cache is written only after build() succeeds.
                        CategoryIconCache.icon = categoryIcon
                    }
                    // Content description "Ver categorias", followed by the same 8.dp gap and a
                    // plain "Categorias" label.
                    IconRenderer.render(categoryIcon, "Ver categorias", null, 0L, composer, 48, 12)
                    Gaps.spacer(baseModifier.width(8.dp), composer, 6)
                    TextRenderer.render(
                        "Categorias",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            12 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1691468044, changed, -1,
                            "com.example.mediaapp.feature.player.ComposableSingletons\$CompletedContentScreenKt.lambda-1.<anonymous> (CompletedContentScreen.kt:168)"
                        )
                    }
                    // Branch 12 calls BackIcon.create() on every run of this body rather than
                    // keeping a static cache. The icon is 18.dp and has no content description.
                    IconRenderer.render(
                        BackIcon.create(), null,
                        baseModifier.size(18.dp), 0L, composer, 432, 8
                    )
                    // An 8.dp gap between icon and text, as in every icon-plus-label branch.
                    Gaps.spacer(baseModifier.width(8.dp), composer, 6)
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -942794935, 0, -1,
                            "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:94)"
                        )
                    }
                    // The Typography read sits inside its own trace pair, which is closed before
                    // the text call.
                    val typeScale = composer.consume(TypeScaleLocals.localTypeScale) as Typography
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    // Branches 12 and 13 use compactLabel with 18.dp icons, and branches 14 and 15
                    // use regularLabel with 20.dp icons. Apart from icon and text, the four bodies
                    // match.
                    val style = typeScale.compactLabel
                    // Unlike the plain labels, this call passes FontWeights.button and the chosen
                    // style along with the text.
                    TextRenderer.render(
                        "Voltar",
                        null,
                        0L,
                        0L,
                        FontWeights.button,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        196614,
                        0,
                        65502
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            13 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1994408010, changed, -1,
                            "com.example.mediaapp.feature.player.ComposableSingletons\$CompletedContentScreenKt.lambda-2.<anonymous> (CompletedContentScreen.kt:202)"
                        )
                    }
                    // Branch 13 differs from branch 12 only in using ReplayIcon and the text
                    // "Assistir Novamente".
                    IconRenderer.render(
                        ReplayIcon.create(), null,
                        baseModifier.size(18.dp), 0L, composer, 432, 8
                    )
                    Gaps.spacer(baseModifier.width(8.dp), composer, 6)
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -942794935, 0, -1,
                            "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:94)"
                        )
                    }
                    val typeScale = composer.consume(TypeScaleLocals.localTypeScale) as Typography
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    val style = typeScale.compactLabel
                    TextRenderer.render(
                        "Assistir Novamente",
                        null,
                        0L,
                        0L,
                        FontWeights.button,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        196614,
                        0,
                        65502
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            14 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            875289117, changed, -1,
                            "com.example.mediaapp.feature.player.ComposableSingletons\$CompletedContentScreenKt.lambda-3.<anonymous> (CompletedContentScreen.kt:244)"
                        )
                    }
                    // Branch 14 uses the 20.dp BackIcon paired with regularLabel.
                    IconRenderer.render(
                        BackIcon.create(), null,
                        baseModifier.size(20.dp), 0L, composer, 432, 8
                    )
                    Gaps.spacer(baseModifier.width(8.dp), composer, 6)
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -942794935, 0, -1,
                            "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:94)"
                        )
                    }
                    val typeScale = composer.consume(TypeScaleLocals.localTypeScale) as Typography
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    // regularLabel here, where branch 12 uses compactLabel.
                    val style = typeScale.regularLabel
                    TextRenderer.render(
                        "Voltar",
                        null,
                        0L,
                        0L,
                        FontWeights.button,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        196614,
                        0,
                        65502
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            15 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            449002719, changed, -1,
                            "com.example.mediaapp.feature.player.ComposableSingletons\$CompletedContentScreenKt.lambda-4.<anonymous> (CompletedContentScreen.kt:279)"
                        )
                    }
                    // Branch 15 uses the 20.dp ReplayIcon, the larger counterpart of branch 13.
                    IconRenderer.render(
                        ReplayIcon.create(), null,
                        baseModifier.size(20.dp), 0L, composer, 432, 8
                    )
                    Gaps.spacer(baseModifier.width(8.dp), composer, 6)
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -942794935, 0, -1,
                            "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:94)"
                        )
                    }
                    val typeScale = composer.consume(TypeScaleLocals.localTypeScale) as Typography
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    val style = typeScale.regularLabel
                    TextRenderer.render(
                        "Assistir Novamente",
                        null,
                        0L,
                        0L,
                        FontWeights.button,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        196614,
                        0,
                        65502
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            16 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1835944825, changed, -1,
                            "com.example.mediaapp.feature.details.ComposableSingletons\$ContentDetailsScreenKt.lambda-1.<anonymous> (ContentDetailsScreen.kt:306)"
                        )
                    }
                    // Branches 16 to 20, 23 and 28 are plain labels: one TextRenderer call with
                    // only the text set and every other argument left at its default.
                    TextRenderer.render(
                        "Reiniciar",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            17 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1386455962, changed, -1,
                            "com.example.mediaapp.feature.details.ComposableSingletons\$ContentDetailsScreenKt.lambda-2.<anonymous> (ContentDetailsScreen.kt:336)"
                        )
                    }
                    // A plain label with the text "Continuar".
                    TextRenderer.render(
                        "Continuar",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            18 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -321972295, changed, -1,
                            "com.example.mediaapp.feature.details.ComposableSingletons\$ContentDetailsScreenKt.lambda-6.<anonymous> (ContentDetailsScreen.kt:1605)"
                        )
                    }
                    // A plain label. The text contains a non-ASCII character and is passed as
                    // written.
                    TextRenderer.render(
                        "Não Disponível",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            19 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1962668002, changed, -1,
                            "com.example.mediaapp.feature.details.ComposableSingletons\$ContentDetailsScreenKt.lambda-7.<anonymous> (ContentDetailsScreen.kt:1626)"
                        )
                    }
                    // A plain label with the text "Trailer".
                    TextRenderer.render(
                        "Trailer",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            20 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            263838127, changed, -1,
                            "com.example.mediaapp.feature.details.ComposableSingletons\$ContentDetailsScreenKt.lambda-8.<anonymous> (ContentDetailsScreen.kt:1760)"
                        )
                    }
                    // Same text as branch 22, but without the explicit Palette.textColor that
                    // branch passes.
                    TextRenderer.render(
                        "Cancelar",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            21 -> {
                // Branch 21 never reads p2, so it performs no skip test and accepts any value
                // there, even null. p3 must still be a Number. The body only opens and closes a
                // trace.
                val changed = (p3 as Number).toInt()
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1092249270, changed, -1,
                        "androidx.navigation.compose.ComposableSingletons\$DialogNavigatorKt.lambda-1.<anonymous> (DialogNavigator.kt:64)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                return done
            }

            22 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            952698046, changed, -1,
                            "com.example.mediaapp.feature.settings.components.ComposableSingletons\$DnsSelectionDialogKt.lambda-1.<anonymous> (DnsSelectionDialog.kt:86)"
                        )
                    }
                    // Unlike the other plain labels, this one passes Palette.textColor as the
                    // third argument, with masks 390 and 131066.
                    TextRenderer.render(
                        "Cancelar", null,
                        Palette.textColor, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, null, null, composer, 390, 0, 131066
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            23 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1892993716, changed, -1,
                            "com.example.mediaapp.feature.episodes.ComposableSingletons\$EpisodeSelectionScreenKt.lambda-2.<anonymous> (EpisodeSelectionScreen.kt:328)"
                        )
                    }
                    TextRenderer.render(
                        "Tentar Novamente",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            24 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            201398315, changed, -1,
                            "com.example.mediaapp.feature.episodes.ComposableSingletons\$EpisodeSelectionScreenKt.lambda-3.<anonymous> (EpisodeSelectionScreen.kt:473)"
                        )
                    }
                    // spacerWithTraceCheck receives baseModifier and 12f. Its return value alone
                    // decides whether the outer trace is closed, the same pattern as
                    // closeAndCheckTrace in the loading helpers.
                    if (ComposeSupport.spacerWithTraceCheck(baseModifier, 12f, composer, 6)) {
                        traceEventEnd()
                    }
                }
                return done
            }

            25 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1014683920, changed, -1,
                            "com.example.mediaapp.feature.episodes.ComposableSingletons\$EpisodeSelectionScreenKt.lambda-4.<anonymous> (EpisodeSelectionScreen.kt:581)"
                        )
                    }
                    // Same as branch 24, but with 8f instead of 12f.
                    if (ComposeSupport.spacerWithTraceCheck(baseModifier, 8f, composer, 6)) {
                        traceEventEnd()
                    }
                }
                return done
            }

            26 -> {
                // Passes the whole argument triple to the helper, which does its own casts and
                // skip test. Its Unit result is returned as is.
                return liveTvLoadingContent(p1, p2, p3)
            }

            27 -> {
                // Routes to the 20.dp helper, in the same way branch 26 routes to the 24.dp one.
                return liveTvLoadingContentSmall(p1, p2, p3)
            }

            28 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1445160748, changed, -1,
                            "com.example.mediaapp.feature.movies.ComposableSingletons\$MoviesScreenKt.lambda-2.<anonymous> (MoviesScreen.kt:298)"
                        )
                    }
                    // Same text as branch 23, under a separate trace key for this call site.
                    TextRenderer.render(
                        "Tentar Novamente",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }

            else -> {
                // The else branch serves index 29 and any other unmatched index, rendering a
                // full-width "Categorias" header.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1536869886, changed, -1,
                            "com.example.mediaapp.feature.movies.ComposableSingletons\$MoviesScreenKt.lambda-6.<anonymous> (MoviesScreen.kt:711)"
                        )
                    }
                    // A nested trace pair around the Typography read. It is closed before the
                    // style is used.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -942794935, 0, -1,
                            "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:94)"
                        )
                    }
                    val typeScale = composer.consume(TypeScaleLocals.localTypeScale) as Typography
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    // The header combines sectionTitle with Palette.textColor and
                    // FontWeights.header, unlike the plain labels, which set neither.
                    val style = typeScale.sectionTitle
                    val textColor = Palette.textColor
                    val weight = FontWeights.header
                    // The modifier chain is full width first, then 8.dp of bottom padding.
                    // TextAlign is built directly from the raw value 3.
                    TextRenderer.render(
                        "Categorias",
                        baseModifier.fillMaxWidth(1.0f)
                            .padding(bottom = 8.dp), textColor, 0L,
                        weight, 0L, TextAlign(3), 0L, 0, false, 0,
                        0, null, style, composer, 197046, 0, 64984
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return done
            }
        }
    }

    /**
     * Thirty prebuilt instances, one per index from 0 to 29, each exposed as a static JVM field.
     * Because an instance carries only its index, one instance per index can be shared by all
     * callers.
     */
    companion object {
        /**
         * Every instance passes 3 as the Lambda arity, matching invoke's three parameters.
         */
        @JvmField val cursorHandle = ComposeLambdaSingleton(3, 0)
        @JvmField val shrinkByBorder = ComposeLambdaSingleton(3, 1)
        @JvmField val growByBorder = ComposeLambdaSingleton(3, 2)
        /**
         * Index 3 snaps when leaving Off, and index 4 tweens when leaving Off. Choose between them
         * by their branch bodies.
         */
        @JvmField val checkboxEnterSnapTransition = ComposeLambdaSingleton(3, 3)
        @JvmField val checkboxEnterTweenTransition = ComposeLambdaSingleton(3, 4)
        @JvmField val appBarEmptyLambda10 = ComposeLambdaSingleton(3, 5)
        @JvmField val appBarEmptyLambda2 = ComposeLambdaSingleton(3, 6)
        @JvmField val appBarEmptyLambda4 = ComposeLambdaSingleton(3, 7)
        @JvmField val appBarEmptyLambda6 = ComposeLambdaSingleton(3, 8)
        @JvmField val appBarEmptyLambda8 = ComposeLambdaSingleton(3, 9)
        @JvmField val backToChannelsLabel = ComposeLambdaSingleton(3, 10)
        @JvmField val viewCategoriesLabel = ComposeLambdaSingleton(3, 11)
        @JvmField val backButtonCompact = ComposeLambdaSingleton(3, 12)
        @JvmField val watchAgainCompact = ComposeLambdaSingleton(3, 13)
        @JvmField val backButton = ComposeLambdaSingleton(3, 14)
        @JvmField val watchAgain = ComposeLambdaSingleton(3, 15)
        @JvmField val restartLabel = ComposeLambdaSingleton(3, 16)
        @JvmField val continueLabel = ComposeLambdaSingleton(3, 17)
        @JvmField val notAvailableLabel = ComposeLambdaSingleton(3, 18)
        @JvmField val trailerLabel = ComposeLambdaSingleton(3, 19)
        @JvmField val cancelLabel = ComposeLambdaSingleton(3, 20)
        @JvmField val emptyDialogContent = ComposeLambdaSingleton(3, 21)
        @JvmField val dnsCancelLabel = ComposeLambdaSingleton(3, 22)
        @JvmField val episodesRetryLabel = ComposeLambdaSingleton(3, 23)
        @JvmField val episodesGap12 = ComposeLambdaSingleton(3, 24)
        @JvmField val episodesGap8 = ComposeLambdaSingleton(3, 25)
        /**
         * Indexes 26 and 27 run the private loading helpers rather than inline bodies.
         */
        @JvmField val liveTvLoading = ComposeLambdaSingleton(3, 26)
        @JvmField val liveTvLoadingSmall = ComposeLambdaSingleton(3, 27)
        @JvmField val moviesRetryLabel = ComposeLambdaSingleton(3, 28)
        /**
         * Index 29 has no case of its own and reaches invoke's else branch.
         */
        @JvmField val moviesCategoriesHeader = ComposeLambdaSingleton(3, 29)
    }
}
