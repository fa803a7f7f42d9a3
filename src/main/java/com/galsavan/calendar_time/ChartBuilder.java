package com.galsavan.calendar_time;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.galsavan.calendar_time.baobiao.BaobiaoScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Deferred call to a pie composable, picked by kind. kind 0 needs the ComposeBaobiaoKt enums, and
 * any other kind needs the baobiao package enums.
 */
public final class ChartBuilder implements Function2 {
    public final int kind;
    public final List items;
    public final Modifier style;
    public final float scale;
    public final Enum chartType;
    public final Enum direction;
    public final int from;
    public final int to;

    public ChartBuilder(List items,
                        Modifier style,
                        float scale,
                        Enum chartType,
                        Enum direction,
                        int from,
                        int to,
                        int kind) {
        this.kind = kind;
        this.items = items;
        this.style = style;
        this.scale = scale;
        this.chartType = chartType;
        this.direction = direction;
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object invoke(Object scope, Object changedArg) {
      	// The second argument arrives boxed and is passed on as the int change mask that the
      	// target expects.
      	int changed = ((Number) changedArg).intValue();
        switch (kind) {
            case 0:
                return ComposeBaobiaoKt.showPie(
                        this.items,  // 直接传递不需要转换
                        this.style,
                        this.scale,
                        (ChartType) this.chartType,
                        (DescriptionDirection) this.direction,
                        this.from,
                        this.to,
                        (Composer) scope,
                        changed);
            default:
                return BaobiaoScreenKt.pieWithFlags(
                        this.items,
                        this.style,
                        this.scale,
                        (com.galsavan.calendar_time.baobiao.ChartType) this.chartType,
                        (com.galsavan.calendar_time.baobiao.DescriptionDirection) this.direction,
                        this.from,
                        this.to,
                        (Composer) scope,
                        changed);
        }
    }
}
