package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.node.o;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;

// Two-argument lambdas shared by several screens, selected by index: composable slot contents,
// layout node setters, context merging and key building.
public final class ComposeLambdas extends ArityLambda implements BinaryFunction {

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

    // Applies density, layout direction and view configuration from the locals to a node
    public static final ComposeLambdas nodeLayoutLocalsLambda = new ComposeLambdas(2, 22);

    public static final ComposeLambdas keyMinusLambda = new ComposeLambdas(2, 23);

    public static final ComposeLambdas nodeEmptyLambda = new ComposeLambdas(2, 19);

    public static final ComposeLambdas nodeSetPolicyLambda = new ComposeLambdas(2, 20);

    public static final ComposeLambdas nodeSetModifierLambda = new ComposeLambdas(2, 21);

    public static final ComposeLambdas booleanPassLambda = new ComposeLambdas(2, 25);

    public static final ComposeLambdas keyPlusLambda = new ComposeLambdas(2, 24);

    public static final ComposeLambdas sessionKeyLambda = new ComposeLambdas(2, 26);

    public static final ComposeLambdas primaryLookupLambda = new ComposeLambdas(2, 27);

    public static final ComposeLambdas decimalFormatLengthLambda = new ComposeLambdas(2, 28);

    public static final ComposeLambdas tvGuideSkeletonItemLambda = new ComposeLambdas(2, 29);

    public static final ComposeLambdas updateTitleLabel = new ComposeLambdas(2, 15);

    public static final ComposeLambdas skeletonBackButtonLambda = new ComposeLambdas(2, 12);

    public static final ComposeLambdas subcomposeEmptyLambda = new ComposeLambdas(2, 14);

    public static final ComposeLambdas updateBackButtonLambda = new ComposeLambdas(2, 16);

    public static final ComposeLambdas webViewBackButtonLambda = new ComposeLambdas(2, 17);

    public static final ComposeLambdas webViewReloadButtonLambda = new ComposeLambdas(2, 18);

    public static final ComposeLambdas settingsEmptyLambda = new ComposeLambdas(2, 11);

    public final int index;

