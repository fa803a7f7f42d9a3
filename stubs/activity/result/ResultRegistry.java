package activity.result;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Stand-in for the activity result registry's stores: the callback registered per key, results
 * already parsed and waiting, raw ActivityResults waiting (by key), and unregister, which drops a
 * key from all three.
 */
public class ResultRegistry {
    public final HashMap keyToCallback = new HashMap();
    public final HashMap parsedPendingResults = new HashMap();
    public final Bundle pendingResults = new Bundle();

    public void unregister(String key) {
        keyToCallback.remove(key);
        parsedPendingResults.remove(key);
        pendingResults.remove(key);
    }
}
