package c0;

/**
 * Stand-in for the colour-space matrix helpers (column-major 3x3: element (row, col) at
 * row + 3*col): chromatic adaptation, product and inverse.
 */
public final class j {
    private j() {
    }

    /** Matrix adapting XYZ under srcWhite to XYZ under dstWhite through the cone space of matrix. */
    public static float[] c(float[] matrix, float[] srcWhite, float[] dstWhite) {
        float[] src = mulVector(matrix, srcWhite);
        float[] dst = mulVector(matrix, dstWhite);
        float[] scale = new float[9];
        scale[0] = dst[0] / src[0];
        scale[4] = dst[1] / src[1];
        scale[8] = dst[2] / src[2];
        return h(g(matrix), h(scale, matrix));
    }

    /** lhs * rhs */
    public static float[] h(float[] lhs, float[] rhs) {
        float[] r = new float[9];
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 3; row++) {
                r[row + 3 * col] = lhs[row] * rhs[3 * col] + lhs[row + 3] * rhs[3 * col + 1] + lhs[row + 6] * rhs[3 * col + 2];
            }
        }
        return r;
    }

    /** Inverse of m. */
    public static float[] g(float[] m) {
        float a = m[0], b = m[3], c = m[6];
        float d = m[1], e = m[4], f = m[7];
        float gg = m[2], h = m[5], i = m[8];
        float xa = e * i - f * h;
        float xb = f * gg - d * i;
        float xc = d * h - e * gg;
        float det = a * xa + b * xb + c * xc;
        float[] r = new float[9];
        r[0] = xa / det;
        r[1] = xb / det;
        r[2] = xc / det;
        r[3] = (c * h - b * i) / det;
        r[4] = (a * i - c * gg) / det;
        r[5] = (b * gg - a * h) / det;
        r[6] = (b * f - c * e) / det;
        r[7] = (c * d - a * f) / det;
        r[8] = (a * e - b * d) / det;
        return r;
    }

    private static float[] mulVector(float[] m, float[] v) {
        return new float[]{
                m[0] * v[0] + m[3] * v[1] + m[6] * v[2],
                m[1] * v[0] + m[4] * v[1] + m[7] * v[2],
                m[2] * v[0] + m[5] * v[1] + m[8] * v[2]};
    }
}
