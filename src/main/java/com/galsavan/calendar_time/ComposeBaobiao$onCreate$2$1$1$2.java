package com.galsavan.calendar_time;

import I.d0_2;

import java.util.ArrayList;

import y.E_2;

/**
 * Button content: shows the label at the selected index and copies that index into Index_temp.
 */
final class ComposeBaobiao$onCreate$2$1$1$2 implements a3.f_2 {
    final b3.t_2 $jixing;
    final b3.r_2 $Index_temp;
    final d0_2 $selectedIndex$delegate;

    public ComposeBaobiao$onCreate$2$1$1$2(b3.t_2 jixing, b3.r_2 indexTemp, d0_2 selectedIndex) {
        this.$jixing = jixing;
        this.$Index_temp = indexTemp;
        this.$selectedIndex$delegate = selectedIndex;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((E_2) obj, (I.m_2) obj2, ((Number) obj3).intValue());
        return M2.n_2.a;
    }

    public final void invoke(E_2 $this$Button, I.m_2 composer, int changed) {
        b3.j.e($this$Button, "$this$Button");
        if ((changed & 17) != 16 || !((I.q) composer).y()) {
            Object obj = ((ArrayList) $jixing.d).get(ComposeBaobiao$onCreate$2.invoke$lambda$11$lambda$10$lambda$4($selectedIndex$delegate));
            b3.j.d(obj, "get(...)");
            F.T_2.b((String) obj, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 131070);
            // This is written on every composition of the button, so Index_temp follows the latest
            // selection.
            $Index_temp.d = ComposeBaobiao$onCreate$2.invoke$lambda$11$lambda$10$lambda$4($selectedIndex$delegate);
            return;
        }
        ((I.q) composer).L();
    }
}
