package typeface;

import android.os.Handler;

import androidx.core.provider.FontsContractCompat;

import font.FontResult;

/**
 * Stand-in for the typeface callback: hands a font result to a FontRequestCallback on its handler,
 * as onTypefaceRetrieved for result 0 and onTypefaceRequestFailed otherwise.
 */
public final class TypefaceCallback {
    private final FontsContractCompat.FontRequestCallback callback;
    private final Handler handler;

    public TypefaceCallback(FontsContractCompat.FontRequestCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void onTypefaceResult(FontResult result) {
        if (result.result == 0) {
            handler.post(() -> callback.onTypefaceRetrieved(result.typeface));
        } else {
            handler.post(() -> callback.onTypefaceRequestFailed(result.result));
        }
    }
}
