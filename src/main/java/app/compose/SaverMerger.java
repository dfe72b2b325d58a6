/*
 * One Function2 class that stands for 30 separate functions, chosen by the variant each static
 * instance gets. Variants 0 to 12, 25 and 26 turn the second argument into a saveable form, such
 * as a string, number or list. They use FALSE for unspecified values and hand nested values to
 * SaverRegistry savers with the SaverScope in the first argument. Variants 13 to 24 combine an
 * earlier value in the first argument with a new one, variants 27 and 28 fold nodes into a count
 * or a first element, and the default branch fills a MergeContext.
 */
package app.compose;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SaverMerger extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final SaverMerger ActionSaver;
    public static final SaverMerger AlphaSaver;
    public static final SaverMerger BooleanSaver;
    public static final SaverMerger BrushSaver;
    public static final SaverMerger ColorSaver;
    public static final SaverMerger ContentSaver;
    public static final SaverMerger FloatSaver;
    public static final SaverMerger FontSaver;
    public static final SaverMerger IdSaver;
    public static final SaverMerger IntSaver;
    public static final SaverMerger ListSaver;
    public static final SaverMerger LocaleSaver;
    public static final SaverMerger ModifierSaver;
    public static final SaverMerger OffsetSaver;
    public static final SaverMerger PairSaver;
    public static final SaverMerger ParagraphSaver;
    public static final SaverMerger ProgressSaver;
    public static final SaverMerger RangeSaver;
    public static final SaverMerger RoleSaver;
    public static final SaverMerger SemanticsSaver;
    public static final SaverMerger ShapeSaver;
    public static final SaverMerger SizeSaver;
    public static final SaverMerger SliderSaver;
    public static final SaverMerger SpanStyleSaver;
    public static final SaverMerger StateSaver;
    public static final SaverMerger StringSaver;
    public static final SaverMerger TextStyleSaver;
    public static final SaverMerger TransformSaver;
    public static final SaverMerger ValueSaver;
    public static final SaverMerger WeightSaver;
    /**
     * Selects the invoke branch; the statics use each value from 0 to 29 once, and any value
     * outside 0 to 28 takes the default branch.
     */
    public final int variant;

    static {
        // The first argument is the arity passed to Lambda, which is always 2. The second is
        // the variant.
        LocaleSaver = new SaverMerger(2, 0);
        // Behaviour follows the number, not the field name: ColorSaver runs case 1, which saves a
        // packed pair of floats, and TransformSaver runs case 13, which concatenates lists.
        ColorSaver = new SaverMerger(2, 1);
        TextStyleSaver = new SaverMerger(2, 2);
        SpanStyleSaver = new SaverMerger(2, 3);
        ParagraphSaver = new SaverMerger(2, 4);
        ShapeSaver = new SaverMerger(2, 5);
        FontSaver = new SaverMerger(2, 6);
        ModifierSaver = new SaverMerger(2, 7);
        SizeSaver = new SaverMerger(2, 8);
        OffsetSaver = new SaverMerger(2, 9);
        WeightSaver = new SaverMerger(2, 10);
        BrushSaver = new SaverMerger(2, 11);
        AlphaSaver = new SaverMerger(2, 12);
        TransformSaver = new SaverMerger(2, 13);
        FloatSaver = new SaverMerger(2, 14);
        IntSaver = new SaverMerger(2, 15);
        BooleanSaver = new SaverMerger(2, 16);
        StringSaver = new SaverMerger(2, 17);
        ListSaver = new SaverMerger(2, 18);
        PairSaver = new SaverMerger(2, 19);
        SemanticsSaver = new SaverMerger(2, 20);
        SliderSaver = new SaverMerger(2, 21);
        ProgressSaver = new SaverMerger(2, 22);
        RangeSaver = new SaverMerger(2, 23);
        ValueSaver = new SaverMerger(2, 24);
        ActionSaver = new SaverMerger(2, 25);
        RoleSaver = new SaverMerger(2, 26);
        StateSaver = new SaverMerger(2, 27);
        ContentSaver = new SaverMerger(2, 28);
        IdSaver = new SaverMerger(2, 29);
    }

    /**
     * i is the Lambda arity and i2 the variant; only the variant is kept.
     */
    public SaverMerger(int i, int i2) {
        super(i);
        this.variant = i2;
    }

    /**
     * obj is a SaverScope, an accumulator or the earlier value, depending on the variant, and obj2
     * is the value being saved or merged; merge starts as obj so case 27 can return the
     * accumulator untouched.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Object merge = obj;
        Integer count = null;
        Object found = null;
        switch (i) {
            case 0:
                // Saves a locale as its BCP 47 tag, for example "en-US" for English in the United
                // States.
                return ((LocaleWrapper) obj2).delegate.locale.toLanguageTag();
            case 1: {
                long packed = ((ColorValue) obj2).packedValue;
                // An unspecified value saves as Boolean.FALSE instead of a two-float list.
                if (ColorValue.isEqual(packed, ColorValue.UNSPECIFIED)) {
                    return Boolean.FALSE;
                }
                Float first = ColorValue.getFirst(packed);
                Saver unusedSaver = SaverRegistry.SCROLL_VALUE_SAVER;
                return SaverHelpers.listOf(new Float[]{first, ColorValue.getSecond(packed)});
            }
            case 2: {
                SaverScope scope = (SaverScope) obj;
                TextRangeValue textRangeValue = (TextRangeValue) obj2;
                // Four entries in fixed order: start, end, then lastX and lastSize, each of the
                // last two saved through its own registry saver with the same scope.
                IntSaveable start = new IntSaveable(textRangeValue.start);
                Saver unusedSaver = SaverRegistry.SCROLL_VALUE_SAVER;
                IntValueBox end = new IntValueBox(textRangeValue.end);
                Object lastX = SaverRegistry.save(new OffsetValue(textRangeValue.directionalLastX), SaverRegistry.OFFSET_VALUE_SAVER, scope);
                SizeValue lastSize = textRangeValue.directionalLastSize;
                SizeValue unusedDefault = SizeValue.DEFAULT;
                return SaverHelpers.listOf(start, end, lastX, SaverRegistry.save(lastSize, SaverRegistry.SIZE_VALUE_SAVER, scope));
            }
            case 3: {
                SaverScope scope = (SaverScope) obj;
                StrokeSpec strokeSpec = (StrokeSpec) obj2;
                Object width = SaverRegistry.save(new PackedValue(strokeSpec.width), SaverRegistry.PACKED_VALUE_SAVER, scope);
                // Width and color go through savers, while the brush is stored as it is in the
                // third slot.
                return SaverHelpers.listOf(width, SaverRegistry.save(new ColorValue(strokeSpec.color), SaverRegistry.COLOR_VALUE_SAVER, scope), strokeSpec.brush);
            }
            case 4: {
                SaverScope scope = (SaverScope) obj;
                PainterState painterState = (PainterState) obj2;
                Object size = SaverRegistry.save(new PackedValue(painterState.intrinsicSize.packedValue()), SaverRegistry.PACKED_VALUE_SAVER, scope);
                Object offset = SaverRegistry.save(new OffsetValue(painterState.intrinsicSizeOffset), SaverRegistry.OFFSET_VALUE_SAVER, scope);
                TransformSpec unusedDefault = TransformSpec.DEFAULT;
                Object transform = SaverRegistry.save(painterState.intrinsicSizeTransform, SaverRegistry.TRANSFORM_SAVER, scope);
                // Fixed -1 occupying index 5 of the saved list, between the filter and the
                // alignment.
                Integer marker = -1;
                Object offsetPercent = SaverRegistry.save(new OffsetValue(painterState.intrinsicSizeOffsetPercent), SaverRegistry.OFFSET_VALUE_SAVER, scope);
                Object scale = SaverRegistry.save(painterState.intrinsicSizeScale, SaverRegistry.SCALE_SAVER, scope);
                Object maxScale = SaverRegistry.save(painterState.intrinsicMaxScale, SaverRegistry.MAX_SCALE_SAVER, scope);
                Object colorFilter = SaverRegistry.save(painterState.backgroundColorFilter, SaverRegistry.COLOR_FILTER_SAVER, scope);
                Object borders = SaverRegistry.save(new PackedValue(painterState.borders), SaverRegistry.PACKED_VALUE_SAVER, scope);
                Object clipShape = SaverRegistry.save(painterState.clipShape, SaverRegistry.CLIP_SHAPE_SAVER, scope);
                StrokeSpec clipBorder = painterState.clipBorder;
                StrokeSpec unusedStroke = StrokeSpec.DEFAULT;
                // Fourteen positional entries; inserting or reordering one shifts every later
                // index in the saved list.
                return SaverHelpers.listOf(size, offset, transform, painterState.intrinsicSizeClip, painterState.intrinsicSizeFilter, marker, painterState.intrinsicSizeAlignment, offsetPercent, scale, maxScale, colorFilter, borders, clipShape, SaverRegistry.save(clipBorder, SaverRegistry.STROKE_SAVER, scope));
            }
            case 5:
                // Saves just the wrapped value, so the ModifierBox itself is not kept.
                return ((ModifierBox) obj2).value;
            case 6: {
                FloatArrayHolder floatArrayHolder = (FloatArrayHolder) obj2;
                return SaverHelpers.listOf(new Float[]{floatArrayHolder.first, floatArrayHolder.second});
            }
            case 7: {
                SaverScope scope = (SaverScope) obj;
                SizeValue sizeValue = (SizeValue) obj2;
                Object first = SaverRegistry.save(new OffsetValue(sizeValue.first), SaverRegistry.OFFSET_VALUE_SAVER, scope);
                return SaverHelpers.listOf(first, SaverRegistry.save(new OffsetValue(sizeValue.second), SaverRegistry.OFFSET_VALUE_SAVER, scope));
            }
            case 8: {
                long packed = ((IntPackedValue) obj2).packedValue;
                int unusedCompanion = IntPackedValue.COMPANION;
                Integer high = (int) (packed >> 32);
                Saver unusedSaver = SaverRegistry.SCROLL_VALUE_SAVER;
                // Splits the long into signed ints: 0x0000000A00000014 saves as [10, 20], and a
                // low word of 0xFFFFFFFF becomes -1.
                return SaverHelpers.listOf(new Integer[]{high, (int) (packed & 4294967295L)});
            }
            case 9: {
                long packed = ((OffsetValue) obj2).packedValue;
                // Same FALSE marker as case 1 for an unspecified value; otherwise the float and
                // its unit are saved as a pair.
                if (OffsetValue.isEqual(packed, OffsetValue.UNSPECIFIED)) {
                    return Boolean.FALSE;
                }
                Float value = OffsetValue.getValue(packed);
                Saver unusedSaver = SaverRegistry.SCROLL_VALUE_SAVER;
                long type = OffsetValue.getType(packed);
                return SaverHelpers.listOf(value, new OffsetUnit(type));
            }
            case 10: {
                String value = ((StringHolder) obj2).value;
                Saver unusedSaver = SaverRegistry.SCROLL_VALUE_SAVER;
                return value;
            }
            case 11: {
                String value = ((TextHolder) obj2).value;
                Saver unusedSaver = SaverRegistry.SCROLL_VALUE_SAVER;
                return value;
            }
            case 12:
                // Saves the current int of the lazy value, read at save time.
                return ((IntProvider) obj2).lazyPainter.getIntValue();
            case 13: {
                List list = (List) obj;
                List list2 = (List) obj2;
                // A null first list yields the second list itself, not a copy; otherwise the
                // result is a new list of the first followed by the second, so [a] and [b, c] give
                // [a, b, c], leaving both inputs unchanged.
                if (list != null) {
                    ArrayList merged = new ArrayList<>(list);
                    merged.addAll(list2);
                    list2 = merged;
                }
                return list2;
            }
            case 14: {
                Unit unit = (Unit) obj;
                Unit unit2 = (Unit) obj2;
                // Keeps the first value and ignores the second.
                return unit;
            }
            case 15: {
                Unit unit3 = (Unit) obj;
                Unit unit4 = (Unit) obj2;
                // Merging two values of this property is an error, so any call throws; cases 16
                // and 17 do the same for their properties.
                throw new IllegalStateException("merge function called on unmergeable property IsDialog. A dialog should not be a child of a clickable/focusable node.");
            }
            case 16: {
                Unit unit5 = (Unit) obj;
                Unit unit6 = (Unit) obj2;
                throw new IllegalStateException("merge function called on unmergeable property IsPopup. A popup should not be a child of a clickable/focusable node.");
            }
            case 17: {
                String str = (String) obj;
                String str2 = (String) obj2;
                throw new IllegalStateException("merge function called on unmergeable property PaneTitle.");
            }
            case 18: {
                IdHolder idHolder = (IdHolder) obj;
                int unusedValue = ((IdHolder) obj2).value;
                // Keeps the first IdHolder; the second must still be a non-null IdHolder, or the
                // cast or field read throws.
                return idHolder;
            }
            case 19: {
                String str3 = (String) obj;
                String str4 = (String) obj2;
                // Keeps the first string, which may be null.
                return str3;
            }
            case 20: {
                List list3 = (List) obj;
                List list4 = (List) obj2;
                if (list3 != null) {
                    ArrayList merged = new ArrayList<>(list3);
                    merged.addAll(list4);
                    list4 = merged;
                }
                // Same concatenation rule as case 13.
                return list4;
            }
            case 21: {
                Float f = (Float) obj;
                ((Number) obj2).floatValue();
                return f;
            }
            case 22: {
                Boolean bool = (Boolean) obj;
                ((Boolean) obj2).booleanValue();
                // Same rule for Booleans: keep the first, and the second must be non-null.
                return bool;
            }
            case 23: {
                PairHolder pairHolder = (PairHolder) obj;
                PairHolder pairHolder2 = (PairHolder) obj2;
                String label;
                // Field-by-field fallback: a first holder with label "A" and a null action, merged
                // with ("B", f), gives ("A", f). The second holder must be non-null whenever the
                // first is null or lacks a field.
                if (pairHolder == null || (label = pairHolder.label) == null) {
                    label = pairHolder2.label;
                }
                ActionFunction action;
                if (pairHolder == null || (action = pairHolder.action) == null) {
                    action = pairHolder2.action;
                }
                // Always builds a new PairHolder, even when every field came from one input.
                return new PairHolder(label, action);
            }
            case 24:
                // The first non-null value wins; the second is returned only when the first is
                // null.
                return obj == null ? obj2 : merge;
            case 25: {
                SliderState sliderState = (SliderState) obj2;
                // Saves the slider position with a flag that is true only for the Vertical
                // orientation.
                return SaverHelpers.listOfValueAndFlag(sliderState.position.getFloatValue(), ((AxisOrientation) sliderState.orientationState.getValue()) == AxisOrientation.Vertical);
            }
            case 26: {
                SaverScope scope = (SaverScope) obj;
                ScrollInfo scrollInfo = (ScrollInfo) obj2;
                Object value = SaverRegistry.save(scrollInfo.value, SaverRegistry.SCROLL_VALUE_SAVER, scope);
                // The value and the packed offset each go through their own registry saver.
                return SaverHelpers.listOf(value, SaverRegistry.save(new IntPackedValue(scrollInfo.packedOffset), SaverRegistry.INT_PACKED_SAVER, scope));
            }
            case 27: {
                MergeableNode node = (MergeableNode) obj2;
                // Counting fold over nodes: a MergeableElement with a null or non-Integer
                // accumulator returns 2, with Integer 5 returns 6, and with Integer 0 returns the
                // node itself; a node that is not an element leaves the accumulator unchanged.
                if (node instanceof MergeableElement) {
                    if (obj instanceof Integer) {
                        count = (Integer) obj;
                        found = count;
                    }
                    int intValue;
                    if (found != null) {
                        intValue = count;
                    } else {
                        intValue = 1;
                    }
                    if (intValue == 0) {
                        merge = node;
                    } else {
                        merge = intValue + 1;
                    }
                }
                return merge;
            }
            case 28: {
                MergeableElement element = (MergeableElement) obj;
                MergeableNode node = (MergeableNode) obj2;
                // Keeps the first element found: an existing accumulator wins, then the node if it
                // is a MergeableElement, else null.
                return element != null ? element : node instanceof MergeableElement ? (MergeableElement) node : null;
            }
            default: {
                MergeContext mergeContext = (MergeContext) obj;
                MergeableNode node = (MergeableNode) obj2;
                if (node instanceof MergeableElement) {
                    MergeableElement element = (MergeableElement) node;
                    // Each element's updateThreadContext result is stored at the current count and
                    // the element at the same index in elements, and only then is count advanced,
                    // keeping both arrays aligned. The arrays must have room for every element, or
                    // the store throws ArrayIndexOutOfBoundsException.
                    Object state = element.updateThreadContext(mergeContext.context);
                    Object[] values = mergeContext.values;
                    int index = mergeContext.count;
                    values[index] = state;
                    MergeableElement[] elements = mergeContext.elements;
                    mergeContext.count = index + 1;
                    elements[index] = element;
                }
                return mergeContext;
            }
        }
    }
}
