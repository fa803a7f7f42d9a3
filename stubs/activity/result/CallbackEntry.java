package activity.result;

import androidx.activity.result.ActivityResultCallback;

import contract.ResultContract;

/** Stand-in for the registry's callback entry: the callback of a key and the contract parsing its results. */
public final class CallbackEntry {
    public final ResultContract contract;
    public final ActivityResultCallback callback;

    public CallbackEntry(ResultContract contract, ActivityResultCallback callback) {
        this.contract = contract;
        this.callback = callback;
    }
}
