/*
 * Compose content lambda for a selector button, called through the untyped Function3 interface.
 * The boxed invoke unboxes the scope, the composer and the change flags and forwards them to the
 * typed invoke. That method draws the label from jixing's list at the selected index and writes
 * the same index into indexTemp.
 */
package com.galsavan.calendar_time;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Button content: shows the label at the selected index and copies that index into indexTemp.
 */
final class SelectorButtonContent implements Function3 {
    final Ref.ObjectRef jixing;
    final Ref.IntRef indexTemp;
    final MutableState selectedIndex;

    public SelectorButtonContent(Ref.ObjectRef jixing, Ref.IntRef indexTemp, MutableState selectedIndex) {
        this.jixing = jixing;
        this.indexTemp = indexTemp;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public Object invoke(Object buttonScope, Object composer, Object changed) {
        invoke((RowScope) buttonScope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope buttonScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(buttonScope, "buttonScope");
        // When the change flags and composer.getSkipping() allow skipping, the body is passed over
        // with skipToGroupEnd, and neither the text nor indexTemp changes.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            // The selected index must lie within jixing's list, or get throws.
            Object label = ((ArrayList) jixing.element).get(ReportContent.getSelectedIndex(selectedIndex));
            Intrinsics.checkNotNullExpressionValue(label, "get(...)");
            compose.Material3Calls.text((String) label, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 131070);
            // This is written on every composition of the button, so indexTemp follows the latest
            // selection.
            indexTemp.element = ReportContent.getSelectedIndex(selectedIndex);
            return;
        }
        composer.skipToGroupEnd();
    }
}
