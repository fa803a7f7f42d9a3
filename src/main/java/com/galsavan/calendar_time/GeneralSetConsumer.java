package com.galsavan.calendar_time;

/**
 * Routes one activity result to a GeneralSet1 handler picked by selector; any value other than 0
 * or 1 falls through to the save handler.
 */
public final class GeneralSetConsumer implements activityresult.ResultCallback {
    public final int selector;
    public final GeneralSet1 set;

    public GeneralSetConsumer(GeneralSet1 generalSet, int selector) {
        this.selector = selector;
        this.set = generalSet;
    }

    @Override
    public final void accept(Object o) {
        switch (this.selector) {
            case 0:
                // The result object is cast unchecked; a callback fed anything else throws
                // ClassCastException.
                GeneralSet1.onOpenResult(this.set, (activityresult.ActivityResultData) o);
                return;
            case 1:
                GeneralSet1.onRestoreResult(this.set, (activityresult.ActivityResultData) o);
                return;
            default:
                GeneralSet1.onSaveResult(this.set, (activityresult.ActivityResultData) o);
                return;
        }
    }
}