    /**
     * The first argument goes to the superclass. Every constant passes 2, matching the two
     * parameters of invoke.
     */
    public ComposeLambdas(int i, int i2) {
        super(i);
        this.index = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each constant's index picks one branch here, so a new constant needs its own case. The
        // casts throw ClassCastException when the arguments do not match the types that branch
        // expects.
        switch (index) {
            case 0:
                // The second argument may be any boxed Number; only its int value is passed on.
                seriesHint((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 1:
                searchIcon((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 2:
                seriesBackIcon((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 3:
                continueWatchingIcon((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 4:
                favoritesIcon((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 5:
                seriesNamePlaceholder((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 6:
                updateAvailableLabel((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 7:
                settingsTitle((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 8:
                settingsBackIcon((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 9:
                newPinLabel((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 10:
                pinLabel((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 11:
                settingsEmpty((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 12:
                skeletonBackIcon((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 13:
                sportsBackIcon((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 14:
                subcomposeEmpty((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 15:
                updateTitle((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 16:
                updateBackIcon((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 17:
                webViewBackIcon((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 18:
                webViewReloadIcon((Composer) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 19:
                ignoreNode((UiNode) obj, ((Number) obj2).intValue());
                return UnitValue.INSTANCE;
            case 20:
                setPolicy((UiNode) obj, (LayoutPolicy) obj2);
                return UnitValue.INSTANCE;
            case 21:
                setModifier((UiNode) obj, (NodeModifier) obj2);
                return UnitValue.INSTANCE;
            case 22:
                applyLocals((UiNode) obj, (CompositionLocalMap) obj2);
                return UnitValue.INSTANCE;
            case 23:
                // From index 23 on, the branches return their computed value instead of the unit
                // instance.
                return mergeContext((ContextChain) obj, (MergeableNode) obj2);
            case 24:
                return ((ContextChain) obj).plus((MergeableNode) obj2);
            case 25:
                return keepFlag((Boolean) obj, (MergeableNode) obj2);
            case 26:
                return sessionKey(((Number) obj).intValue(), (SessionState) obj2);
            case 27:
                return ((Dimension) obj).lookupPrimary(((Number) obj2).intValue());
            case 28:
                return ((Dimension) obj).lookupSecondary(((Number) obj2).intValue());
            // Index 29 and any index outside 0 to 28 land here and behave exactly like 28.
            default:
                return ((Dimension) obj).lookupSecondary(((Number) obj2).intValue());
        }
    }

    private UnitValue seriesHint(Composer composer, int i) {
        // Content is emitted unless the changed flags report nothing new and the composer is
        // skipping. In that case skipToGroupEnd keeps the previous result without re-running the
        // body.
        if ((i & 11) != 2 || !composer.getSkipping()) {
            // Trace start and end are guarded by the same check so they stay paired; removing one
            // guard leaves an unbalanced trace section.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1820244448, i, -1, "com.example.streamapp.feature.series.ComposableSingletons$SeriesScreenKt.lambda-10.<anonymous> (SeriesScreen.kt:994)");
            }
            // The hint is drawn at half alpha of the default color, dimmer than the 0.7 alpha used
            // by the series name placeholder.
            TextFieldHelper.Text("Ex: Breaking Bad, Game of Thrones, etc.", null, PackedValue.withAlpha(PackedValue.DEFAULT_COLOR, 0.5f), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue searchIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(870718975, i, -1, "com.example.streamapp.feature.series.ComposableSingletons$SeriesScreenKt.lambda-11.<anonymous> (SeriesScreen.kt:1000)");
            }
            // The search icon is tinted at 0.7 alpha, while the back, favorites and
            // continue-watching icons use the default color unchanged.
            IconButtonHelper.IconButton(IconsHelper.searchIcon(), "Buscar", null, PackedValue.withAlpha(PackedValue.DEFAULT_COLOR, 0.7f), composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue seriesBackIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(66287928, i, -1, "com.example.streamapp.feature.series.ComposableSingletons$SeriesScreenKt.lambda-3.<anonymous> (SeriesScreen.kt:412)");
            }
            IconButtonHelper.IconButton(ComposeUtils.backIcon(), "Voltar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue continueWatchingIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-796814828, i, -1, "com.example.streamapp.feature.series.ComposableSingletons$SeriesScreenKt.lambda-4.<anonymous> (SeriesScreen.kt:471)");
            }
            IconButtonHelper.IconButton(ResultThrower.continueWatchingIcon(), "Continuar assistindo", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue favoritesIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(447950653, i, -1, "com.example.streamapp.feature.series.ComposableSingletons$SeriesScreenKt.lambda-5.<anonymous> (SeriesScreen.kt:491)");
            }
            IconButtonHelper.IconButton(FavoritesIcons.favoriteIcon(), "Favoritos", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue seriesNamePlaceholder(Composer composer, int i) {
        // Series screen
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-216240575, i, -1, "com.example.streamapp.feature.series.ComposableSingletons$SeriesScreenKt.lambda-9.<anonymous> (SeriesScreen.kt:988)");
            }
            TextFieldHelper.Text("Digite o nome da série...", null, PackedValue.withAlpha(PackedValue.DEFAULT_COLOR, 0.7f), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue updateAvailableLabel(Composer composer, int i) {
        // add update available label
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1510212511, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$SettingsScreenKt.lambda-2.<anonymous> (SettingsScreen.kt:115)");
            }
            TextFieldHelper.Text("Atualização disponível", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue settingsTitle(Composer composer, int i) {
        // add settings title
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-58685878, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$SettingsScreenKt.lambda-3.<anonymous> (SettingsScreen.kt:411)");
            }
            // Unlike the plain labels, the title passes the default color and the default shadow,
            // with its own flag values to match.
            TextFieldHelper.Text("Configurações", null, PackedValue.DEFAULT_COLOR, 0L, ShadowSpec.DEFAULT_SHADOW, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue settingsBackIcon(Composer composer, int i) {
        // add settings back icon
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1740445429, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$SettingsScreenKt.lambda-4.<anonymous> (SettingsScreen.kt:430)");
            }
            IconButtonHelper.IconButton(ComposeUtils.backIcon(), "Voltar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue newPinLabel(Composer composer, int i) {
        // add new PIN label
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1208786233, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$SettingsScreenKt.lambda-7.<anonymous> (SettingsScreen.kt:1268)");
            }
            TextFieldHelper.Text("Novo PIN (4 dígitos)", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue pinLabel(Composer composer, int i) {
        // add PIN label
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(206579949, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$SettingsScreenKt.lambda-8.<anonymous> (SettingsScreen.kt:1328)");
            }
            TextFieldHelper.Text("PIN (4 dígitos)", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Emits nothing, but keeps the skip check and the trace pairing so it acts as an ordinary
     * empty slot.
     */
    private UnitValue settingsEmpty(Composer composer, int i) {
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
        return UnitValue.INSTANCE;
    }

    private UnitValue sportsBackIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1427170027, i, -1, "com.example.streamapp.feature.sports.ComposableSingletons$SportsScreenKt.lambda-1.<anonymous> (SportsScreen.kt:180)");
            }
            IconButtonHelper.IconButton(ComposeUtils.backIcon(), "Voltar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue skeletonBackIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(706884234, i, -1, "com.example.streamapp.feature.player.ComposableSingletons$SkeletonLoadingScreenKt.lambda-1.<anonymous> (SkeletonLoadingScreen.kt:96)");
            }
            IconButtonHelper.IconButton(ComposeUtils.backIcon(), "Voltar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Empty content for a subcomposition slot, with the same skip and trace handling as the other
     * slots.
     */
    private UnitValue subcomposeEmpty(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1741544742, i, -1, "androidx.compose.ui.layout.ComposableSingletons$SubcomposeLayoutKt.lambda-1.<anonymous> (SubcomposeLayout.kt:457)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue updateTitle(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1296094243, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$UpdateScreenKt.lambda-1.<anonymous> (UpdateScreen.kt:101)");
            }
            TextFieldHelper.Text("Atualização Disponível", null, PackedValue.DEFAULT_COLOR, 0L, ShadowSpec.DEFAULT_SHADOW, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue updateBackIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(656983971, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$UpdateScreenKt.lambda-2.<anonymous> (UpdateScreen.kt:121)");
            }
            IconButtonHelper.IconButton(ComposeUtils.backIcon(), "Voltar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue webViewBackIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-376051615, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$WebViewScreenKt.lambda-1.<anonymous> (WebViewScreen.kt:74)");
            }
            IconButtonHelper.IconButton(ComposeUtils.backIcon(), "Voltar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private UnitValue webViewReloadIcon(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2026523662, i, -1, "com.example.streamapp.feature.settings.ComposableSingletons$WebViewScreenKt.lambda-2.<anonymous> (WebViewScreen.kt:94)");
            }
            IconButtonHelper.IconButton(NodeHelpers.refreshIcon(), "Recarregar", null, PackedValue.DEFAULT_COLOR, composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Accepts and discards both arguments, so invoking it changes nothing on the node.
     */
    private UnitValue ignoreNode(UiNode node, int i) {
        return UnitValue.INSTANCE;
    }

    /**
     * The node is cast to o, so any other UiNode implementation throws ClassCastException here.
     */
    private UnitValue setPolicy(UiNode node, LayoutPolicy policy) {
        ((o) node).Q(policy);
        return UnitValue.INSTANCE;
    }

    private UnitValue setModifier(UiNode node, NodeModifier modifier) {
        ((o) node).R(modifier);
        return UnitValue.INSTANCE;
    }

    /**
     * Same cast to o as the setters; every field and call below acts on that cast node.
     */
    private UnitValue applyLocals(UiNode uiNode, CompositionLocalMap compositionLocalMap) {
        o node = (o) uiNode;
        // The locals map is stored on the node before density, direction and configuration are
        // read from it, so the node already holds the new map when the later calls run.
        node.x = compositionLocalMap;
        node.N(compositionLocalMap.get(CompositionLocalsKt.getLocalDensity()));

        Direction direction = compositionLocalMap.get(CompositionLocalsKt.getLocalLayoutDirection());
        // The direction is compared by reference. The node and parent calls run only when it
        // differs, so passing the same direction again triggers nothing.
        if (node.v != direction) {
            node.v = direction;
            node.s();
            // i() can return null, in which case only the node's own calls run.
            o parent = node.i();
            if (parent != null) {
                parent.q();
            }
            node.r();
        }

        ViewConfiguration configuration = compositionLocalMap.get(CompositionLocalsKt.getLocalViewConfiguration());
        // The view configuration is reassigned, and listeners notified, only when the new value
        // differs by equals; an equal configuration from a fresh locals map changes nothing here.
        if (!ObjectChecks.areEqual(node.w, configuration)) {
            node.w = configuration;
            ModifierChain chain = node.z;
            // visit every node with kind bit 0x10, descending into delegates
            if ((chain.head.getAggregateChildKindSet$ui_release() & 0x10) != 0) {
                for (ChainNode entry = chain.head; entry != null; entry = entry.getChild$ui_release()) {
                    if ((entry.getKindSet$ui_release() & 0x10) != 0) {
                        ChainNode current = entry;
                        MutableVector<ChainNode> vector = null;
                        // Depth-first visit of this entry and its delegates. current is the node
                        // being visited and vector holds pending nodes. The loop ends once popNode
                        // yields no further node.
                        while (current != null) {
                            if (current instanceof ConfigurationListenerNode) {
                                ((ConfigurationListenerNode) current).onViewConfigurationChanged();
                            } else if ((current.getKindSet$ui_release() & 0x10) != 0 && current instanceof DelegatingChainNode) {
                                ChainNode delegate = ((DelegatingChainNode) current).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                                    if ((delegate.getKindSet$ui_release() & 0x10) != 0) {
                                        // With exactly one matching delegate the walk moves into
                                        // it in place, so no stack is allocated for the
                                        // single-delegate case.
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            // From the second match on, the earlier pick held in
                                            // current is moved onto the stack along with each
                                            // further match, so every matching delegate is still
                                            // visited.
                                            if (vector == null) {
                                                // The stack starts with room for 16 nodes and is
                                                // created only when some node has two or more
                                                // matching delegates.
                                                vector = new MutableVector<>(new ChainNode[16], 0);
                                            }
                                            if (current != null) {
                                                vector.add(current);
                                                current = null;
                                            }
                                            vector.add(delegate);
                                        }
                                    }
                                }
                                // One match means current already points at that delegate, so the
                                // loop goes on without popping. Zero or several matches fall
                                // through to take the next pending node.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            current = ComposeUtils.popNode(vector);
                        }
                    }
                    // Once no node after this entry carries the bit, the rest of the chain is not
                    // walked.
                    if ((entry.getAggregateChildKindSet$ui_release() & 0x10) == 0) {
                        break;
                    }
                }
            }
        }

        ModifierChain chain = node.z;
        // visit every node with kind bit 0x8000, descending into delegates
        if ((chain.head.getAggregateChildKindSet$ui_release() & 0x8000) != 0) {
            for (ChainNode entry = chain.head; entry != null; entry = entry.getChild$ui_release()) {
                if ((entry.getKindSet$ui_release() & 0x8000) != 0) {
                    ChainNode current = entry;
                    MutableVector<ChainNode> vector = null;
                    while (current != null) {
                        if (current instanceof InvalidatableNode) {
                            ChainNode target = current.getNode();
                            // A detached node is not invalidated now. It is flagged instead, so
                            // the invalidation happens once it is attached.
                            if (target.isAttached()) {
                                NodeHelpers.invalidate(target);
                            } else {
                                target.setUpdatedNodeAwaitingAttachForInvalidation$ui_release(true);
                            }
                        } else if ((current.getKindSet$ui_release() & 0x8000) != 0 && current instanceof DelegatingChainNode) {
                            ChainNode delegate = ((DelegatingChainNode) current).delegate;
                            int count = 0;
                            for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                                if ((delegate.getKindSet$ui_release() & 0x8000) != 0) {
                                    if (++count == 1) {
                                        current = delegate;
                                    } else {
                                        if (vector == null) {
                                            vector = new MutableVector<>(new ChainNode[16], 0);
                                        }
                                        if (current != null) {
                                            vector.add(current);
                                            current = null;
                                        }
                                        vector.add(delegate);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        current = ComposeUtils.popNode(vector);
                    }
                }
                // Same early stop as the first pass: nothing past this entry carries bit 0x8000.
                if ((entry.getAggregateChildKindSet$ui_release() & 0x8000) == 0) {
                    break;
                }
            }
        }

        return UnitValue.INSTANCE;
    }

    // Adds the element to the context, keeping the interceptor last
    private ContextChain mergeContext(ContextChain context, MergeableNode mergeableNode) {
        ContextChain result = mergeableNode;
        // Removing the element's own key first means an entry with the same key is replaced, not
        // kept twice.
        ContextChain remaining = context.minusKey(mergeableNode.getKey());
        EmptyContextChain empty = EmptyContextChain.INSTANCE;
        // Emptiness is tested by identity with the shared empty instance, so an empty chain must
        // be that instance for the element to be returned alone.
        if (remaining != empty) {
            InterceptorKey key = InterceptorKey.INSTANCE;
            Interceptor interceptor = (Interceptor) remaining.get(key);
            if (interceptor == null) {
                result = new CombinedChain(remaining, mergeableNode);
            } else {
                ContextChain rest = remaining.minusKey(key);
                // When the interceptor was the only other entry, the result is just the element
                // followed by the interceptor.
                if (rest == empty) {
                    result = new CombinedChain(result, interceptor);
                } else {
                    result = new CombinedChain(new CombinedChain(rest, mergeableNode), interceptor);
                }
            }
        }
        return result;
    }

    /**
     * Ignores the element and returns the flag unchanged, so folding with it always yields the
     * starting value.
     */
    private Boolean keepFlag(Boolean flag, MergeableNode mergeableNode) {
        return flag;
    }

    /**
     * Builds "name:pages" when pages is positive; for example, name S with 3 pages gives "S:3".
     * Otherwise it builds "name:suffix:i", so S with a null suffix and i = 7 gives "S::7". The int
     * argument appears only in the second form.
     */
    private String sessionKey(int i, SessionState sessionState) {
        // Zero and negative page counts both take the suffix form.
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
            // StringBuilder would append the text "null" for a null String, so the null suffix is
            // swapped for an empty one. The key then keeps both separators with nothing between
            // them.
            if (suffix == null) {
                suffix = "";
            }
            sb2.append(suffix);
            sb2.append(':');
            sb2.append(i);
            return sb2.toString();
        }
    }

}
