package ui.graphics.colorspace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

/**
 * Stand-in for the RGB colour-space parameters the transfer curves use: component range
 * min..max, opto-electronic curve oetfOrig and electro-optical curve eotfOrig, both unclamped.
 */
public final class Rgb {
    public final float min;
    public final float max;
    public final DoubleFunction oetfOrig;
    public final DoubleFunction eotfOrig;

    public Rgb(DoubleFunction oetf, DoubleFunction eotf, float min, float max) {
        this.oetfOrig = oetf;
        this.eotfOrig = eotf;
        this.min = min;
        this.max = max;
    }
}
