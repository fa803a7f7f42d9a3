package font;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.ArrayList;
import java.util.List;

import provider.FamilyResult;

/**
 * Stand-in for the provider fetch: asks the font provider of each request (through
 * FontsContractCompat.fetchFonts) and returns the first non-ok status, or ok with every request's
 * fonts.
 */
public final class FontFetcher {
    private FontFetcher() {
    }

    public static FamilyResult fetch(Context context, List requests) throws PackageManager.NameNotFoundException {
        ArrayList<FontInfo[]> fonts = new ArrayList<>();
        for (Object request : requests) {
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, (FontRequest) request);
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                return new FamilyResult(result.getStatusCode(), null);
            }
            FontsContractCompat.FontInfo[] found = result.getFonts();
            FontInfo[] infos = new FontInfo[found == null ? 0 : found.length];
            for (int i = 0; i < infos.length; i++) {
                infos[i] = new FontInfo(found[i]);
            }
            fonts.add(infos);
        }
        return new FamilyResult(FontsContractCompat.FontFamilyResult.STATUS_OK, fonts);
    }
}
