package provider;

import java.util.List;

/**
 * Stand-in for the provider's font family result: status (0 ok, 1 wrong certificates, 2 unexpected
 * data) and fonts, one font.FontInfo[] per request of the fallback chain.
 */
public final class FamilyResult {
    public final int status;
    public final List fonts;

    public FamilyResult(int status, List fonts) {
        this.status = status;
        this.fonts = fonts;
    }
}
