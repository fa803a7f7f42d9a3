package com.galsavan.calendar_time;

import I.d0_2;

/**
 * Dropdown content: one item per label in list order, including the "all" entry at 0.
 */
final class ComposeBaobiao$onCreate$2$1$1$4 implements a3.f_2 {
    final b3.t_2 $jixing;
    final d0_2 $selectedIndex$delegate;
    final d0_2 $expanded$delegate;

    public ComposeBaobiao$onCreate$2$1$1$4(b3.t_2 jixing, d0_2 selectedIndex, d0_2 expanded) {
        this.$jixing = jixing;
        this.$selectedIndex$delegate = selectedIndex;
        this.$expanded$delegate = expanded;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((y.q) obj, (I.m_2) obj2, ((Number) obj3).intValue());
        return M2.n_2.a;
    }

    public final void invoke(y.q $this$DropdownMenu, I.m_2 composer, int changed) {
        b3.j.e($this$DropdownMenu, "$this$DropdownMenu");
        if ((changed & 17) != 16 || !((I.q) composer).y()) {
            Iterable items = (Iterable) $jixing.d;
            d0_2 selectedIndex = $selectedIndex$delegate;
            d0_2 expanded = $expanded$delegate;
            int index = 0;
            // One menu item per entry; clicking selects it and closes the menu
            for (Object item : items) {
                int nextIndex = index + 1;
                if (index < 0) {
                    N2.o_2.q0();
                    throw null;
                }
                String label = (String) item;
                Q.b_2 text = Q.g_2.b(-1792877736, new ComposeBaobiao$onCreate$2$1$1$4$1$1(label), composer);
                ((I.q) composer).P(-1235990829);
                // The remembered click action is rebuilt when this item's index changes, so a
                // reused slot never selects an old position.
                boolean indexChanged = ((I.q) composer).d(index);
                Object remembered = ((I.q) composer).H();
                if (indexChanged || remembered == I.l_2.a) {
                    // Copied into a local so the lambda captures this iteration's value.
                    int clickedIndex = index;
                    remembered = (a3.a_2) () -> invoke$lambda$2$lambda$1$lambda$0(clickedIndex, selectedIndex, expanded);
                    ((I.q) composer).X(remembered);
                }
                a3.a_2 changeIndex = (a3.a_2) remembered;
                ((I.q) composer).q(false);
                F.e_2.b(text, changeIndex, null, false, null, null, (I.q) composer, 6);
                index = nextIndex;
            }
            return;
        }
        ((I.q) composer).L();
    }

    /**
     * Stores the clicked position first, then closes the menu.
     */
    private static final M2.n_2 invoke$lambda$2$lambda$1$lambda$0(int index, d0_2 selectedIndex, d0_2 expanded) {
        ComposeBaobiao$onCreate$2.invoke$lambda$11$lambda$10$lambda$5(selectedIndex, index);
        ComposeBaobiao$onCreate$2.invoke$lambda$11$lambda$10$lambda$2(expanded, false);
        return M2.n_2.a;
    }
}
