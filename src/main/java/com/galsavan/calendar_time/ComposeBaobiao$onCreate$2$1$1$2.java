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
 * Button content: shows the label at the selected index and copies that index into Index_temp.
 */
final class ComposeBaobiao$onCreate$2$1$1$2 implements Function3 {
    final Ref.ObjectRef $jixing;
    final Ref.IntRef $Index_temp;
    final MutableState $selectedIndex$delegate;

    public ComposeBaobiao$onCreate$2$1$1$2(Ref.ObjectRef jixing, Ref.IntRef indexTemp, MutableState selectedIndex) {
        this.$jixing = jixing;
        this.$Index_temp = indexTemp;
        this.$selectedIndex$delegate = selectedIndex;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((RowScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope $this$Button, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            Object obj = ((ArrayList) $jixing.element).get(ComposeBaobiao$onCreate$2.invoke$lambda$11$lambda$10$lambda$4($selectedIndex$delegate));
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            F.T_2.b((String) obj, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 131070);
            // This is written on every composition of the button, so Index_temp follows the latest
            // selection.
            $Index_temp.element = ComposeBaobiao$onCreate$2.invoke$lambda$11$lambda$10$lambda$4($selectedIndex$delegate);
            return;
        }
        composer.skipToGroupEnd();
    }
}
