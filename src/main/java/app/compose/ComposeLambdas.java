/*
 * Packs many two-argument functions into one Function2 class whose shared instances differ only in
 * an index, and invoke routes each call by that index. Indices 0 through 18 are composable slot
 * bodies: each takes a Composer and a change mask, draws a fixed text, a fixed icon or nothing,
 * and returns Unit. Indices 23 through 28, and the default branch, work on coroutine contexts,
 * booleans, session state and dimension lookups, and return their own values. Each composable body
 * checks the change mask and the composer's skipping state before drawing, and wraps its drawing
 * in a matched trace start and end. No instance holds state beyond its index, so the constants can
 * be shared across screens.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Two-argument lambdas shared by several screens, selected by index: composable slot contents,
// layout node setters, context merging and key building.
public final class ComposeLambdas extends Lambda<Object> implements Function2<Object, Object, Object> {

    /**
     * Index 3 draws the continue-watching icon. Each constant below passes arity 2 to Lambda and a
     * branch index that invoke switches on, so the index, not the field name, decides the
     * behaviour.
     */
    public static final ComposeLambdas continueWatchingLabel = new ComposeLambdas(2, 3);

    public static final ComposeLambdas favoritesLabel = new ComposeLambdas(2, 4);

    public static final ComposeLambdas newPinLabel = new ComposeLambdas(2, 9);

    public static final ComposeLambdas pinLabel = new ComposeLambdas(2, 10);

    public static final ComposeLambdas searchButtonLambda = new ComposeLambdas(2, 1);

    public static final ComposeLambdas seriesBackButtonLambda = new ComposeLambdas(2, 2);

    public static final ComposeLambdas seriesHintLambda = new ComposeLambdas(2, 0);

    public static final ComposeLambdas seriesNamePlaceholder = new ComposeLambdas(2, 5);

    public static final ComposeLambdas settingsBackButtonLambda = new ComposeLambdas(2, 8);

    public static final ComposeLambdas settingsTitleLambda = new ComposeLambdas(2, 7);

    public static final ComposeLambdas updateAvailableLabel = new ComposeLambdas(2, 6);

    public static final ComposeLambdas sportsBackButtonLambda = new ComposeLambdas(2, 13);

    /**
     * Index 23 routes to mergeContext, which adds a context element and moves any interceptor to
     * the end. Contrast keyPlusLambda, which defers to the context's own plus.
     */
    public static final ComposeLambdas keyMinusLambda = new ComposeLambdas(2, 23);

    /**
     * Index 25 returns its Boolean argument and never reads the second argument.
     */
    public static final ComposeLambdas booleanPassLambda = new ComposeLambdas(2, 25);

    public static final ComposeLambdas keyPlusLambda = new ComposeLambdas(2, 24);

    /**
     * Index 26 builds a string key from a page count or a suffix plus the integer argument; see
     * sessionKey.
     */
    public static final ComposeLambdas sessionKeyLambda = new ComposeLambdas(2, 26);

    public static final ComposeLambdas primaryLookupLambda = new ComposeLambdas(2, 27);

    /**
     * Index 28 calls lookupSecondary on a Dimension with the integer argument.
     */
    public static final ComposeLambdas decimalFormatLengthLambda = new ComposeLambdas(2, 28);

    /**
     * Index 29 has no case of its own in invoke. It falls to the default branch and behaves
     * exactly like index 28.
     */
    public static final ComposeLambdas tvGuideSkeletonItemLambda = new ComposeLambdas(2, 29);

    public static final ComposeLambdas updateTitleLabel = new ComposeLambdas(2, 15);

    public static final ComposeLambdas skeletonBackButtonLambda = new ComposeLambdas(2, 12);

    /**
     * Index 14 runs a body that only traces and draws nothing; settingsEmptyLambda at index 11
     * behaves the same way.
     */
    public static final ComposeLambdas subcomposeEmptyLambda = new ComposeLambdas(2, 14);

    public static final ComposeLambdas updateBackButtonLambda = new ComposeLambdas(2, 16);

    public static final ComposeLambdas webViewBackButtonLambda = new ComposeLambdas(2, 17);

    public static final ComposeLambdas webViewReloadButtonLambda = new ComposeLambdas(2, 18);

    public static final ComposeLambdas settingsEmptyLambda = new ComposeLambdas(2, 11);

    /**
     * Fixed at construction and selects the branch in invoke. An index with no case, such as 29,
     * takes the default branch.
     */
    public final int index;

    /**
     * The first argument is the arity handed to Lambda, and every shared instance passes 2 to
     * match Function2. The second argument becomes index.
     */
    public ComposeLambdas(int i, int i2) {
        super(i);
        this.index = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts its arguments to the types that branch expects, so arguments of other
        // types throw ClassCastException. Composable branches unbox the mask through Number, so
        // any boxed integer type is accepted.
        switch (index) {
            case 0:
                seriesHint((Composer) obj, ((Number) obj2).intValue());
                // Composable branches always return Unit; their output is whatever they emit into
                // the composer.
                return Unit.INSTANCE;
            case 1:
                searchIcon((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 2:
                seriesBackIcon((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 3:
                continueWatchingIcon((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 4:
                favoritesIcon((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 5:
                seriesNamePlaceholder((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 6:
                updateAvailableLabel((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 7:
                settingsTitle((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 8:
                settingsBackIcon((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 9:
                newPinLabel((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 10:
                pinLabel((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 11:
                settingsEmpty((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 12:
                skeletonBackIcon((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 13:
                sportsBackIcon((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 14:
                subcomposeEmpty((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 15:
                updateTitle((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 16:
                updateBackIcon((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 17:
                webViewBackIcon((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 18:
                webViewReloadIcon((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            // The coroutine context branches require the second argument to be a MergeableNode,
            // which they treat as a context element with a key.
            case 23:
                return mergeContext((CoroutineContext) obj, (MergeableNode) obj2);
            case 24:
                // Delegates to the standard plus, which also replaces an element that has the same
                // key and keeps the interceptor last.
                return ((CoroutineContext) obj).plus((MergeableNode) obj2);
            case 25:
                return keepFlag((Boolean) obj, (MergeableNode) obj2);
            case 26:
                // The first argument is unboxed via Number, so a Long outside int range is
                // truncated by intValue.
                return sessionKey(((Number) obj).intValue(), (SessionState) obj2);
            case 27:
                // Unlike the composable branches, this returns the lookup result to the caller
                // instead of Unit.
                return ((Dimension) obj).lookupPrimary(((Number) obj2).intValue());
            case 28:
                return ((Dimension) obj).lookupSecondary(((Number) obj2).intValue());
            // Reached by index 29 and by any other index without a case. It repeats the index 28
            // call, so it also expects a Dimension and a Number.
            default:
                return ((Dimension) obj).lookupSecondary(((Number) obj2).intValue());
        }
    }

    private Object seriesHint(Composer composer, int i) {
        // This skip rule is shared by every composable body here. The body runs unless the mask
        // bits selected by 11 equal exactly 2 and the composer reports that it may skip. For
        // example, a mask of 2 gives 2 & 11 = 2, so a skipping composer jumps to the group end; a
        // mask of 3 gives 3, so the text is drawn again.
        if ((i & 11) != 2 || !composer.getSkipping()) {
            // Trace start and end are gated on the same check, so every start that is recorded
            // gets a matching end. The numeric key and the label only identify this body in
            // traces.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1820244448, i, -1, "com.example.streamapp.feature.series.ComposableSingletons$SeriesScreenKt.lambda-10.<anonymous> (SeriesScreen.kt:994)");
            }
            // Draws the hint at half the opacity of the default colour. The trailing integers are
            // passed to TextRenderer unchanged. The other text bodies differ from this one in
            // those integers only where their other arguments differ.
            TextRenderer.render("Ex: Breaking Bad, Game of Thrones, etc.", null, PackedValue.withAlpha(PackedValue.DEFAULT_COLOR, 0.5f), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            // Skipping leaves the previously emitted content in place. Nothing is drawn and no
            // trace event is opened.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object searchIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(870718975, i, -1, "com.example.streamapp.feature.series.ComposableSingletons$SeriesScreenKt.lambda-11.<anonymous> (SeriesScreen.kt:1000)");
            }
            // The search icon is tinted to 70% opacity, and the text argument is its content
            // description. The trailing integers match those of every other icon body in this
            // class.
            IconRenderer.render(IconsHelper.searchIcon(), "Buscar", null, PackedValue.withAlpha(PackedValue.DEFAULT_COLOR, 0.7f), composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object seriesBackIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(66287928, i, -1, "com.example.streamapp.feature.series.ComposableSingletons$SeriesScreenKt.lambda-3.<anonymous> (SeriesScreen.kt:412)");
            }
            // Uses the same back icon, description and colour as settingsBackIcon, sportsBackIcon,
            // skeletonBackIcon, updateBackIcon and webViewBackIcon. Only the trace identity
            // differs, so a visual change must be repeated in each of them.
            IconRenderer.render(ComposeUtils.backIcon(), "Voltar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object continueWatchingIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-796814828, i, -1, "com.example.streamapp.feature.series.ComposableSingletons$SeriesScreenKt.lambda-4.<anonymous> (SeriesScreen.kt:471)");
            }
            // Drawn in the full default colour, unlike the tinted search icon.
            IconRenderer.render(MediaIcons.continueWatchingIcon(), "Continuar assistindo", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object favoritesIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(447950653, i, -1, "com.example.streamapp.feature.series.ComposableSingletons$SeriesScreenKt.lambda-5.<anonymous> (SeriesScreen.kt:491)");
            }
            IconRenderer.render(FavoritesIcons.favoriteIcon(), "Favoritos", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object seriesNamePlaceholder(Composer composer, int i) {
        // Series screen
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-216240575, i, -1, "com.example.streamapp.feature.series.ComposableSingletons$SeriesScreenKt.lambda-9.<anonymous> (SeriesScreen.kt:988)");
            }
            // Same call shape and trailing integers as seriesHint, but at 70% opacity rather than
            // half.
            TextRenderer.render("Digite o nome da série...", null, PackedValue.withAlpha(PackedValue.DEFAULT_COLOR, 0.7f), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object updateAvailableLabel(Composer composer, int i) {
        // add update available label
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1510212511, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$SettingsScreenKt.lambda-2.<anonymous> (SettingsScreen.kt:115)");
            }
            // Colour is passed as 0L here rather than DEFAULT_COLOR, and the trailing integers
            // differ from those of the tinted text bodies to match.
            TextRenderer.render("Atualização disponível", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object settingsTitle(Composer composer, int i) {
        // add settings title
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-58685878, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$SettingsScreenKt.lambda-3.<anonymous> (SettingsScreen.kt:411)");
            }
            // Passes ShadowSpec.DEFAULT_SHADOW as the fifth argument. updateTitle makes the same
            // call with different text.
            TextRenderer.render("Configurações", null, PackedValue.DEFAULT_COLOR, 0L, ShadowSpec.DEFAULT_SHADOW, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object settingsBackIcon(Composer composer, int i) {
        // add settings back icon
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1740445429, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$SettingsScreenKt.lambda-4.<anonymous> (SettingsScreen.kt:430)");
            }
            IconRenderer.render(ComposeUtils.backIcon(), "Voltar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object newPinLabel(Composer composer, int i) {
        // add new PIN label
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1208786233, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$SettingsScreenKt.lambda-7.<anonymous> (SettingsScreen.kt:1268)");
            }
            // This body only draws the label text; it does not limit what is typed into any field.
            TextRenderer.render("Novo PIN (4 dígitos)", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object pinLabel(Composer composer, int i) {
        // add PIN label
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(206579949, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$SettingsScreenKt.lambda-8.<anonymous> (SettingsScreen.kt:1328)");
            }
            TextRenderer.render("PIN (4 dígitos)", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object settingsEmpty(Composer composer, int i) {
        // empty content
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(725126623, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$SettingsScreenKt.lambda-9.<anonymous> (SettingsScreen.kt:1777)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object sportsBackIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1427170027, i, -1, "com.example.streamapp.feature.sports.ComposableSingletons$SportsScreenKt.lambda-1.<anonymous> (SportsScreen.kt:180)");
            }
            IconRenderer.render(ComposeUtils.backIcon(), "Voltar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object skeletonBackIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(706884234, i, -1, "com.example.streamapp.feature.player.ComposableSingletons$SkeletonLoadingScreenKt.lambda-1.<anonymous> (SkeletonLoadingScreen.kt:96)");
            }
            IconRenderer.render(ComposeUtils.backIcon(), "Voltar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object subcomposeEmpty(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // Like settingsEmpty, only the trace pair runs and nothing is emitted.
                ComposerKt.traceEventStart(-1741544742, i, -1, "androidx.compose.ui.layout.ComposableSingletons$SubcomposeLayoutKt.lambda-1.<anonymous> (SubcomposeLayout.kt:457)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object updateTitle(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1296094243, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$UpdateScreenKt.lambda-1.<anonymous> (UpdateScreen.kt:101)");
            }
            // Identical to settingsTitle apart from the text and the trace identity.
            TextRenderer.render("Atualização Disponível", null, PackedValue.DEFAULT_COLOR, 0L, ShadowSpec.DEFAULT_SHADOW, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object updateBackIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(656983971, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$UpdateScreenKt.lambda-2.<anonymous> (UpdateScreen.kt:121)");
            }
            IconRenderer.render(ComposeUtils.backIcon(), "Voltar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object webViewBackIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-376051615, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$WebViewScreenKt.lambda-1.<anonymous> (WebViewScreen.kt:74)");
            }
            IconRenderer.render(ComposeUtils.backIcon(), "Voltar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private Object webViewReloadIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2026523662, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$WebViewScreenKt.lambda-2.<anonymous> (WebViewScreen.kt:94)");
            }
            // The reload icon comes from NodeHelpers rather than ComposeUtils, unlike the back
            // icons.
            IconRenderer.render(NodeHelpers.refreshIcon(), "Recarregar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Adds the element to the context, keeping the interceptor last
    private CoroutineContext mergeContext(CoroutineContext context, MergeableNode mergeableNode) {
        // Starts as the element alone. This is the result when the context held nothing besides an
        // element with the same key.
        CoroutineContext result = mergeableNode;
        // Removing the element's own key first turns a duplicate key into a replacement rather
        // than a second copy.
        CoroutineContext remaining = context.minusKey(mergeableNode.getKey());
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // EmptyCoroutineContext is a singleton, so a reference comparison is enough to detect
        // emptiness.
        if (remaining != empty) {
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            ContinuationInterceptor interceptor = (ContinuationInterceptor) remaining.get(key);
            if (interceptor == null) {
                // With no interceptor present, the element is simply appended after everything
                // that remains.
                result = new CombinedContext(remaining, mergeableNode);
            } else {
                // The interceptor is pulled out and re-added last, so it sits at the outer end of
                // the chain. For example, a context of Job and Dispatcher plus a new element E
                // gives remaining = Job and Dispatcher and rest = Job, so the result is ((Job, E),
                // Dispatcher).
                CoroutineContext rest = remaining.minusKey(key);
                if (rest == empty) {
                    // Only the interceptor remained besides the element, so the result is just
                    // (element, interceptor).
                    result = new CombinedContext(result, interceptor);
                } else {
                    result = new CombinedContext(new CombinedContext(rest, mergeableNode), interceptor);
                }
            }
        }
        return result;
    }

    /**
     * Returns the flag as given, including null, and never reads the node.
     */
    private Boolean keepFlag(Boolean flag, MergeableNode mergeableNode) {
        return flag;
    }

    /**
     * With a positive page count the key is name:pages, and both i and the suffix are ignored.
     * Otherwise it is name:suffix:i, with a null suffix written as empty. For example, name "a"
     * with pages 3 gives "a:3"; pages 0 with a null suffix and i 5 gives "a::5". A zero or
     * negative page count takes the second form.
     */
    private String sessionKey(int i, SessionState sessionState) {
        // getPages is read again for the key text, so it must return the same count that passed
        // this test.
        if (sessionState.getPages() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(sessionState.getName());
            sb.append(':');
            sb.append(sessionState.getPages());
            return sb.toString();
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(sessionState.getName());
            sb2.append(':');
            String suffix = sessionState.getSuffix();
            // Without this, StringBuilder would append the literal text null for a missing suffix.
            if (suffix == null) {
                suffix = "";
            }
            sb2.append(suffix);
            sb2.append(':');
            // The integer argument appears only in this form. Two sessions with the same name and
            // the same positive page count produce the same key whatever i is.
            sb2.append(i);
            return sb2.toString();
        }
    }

}
