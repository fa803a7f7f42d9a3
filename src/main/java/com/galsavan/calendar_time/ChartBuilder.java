/*
 * Defers a pie-chart composable call: when invoked with a Composer and an integer it forwards the
 * captured slices, modifier, radius, enum options and two flag ints to ComposeBaobiaoKt.showPie
 * for kind 0, or to BaobiaoScreenKt.pieWithFlags for any other kind. The enum fields must hold the
 * ChartType and DescriptionDirection of the package that kind selects, or the casts in invoke
 * throw.
 */
package com.galsavan.calendar_time;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.galsavan.calendar_time.baobiao.BaobiaoScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ChartBuilder implements Function2 {
    public final int kind;
    public final List slices;
    public final Modifier modifier;
    public final float radius;
    public final Enum chartType;
    public final Enum direction;
    /**
     * changedFlags and defaultFlags are fixed at construction and passed unchanged, whereas the
     * changed value comes fresh from each invoke call.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ChartBuilder(List slices,
                        Modifier modifier,
                        float radius,
                        Enum chartType,
                        Enum direction,
                        int changedFlags,
                        int defaultFlags,
                        int kind) {
        this.kind = kind;
        this.slices = slices;
        this.modifier = modifier;
        this.radius = radius;
        this.chartType = chartType;
        this.direction = direction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
      	// changedArg must be a non-null Number; a null throws NullPointerException when unboxed.
      	int changed = ((Number) changedArg).intValue();
        // Any kind other than 0 takes the BaobiaoScreenKt path.
        switch (kind) {
            case 0:
                return ComposeBaobiaoKt.showPie(
                        this.slices,  // 直接传递不需要转换
                        this.modifier,
                        this.radius,
                        (ChartType) this.chartType,
                        (DescriptionDirection) this.direction,
                        this.changedFlags,
                        this.defaultFlags,
                        (Composer) composer,
                        changed);
            default:
                return BaobiaoScreenKt.pieWithFlags(
                        this.slices,
                        this.modifier,
                        this.radius,
                        (com.galsavan.calendar_time.baobiao.ChartType) this.chartType,
                        (com.galsavan.calendar_time.baobiao.DescriptionDirection) this.direction,
                        this.changedFlags,
                        this.defaultFlags,
                        (Composer) composer,
                        changed);
        }
    }
}
