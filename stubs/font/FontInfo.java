package font;

import androidx.core.provider.FontsContractCompat;

/** Stand-in for the font info type: one font a provider returned, with its result code. */
public final class FontInfo {
    public final FontsContractCompat.FontInfo info;
    public final int resultCode;

    public FontInfo(FontsContractCompat.FontInfo info) {
        this.info = info;
        this.resultCode = info.getResultCode();
    }
}
