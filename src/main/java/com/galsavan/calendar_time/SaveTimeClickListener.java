/*
 * Bundles every input a time-record save needs and, on click, forwards them all with the clicked
 * view to the static change_time.saveTimeRecord. The constructor only stores its 24 arguments, and
 * onClick does nothing but make that one call. The Ref holders are mutable boxes shared with the
 * code that built the listener, so saveTimeRecord sees their contents as of the click, not as of
 * construction. The text fields are held as widget objects rather than copied text, so whatever is
 * read from them is their state at click time.
 */
package com.galsavan.calendar_time;

import kotlin.jvm.internal.Ref;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.gson.Gson;

public final class SaveTimeClickListener implements View.OnClickListener {
    public final change_time timeChanger;
    /**
     * The listener keeps the box, not its element, so a later assignment to the element by the
     * creator is what a click passes on.
     */
    public final Ref.ObjectRef recordStart;
    public final Ref.ObjectRef recordEnd;
    public final Ref.BooleanRef durationMode;
    public final AutoCompleteTextView jixingInput;
    public final AutoCompleteTextView kemuInput;
    public final EditText huaxingInput;
    public final EditText jiaciInput;
    public final EditText yejiaciInput;
    public final Ref.ObjectRef seaEnter;
    public final Ref.ObjectRef seaExit;
    public final AutoCompleteTextView xishuInput;
    public final EditText tongchenInput;
    public final EditText beizhuInput;
    public final AutoCompleteTextView xiezuoInput;
    public final Ref.LongRef nightDuration;
    public final Ref.LongRef seaDuration;
    public final Ref.ObjectRef recordHolder;
    public final SharedPreferences preferences;
    public final Ref.ObjectRef jixingList;
    public final Gson gson;
    public final Ref.ObjectRef xiezuoList;
    public final Ref.ObjectRef kemuList;
    public final Ref.ObjectRef xisuList;

    /**
     * Arguments are stored unchanged. Many neighbours share a type (runs of EditText,
     * AutoCompleteTextView and Ref.ObjectRef), so a swapped pair still compiles but hands
     * saveTimeRecord the wrong input.
     */
    public SaveTimeClickListener(change_time pTimeChanger, Ref.ObjectRef pRecordStart, Ref.ObjectRef pRecordEnd, Ref.BooleanRef pDurationMode, AutoCompleteTextView pJixingInput, AutoCompleteTextView pKemuInput, EditText pHuaxingInput, EditText pJiaciInput, EditText pYejiaciInput, Ref.ObjectRef pSeaEnter, Ref.ObjectRef pSeaExit, AutoCompleteTextView pXishuInput, EditText pTongchenInput, EditText pBeizhuInput, AutoCompleteTextView pXiezuoInput, Ref.LongRef pNightDuration, Ref.LongRef pSeaDuration, Ref.ObjectRef pRecordHolder, SharedPreferences pPreferences, Ref.ObjectRef pJixingList, Gson pGson, Ref.ObjectRef pXiezuoList, Ref.ObjectRef pKemuList, Ref.ObjectRef pXisuList) {
        this.timeChanger = pTimeChanger;
        this.recordStart = pRecordStart;
        this.recordEnd = pRecordEnd;
        this.durationMode = pDurationMode;
        this.jixingInput = pJixingInput;
        this.kemuInput = pKemuInput;
        this.huaxingInput = pHuaxingInput;
        this.jiaciInput = pJiaciInput;
        this.yejiaciInput = pYejiaciInput;
        this.seaEnter = pSeaEnter;
        this.seaExit = pSeaExit;
        this.xishuInput = pXishuInput;
        this.tongchenInput = pTongchenInput;
        this.beizhuInput = pBeizhuInput;
        this.xiezuoInput = pXiezuoInput;
        this.nightDuration = pNightDuration;
        this.seaDuration = pSeaDuration;
        this.recordHolder = pRecordHolder;
        this.preferences = pPreferences;
        this.jixingList = pJixingList;
        this.gson = pGson;
        this.xiezuoList = pXiezuoList;
        this.kemuList = pKemuList;
        this.xisuList = pXisuList;
    }

    @Override
    public final void onClick(View view) {

        // Fields go out in constructor order with the view last; timeChanger is passed as an
        // explicit first argument because saveTimeRecord is static. Every click reuses the same
        // objects, so repeated clicks see any changes made to the boxes in between.
        change_time.saveTimeRecord(
                this.timeChanger,
                this.recordStart,
                this.recordEnd,
                this.durationMode,
                this.jixingInput,
                this.kemuInput,
                this.huaxingInput,
                this.jiaciInput,
                this.yejiaciInput,
                this.seaEnter,
                this.seaExit,
                this.xishuInput,
                this.tongchenInput,
                this.beizhuInput,
                this.xiezuoInput,
                this.nightDuration,
                this.seaDuration,
                this.recordHolder,
                this.preferences,
                this.jixingList,
                this.gson,
                this.xiezuoList,
                this.kemuList,
                this.xisuList,
                view);
    }
}
