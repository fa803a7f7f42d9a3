package com.galsavan.calendar_time;

import I.d0_2;

import com.galsavan.calendar_time.baobiao.BaobiaoScreenKt;

import d0.d_2;

import java.util.List;

/**
 * Holds every argument needed for a pie-slice draw call, then forwards them when invoked. kind 0
 * uses the ComposeBaobiaoKt chart types and any other kind uses the baobiao package types.
 */
public final class BaobiaoChartRenderer implements a3.c_2 {
    public final int kind;
    public final Float[] sizes;
    public final d0_2 data;
    public final List items;
    public final b3.q labels;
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
    public final y0.B_2 theme;
    public final b3.q legend;

    public BaobiaoChartRenderer(Float[] sizes,
                                d0_2 data,
                                List items,
                                b3.q labels,
                                Float[] extras,
                                float width,
                                float height,
                                float padding,
                                Enum chartType,
                                float margin,
                                Enum direction,
                                float scale,
                                y0.B_2 theme,
                                b3.q legend,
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
    public final Object f(Object scope) {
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
                        (d_2) scope);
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
                        this.legend, (d_2) scope);
        }
    }
}
