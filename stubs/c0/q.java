package c0;

/**
 * Stand-in for the RGB colour-space parameters the transfer curves use: component range e..f,
 * opto-electronic curve k and electro-optical curve m, both unclamped.
 */
public final class q {
    public final float e;
    public final float f;
    public final i k;
    public final i m;

    public q(i oetf, i eotf, float min, float max) {
        this.k = oetf;
        this.m = eotf;
        this.e = min;
        this.f = max;
    }
}
