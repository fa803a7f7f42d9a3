package c0;

public final class n_2 implements i {
    public final int f;
    public final double g;
    public n_2(double exponent, int kind) {
        this.f = kind;
        this.g = exponent;
    }
    @Override
    public final double c(double x) {
        double base;
        // With g = 2.2 and x = 0.5, kind 0 gives about 0.730 and other kinds about 0.218.
        switch (f) {
            case 0: {
                double v;
                // Negative inputs become 0 so Math.pow never sees a negative base, which gives NaN
                // for fractional exponents.
                if (x < 0.0d) v = 0.0d;
                else v = x;
                return Math.pow(v, 1.0d / this.g);
            }
            default:
                if (x < 0.0d) {
                    base = 0.0d;
                } else {
                    base = x;
                }
                return Math.pow(base, this.g);
        }
    }
}
