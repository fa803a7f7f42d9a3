package com.galsavan.calendar_time;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Menu item text: renders the captured label with default styling and nothing else.
 */
final class ComposeBaobiao$onCreate$2$1$1$4$1$1 implements Function2 {
    final String $s;

    public ComposeBaobiao$onCreate$2$1$1$4$1$1(String label) {
        this.$s = label;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            F.T_2.b($s, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 131070);
            return;
        }
        composer.skipToGroupEnd();
    }
}
