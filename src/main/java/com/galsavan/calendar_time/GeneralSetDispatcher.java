/*
 * Forwards an activity result to a GeneralSet handler chosen by mode, along with the stored owner:
 * 0 goes to onExtractResult, 1 to onRestoreResult and any other mode to onSaveResult. The result
 * is cast to ActivityResult, so each launcher needs a contract producing that type.
 */
package com.galsavan.calendar_time;

public final class GeneralSetDispatcher implements androidx.activity.result.ActivityResultCallback {
    public final int mode;
    public final GeneralSet owner;

    public GeneralSetDispatcher(GeneralSet owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (mode) {
            case 0:
                GeneralSet.onExtractResult(owner, (androidx.activity.result.ActivityResult) result);
                break;
            case 1:
                GeneralSet.onRestoreResult(owner, (androidx.activity.result.ActivityResult) result);
                break;
            default:
                GeneralSet.onSaveResult(owner, (androidx.activity.result.ActivityResult) result);
                break;
        }
    }
}
