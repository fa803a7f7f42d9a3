/*
 * Composable root of the report screen, built from the Ref holders that ComposeBaobiao fills in
 * onCreate. It lays out a column with 30 units of spacing: a bold centered title, a row with a
 * selector button and its dropdown menu, then the pie chart. Two pieces of state live in the
 * composition: expanded, a Boolean that opens and closes the menu, and selectedIndex, an Int
 * starting at 0. The button content, LabelMenuContent and the static helpers read and write these
 * states, and changing them recomposes the parts that read them.
 */
package com.galsavan.calendar_time;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

final class ReportContent implements Function2 {
    /**
     * dataList holds the PieData slices, jixing holds the labels with the all entry first, and
     * title holds the header string. All are read on each composition.
     */
    final Ref.ObjectRef dataList;
    /**
     * indexTemp is handed unchanged to the selector button content.
     */
    final Ref.IntRef indexTemp;
    final Ref.ObjectRef jixing;
    final Ref.ObjectRef title;

    public ReportContent(Ref.ObjectRef dataList, Ref.ObjectRef title, Ref.ObjectRef jixing, Ref.IntRef indexTemp) {
        this.dataList = dataList;
        this.title = title;
        this.jixing = jixing;
        this.indexTemp = indexTemp;
    }

    /**
     * Unboxes the Compose flag argument and always returns Unit, as Function2 requires.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The body is skipped and only skipToGroupEnd() runs when the low two bits of changed equal 2 and getSkipping()
        // returns true.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // The same 30 serves as the column spacing and as the title's first-baseline-to-top
            // distance.
            float gap = (float) 30;
            compose.SpacedBy spacing = new compose.SpacedBy(gap);
            Modifier.Companion modifier = Modifier.Companion;
            // Outer column: title, selector row and the pie chart
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(spacing, Alignment.Companion.getStart(), composer, 6);
            int compositeKey = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            // Each startReusableNode must be paired with an endNode. This column node closes at
            // the final endNode, and the row node opened below closes first.
            composer.startReusableNode();
            // On first composition a new layout node is created, and on later passes the existing
            // one is reused.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            // The measure policy, locals, key and modifier are written into the node in this order
            // on every pass.
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            compose.RuntimeCalls.updaterSet(composer, setPolicy, columnPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            compose.RuntimeCalls.updaterSet(composer, setLocalMap, localMap);
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The composite key is written only when inserting is on or the stored value differs from
            // compositeKey.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                composer.updateRememberedValue(compositeKey);
                composer.apply(compositeKey, setCompositeKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            compose.RuntimeCalls.updaterSet(composer, setModifier, columnModifier);
            // The title is centered horizontally inside the start-aligned column, at 24 sp in
            // bold.
            compose.Material3Calls.text((String) title.element, ComposeBaobiaoKt.firstBaselineToTop(modifier, gap)
                    .then(new HorizontalAlignElement(Alignment.Companion.getCenterHorizontally())), 0L, TextUnitKt.getSp(24), FontWeight.Companion.getBold(), 0L, 0L, 0, false, 0, 0, null, composer, 199680, 131028);
            // Row holding the selector button and its dropdown menu
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 6);
            int rowKey = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            compose.RuntimeCalls.updaterSet(composer, setPolicy, rowPolicy);
            compose.RuntimeCalls.updaterSet(composer, setLocalMap, rowLocalMap);
            // Same key check as for the column, applied to the row node.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKey)) {
                composer.updateRememberedValue(rowKey);
                composer.apply(rowKey, setCompositeKey);
            }
            compose.RuntimeCalls.updaterSet(composer, setModifier, rowModifier);
            // The replace groups around each remembered value keep their slots in a fixed order.
            // Reordering them or wrapping them in conditions would hand the wrong stored value to
            // each state.
            composer.startReplaceGroup(-1759989867);
            Object expandedValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
            // The menu starts closed. Under structural equality, writing the same Boolean again
            // does not recompose.
            if (expandedValue == empty) {
                expandedValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
                composer.updateRememberedValue(expandedValue);
            }
            MutableState expanded = (MutableState) expandedValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1759986031);
            Object indexValue = composer.rememberedValue();
            if (indexValue == empty) {
                // Selection starts at 0, the all entry of jixing.
                indexValue = SnapshotStateKt.mutableStateOf(0, policy);
                composer.updateRememberedValue(indexValue);
            }
            MutableState selectedIndex = (MutableState) indexValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1759982504);
            Object buttonAction = composer.rememberedValue();
            // The click action is created once and reused, so the Button receives the same
            // Function0 instance on every recomposition.
            if (buttonAction == empty) {
                buttonAction = new ValueSupplier(0, expanded);
                composer.updateRememberedValue(buttonAction);
            }
            Function0 onButtonClick = (Function0) buttonAction;
            composer.endReplaceGroup();
            // SelectorButtonContent receives the labels, the IntRef and the selectedIndex state.
            ButtonKt.Button(onButtonClick, null, false, null, null, null, null, null, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(545157623, true, new SelectorButtonContent(jixing, indexTemp, selectedIndex), composer, 54), composer, 805306374, 510);
            // Reading expanded here subscribes this composition to it, so expanding or collapsing
            // recomposes and updates the menu's visibility.
            boolean isExpanded = getExpanded(expanded);
            composer.startReplaceGroup(-1759965127);
            Object dismissAction = composer.rememberedValue();
            if (dismissAction == empty) {
                // The dismiss action is remembered separately from the button action, so each
                // keeps its own stable instance.
                dismissAction = new ValueSupplier(1, expanded);
                composer.updateRememberedValue(dismissAction);
            }
            Function0 onDismissRequest = (Function0) dismissAction;
            composer.endReplaceGroup();
            // The menu items come from LabelMenuContent, which sets selectedIndex and collapses
            // the menu through the static setters below.
            compose.Material3Calls.dropdownMenu(isExpanded, onDismissRequest, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-79201118, true, new LabelMenuContent(jixing, selectedIndex, expanded), composer, 54), composer, 48);
            // Closes the row node, so the pie after it is a child of the column.
            composer.endNode();
            // The pie always gets every slice built in onCreate; the selected index does not
            // filter them here.
            // The pie fills what the title and the row leave of the column.
            ComposeBaobiaoKt.Pie((List) dataList.element, SizeKt.fillMaxSize(modifier, 1f), 0.0f, null, null, composer, 48, 28);
            composer.endNode();
            return;
        }
        composer.skipToGroupEnd();
    }

    /**
     * collapseMenu and expandMenu are public entry points that set expanded to false or true
     * through the private handlers.
     */
    public static Unit collapseMenu(MutableState expanded) {
        return onDismissRequest(expanded);
    }

    public static Unit expandMenu(MutableState expanded) {
        return onButtonClick(expanded);
    }

    /**
     * getExpanded and getSelectedIndex unbox the stored value. The state must hold a Boolean or a
     * Number, or the cast throws.
     */
    private static final boolean getExpanded(MutableState expanded) {
        return ((Boolean) expanded.getValue()).booleanValue();
    }

    /**
     * setExpanded and setSelectedIndex are called by LabelMenuContent when an item is chosen.
     */
    static final void setExpanded(MutableState expanded, boolean value) {
        expanded.setValue(Boolean.valueOf(value));
    }

    static final int getSelectedIndex(MutableState selectedIndex) {
        return ((Number) selectedIndex.getValue()).intValue();
    }

    static final void setSelectedIndex(MutableState selectedIndex, int index) {
        selectedIndex.setValue(Integer.valueOf(index));
    }

    private static final Unit onButtonClick(MutableState expanded) {
        setExpanded(expanded, true);
        return Unit.INSTANCE;
    }

    private static final Unit onDismissRequest(MutableState expanded) {
        setExpanded(expanded, false);
        return Unit.INSTANCE;
    }
}
