/*
 * Holds the state a pie-chart drawing callback needs; invoking it with a DrawScope hands every
 * captured value plus that scope to a drawPieSlices function. Kind 0 targets the ComposeBaobiaoKt
 * version and any other kind the BaobiaoScreenKt one; both take the same argument order but
 * separate ChartType and DescriptionDirection types. The float geometry is fixed per instance,
 * while sweptAngle, previousLabelAngle, the two Float arrays and canvasSize are mutable objects,
 * so changes the callee makes to them remain visible on the next invocation and to anyone holding
 * the same objects.
 */
package com.galsavan.calendar_time;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.text.TextMeasurer;

import com.galsavan.calendar_time.baobiao.BaobiaoScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class BaobiaoChartRenderer implements Function1 {
    public final int kind;
    /**
     * Passed as the same array reference on every call, so per-slice values written during one
     * draw are still there for the next.
     */
    public final Float[] sweeps;
    public final MutableState canvasSize;
    public final List slices;
    /**
     * A Ref.FloatRef lets the callee update the value in place, which the final float fields could
     * not carry between draws.
     */
    public final Ref.FloatRef sweptAngle;
    public final Float[] animatedSweeps;
    public final float centerX;
    public final float pieRadius;
    public final float centerY;
    /**
     * Kept as Enum because the two targets take different ChartType and DescriptionDirection
     * classes. The cast in invoke must match kind, or a ClassCastException is thrown.
     */
    public final Enum chartType;
    public final float ringWidth;
    /**
     * Must be the DescriptionDirection of the package that kind selects, for the same reason as
     * chartType.
     */
    public final Enum direction;
    public final float ringOffset;
    public final TextMeasurer textMeasurer;
    public final Ref.FloatRef previousLabelAngle;

    public BaobiaoChartRenderer(Float[] sweeps,
                                MutableState canvasSize,
                                List slices,
                                Ref.FloatRef sweptAngle,
                                Float[] animatedSweeps,
                                float centerX,
                                float pieRadius,
                                float centerY,
                                Enum chartType,
                                float ringWidth,
                                Enum direction,
                                float ringOffset,
                                TextMeasurer textMeasurer,
                                Ref.FloatRef previousLabelAngle,
                                int kind) {
        this.kind = kind;
        this.sweeps = sweeps;
        this.canvasSize = canvasSize;
        this.slices = slices;
        this.sweptAngle = sweptAngle;
        this.animatedSweeps = animatedSweeps;
        this.centerX = centerX;
        this.pieRadius = pieRadius;
        this.centerY = centerY;
        this.chartType = chartType;
        this.ringWidth = ringWidth;
        this.direction = direction;
        this.ringOffset = ringOffset;
        this.textMeasurer = textMeasurer;
        this.previousLabelAngle = previousLabelAngle;
    }

    /**
     * Returns whatever the chosen drawPieSlices returns; scope must be a DrawScope or the cast
     * throws.
     */
    @Override
    public final Object invoke(Object scope) {
        // Only kind 0 selects ComposeBaobiaoKt; every other value, negative ones included, draws
        // through BaobiaoScreenKt.
        switch (kind) {
            case 0:
                return ComposeBaobiaoKt.drawPieSlices(
                        this.sweeps,
                        this.canvasSize,
                        this.slices,
                        this.sweptAngle,
                        this.animatedSweeps,
                        this.centerX,
                        this.pieRadius,
                        this.centerY,
                        (ChartType) this.chartType,
                        this.ringWidth,
                        (DescriptionDirection) this.direction,
                        this.ringOffset,
                        this.textMeasurer,
                        this.previousLabelAngle,
                        (DrawScope) scope);
            default:
                return BaobiaoScreenKt.drawPieSlices(
                        this.sweeps,
                        this.canvasSize,
                        this.slices,
                        this.sweptAngle,
                        this.animatedSweeps,
                        this.centerX,
                        this.pieRadius,
                        this.centerY,
                        (com.galsavan.calendar_time.baobiao.ChartType) this.chartType,
                        this.ringWidth,
                        (com.galsavan.calendar_time.baobiao.DescriptionDirection) this.direction,
                        this.ringOffset,
                        this.textMeasurer,
                        this.previousLabelAngle, (DrawScope) scope);
        }
    }
}
