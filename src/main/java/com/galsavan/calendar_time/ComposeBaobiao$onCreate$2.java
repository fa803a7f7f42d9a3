package com.galsavan.calendar_time;

import I.d0_2;
import I.o0_2;

import a3.e_2;

import androidx.compose.foundation.layout.HorizontalAlignElement;

import java.util.List;

import y.D_2;
import y.d_2;

/**
 * Compose content of the report: a title, then a button showing the selected label with a dropdown
 * of all labels, then the pie.
 */
final class ComposeBaobiao$onCreate$2 implements e_2 {
    final b3.t_2 $dataList;
    final b3.r_2 $Index_temp;
    final b3.t_2 $jixing;
    final b3.t_2 $title;

    /**
     * Arguments come in the order (slices, title, labels, index holder). That matches the call in
     * onCreate, not the field order.
     */
    public ComposeBaobiao$onCreate$2(b3.t_2 dataList, b3.t_2 title, b3.t_2 jixing, b3.r_2 indexTemp) {
        this.$dataList = dataList;
        this.$title = title;
        this.$jixing = jixing;
        this.$Index_temp = indexTemp;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((I.m_2) obj, ((Number) obj2).intValue());
        return M2.n_2.a;
    }

    public final void invoke(I.m_2 composer, int changed) {
        // The body is skipped and only L() runs when the low two bits of changed equal 2 and y()
        // returns true.
        if ((changed & 3) != 2 || !((I.q) composer).y()) {
            d_2 arrangement = y.h_2.a;
            // This value of 30 is used both as the column spacing and as the title's baseline
            // offset.
            float f = (float) 30;
            y.c_2 spacing = new y.c_2(f);
            U.k_2 modifier = U.k_2.a;
            // Outer column: title, selector row and the pie chart
            y.p_2 columnPolicy = y.n_2.a(spacing, composer, 6);
            int compositeKey = ((I.q) composer).N;
            o0_2 localMap = ((I.q) composer).m();
            U.n_2 columnModifier = U.a_2.c(composer, modifier);
            q0.f_2.c.getClass();
            q0.j factory = q0.e_2.b;
            a2.m_2 applier = ((I.q) composer).a_3;
            ((I.q) composer).R();
            if (((I.q) composer).M) {
                ((I.q) composer).l(factory);
            } else {
                ((I.q) composer).a0();
            }
            q0.d_2 setPolicy = q0.e_2.e;
            I.d_2.J(composer, setPolicy, columnPolicy);
            q0.d_2 setLocalMap = q0.e_2.d;
            I.d_2.J(composer, setLocalMap, localMap);
            q0.d_2 setCompositeKey = q0.e_2.f;
            // The composite key is written only when M is set or the stored value differs from
            // compositeKey.
            if (((I.q) composer).M || !b3.j.a((Object) ((I.q) composer).H(), (Object) compositeKey)) {
                ((I.q) composer).X(compositeKey);
                ((I.q) composer).b(compositeKey, setCompositeKey);
            }
            q0.d_2 setModifier = q0.e_2.c;
            I.d_2.J(composer, setModifier, columnModifier);
            F.T_2.b((String) $title.d, ComposeBaobiaoKt.firstBaselineToTop_3ABfNKs(modifier, f)
                    .d(new HorizontalAlignElement()), 0L, a2.f_2.t(24), C0.l_2.h, 0L, 0L, 0, false, 0, 0, null, composer, 199680, 131028);
            // Row holding the selector button and its dropdown menu
            D_2 rowPolicy = y.C_2.a(y.h_2.c, U.b_2.m, composer, 6);
            int rowKey = ((I.q) composer).N;
            o0_2 rowLocalMap = ((I.q) composer).m();
            U.n_2 rowModifier = U.a_2.c(composer, modifier);
            ((I.q) composer).R();
            if (((I.q) composer).M) {
                ((I.q) composer).l(factory);
            } else {
                ((I.q) composer).a0();
            }
            I.d_2.J(composer, setPolicy, rowPolicy);
            I.d_2.J(composer, setLocalMap, rowLocalMap);
            if (((I.q) composer).M || !b3.j.a((Object) ((I.q) composer).H(), (Object) rowKey)) {
                ((I.q) composer).X(rowKey);
                ((I.q) composer).b(rowKey, setCompositeKey);
            }
            I.d_2.J(composer, setModifier, rowModifier);
            ((I.q) composer).P(-1759989867);
            Object expandedValue = ((I.q) composer).H();
            I.Y_2 empty = I.l_2.a;
            I.Y_2 policy = I.Y_2.i;
            // The state is created only while the slot still holds the empty marker, so expanded
            // starts false and later compositions reuse it.
            if (expandedValue == empty) {
                expandedValue = I.d_2.D(Boolean.FALSE, policy);
                ((I.q) composer).X(expandedValue);
            }
            d0_2 expanded = (d0_2) expandedValue;
            ((I.q) composer).q(false);
            ((I.q) composer).P(-1759986031);
            Object indexValue = ((I.q) composer).H();
            // The selected index starts at 0, which is the "all" entry.
            if (indexValue == empty) {
                indexValue = I.d_2.D(0, policy);
                ((I.q) composer).X(indexValue);
            }
            d0_2 selectedIndex = (d0_2) indexValue;
            ((I.q) composer).q(false);
            ((I.q) composer).P(-1759982504);
            Object buttonAction = ((I.q) composer).H();
            // The click and dismiss actions are built once and kept in the slot, so recomposition
            // passes the same instances.
            if (buttonAction == empty) {
                buttonAction = new DropdownStateAction(0, expanded);
                ((I.q) composer).X(buttonAction);
            }
            a3.a_2 onButtonClick = (a3.a_2) buttonAction;
            ((I.q) composer).q(false);
            F.H_2.a(onButtonClick, null, false, null, null, null, null,
                    Q.g_2.b(545157623, new ComposeBaobiao$onCreate$2$1$1$2($jixing, $Index_temp, selectedIndex), composer), composer, 805306374);
            boolean isExpanded = invoke$lambda$11$lambda$10$lambda$1(expanded);
            ((I.q) composer).P(-1759965127);
            Object dismissAction = ((I.q) composer).H();
            if (dismissAction == empty) {
                dismissAction = new DropdownStateAction(1, expanded);
                ((I.q) composer).X(dismissAction);
            }
            a3.a_2 onDismissRequest = (a3.a_2) dismissAction;
            ((I.q) composer).q(false);
            F.e_2.a(isExpanded, onDismissRequest, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                    Q.g_2.b(-79201118, new ComposeBaobiao$onCreate$2$1$1$4($jixing, selectedIndex, expanded), composer), composer, 48);
            ((I.q) composer).q(true);
            ((I.q) composer).q(true);
            // The pie always gets every slice built in onCreate; the selected index does not
            // filter them here.
            ComposeBaobiaoKt.Pie((List) $dataList.d, modifier, 0.0f, null, null, composer, 48, 28);
            return;
        }
        ((I.q) composer).L();
    }

