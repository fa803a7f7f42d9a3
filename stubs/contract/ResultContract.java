package contract;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Stand-in for the result contract: an ActivityResultContract whose parsing is also called as
 * parseResult(data, resultCode).
 */
public abstract class ResultContract<I, O> extends ActivityResultContract<I, O> {
    public final O parseResult(Intent data, int resultCode) {
        return parseResult(resultCode, data);
    }
}
