/*
 * Shows one editable date and time inside the change_time activity, either the start or the end
 * value depending on the fragment tag. The time_mod flag chosen at construction picks which of two
 * layouts is inflated, and both must contain timePicker1 and textView. Once the view exists, the
 * fragment registers with EventBus, so the sticky ShowLog event fills the picker and text and then
 * attaches listeners. Each date or time the user picks is folded into starttime or endtime and
 * sent to the host through senstarttime or senendtime.
 */
package com.galsavan.calendar_time

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import java.time.LocalDateTime
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class change_time_time(private var time_mod : Boolean) : Fragment() {
    private var starttime: LocalDateTime = LocalDateTime.now()
    private var endtime:LocalDateTime = LocalDateTime.now()
    private var date:Date = Date()

    // Android rebuilds a restored page through this; like a new screen, it uses the default time mode.
    constructor() : this(false)



    /**
     * Returns no creation extras, so view model factories using this fragment as owner receive no
     * extras from it.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() {
        return CreationExtras.Empty
    }

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if(time_mod ==false){
            return inflater.inflate(R.layout.activity_change_time_time1, container, false)
        }else{
            return inflater.inflate(R.layout.activity_change_time_time2, container, false)
        }
    }
    /**
     * Because delivery is sticky, the last posted MessageEvent arrives on a background thread as
     * soon as register is called, and only ShowLog is handled.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    fun onMessageEvent(event: MessageEvent) {
        // requireView() throws if the event arrives after the view is destroyed, because
        // there is no view then; onDestroyView unregisters before that.
        val timePicker:TimePicker = requireView().findViewById(R.id.timePicker1)
        val dateText:TextView = requireView().findViewById(R.id.textView)
        when(event.type){
            MessageType.ShowLog ->{
               var array=event.longArry
                // An empty array ends handling, and a null array throws at the !! check. The code
                // below reads indices 0 and 1, so at least two values are expected.
                if (array!!.isEmpty()){
                    return
                }
                // The host activity must be change_time, or this cast throws.
                val changeTime=context as change_time
                // The view updates run in the fragment's lifecycle scope, which dispatches to the
                // main thread instead of the EventBus background thread.
                lifecycleScope.launch {
                    // The fragment tagged f0 edits the first array value, kept as starttime, and
                    // every other tag edits the second value.
                    if(tag == "f0"){
                        dateText.setText(DatetoString(array!![0],"yyyy-MM-dd").Transfer())
                        timePicker.hour =
                            DatetoString(array!![0],"HH").Transfer().toInt()
                        timePicker.minute =
                            DatetoString(array!![0],"mm").Transfer().toInt()
                        starttime=
                            LongtoLocalDateTimeChange(array!![0]).toLocalDateTime()
                    }
                    else  {
                        dateText.setText(DatetoString(array!![1],"yyyy-MM-dd").Transfer())
                        timePicker.hour =
                            DatetoString(array!![1],"HH").Transfer().toInt()
                            timePicker.minute =
                            DatetoString(array!![1],"mm").Transfer().toInt()
                        endtime=
                            LongtoLocalDateTimeChange(array!![1]).toLocalDateTime()
                    }
                    dateText.setOnClickListener {
                    var yearnow : Int
                    var monthnow : Int
                    var daynow : Int
                        if(tag == "f0"){
                            yearnow = abs(starttime.year)
                            monthnow = starttime.monthValue
                            daynow = abs(starttime.dayOfMonth)
                        }else{
                            yearnow = abs((endtime.year))
                           monthnow  = endtime.monthValue
                            daynow  = abs(endtime.dayOfMonth)
                        }
                    // DatePickerDialog counts months from 0 while LocalDateTime counts from 1: May
                    // gives monthValue 5, the dialog is seeded with 4, and a pick of 4 becomes
                    // withMonth(5).
                    DatePickerDialog(changeTime,
                        DatePickerDialog.OnDateSetListener { _, year: Int, month: Int, dayOfMonth: Int ->
                            yearnow  = year
                            monthnow = month
                            daynow   = dayOfMonth
                            if(tag == "f0"){
                                // The order is year, month, then day. For a start of 31 January
                                // and a pick of 15 February, withMonth(2) first clamps the date to
                                // 28 or 29 February, and withDayOfMonth(15) then sets the chosen
                                // day.
                                starttime=starttime.withYear(year)
                                starttime=starttime.withMonth(month + 1)
                                starttime=starttime.withDayOfMonth(dayOfMonth)

                                // This compares the values from the event, not the edited time:
                                // when the first value exceeds the second, the new start is sent
                                // through senendtime instead of senstarttime.
                                if(array!![0] > array[1]){
                                    changeTime.senendtime(starttime)
                                }else{
                                    changeTime.senstarttime(starttime)
                                }

                                dateText.setText(LocalDateTimeChange(starttime).toStr())
                            }else{
                                endtime=endtime.withYear(year)
                                endtime=endtime.withMonth(month + 1)
                                endtime=endtime.withDayOfMonth(dayOfMonth)
                                changeTime.senendtime(endtime)
                                dateText.setText(LocalDateTimeChange(endtime).toStr())
                            }
                        }, yearnow ,  monthnow-1, daynow ).show()


                }
                    // The listener is attached after the picker was filled from the event, so that
                    // fill does not send a time back. Each change keeps the date and replaces only
                    // the hour and minute.
                    timePicker.setOnTimeChangedListener { _, hour, minute ->
                        if(tag == "f0"){
                            starttime=starttime.withHour(hour)
                            starttime=starttime.withMinute(minute)
                            if(array!![0] > array!![1]){
                                changeTime.senendtime(starttime)
                            }else{
                                changeTime.senstarttime(starttime)
                            }

                        }else{
                            endtime=endtime.withHour(hour)
                            endtime=endtime.withMinute(minute)
                            changeTime.senendtime(endtime)
                        }

                    }

                }
            }
            else -> {}
        }
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val timePicker:TimePicker= requireView().findViewById(R.id.timePicker1)
        super.onViewCreated(view, savedInstanceState)
        timePicker.setIs24HourView(true)
        // EventBus rejects registering the same subscriber twice, which is why the check is here.
        // Registering only after the view exists lets requireView succeed when the sticky event is
        // delivered at once.
        if(!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
