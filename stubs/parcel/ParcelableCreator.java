package parcel;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import activity.result.ActivityResult;
import activity.result.IntentSenderRequest;

/**
 * Stand-in for the parcel creators: kind 21 reads an ActivityResult, kind 22 an IntentSenderRequest
 * (sender, fill-in Intent, flag mask, flag values, the order writeToParcel writes them).
 */
public final class ParcelableCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        if (kind == 21) {
            return new ActivityResult(source);
        }
        IntentSender sender = source.readParcelable(IntentSender.class.getClassLoader());
        Intent fillInIntent = source.readParcelable(Intent.class.getClassLoader());
        int flagsMask = source.readInt();
        int flagsValues = source.readInt();
        return new IntentSenderRequest(sender, fillInIntent, flagsMask, flagsValues);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 21 ? new ActivityResult[size] : new IntentSenderRequest[size];
    }
}
