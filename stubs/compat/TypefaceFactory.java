package compat;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

import java.util.List;

import font.FontInfo;

/**
 * Stand-in for the typeface factory: builds a Typeface from provider fonts through TypefaceCompat;
 * the fallback form uses the first list that yields a typeface.
 */
public final class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    public Typeface create(Context context, FontInfo[] fonts, int style) {
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            infos[i] = fonts[i].info;
        }
        return TypefaceCompat.createFromFontInfo(context, null, infos, style);
    }

    public Typeface createWithFallback(Context context, List fontLists, int style) {
        for (Object fonts : fontLists) {
            Typeface typeface = create(context, (FontInfo[]) fonts, style);
            if (typeface != null) {
                return typeface;
            }
        }
        return null;
    }
}
