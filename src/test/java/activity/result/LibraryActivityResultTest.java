/*
 * Tests the activity-result types. ActivityResult and IntentSenderRequest must survive a write to
 * a Parcel and a read back. ActivityResultLifecycleObserver must deliver pending results on start,
 * unregister its callback on stop and drop results still pending on destroy.
 */
package activity.result;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.Lifecycle;

import contract.ResultContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityResultTest {
    /**
     * Writes value and reads it back through creator.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start, because after writing the read position sits at the end of the
        // data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void parcelRoundTrips() {
        // Result code -1 prints as RESULT_OK. The intent prints only "(has extras)", not the extra
        // n.
        ActivityResult ok = roundTrip(new ActivityResult(new Intent("done").putExtra("n", 5), -1), ActivityResult.CREATOR);
        assertEquals("ActivityResult{resultCode=RESULT_OK, data=Intent { act=done (has extras) }}", ok.toString());
        // Code 0 with no intent prints as RESULT_CANCELED with data=null.
        ActivityResult cancelled = roundTrip(new ActivityResult(null, 0), ActivityResult.CREATOR);
        assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", cancelled.toString());

        // Reading an IntentSender from a parcel that holds a fresh Binder gives a sender for the
        // request without a PendingIntent.
        Parcel binder = Parcel.obtain();
        binder.writeStrongBinder(new Binder());
        binder.setDataPosition(0);
        IntentSender sender = IntentSender.readIntentSenderOrNullFromParcel(binder);
        // flagsMask 3 and flagsValues 1 are distinct, so the assertions show the two were not
        // swapped.
        IntentSenderRequest request = roundTrip(new IntentSenderRequest(sender, new Intent("fill"), 3, 1), IntentSenderRequest.CREATOR);
        assertEquals(sender, request.sender);
        assertEquals("fill", request.fillInIntent.getAction());
        assertEquals(3, request.flagsMask);
        assertEquals(1, request.flagsValues);
    }

    @Test
    public void observerDeliversOnStartAndUnregistersOnDestroy() {
        ResultRegistry registry = new ResultRegistry();
        // parseResult joins the code and the action, so the raw result below comes out as
        // "-1:raw".
        ResultContract<Void, String> contract = new ResultContract<Void, String>() {
            @Override public Intent createIntent(Context c, Void input) { return new Intent(); }
            @Override public String parseResult(int code, Intent data) { return code + ":" + data.getAction(); }
        };
        List<Object> got = new ArrayList<>();
        ActivityResultLifecycleObserver observer = new ActivityResultLifecycleObserver(registry, "k", got::add, contract);
        // One result is already parsed and one is a raw ActivityResult, both under key "k".
        registry.parsedPendingResults.put("k", "parsed");
        registry.pendingResults.putParcelable("k", new ActivityResult(new Intent("raw"), -1));

        // Passing null as the owner shows the observer does not use it for these events.
        observer.onStateChanged(null, Lifecycle.Event.ON_START);
        // The second start adds nothing, which shows both pending stores are emptied on the first
        // delivery. The parsed result comes first.
        observer.onStateChanged(null, Lifecycle.Event.ON_START);
        assertEquals(List.of("parsed", "-1:raw"), got);
        // After start a callback is registered under "k", and ON_STOP removes it.
        assertTrue(registry.keyToCallback.containsKey("k"));
        observer.onStateChanged(null, Lifecycle.Event.ON_STOP);
        assertFalse(registry.keyToCallback.containsKey("k"));
        // A result that arrives while stopped stays pending until ON_DESTROY clears it.
        registry.parsedPendingResults.put("k", "late");
        observer.onStateChanged(null, Lifecycle.Event.ON_DESTROY);
        assertFalse(registry.parsedPendingResults.containsKey("k"));
    }
}