    /**
     * Returns unit so it can serve as a no-argument callback; it sets expanded to false.
     */
    public static M2.n_2 hideMenu(d0_2 $expanded$delegate) {
        return invoke$lambda$11$lambda$10$lambda$9$lambda$8($expanded$delegate);
    }

    /**
     * Returns unit so it can serve as a no-argument callback; it sets expanded to true.
     */
    public static M2.n_2 showMenu(d0_2 $expanded$delegate) {
        return invoke$lambda$11$lambda$10$lambda$7$lambda$6($expanded$delegate);
    }

    private static final boolean invoke$lambda$11$lambda$10$lambda$1(d0_2 $expanded$delegate) {
        return ((Boolean) $expanded$delegate.getValue()).booleanValue();
    }

    static final void invoke$lambda$11$lambda$10$lambda$2(d0_2 $expanded$delegate, boolean z) {
        $expanded$delegate.setValue(Boolean.valueOf(z));
    }

    /**
     * Reads the selected position. The menu items only set it to a position between 0 and size-1.
     */
    static final int invoke$lambda$11$lambda$10$lambda$4(d0_2 $selectedIndex$delegate) {
        return ((Number) $selectedIndex$delegate.getValue()).intValue();
    }

    static final void invoke$lambda$11$lambda$10$lambda$5(d0_2 $selectedIndex$delegate, int index) {
        $selectedIndex$delegate.setValue(Integer.valueOf(index));
    }

    private static final M2.n_2 invoke$lambda$11$lambda$10$lambda$7$lambda$6(d0_2 $expanded$delegate) {
        invoke$lambda$11$lambda$10$lambda$2($expanded$delegate, true);
        return M2.n_2.a;
    }

    private static final M2.n_2 invoke$lambda$11$lambda$10$lambda$9$lambda$8(d0_2 $expanded$delegate) {
        invoke$lambda$11$lambda$10$lambda$2($expanded$delegate, false);
        return M2.n_2.a;
    }
}
