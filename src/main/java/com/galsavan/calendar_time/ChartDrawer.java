package com.galsavan.calendar_time;

import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function3;

/**
 * Forwards a first-baseline measure call with the fixed value baselineToTopDp; the scope and the two arguments
 * are cast to the callee's types.
 */
public final class ChartDrawer implements Function3 {
    public final float baselineToTopDp;

    public ChartDrawer(float baselineToTopDp) {
        this.baselineToTopDp = baselineToTopDp;
    }

    @Override
    public final Object invoke(Object scope, Object measurable, Object constraints) {
        return ComposeBaobiaoKt.firstBaselineMeasure(
                this.baselineToTopDp,
                (MeasureScope) scope,
                (Measurable) measurable,
                (Constraints) constraints
        );
    }
}
