/*
 * Holds a fixed set of shared composable bodies, one per static instance, that draw small UI
 * pieces for several screens: back, search, favorite, remove, cancel and channel-list icons,
 * placeholder and hint texts, PIN field labels, and three bodies that draw nothing. Each instance
 * carries an index, and invoke switches on that index to pick its body. Every body takes the
 * Composer and an integer of change flags. It skips when both the flags and the composer allow it;
 * otherwise it wraps its drawing in optional trace events and hands off to IconRenderer or
 * TextRenderer. The only state shared across calls is the list-icon vector that case 28 caches in
 * ListIconCache.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * A two-argument function object whose behaviour comes entirely from its index. The static fields
 * below are the instances in use, so each body is reused instead of being rebuilt on every
 * composition, and invoke always returns Unit.INSTANCE.
 */
public final class ComposableLambda2 extends Lambda<Object> implements Function2<Object, Object, Object> {

    /**
     * Each constructor call passes arity 2, matching invoke's two parameters, and a distinct index
     * from 0 to 29. The index alone selects the case in invoke, so reordering these fields changes
     * nothing, but editing an index swaps what that field draws.
     */
    public static final ComposableLambda2 episodeBackButton = new ComposableLambda2(2, 0);
    /**
     * Index 1, like 4 and 6, selects a body that only opens and closes its trace section and emits
     * no UI.
     */
    public static final ComposableLambda2 essenceEmptyContent = new ComposableLambda2(2, 1);
    public static final ComposableLambda2 favoritesBackButton = new ComposableLambda2(2, 2);
    public static final ComposableLambda2 favoritesRemoveLabel = new ComposableLambda2(2, 3);
    /**
     * Index 4 is the second of the three empty bodies.
     */
    public static final ComposableLambda2 liteEmptyContent = new ComposableLambda2(2, 4);
    public static final ComposableLambda2 liveTvPinLabel = new ComposableLambda2(2, 5);
    public static final ComposableLambda2 liveTvEmptyContent = new ComposableLambda2(2, 6);
    public static final ComposableLambda2 liveTvBackButton = new ComposableLambda2(2, 7);
    /**
     * Indices 8, 9 and 10 are drawn side by side in one search area: a channel-name placeholder,
     * an example hint and a search icon, all tinted from FOREGROUND.
     */
    public static final ComposableLambda2 liveTvChannelHint = new ComposableLambda2(2, 8);
    public static final ComposableLambda2 liveTvExampleHint = new ComposableLambda2(2, 9);
    public static final ComposableLambda2 liveTvSearchButton = new ComposableLambda2(2, 10);
    public static final ComposableLambda2 loginUsernameLabel = new ComposableLambda2(2, 11);
    /**
     * Indices 11 to 14 alternate text placeholder and leading icon for the two login fields.
     */
    public static final ComposableLambda2 loginUsernameIcon = new ComposableLambda2(2, 12);
    public static final ComposableLambda2 loginPasswordLabel = new ComposableLambda2(2, 13);
    public static final ComposableLambda2 loginPasswordIcon = new ComposableLambda2(2, 14);
    /**
     * Index 15 draws the same PIN label as 5 and the default branch, with identical arguments.
     */
    public static final ComposableLambda2 moviesPinLabel = new ComposableLambda2(2, 15);
    public static final ComposableLambda2 moviesExampleHint = new ComposableLambda2(2, 16);
    public static final ComposableLambda2 moviesSearchButton = new ComposableLambda2(2, 17);
    public static final ComposableLambda2 moviesBackButton = new ComposableLambda2(2, 18);
    public static final ComposableLambda2 moviesContinueWatching = new ComposableLambda2(2, 19);
    public static final ComposableLambda2 moviesFavoritesButton = new ComposableLambda2(2, 20);
    public static final ComposableLambda2 moviesSearchHint = new ComposableLambda2(2, 21);
    /**
     * Index 22 is one of only two icon bodies that pass a size modifier; the other is index 3.
     */
    public static final ComposableLambda2 nextEpisodeCancelIcon = new ComposableLambda2(2, 22);
    public static final ComposableLambda2 osdPinLabel = new ComposableLambda2(2, 23);
    /**
     * The four player back buttons (indices 24 to 27) draw identical content and differ only in
     * their trace keys, so a change to one is not picked up by the others.
     */
    public static final ComposableLambda2 playerBackButtonTwo = new ComposableLambda2(2, 24);
    public static final ComposableLambda2 playerBackButtonThree = new ComposableLambda2(2, 25);
    public static final ComposableLambda2 playerBackButtonFour = new ComposableLambda2(2, 26);
    public static final ComposableLambda2 playerBackButtonFive = new ComposableLambda2(2, 27);
    /**
     * Index 28 is the only body that builds its own vector instead of asking an icon holder for
     * one.
     */
    public static final ComposableLambda2 channelListIcon = new ComposableLambda2(2, 28);
    /**
     * Index 29 has no case of its own. invoke's default branch serves it, and would equally serve
     * any index outside 0 to 28.
     */
    public static final ComposableLambda2 seriesPinLabel = new ComposableLambda2(2, 29);

