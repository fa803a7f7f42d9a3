package c0;

public final class o_2 implements i {
    public final int f;
    public final r_2 g;
    public o_2(r_2 params, int kind) {
        this.f = kind;
        this.g = params;
    }
    @Override
    public final double c(double x) {
        int kind = this.f;
        r_2 parametricParams = this.g;
        // Kinds 0 and 1 undo kind 2 and the default; any kind above 2 takes the default curve.
        switch (kind) {
            case 0:
                // Inverse of the case 2 curve
                double threshold = parametricParams.e;
                double slope = parametricParams.d;
                // The linear segment maps e to e*d, so the threshold is compared here on the
                // output side.
                if (x >= threshold * slope) {
                    return (Math.pow(x, 1.0d / parametricParams.a) - parametricParams.c) / parametricParams.b;
                }
                // If d is 0, this returns Infinity or NaN.
                return x / slope;
            case 1:
                // Inverse of the default curve
                double scale = parametricParams.b;
                double offsetThreshold = parametricParams.e;
                double offsetSlope = parametricParams.d;
                if (x >= offsetThreshold * offsetSlope) {
                    return (Math.pow(x - parametricParams.f, 1.0d / parametricParams.a) - parametricParams.c) / scale;
                }
                return (x - parametricParams.g) / offsetSlope;
            case 2:
                // Power segment from e upward, linear segment below
                if (x >= parametricParams.e) {
                    // For a non-integer a, a negative b*x + c makes Math.pow return NaN.
                    return Math.pow(parametricParams.b * x + parametricParams.c, parametricParams.a);
                }
                return x * parametricParams.d;
            default:
                // As case 2, with the offsets f and g added
                double defaultScale = parametricParams.b;
                double result;
                if (x >= parametricParams.e) {
                    result = Math.pow(defaultScale * x + parametricParams.c, parametricParams.a) + parametricParams.f;
                } else {
                    double linear = parametricParams.d * x;
                    result = parametricParams.g + linear;
                }
                return result;
        }
    }
}
