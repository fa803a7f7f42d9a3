/*
 * Tests Oklab's round trip through XYZ and the transfer-function classes. half decodes one 16-bit
 * half float from a packed colour, so the components can be compared after xyzaToColor. The curves
 * are checked against pow formulas: plain gamma, the parametric sRGB form with and without
 * offsets, and the clamped variants built on an Rgb.
 */
package ui.graphics.colorspace;

import static org.junit.Assert.*;

import androidx.compose.ui.graphics.colorspace.TransferParameters;

import org.junit.Test;

public class LibraryColorTest {
    // half float of the packed colour's component at the given bit offset
    private static float half(long packed, int shift) {
        // The 16 bits split into 1 sign bit, a 5-bit exponent and a 10-bit mantissa. For example,
        // 0x3C00 has e=15 and m=0, giving (1+0)*2^0 = 1.0.
        int h = (int) (packed >>> shift) & 0xFFFF;
        int e = (h >> 10) & 0x1F, m = h & 0x3FF;
        // When e is 0 the value is subnormal: m/1024*2^-14, with no implicit leading 1.
        float v = e == 0 ? m / 1024f * (float) Math.pow(2, -14) : (1 + m / 1024f) * (float) Math.pow(2, e - 15);
        return (h & 0x8000) != 0 ? -v : v;
    }

    @Test
    public void oklabGoesToXyzAndBack() {
        Oklab oklab = new Oklab("Oklab", 0L, 17);
        float[][] labs = {{1f, 0f, 0f}, {0.6f, 0.1f, -0.05f}, {0.3f, -0.12f, 0.08f}};
        for (float[] lab : labs) {
            long xy = oklab.toXy(lab[0], lab[1], lab[2]);
            // toXy packs the raw float bits of X in the high half and of Y in the low half.
            float x = Float.intBitsToFloat((int) (xy >>> 32)), y = Float.intBitsToFloat((int) xy);
            float z = oklab.toZ(lab[0], lab[1], lab[2]);
            if (lab[0] == 1f) { // Oklab white is the D50 white of the XYZ connection space
                assertEquals(0.9642f, x, 2e-3);
                assertEquals(1.0f, y, 2e-3);
                assertEquals(0.8252f, z, 2e-3);
            }
            // The colour is packed into oklab itself, and its components are read back at bits 48,
            // 32 and 16. The 2e-3 tolerance allows for the half float's 10-bit mantissa, which has
            // steps of about 0.001 near 1.
            long colour = oklab.xyzaToColor(x, y, z, 1f, oklab);
            assertEquals(lab[0], half(colour, 48), 2e-3);
            assertEquals(lab[1], half(colour, 32), 2e-3);
            assertEquals(lab[2], half(colour, 16), 2e-3);
        }
    }

    @Test
    public void transferCurvesByKind() {
        // Kind 0 is expected to give x^(1/gamma), so 0.5 becomes about 0.730. Kind 1 gives
        // x^gamma, so 0.5 becomes about 0.218.
        assertEquals(Math.pow(0.5, 1 / 2.2), new GammaTransferFunction(2.2, 0).invoke(0.5), 1e-12);
        assertEquals(Math.pow(0.5, 2.2), new GammaTransferFunction(2.2, 1).invoke(0.5), 1e-12);

        // These are the sRGB parameters in the order gamma, a, b, c, d, e, f, with the offsets e
        // and f at zero.
        TransferParameters srgb = new TransferParameters(2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 0, 0);
        // ((0.5+0.055)/1.055)^2.4 is about 0.214, the linear value of sRGB 0.5. Since 0.5 is at
        // least d, kind 2 takes the power branch, and kind 0 is expected to invert it.
        double lin = Math.pow((0.5 + 0.055) / 1.055, 2.4);
        assertEquals(lin, new ParametricTransferFunction(srgb, 2).invoke(0.5), 1e-12);
        assertEquals(0.5, new ParametricTransferFunction(srgb, 0).invoke(lin), 1e-9);
        TransferParameters offset = new TransferParameters(2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 0.1, 0.2);
        // 0.01 is below d, so kind 3 takes the linear branch c*x+f: 0.01/12.92 + 0.2 ≈ 0.20077.
        // Kind 1 is expected to invert kind 3 when the offsets are set.
        assertEquals(0.2 + 0.01 / 12.92, new ParametricTransferFunction(offset, 3).invoke(0.01), 1e-12);
        assertEquals(0.5, new ParametricTransferFunction(offset, 1).invoke(new ParametricTransferFunction(offset, 3).invoke(0.5)), 1e-9);

        // The Rgb takes kind 0 as its oetf and kind 2 as its eotf, over the range 0 to 1.
        Rgb params = new Rgb(new ParametricTransferFunction(srgb, 0), new ParametricTransferFunction(srgb, 2), 0f, 1f);
        assertEquals(0.5, new ClampedTransferFunction(params, 0).invoke(lin), 1e-9);  // oetf, then clamp
        assertEquals(1.0, new ClampedTransferFunction(params, 1).invoke(2.0), 1e-12); // clamp, then eotf
        // ClampedTransferLambda kind 0 applies the eotf, turning 0.5 into lin. -3 first clamps to
        // 0, and 0 maps to c*0+f = 0.
        assertEquals(lin, (Double) new ClampedTransferLambda(params, 0).invoke(0.5), 1e-12);
        assertEquals(0.0, (Double) new ClampedTransferLambda(params, 0).invoke(-3.0), 0);
        assertEquals(1.0, (Double) new ClampedTransferLambda(params, 1).invoke(2.0), 0);
    }
}
