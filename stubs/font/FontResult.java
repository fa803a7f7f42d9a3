package font;

import android.graphics.Typeface;

/**
 * Stand-in for the font request result type: a typeface with result 0, or no typeface and a
 * failure code (-1 provider not found, -2 wrong certificates, -3 load error, or a provider's code).
 */
public final class FontResult {
    public final Typeface typeface;
    public final int result;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public FontResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}
