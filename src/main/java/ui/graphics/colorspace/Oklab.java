package ui.graphics.colorspace;

import androidx.compose.ui.graphics.colorspace.ColorSpaceKt;
import androidx.compose.ui.util.MathHelpersKt;

import ui.graphics.ColorKt;

/**
 * Three-component color space: the first component ranges 0 to 1 and the other two -0.5 to 0.5,
 * matching getMaxValue(), getMinValue() and the clamps below.
 */
public final class Oklab extends ColorSpace {
    /**
     * d and e are used only in xyzaToColor(), and f and g only in toXy() and toZ(), so each pair
     * must stay the inverse of the other.
     */
    public static final float[] d;
    public static final float[] e;
    public static final float[] f;
    public static final float[] g;

    static {
        // Matrices are column-major: element (row, col) sits at index row + 3*col, the layout
        // every product in this class reads.
        float[] m = new float[9];
        Adaptation adaptation = Adaptation.Bradford;
        m[0] = 0.818933f; m[3] = 0.36186674f; m[6] = -0.12885971f;
        m[1] = 0.032984544f; m[4] = 0.9293119f; m[7] = 0.03614564f;
        m[2] = 0.0482003f; m[5] = 0.26436627f; m[8] = 0.6338517f;

        float[] sourceWhite = {0.964212f, 1.0f, 0.8251883f};
        float[] destinationWhite = {0.95042855f, 1.0f, 1.0889004f};

        // d is built from m and both white points, so changing either white point changes d and,
        // through it, f.
        float[] adaptationMatrix = ColorSpaceKt.chromaticAdaptation(adaptation.transform, sourceWhite, destinationWhite);
        // mul3x3(m, adaptationMatrix) applies the Bradford adaptation to the input first, then m.
        d = ColorSpaceKt.mul3x3(m, adaptationMatrix);
        // In column-major layout each line of this literal is one column, so the first output
        // reads 0.21045426, 0.7936178 and -0.004072047.
        e = new float[]{
                0.21045426f, 1.9779985f, 0.025904037f,
                0.7936178f, -2.4285922f, 0.78277177f,
                -0.004072047f, 0.4505937f, -0.80867577f
        };

        // f and g are the inverses of d and e
        f = ColorSpaceKt.inverse3x3(d);
        g = ColorSpaceKt.inverse3x3(e);
    }

    /**
     * Returns the clamp maxima used in toXy() and toZ(); getMinValue() returns the minima.
     */
    @Override public final float getMaxValue(int component) { return component == 0 ? 1.0f : 0.5f; }
    @Override public final float getMinValue(int component) { return component == 0 ? 0.0f : -0.5f; }

    // Same transform as toXy(), returning only the third result
    @Override
    public final float toZ(float component0, float component1, float component2) {
        // Any change to these clamps or matrix products must also be made in toXy(), which repeats
        // the same steps.
        if (component0 < 0.0f) {
            component0 = 0.0f;
        }
        if (component0 > 1.0f) {
            component0 = 1.0f;
        }
        if (component1 < -0.5f) {
            component1 = -0.5f;
        }
        if (component1 > 0.5f) {
            component1 = 0.5f;
        }
        if (component2 < -0.5f) {
            component2 = -0.5f;
        }
        if (component2 > 0.5f) {
            component2 = 0.5f;
        }
        // These products take the components back to the cube-root domain that xyzaToColor()
        // reaches after fastCbrt.
        float xL = (component0 * g[0]) + (component1 * g[3]) + (component2 * g[6]);
        float xM = (component0 * g[1]) + (component1 * g[4]) + (component2 * g[7]);
        float xS = (component0 * g[2]) + (component1 * g[5]) + (component2 * g[8]);

        // Only row 2 of f is read (f[2], f[5], f[8]); toXy() reads rows 0 and 1.
        return (xL * xL * xL * f[2]) + (xM * xM * xM * f[5]) + (xS * xS * xS * f[8]);
    }

    @Override
    public final long toXy(float component0, float component1, float component2) {
        // Clamp each component to its range
        if (component0 < 0.0f) component0 = 0.0f;
        if (component0 > 1.0f) component0 = 1.0f;
        if (component1 < -0.5f) component1 = -0.5f;
        if (component1 > 0.5f) component1 = 0.5f;
        if (component2 < -0.5f) component2 = -0.5f;
        if (component2 > 0.5f) component2 = 0.5f;

        // Multiply by g
        float l = (component0 * g[0]) + (component1 * g[3]) + (component2 * g[6]);
        float m = (component0 * g[1]) + (component1 * g[4]) + (component2 * g[7]);
        float s = (component0 * g[2]) + (component1 * g[5]) + (component2 * g[8]);

        // Cube each component
        l = l * l * l;
        // Plain multiplication keeps the sign, unlike Math.pow with a fractional exponent.
        m = m * m * m;
        s = s * s * s;

        // Multiply by f and pack the first two results
        float x = l * f[0] + m * f[3] + s * f[6];
        float y = l * f[1] + m * f[4] + s * f[7];

        // The mask drops the sign extension of y's bits; without it a negative y, e.g. -1.0f as
        // 0xBF800000, would set all 32 bits of x to one.
        return (long)Float.floatToRawIntBits(x) << 32L | ((long) Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    @Override
    public final long xyzaToColor(float x, float y, float z, float alpha, ColorSpace colorSpace) {
        // Multiply by d
        float r = d[0] * x + d[3] * y + d[6] * z;
        // This local g hides the static field g for the rest of the method.
        float g = d[1] * x + d[4] * y + d[7] * z;
        float b = d[2] * x + d[5] * y + d[8] * z;

        // fastCbrt approximates the cube root, so toXy() and toZ() on a result give the input back
        // only approximately.
        float r2 = MathHelpersKt.fastCbrt(r);
        float g2 = MathHelpersKt.fastCbrt(g);
        float b2 = MathHelpersKt.fastCbrt(b);

        // Multiply by e
        float X = e[0] * r2 + e[3] * g2 + e[6] * b2;
        float Y = e[1] * r2 + e[4] * g2 + e[7] * b2;
        float Z = e[2] * r2 + e[5] * g2 + e[8] * b2;

        // The three components are passed on without the clamps that toXy() and toZ() apply.
        return ColorKt.Color(X, Y, Z, alpha, colorSpace);
    }
    public Oklab(String name, long model, int id) {
        super(name, model, id);
    }
}
