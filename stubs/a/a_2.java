package a;

/** Stand-in for the clamp (l) and sign-keeping cube-root (t) helpers of the colour code. */
public final class a_2 {
    private a_2() {
    }

    /** value limited to min..max */
    public static double l(double value, float min, float max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /** Cube root, negative for negative x. */
    public static float t(float x) {
        return (float) Math.cbrt(x);
    }
}
