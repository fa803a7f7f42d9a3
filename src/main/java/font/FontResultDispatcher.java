/*
 * Delivers a FontResult either to one TypefaceCallback or to every consumer queued in
 * FontLoader.pendingReplies under a key, chosen by kind.
 */
package font;

import androidx.core.util.Consumer;

import java.util.ArrayList;

import typeface.TypefaceCallback;

public final class FontResultDispatcher implements Consumer {
    public final int kind;
    /**
     * Holds the TypefaceCallback when kind is 0, and the String cache key otherwise.
     */
    public final Object payload;

    public FontResultDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    // Kind 0 forwards to a typeface callback; any other kind delivers to all replies pending for the key.
    @Override // androidx.core.util.Consumer
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                TypefaceCallback typefaceCallback = (TypefaceCallback) payload;
                FontResult result = (FontResult) value;
                // A null result becomes status -3, so the callback always receives a FontResult.
                if (result == null) {
                    result = new FontResult(-3);
                }
                typefaceCallback.onTypefaceResult(result);
                break;
            default:
                ArrayList arrayList;
                // The list is fetched and removed under the lock, so a second dispatch for the
                // same key finds nothing. Consumers are then called outside the lock.
                synchronized (FontLoader.lock) {
                    arrayList = (ArrayList) FontLoader.pendingReplies.get((String) payload);
                    if (arrayList == null) {
                        return;
                    }
                    FontLoader.pendingReplies.remove((String) payload);
                }
                int i = 0;
                while (true) {
                    FontResult deliveredResult = (FontResult) value;
                    if (i < arrayList.size()) {
                        ((Consumer) arrayList.get(i)).accept(deliveredResult);
                        i++;
                    } else {
                        return;
                    }
                }
        }

    }
}
