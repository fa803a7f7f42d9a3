/*
 * Composable body of the report's dropdown menu. It draws one DropdownMenuItem per string in the
 * shared label list, in list order, and each item shows its label through MenuItemText. Clicking
 * item i writes i into the selectedIndex state and sets expanded to false. Both are MutableState
 * objects that ReportContent remembers and passes in, so the change recomposes the selector and
 * closes the menu.
 */
package com.galsavan.calendar_time;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

final class LabelMenuContent implements Function3 {
    final Ref.ObjectRef jixing;
    final MutableState selectedIndex;
    final MutableState expanded;

    public LabelMenuContent(Ref.ObjectRef jixing, MutableState selectedIndex, MutableState expanded) {
        this.jixing = jixing;
        this.selectedIndex = selectedIndex;
        this.expanded = expanded;
    }

    @Override
    public Object invoke(Object menuScope, Object composer, Object changed) {
        invoke((ColumnScope) menuScope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(ColumnScope menuScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(menuScope, "menuScope");
        // When the changed flags mark the arguments as unchanged and the composer is skipping, the
        // whole menu body is skipped.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            Iterable items = (Iterable) jixing.element;
            int index = 0;
            // One menu item per entry; clicking selects it and closes the menu
            for (Object item : items) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String label = (String) item;
                Function2 text = ComposableLambdaKt.rememberComposableLambda(-1792877736, true, new MenuItemText(label), composer, 54);
                composer.startReplaceGroup(-1235990829);
                // The click lambda is remembered per item and rebuilt only when this position's
                // index differs from the last composition or no value is stored yet.
                boolean indexChanged = composer.changed(index);
                Object remembered = composer.rememberedValue();
                if (indexChanged || remembered == Composer.Companion.getEmpty()) {
                    // A copy of index is captured because the loop variable changes on every pass.
                    int clickedIndex = index;
                    remembered = (Function0) () -> selectItem(clickedIndex, selectedIndex, expanded);
                    composer.updateRememberedValue(remembered);
                }
                Function0 changeIndex = (Function0) remembered;
                composer.endReplaceGroup();
                // Only text and onClick are given, and the mask lets every other parameter take
                // its default.
                AndroidMenu_androidKt.DropdownMenuItem(text, changeIndex, null, null, null, false, null, null, null, composer, 6, 508);
                index = nextIndex;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    private static final Unit selectItem(int index, MutableState selectedIndex, MutableState expanded) {
        ReportContent.setSelectedIndex(selectedIndex, index);
        ReportContent.setExpanded(expanded, false);
        return Unit.INSTANCE;
    }
}
