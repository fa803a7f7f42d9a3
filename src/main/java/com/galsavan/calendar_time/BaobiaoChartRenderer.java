package com.galsavan.calendar_time;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.text.TextMeasurer;

import com.galsavan.calendar_time.baobiao.BaobiaoScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Holds every argument needed for a pie-slice draw call, then forwards them when invoked. kind 0
 * uses the ComposeBaobiaoKt chart types and any other kind uses the baobiao package types.
 */
public final class BaobiaoChartRenderer implements Function1 {
    public final int kind;
    public final Float[] sizes;
    public final MutableState data;
    public final List items;
    public final Ref.FloatRef labels;
    public final Float[] extras;
    public final float width;
    public final float height;
    public final float padding;
    /**
     * Kept as Enum because the two targets take different ChartType and DescriptionDirection
     * classes. The cast in f must match kind, or a ClassCastException is thrown.
     */
    public final Enum chartType;
    public final float margin;
    public final Enum direction;
    public final float scale;
    public final TextMeasurer theme;
    public final Ref.FloatRef legend;

    public BaobiaoChartRenderer(Float[] sizes,
                                MutableState data,
                                List items,
                                Ref.FloatRef labels,
                                Float[] extras,
                                float width,
                                float height,
                                float padding,
                                Enum chartType,
                                float margin,
                                Enum direction,
                                float scale,
                                TextMeasurer theme,
                                Ref.FloatRef legend,
                                int kind) {
        this.kind = kind;
        this.sizes = sizes;
        this.data = data;
        this.items = items;
        this.labels = labels;
        this.extras = extras;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.chartType = chartType;
        this.margin = margin;
        this.direction = direction;
        this.scale = scale;
        this.theme = theme;
        this.legend = legend;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (kind) {
            case 0:
                return ComposeBaobiaoKt.drawPieSlices(
                        this.sizes,
                        this.data,
                        this.items,
                        this.labels,
                        this.extras,
                        this.width,
                        this.height,
                        this.padding,
                        (ChartType) this.chartType,
                        this.margin,
                        (DescriptionDirection) this.direction,
                        this.scale,
                        this.theme,
                        this.legend,
                        (DrawScope) scope);
            default:
                return BaobiaoScreenKt.drawPieSlices(
                        this.sizes,
                        this.data,
                        this.items,
                        this.labels,
                        this.extras,
                        this.width,
                        this.height,
                        this.padding,
                        (com.galsavan.calendar_time.baobiao.ChartType) this.chartType,
                        this.margin,
                        (com.galsavan.calendar_time.baobiao.DescriptionDirection) this.direction,
                        this.scale,
                        this.theme,
                        this.legend, (DrawScope) scope);
        }
    }
}
