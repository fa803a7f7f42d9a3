/*
 * Shows a CalendarView for editing either a start or an end date, chosen by the fragment's tag.
 * The fragment registers on the default EventBus once its view exists and unregisters when the
 * view is destroyed. A sticky ShowLog event with at least two millisecond timestamps fills
 * startday and endday and sends both to the host, which is cast to change_date. Each later
 * calendar pick replaces the year, month and day of the matching field and sends the new value to
 * the host.
 */
package com.galsavan.calendar_time.trip

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.galsavan.calendar_time.DatetoString
import com.galsavan.calendar_time.LongtoLocalDateTimeChange
import com.galsavan.calendar_time.MessageEvent
import com.galsavan.calendar_time.MessageType
import com.galsavan.calendar_time.R
import java.time.LocalDateTime
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Change_date_fragment : Fragment() {
    private var startday : LocalDateTime = LocalDateTime.now()
    private  var endday : LocalDateTime = startday
    /**
     * The empty set means view models from the default factory get no extras from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() {
        return CreationExtras.Empty
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
     }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        return inflater.inflate(
            R.layout.shangxia_calendar, container, false)
    }
    /**
     * Because delivery is sticky, the last posted MessageEvent still arrives if it was sent before
     * registration. The method runs on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    fun onMessageEvent(event: MessageEvent) {
        var calendarView = requireView().findViewById<CalendarView>(R.id.shangxia)

            if (event.type == MessageType.ShowLog) {

                val times = event.longArry!!
                // Index 1 is read below, so the check asks for at
                // least two entries.
                if(times.size > 1)

                {
                        // This cast throws if the fragment is detached or if its host is not a
                        // change_date.
                        val editor = context as change_date
                        startday = LongtoLocalDateTimeChange(times[0]).toLocalDateTime()
                        endday = LongtoLocalDateTimeChange(times[1]).toLocalDateTime()
                        editor.senstarttime(startday)
                        editor.senendtime(endday)
                        Log.e("background", DatetoString(times[1],"yyyy-MM-dd HH:mm").Transfer())
                        // lifecycleScope launches on the main thread, so the CalendarView is
                        // changed there and not on the subscriber's background thread.
                        lifecycleScope.launch {
                            if (tag == "f0"){
                                // For example, times[0] = 1000000000000 sets the calendar to
                                // 999971200000.
                                calendarView.setDate(times[0]-28800000)
                             }
                            else{
                                calendarView.setDate(times[1]-28800000)
                            }
                            calendarView.setOnDateChangeListener { view, year, month, dayOfMonth ->

                                if(tag == "f0") {
                                    // CalendarView months start at zero, hence month + 1.
                                    // withMonth clamps a day past the end of the new month before
                                    // the picked day is set, and the time of day is kept.
                                    startday = startday!!.withYear(year)
                                    startday = startday!!.withMonth(month + 1)
                                    startday = startday!!.withDayOfMonth(dayOfMonth)
                                    editor.senstarttime(startday)
                                }else
                                {
                                    endday = endday!!.withYear(year)
                                    endday = endday!!.withMonth(month + 1)
                                    endday = endday!!.withDayOfMonth(dayOfMonth)
                                    editor.senendtime(endday)
                                }

                                                                   }
                             }
                }

        }


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here, after the view exists, lets requireView succeed in the handler. The
        // check avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

}
