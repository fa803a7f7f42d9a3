package com.galsavan.calendar_time;

import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function3;

/**
 * Forwards a first-baseline measure call with the fixed value h; the scope and the two arguments
 * are cast to the callee's types.
 */
public final class ChartDrawer implements Function3 {
    public final float h;

    public ChartDrawer(float h) {
        this.h = h;
    }

    @Override
    public final Object invoke(Object scope, Object p1, Object p2) {
        return ComposeBaobiaoKt.firstBaselineMeasure(
                this.h,
                (MeasureScope) scope,
                (Measurable) p1,
                (Constraints) p2
        );
    }
}
