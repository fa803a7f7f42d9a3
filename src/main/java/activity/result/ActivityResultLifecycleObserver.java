/*
 * Ties one registered result key to a lifecycle. On start it puts the contract and callback into
 * the registry and hands over any result that arrived earlier. On stop it withdraws the callback,
 * and on destroy it unregisters the key. It shares the registry's keyToCallback map,
 * parsedPendingResults map and pendingResults Bundle, touching only its own key.
 */
package activity.result;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import contract.ResultContract;

import java.util.HashMap;

public final class ActivityResultLifecycleObserver implements LifecycleEventObserver {
    public final ResultContract contract;
    public final ActivityResultCallback callback;
    public final ResultRegistry registry;
    public final String key;

    public ActivityResultLifecycleObserver(ResultRegistry registry, String key, ActivityResultCallback callback, ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        boolean isStart = Lifecycle.Event.ON_START.equals(event);
        String key = this.key;
        ResultRegistry registry = this.registry;
        if (isStart) {
            HashMap keyToCallback = registry.keyToCallback;
            ActivityResultCallback callback = this.callback;
            keyToCallback.put(key, new CallbackEntry(this.contract, callback));
            // Deliver a result that arrived while the owner was stopped
            HashMap parsedPendingResults = registry.parsedPendingResults;
            // Tests with containsKey rather than for null, so a stored null result is still
            // delivered, and the entry is removed before the callback runs.
            if (parsedPendingResults.containsKey(key)) {
                Object parsedPendingResult = parsedPendingResults.get(key);
                parsedPendingResults.remove(key);
                callback.onActivityResult(parsedPendingResult);
            }
            Bundle pendingResults = registry.pendingResults;
            // A raw result is parsed through the contract only at delivery. If both kinds are
            // pending, the callback runs twice, with the already parsed result first.
            ActivityResult pendingResult = (ActivityResult) pendingResults.getParcelable(key);
            if (pendingResult != null) {
                pendingResults.remove(key);
                int resultCode = pendingResult.resultCode;
                callback.onActivityResult(this.contract.parseResult(pendingResult.data, resultCode));
                return;
            }
            return;
        }
        if (Lifecycle.Event.ON_STOP.equals(event)) {
            // Only the callback entry is removed, and the key stays registered until ON_DESTROY.
            registry.keyToCallback.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            registry.unregister(key);
        }
    }
}
