package com.galsavan.calendar_time;

import a3.e_2;

/**
 * Menu item text: renders the captured label with default styling and nothing else.
 */
final class ComposeBaobiao$onCreate$2$1$1$4$1$1 implements e_2 {
    final String $s;

    public ComposeBaobiao$onCreate$2$1$1$4$1$1(String label) {
        this.$s = label;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((I.m_2) obj, ((Number) obj2).intValue());
        return M2.n_2.a;
    }

    public final void invoke(I.m_2 composer, int changed) {
        if ((changed & 3) != 2 || !((I.q) composer).y()) {
            F.T_2.b($s, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 131070);
            return;
        }
        ((I.q) composer).L();
    }
}
