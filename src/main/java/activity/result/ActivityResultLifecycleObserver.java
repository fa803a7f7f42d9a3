package activity.result;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import contract.ResultContract;

import java.util.HashMap;

/**
 * The callback is registered only while the owner is started. ON_STOP removes it, and ON_DESTROY
 * unregisters the key.
 */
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
            HashMap map = registry.keyToCallback;
            ActivityResultCallback observer = this.callback;
            // This is re-registered on every ON_START, because ON_STOP removes it. Results
            // arriving in between stay in the pending stores.
            map.put(key, new CallbackEntry(this.contract, observer));
            // Deliver a result that arrived while the owner was stopped
            HashMap hashMap = registry.parsedPendingResults;
            if (hashMap.containsKey(key)) {
                Object result = hashMap.get(key);
                // The entry is removed before the callback runs, so each result is delivered only
                // once.
                hashMap.remove(key);
                observer.onActivityResult(result);
            }
            // Raw results are parsed with the contract only now. Both an already-parsed result and
            // a raw one can be delivered on the same start.
            Bundle bundle = registry.pendingResults;
            ActivityResult pending = (ActivityResult) bundle.getParcelable(key);
            if (pending != null) {
                bundle.remove(key);
                int resultCode = pending.resultCode;
                observer.onActivityResult(this.contract.parseResult(pending.data, resultCode));
                return;
            }
            return;
        }
        if (Lifecycle.Event.ON_STOP.equals(event)) {
            registry.keyToCallback.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            // Unlike ON_STOP, this unregisters the key from the registry entirely.
            registry.unregister(key);
        }
    }
}
