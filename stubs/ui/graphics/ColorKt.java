package ui.graphics;

import ui.graphics.colorspace.ColorSpace;

/**
 * Stand-in for the colour packing: a colour of colorSpace as one long. Id 0 (sRGB) packs 8-bit
 * alpha, red, green, blue into bits 32..63; any other space packs red, green, blue as half floats
 * (bits 48, 32, 16), alpha as 10 bits (bit 6) and the space id in the low 6 bits.
 */
public final class ColorKt {
    private ColorKt() {
    }

    public static long Color(float red, float green, float blue, float alpha, ColorSpace colorSpace) {
        // Components outside colorSpace's min..max pass unchecked here, unlike Compose's Color,
        // which throws IllegalArgumentException.
        if (colorSpace.id == 0) {
            long argb = ((long) (alpha * 255.0f + 0.5f) << 24) | ((long) (red * 255.0f + 0.5f) << 16)
                    | ((long) (green * 255.0f + 0.5f) << 8) | (long) (blue * 255.0f + 0.5f);
            return argb << 32;
        }
        long a10 = (long) (Math.max(0.0f, Math.min(1.0f, alpha)) * 1023.0f + 0.5f);
        return ((long) half(red) << 48) | ((long) half(green) << 32) | ((long) half(blue) << 16)
                | (a10 << 6) | (colorSpace.id & 0x3FL);
    }

    /** IEEE 754 binary16 bits of f, rounded to nearest even. */
    private static int half(float f) {
        int bits = Float.floatToRawIntBits(f);
        int sign = (bits >>> 16) & 0x8000;
        int exp = (bits >>> 23) & 0xFF;
        int mant = bits & 0x7FFFFF;
        if (exp == 0xFF) return sign | 0x7C00 | (mant != 0 ? 0x200 : 0);
        int e = exp - 127 + 15;
        if (e >= 0x1F) return sign | 0x7C00;
        if (e <= 0) {
            if (e < -10) return sign;
            mant |= 0x800000;
            int shift = 14 - e;
            int h = mant >> shift;
            int rem = mant & ((1 << shift) - 1);
            int halfway = 1 << (shift - 1);
            if (rem > halfway || (rem == halfway && (h & 1) != 0)) h++;
            return sign | h;
        }
        int h = (e << 10) | (mant >> 13);
        int rem = mant & 0x1FFF;
        if (rem > 0x1000 || (rem == 0x1000 && (h & 1) != 0)) h++;
        return sign | h;
    }
}
