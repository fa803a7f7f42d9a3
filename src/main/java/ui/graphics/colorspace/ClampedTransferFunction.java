/*
 * Wraps an Rgb's oetfOrig or eotfOrig as a DoubleFunction whose output or input is clamped to the
 * Rgb's min..max range.
 */
package ui.graphics.colorspace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import kotlin.ranges.RangesKt;

public final class ClampedTransferFunction implements DoubleFunction {
    public final int f;
    public final Rgb g;
    public ClampedTransferFunction(Rgb params, int kind) {
        this.f = kind;
        this.g = params;
    }
    @Override
    public final double invoke(double x) {
        double result;
        // Kind 0 applies oetfOrig before coerceIn; any other kind applies coerceIn first, then eotfOrig.
        switch (f) {
            case 0: {
                Rgb params = this.g;
                // With min 0 and max 1, an oetfOrig result of 1.2 comes back as 1.0.
                result = params.oetfOrig.invoke(x);
                x = result;
                return RangesKt.coerceIn(x, params.min, params.max);
            }
            default:
                Rgb params = this.g;
                // An input of -0.1 becomes 0 first, so eotfOrig only ever sees values inside
                // min..max.
                result = RangesKt.coerceIn(x, params.min, params.max);
                x = result;
                return params.eotfOrig.invoke(x);
        }
    }
}
