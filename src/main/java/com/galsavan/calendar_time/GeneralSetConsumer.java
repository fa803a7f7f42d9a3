package com.galsavan.calendar_time;

/**
 * Routes one activity result to a GeneralSet handler picked by selector; any value other than 0
 * or 1 falls through to the save handler.
 */
public final class GeneralSetConsumer implements androidx.activity.result.ActivityResultCallback {
    public final int selector;
    public final GeneralSet set;

    public GeneralSetConsumer(GeneralSet set, int selector) {
        this.selector = selector;
        this.set = set;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.selector) {
            case 0:
                // The result object is cast unchecked; a callback fed anything else throws
                // ClassCastException.
                GeneralSet.onExtractResult(this.set, (androidx.activity.result.ActivityResult) result);
                return;
            case 1:
                GeneralSet.onRestoreResult(this.set, (androidx.activity.result.ActivityResult) result);
                return;
            default:
                GeneralSet.onSaveResult(this.set, (androidx.activity.result.ActivityResult) result);
                return;
        }
    }
}
