/*
 * Double function for a piecewise transfer curve built from TransferParameters, with a power
 * segment above a threshold and a linear segment below it. The kind set at construction picks the
 * form: 2 is the plain curve, any kind other than 0 to 2 adds offsets, and 0 and 1 invert them.
 */
package ui.graphics.colorspace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

public final class ParametricTransferFunction implements DoubleFunction {
    public final int f;
    public final TransferParameters g;
    public ParametricTransferFunction(TransferParameters params, int kind) {
        this.f = kind;
        this.g = params;
    }
    @Override
    public final double invoke(double x) {
        int kind = this.f;
        TransferParameters parametricParams = this.g;
        switch (kind) {
            case 0:
                // Inverse of the case 2 curve
                double threshold = parametricParams.getD();
                double slope = parametricParams.getC();
                // The threshold is in output units: c times d is the value the case 2 linear
                // segment gives at its breakpoint d.
                if (x >= threshold * slope) {
                    return (Math.pow(x, 1.0d / parametricParams.getGamma()) - parametricParams.getB()) / parametricParams.getA();
                }
                return x / slope;
            case 1:
                // Inverse of the default curve
                double scale = parametricParams.getA();
                double offsetThreshold = parametricParams.getD();
                double offsetSlope = parametricParams.getC();
                if (x >= offsetThreshold * offsetSlope) {
                    return (Math.pow(x - parametricParams.getE(), 1.0d / parametricParams.getGamma()) - parametricParams.getB()) / scale;
                }
                return (x - parametricParams.getF()) / offsetSlope;
            case 2:
                // Power segment from e upward, linear segment below
                if (x >= parametricParams.getD()) {
                    return Math.pow(parametricParams.getA() * x + parametricParams.getB(), parametricParams.getGamma());
                }
                return x * parametricParams.getC();
            default:
                // As case 2, with the offsets f and g added
                double defaultScale = parametricParams.getA();
                double result;
                if (x >= parametricParams.getD()) {
                    // e is added to the power segment and f to the linear one, so the two pieces
                    // are shifted independently.
                    result = Math.pow(defaultScale * x + parametricParams.getB(), parametricParams.getGamma()) + parametricParams.getE();
                } else {
                    double linear = parametricParams.getC() * x;
                    result = parametricParams.getF() + linear;
                }
                return result;
        }
    }
}