    /**
     * Read only by invoke. It is set once in the constructor and is final, so an instance's body
     * never changes after creation.
     */
    public final int index;

    /**
     * Arity is forwarded to Lambda's constructor. Index is stored as given with no range check; an
     * out-of-range value simply lands in the default branch.
     */
    public ComposableLambda2(int arity, int index) {
        super(arity);
        this.index = index;
    }

    /**
     * Every branch casts p1 to Composer and p2 to Number. A caller passing other types gets a
     * ClassCastException, and a null p2 gets a NullPointerException, before anything is drawn.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every case follows the same order: read the flags, maybe skip, optional trace start,
        // draw, optional trace end, return.
        switch (index) {
            case 0 -> {
                Composer $composer = (Composer) p1;
                // The flags arrive boxed. They are unboxed once so the mask test and the trace
                // call see the same number.
                int intValue = ((Number) p2).intValue();
                // Skipping needs both conditions: the flags masked with 11 must equal 2, and the
                // composer must report that it may skip. Flags 2 give 2 & 11 = 2 and skip when
                // allowed. Flags 3 give 3 and flags 10 give 10, so both draw even when the
                // composer could skip.
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    // On this path no drawing call runs; skipToGroupEnd moves past this body's
                    // group so the content already emitted stays as it was.
                    $composer.skipToGroupEnd();
                } else {
                    // Trace start and trace end each sit behind their own isTraceInProgress check.
                    // With no trace running, no event is recorded and the long string argument
                    // goes unused.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1805404935, intValue, -1, "com.torbevio.cbplayer.feature.episodes.ComposableSingletons$EpisodeSelectionScreenKt.lambda-1.<anonymous> (EpisodeSelectionScreen.kt:204)");
                    }
                    // Draws the back-arrow vector with content description Voltar, no modifier and
                    // plain FOREGROUND. The trailing 3120 and 4 appear at every icon call here
                    // that passes a null modifier, so keep them together with that argument shape.
                    IconRenderer.render(NavigationIcons.backIcon(), "Voltar", null, PackedValue.FOREGROUND, $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // Every branch returns the same Unit.INSTANCE, whether it skipped or emitted.
                // Callers get no signal of which path ran.
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // Nothing is emitted between this check and the trace end, so this index
                        // fills a slot in the composition without any visible content.
                        ComposerKt.traceEventStart(-69491431, intValue, -1, "com.torbevio.cbplayer.feature.dashboard.ComposableSingletons$EssenceLayoutKt.lambda-1.<anonymous> (EssenceLayout.kt:267)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802586003, intValue, -1, "com.torbevio.cbplayer.feature.favorites.ComposableSingletons$FavoritesScreenKt.lambda-1.<anonymous> (FavoritesScreen.kt:185)");
                    }
                    // Same call as case 0, so the favorites back button and the episode back
                    // button render identically.
                    IconRenderer.render(NavigationIcons.backIcon(), "Voltar", null, PackedValue.FOREGROUND, $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 3 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-182256429, intValue, -1, "com.torbevio.cbplayer.feature.favorites.ComposableSingletons$FavoritesScreenKt.lambda-2.<anonymous> (FavoritesScreen.kt:417)");
                    }
                    // Unlike the null-modifier icon calls, this one passes a size modifier of 20,
                    // and its trailing integers become 3504 and 0. The same pairing appears in
                    // case 22 with size 14.
                    ImageVector icon = RemoveIcons.removeIcon();
                    long color = PackedValue.FOREGROUND;
                    // The content description is the full phrase Remover dos favoritos rather than
                    // a single word.
                    IconRenderer.render(icon, "Remover dos favoritos", ComposeForwardersKt.size(Modifier.Companion, 20), color, $composer, 3504, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 4 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-351385742, intValue, -1, "com.torbevio.cbplayer.feature.dashboard.ComposableSingletons$LiteLayoutKt.lambda-1.<anonymous> (LiteLayout.kt:251)");
                    }
                    // An empty body like case 1. The flags still decide whether to skip, but the
                    // drawing path has nothing between the trace calls.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 5 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1451467650, intValue, -1, "com.torbevio.cbplayer.feature.livetv.ComposableSingletons$LiveTVScreenKt.lambda-1.<anonymous> (LiveTVScreen.kt:235)");
                    }
                    // PIN label text with color argument 0 and no other styling. Its trailing 6
                    // and 131070 differ from the 390 and 131066 used at call sites that pass a
                    // color, so change them together with the color argument.
                    TextRenderer.render("PIN (4 d\u00edgitos)", null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 6 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2050078075, intValue, -1, "com.torbevio.cbplayer.feature.livetv.ComposableSingletons$LiveTVScreenKt.lambda-2.<anonymous> (LiveTVScreen.kt:271)");
                    }
                    // The third empty body. liveTvEmptyContent points here, so index 6 must keep
                    // mapping to a case even though it draws nothing.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 7 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1319782546, intValue, -1, "com.torbevio.cbplayer.feature.livetv.ComposableSingletons$LiveTVScreenKt.lambda-3.<anonymous> (LiveTVScreen.kt:618)");
                    }
                    // Back icon identical to cases 0 and 2, reached through liveTvBackButton.
                    IconRenderer.render(NavigationIcons.backIcon(), "Voltar", null, PackedValue.FOREGROUND, $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 8 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-680174668, intValue, -1, "com.torbevio.cbplayer.feature.livetv.ComposableSingletons$LiveTVScreenKt.lambda-5.<anonymous> (LiveTVScreen.kt:1406)");
                    }
                    // The hint color is FOREGROUND passed through withAlpha with factor 0.7f.
                    // Cases 10 and 17 use the same factor for their search icons, while the
                    // example hints use 0.5f and the login placeholders 0.4f.
                    TextRenderer.render("Digite o nome do canal...", null, PackedValue.withAlpha(PackedValue.FOREGROUND, 0.7f), 0, null, 0, null, 0, 0, false, 0, 0, null, null, $composer, 390, 0, 131066);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 9 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-510923083, intValue, -1, "com.torbevio.cbplayer.feature.livetv.ComposableSingletons$LiveTVScreenKt.lambda-6.<anonymous> (LiveTVScreen.kt:1412)");
                    }
                    // An example hint drawn dimmer than the placeholder in case 8, at factor 0.5f;
                    // otherwise its arguments match that call.
                    TextRenderer.render("Ex: Globo, SBT, ESPN, etc.", null, PackedValue.withAlpha(PackedValue.FOREGROUND, 0.5f), 0, null, 0, null, 0, 0, false, 0, 0, null, null, $composer, 390, 0, 131066);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 10 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-341671498, intValue, -1, "com.torbevio.cbplayer.feature.livetv.ComposableSingletons$LiveTVScreenKt.lambda-7.<anonymous> (LiveTVScreen.kt:1454)");
                    }
                    // Search icon with content description Buscar at factor 0.7f. Case 17 draws
                    // the same icon with the same color.
                    IconRenderer.render(FieldIcons.searchIcon(), "Buscar", null, PackedValue.withAlpha(PackedValue.FOREGROUND, 0.7f), $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 11 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(54852103, intValue, -1, "com.torbevio.cbplayer.feature.login.ComposableSingletons$LoginScreenKt.lambda-1.<anonymous> (LoginScreen.kt:400)");
                    }
                    // Username placeholder at factor 0.4f, the faintest tint used here, with the
                    // same trailing integers as the other colored text calls.
                    TextRenderer.render("Digite seu usu\u00e1rio", null, PackedValue.withAlpha(PackedValue.FOREGROUND, 0.4f), 0, null, 0, null, 0, 0, false, 0, 0, null, null, $composer, 390, 0, 131066);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 12 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(911502246, intValue, -1, "com.torbevio.cbplayer.feature.login.ComposableSingletons$LoginScreenKt.lambda-2.<anonymous> (LoginScreen.kt:402)");
                    }
                    // Passes null as the content description, unlike the back and search icons.
                    // Its tint uses factor 0.6f, slightly stronger than the 0.4f placeholder drawn
                    // beside it.
                    IconRenderer.render(FieldIcons.userIcon(), null, null, PackedValue.withAlpha(PackedValue.FOREGROUND, 0.6f), $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 13 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-271751603, intValue, -1, "com.torbevio.cbplayer.feature.login.ComposableSingletons$LoginScreenKt.lambda-3.<anonymous> (LoginScreen.kt:497)");
                    }
                    // Password placeholder, matching case 11 in color and arguments, with only the
                    // text different.
                    TextRenderer.render("Digite sua senha", null, PackedValue.withAlpha(PackedValue.FOREGROUND, 0.4f), 0, null, 0, null, 0, 0, false, 0, 0, null, null, $composer, 390, 0, 131066);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 14 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(39639468, intValue, -1, "com.torbevio.cbplayer.feature.login.ComposableSingletons$LoginScreenKt.lambda-4.<anonymous> (LoginScreen.kt:499)");
                    }
                    // Password-field icon, matching case 12: null description and factor 0.6f.
                    IconRenderer.render(LockIcons.passwordIcon(), null, null, PackedValue.withAlpha(PackedValue.FOREGROUND, 0.6f), $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 15 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(590652589, intValue, -1, "com.torbevio.cbplayer.feature.movies.ComposableSingletons$MoviesScreenKt.lambda-1.<anonymous> (MoviesScreen.kt:189)");
                    }
                    // Same PIN label as case 5 and the default branch, including the zero color
                    // argument.
                    TextRenderer.render("PIN (4 d\u00edgitos)", null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 16 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-708960705, intValue, -1, "com.torbevio.cbplayer.feature.movies.ComposableSingletons$MoviesScreenKt.lambda-10.<anonymous> (MoviesScreen.kt:1020)");
                    }
                    // Example hint for the movie search at factor 0.5f, parallel to case 9.
                    TextRenderer.render("Ex: Avatar, Matrix, etc.", null, PackedValue.withAlpha(PackedValue.FOREGROUND, 0.5f), 0, null, 0, null, 0, 0, false, 0, 0, null, null, $composer, 390, 0, 131066);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 17 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-115472034, intValue, -1, "com.torbevio.cbplayer.feature.movies.ComposableSingletons$MoviesScreenKt.lambda-11.<anonymous> (MoviesScreen.kt:1026)");
                    }
                    // Same search icon, description and 0.7f tint as case 10.
                    IconRenderer.render(FieldIcons.searchIcon(), "Buscar", null, PackedValue.withAlpha(PackedValue.FOREGROUND, 0.7f), $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 18 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1024124564, intValue, -1, "com.torbevio.cbplayer.feature.movies.ComposableSingletons$MoviesScreenKt.lambda-3.<anonymous> (MoviesScreen.kt:439)");
                    }
                    // Back icon identical to cases 0, 2 and 7.
                    IconRenderer.render(NavigationIcons.backIcon(), "Voltar", null, PackedValue.FOREGROUND, $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 19 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1887227320, intValue, -1, "com.torbevio.cbplayer.feature.movies.ComposableSingletons$MoviesScreenKt.lambda-4.<anonymous> (MoviesScreen.kt:498)");
                    }
                    // Continue-watching icon described as Continuar assistindo, drawn at full
                    // FOREGROUND with the null-modifier argument shape.
                    IconRenderer.render(MediaIcons.continueWatchingIcon(), "Continuar assistindo", null, PackedValue.FOREGROUND, $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 20 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-642461839, intValue, -1, "com.torbevio.cbplayer.feature.movies.ComposableSingletons$MoviesScreenKt.lambda-5.<anonymous> (MoviesScreen.kt:518)");
                    }
                    // Favorites icon described as Favoritos, with the same argument shape as the
                    // back icons.
                    IconRenderer.render(FavoriteIcons.favoriteIcon(), "Favoritos", null, PackedValue.FOREGROUND, $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 21 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1302449376, intValue, -1, "com.torbevio.cbplayer.feature.movies.ComposableSingletons$MoviesScreenKt.lambda-9.<anonymous> (MoviesScreen.kt:1014)");
                    }
                    // Movie-name placeholder at factor 0.7f, parallel to the channel-name
                    // placeholder in case 8.
                    TextRenderer.render("Digite o nome do filme...", null, PackedValue.withAlpha(PackedValue.FOREGROUND, 0.7f), 0, null, 0, null, 0, 0, false, 0, 0, null, null, $composer, 390, 0, 131066);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 22 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-229426554, intValue, -1, "com.torbevio.cbplayer.feature.player.ComposableSingletons$NextEpisodeCardKt.lambda-1.<anonymous> (NextEpisodeCard.kt:105)");
                    }
                    // The cancel icon and its 0.7f tint are computed into locals first, then drawn
                    // at size 14 with description Cancelar, using the sized-icon trailing integers
                    // 3504 and 0.
                    ImageVector icon = NavigationIcons.cancelIcon();
                    long color = PackedValue.withAlpha(PackedValue.FOREGROUND, 0.7f);
                    IconRenderer.render(icon, "Cancelar", ComposeForwardersKt.size(Modifier.Companion, 14), color, $composer, 3504, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 23 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1378430357, intValue, -1, "com.torbevio.cbplayer.feature.player.osd.ComposableSingletons$OsdPinPromptKt.lambda-1.<anonymous> (OsdPinPrompt.kt:73)");
                    }
                    // Unlike the other PIN labels, this one passes FOREGROUND as its color, so its
                    // trailing integers are 390 and 131066 rather than 6 and 131070.
                    TextRenderer.render("PIN (4 d\u00edgitos)", null, PackedValue.FOREGROUND, 0, null, 0, null, 0, 0, false, 0, 0, null, null, $composer, 390, 0, 131066);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 24 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2061199787, intValue, -1, "com.torbevio.cbplayer.feature.player.ComposableSingletons$PlayerScreenKt.lambda-3.<anonymous> (PlayerScreen.kt:884)");
                    }
                    // First of the four player back icons, each drawn with the same arguments as
                    // case 0.
                    IconRenderer.render(NavigationIcons.backIcon(), "Voltar", null, PackedValue.FOREGROUND, $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 25 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(467390297, intValue, -1, "com.torbevio.cbplayer.feature.player.ComposableSingletons$PlayerScreenKt.lambda-4.<anonymous> (PlayerScreen.kt:1007)");
                    }
                    // Same back icon again; only the trace key differs from case 24.
                    IconRenderer.render(NavigationIcons.backIcon(), "Voltar", null, PackedValue.FOREGROUND, $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 26 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(987807818, intValue, -1, "com.torbevio.cbplayer.feature.player.ComposableSingletons$PlayerScreenKt.lambda-5.<anonymous> (PlayerScreen.kt:1072)");
                    }
                    // Same back icon, with its own trace key.
                    IconRenderer.render(NavigationIcons.backIcon(), "Voltar", null, PackedValue.FOREGROUND, $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 27 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1888898164, intValue, -1, "com.torbevio.cbplayer.feature.player.ComposableSingletons$PlayerScreenKt.lambda-8.<anonymous> (PlayerScreen.kt:1334)");
                    }
                    // Last of the player back icons, identical in drawing to cases 24 to 26.
                    IconRenderer.render(NavigationIcons.backIcon(), "Voltar", null, PackedValue.FOREGROUND, $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 28 -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1001731083, intValue, -1, "com.torbevio.cbplayer.feature.player.ComposableSingletons$PlayerScreenKt.lambda-9.<anonymous> (PlayerScreen.kt:1386)");
                    }
                    // Builds the "Filled.List" vector once and caches it for later compositions
                    ImageVector listIcon = ListIconCache.icon;
                    // Only the null case builds a vector; once the slot is set, later calls go
                    // straight to the render call.
                    if (listIcon == null) {
                        // The four 24.0f values frame a 24-unit square, and every coordinate in
                        // the path below lies between 3 and 21 on both axes. The remaining
                        // arguments are passed as given.
                        VectorImageBuilder builder = new VectorImageBuilder("Filled.List", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorDefaults.FILL_TYPE;
                        // The path is filled with a solid brush built from DEFAULT_FILL, and one
                        // VectorPath collects all six subpaths.
                        SolidBrush fill = new SolidBrush(PackedValue.DEFAULT_FILL);
                        VectorPath path = new VectorPath(1, (byte) 0);
                        // Left column, middle row: from (3,13) right 2 to (5,13), up 2 to (5,11),
                        // across to (3,11), then down 2 back to (3,13), forming a 2-by-2 square.
                        path.moveTo(3.0f, 13.0f);
                        path.horizontalLineToRelative(2.0f);
                        path.verticalLineToRelative(-2.0f);
                        path.lineTo(3.0f, 11.0f);
                        path.verticalLineToRelative(2.0f);
                        path.close();
                        // Left column, bottom row: the same square shifted down to cover y 15 to
                        // 17.
                        path.moveTo(3.0f, 17.0f);
                        path.horizontalLineToRelative(2.0f);
                        path.verticalLineToRelative(-2.0f);
                        path.lineTo(3.0f, 15.0f);
                        path.verticalLineToRelative(2.0f);
                        path.close();
                        // Left column, top row: (3,9) to (5,9), then absolute lines to (5,7) and
                        // (3,7), then down to (3,9), covering y 7 to 9.
                        path.moveTo(3.0f, 9.0f);
                        path.horizontalLineToRelative(2.0f);
                        path.lineTo(5.0f, 7.0f);
                        path.lineTo(3.0f, 7.0f);
                        path.verticalLineToRelative(2.0f);
                        path.close();
                        // Middle bar: from (7,13) right 14 to (21,13), up to (21,11), back to
                        // (7,11) and down, forming a 14-by-2 strip beside the middle square.
                        path.moveTo(7.0f, 13.0f);
                        path.horizontalLineToRelative(14.0f);
                        path.verticalLineToRelative(-2.0f);
                        path.lineTo(7.0f, 11.0f);
                        path.verticalLineToRelative(2.0f);
                        path.close();
                        // Bottom bar: the same strip shifted down to cover y 15 to 17.
                        path.moveTo(7.0f, 17.0f);
                        path.horizontalLineToRelative(14.0f);
                        path.verticalLineToRelative(-2.0f);
                        path.lineTo(7.0f, 15.0f);
                        path.verticalLineToRelative(2.0f);
                        path.close();
                        // Top bar, traced in the other direction: (7,7) down to (7,9), right to
                        // (21,9), up to (21,7) and back to (7,7). It still covers x 7 to 21 and y
                        // 7 to 9.
                        path.moveTo(7.0f, 7.0f);
                        path.verticalLineToRelative(2.0f);
                        path.horizontalLineToRelative(14.0f);
                        path.lineTo(21.0f, 7.0f);
                        path.lineTo(7.0f, 7.0f);
                        path.close();
                        // All six closed subpaths go in as a single path with one fill, so the
                        // three squares and three bars come out as one shape.
                        VectorImageBuilder.addPath(builder, path.nodes, fill);
                        listIcon = builder.build();
                        // The slot is written only after build returns. If building throws, the
                        // slot stays null and the next call tries again.
                        ListIconCache.icon = listIcon;
                    }
                    // Drawn with description Lista de canais and plain FOREGROUND, through the
                    // same null-modifier call shape the back icons use.
                    IconRenderer.render(listIcon, "Lista de canais", null, PackedValue.FOREGROUND, $composer, 3120, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Reached by index 29 and by any index not matched above. It draws the same PIN label
            // as cases 5 and 15.
            default -> {
                Composer $composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 11) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-745286483, intValue, -1, "com.torbevio.cbplayer.feature.series.ComposableSingletons$SeriesScreenKt.lambda-1.<anonymous> (SeriesScreen.kt:160)");
                    }
                    // Color argument 0 with trailing 6 and 131070, exactly as in cases 5 and 15.
                    TextRenderer.render("PIN (4 d\u00edgitos)", null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // Like every case, returns Unit.INSTANCE, so invoke has no path that ends without
                // returning.
                return Unit.INSTANCE;
            }
        }
    }
}
