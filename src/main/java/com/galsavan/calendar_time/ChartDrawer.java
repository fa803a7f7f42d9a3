package com.galsavan.calendar_time;

/**
 * Forwards a first-baseline measure call with the fixed value h; the scope and the two arguments
 * are cast to the callee's types.
 */
public final class ChartDrawer implements a3.f_2 {
    public final float h;

    public ChartDrawer(float h) {
        this.h = h;
    }

    @Override
    public final Object invoke(Object scope, Object p1, Object p2) {
        return ComposeBaobiaoKt.firstBaselineMeasure(
                this.h,
                (o0.p_2) scope,
                (o0.m_2) p1,
                (J0.a_2) p2
        );
    }
}
