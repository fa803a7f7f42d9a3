/*
 * Double function for a pure power transfer curve: kind 0 raises the input to 1/gamma and any
 * other kind raises it to gamma, after negatives are clamped to zero.
 */
package ui.graphics.colorspace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class GammaTransferFunction implements DoubleFunction {
    public final int f;
    public final double gamma;
    public GammaTransferFunction(double exponent, int kind) {
        this.f = kind;
        this.gamma = exponent;
    }
    @Override
    public final double invoke(double x) {
        double base;
        // With gamma = 2.2 and x = 0.5, kind 0 gives about 0.730 and other kinds about 0.218.
        switch (f) {
            case 0: {
                double v;
                // The clamp keeps Math.pow from returning NaN for a negative base with a
                // fractional exponent, so -0.3 maps to 0.
                if (x < 0.0d) v = 0.0d;
                else v = x;
                return Math.pow(v, 1.0d / this.gamma);
            }
            default:
                if (x < 0.0d) {
                    base = 0.0d;
                } else {
                    base = x;
                }
                return Math.pow(base, this.gamma);
        }
    }
}
