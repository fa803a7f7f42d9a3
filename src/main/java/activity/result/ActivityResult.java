/*
 * Carries an activity's result code and optional Intent through a Parcel: the code as an int, then
 * a 0/1 presence flag, then the Intent only when the flag is 1.
 */
package activity.result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreator;

public final class ActivityResult implements Parcelable {
    public static final Creator<ActivityResult> CREATOR = new ParcelableCreator(21);
    public final Intent data;
    public final int resultCode;

    public ActivityResult(Intent intent, int resultCode) {
        this.resultCode = resultCode;
        this.data = intent;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, and a flag of 0 leaves data null.
     */
    public ActivityResult(Parcel source) {
        this.resultCode = source.readInt();
        this.data = source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        int resultCode = this.resultCode;
        // A code of -1 prints as RESULT_OK, 0 as RESULT_CANCELED, and any other code as its
        // number.
        return "ActivityResult{resultCode=" + (resultCode != -1 ? resultCode != 0 ? String.valueOf(resultCode) : "RESULT_CANCELED" : "RESULT_OK") + ", data=" + this.data + '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        if (intent == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        intent.writeToParcel(parcel, flags);
    }
}
