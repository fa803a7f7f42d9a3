/*
 * Wraps an Rgb's eotfOrig or oetfOrig as a one-argument Kotlin function, clamping its input or
 * output to the Rgb's min..max range.
 */
package ui.graphics.colorspace;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

public final class ClampedTransferLambda extends Lambda implements Function1 {
    public final int e;
    public final Rgb f;
    public ClampedTransferLambda(Rgb params, int kind) {
        // The 1 passed to Lambda is the function's arity, which matches invoke's single parameter.
        super(1);
        this.e = kind;
        this.f = params;
    }
    @Override
    public final Object invoke(Object obj) {
        double result;
        // Kind 0 applies coerceIn then eotfOrig, other kinds oetfOrig then coerceIn; this numbering is the reverse
        // of ClampedTransferFunction.
        switch (e) {
            case 0: {
                // The argument has to be a Number, because any other type fails this cast.
                double value = ((Number) obj).doubleValue();
                Rgb params = f;
                result = RangesKt.coerceIn(value, params.min, params.max);
                value = result;
                // The result is boxed as a Double because Function1.invoke returns Object.
                return Double.valueOf(params.eotfOrig.invoke(value));
            }
            default:
                double input = ((Number) obj).doubleValue();
                Rgb params = f;
                result = params.oetfOrig.invoke(input);
                input = result;
                // With min 0 and max 1, an oetfOrig result of -0.3 is returned as 0.0.
                return Double.valueOf(RangesKt.coerceIn(input, params.min, params.max));
        }
    }
}
