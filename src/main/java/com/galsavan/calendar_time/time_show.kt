/*
 * Shows one settlement period of work-time records, either as a seven-column day grid or as a flat
 * record list, and hosts the menus that total, report on and adjust those periods. The
 * constructor's mo picks the month as an offset from the current one. onViewCreated reads display
 * flags from the "set" preferences, wires the buttons and then calls InitFragment. InitFragment
 * computes startday and endday, builds day_list, fills the header texts and hands off to
 * List_timeshow or the grid adapter. The period bounds are fields shared with the menu handlers,
 * so reports and the settlement-time adjustment work on whatever period InitFragment last
 * computed. Companion functions expose dialog and query steps as static entry points that take the
 * fragment or dialog as arguments.
 */
package com.galsavan.calendar_time

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.galsavan.calendar_time.trip.DateTimeListShowModel
import com.galsavan.calendar_time.trip.Triprecorde
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import java.time.Duration
import java.time.LocalDateTime
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * mo is a page index: InitFragment shows the month 499-mo months before now, so mo 499 is the
 * current month and 498 the one before. It is also forwarded to detail_time as viewpager2_num.
 */
class time_show(private var mo: Int) : Fragment() {
    /**
     * Kept across onCreateView calls, so a re-created view hierarchy reuses the first inflated
     * layout.
     */
    private var rootView: View? = null
    /**
     * Grid adapter; null until initRecyclerView runs, and replaced by a new instance on each call
     * there.
     */
    private var adapter: TimeAdapter? = null
    /**
     * True sorts list mode ascending, false descending. InitFragment reloads it from the list_sort
     * preference.
     */
    private var list_sort=false
    /**
     * Chooses list mode (List_timeshow) over the seven-column grid; read from the show_mode
     * preference in onViewCreated.
     */
    private var show_mode=false
    private var isresume=true
    /**
     * Grid cells in order: an empty list for each blank cell before the first day, otherwise a
     * two-element [start, end] pair for one day. InitFragment appends to it without clearing it
     * first.
     */
    private var day_list = ArrayList<List<LocalDateTime>>()
    /**
     * Period bounds. InitFragment replaces these now() defaults, and the menu handlers query
     * records against them.
     */
    private var endday= LocalDateTime.now()
    private var startday= LocalDateTime.now()
    /**
     * Used only to pick the month shown in the caption; see InitFragment.
     */
    private var show_day= LocalDateTime.now()
    private val TAG = "time_show"
    private lateinit var preferences: SharedPreferences
    private lateinit var sqLiteHelper: SQLiteHelper
    private lateinit var db: SQLiteDatabase
    /**
     * xisu gates the weighted-time lines; haishang and yehang gate the sea and night parts of the
     * month report.
     */
    private var xisu=true
    private var haishang=true
    private var yehang=true
    /**
     * Month key of the period's end, abs(year)*12+month, used as the tbl_timeset key; 0 until
     * InitFragment runs.
     */
    private var period_month=0

    /**
     * Inflates only on the first call; later calls return the cached view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (rootView == null) {
            rootView  = inflater.inflate(R.layout.fragment_time_show, container, false)
        }

         isresume=false
      return  rootView
    }

    /**
     * Builds list mode. It reads every tbl_time row whose start falls between startday and endday
     * (unlike InitFragment's total, the end may lie past endday). It derives one display row per
     * record and keeps the full TimeModel in a parallel list for the detail screen.
     */
    @SuppressLint("Range")
    private fun List_timeshow(){
        val recyclerView: RecyclerView= requireView().findViewById(R.id.time_show)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter=TimeListShowAdapter()
        val show_list= ArrayList<DateTimeListShowModel>()
        var db_list= ArrayList<TimeModel>()
        val sqLiteHelper = SQLiteHelper(requireContext())
        val db = sqLiteHelper.writableDatabase
        // Both bounds are converted through LocalDateTimeChange to long values and passed as
        // strings to compare against the stored long column.
        val where="STARTTIME>=? and STARTTIME<=?"
        val cursor=db.query("tbl_time",null,where, arrayOf(LocalDateTimeChange(startday).toLong().toString(),LocalDateTimeChange(endday).toLong().toString()),null,
            null,null)
        if(cursor.moveToFirst()){
            do{
                val id=cursor.getInt(cursor.getColumnIndex("id"))
                val starttime=cursor.getLong(cursor.getColumnIndex("starttime"))
                val endtime=cursor.getLong(cursor.getColumnIndex("endtime"))
                val jixing=cursor.getString(cursor.getColumnIndex("jixing"))
                val kemu=cursor.getString(cursor.getColumnIndex("kemu"))
                val huaxing=cursor.getInt(cursor.getColumnIndex("huaxing"))
                val jiaci=cursor.getInt(cursor.getColumnIndex("jiaci"))
                val yejiaci=cursor.getInt(cursor.getColumnIndex("yejiaci"))
                val yehang=cursor.getLong(cursor.getColumnIndex("yehang"))
                val jinhaishang=cursor.getLong(cursor.getColumnIndex("jinhaishang"))
                val tuihaishang=cursor.getLong(cursor.getColumnIndex("tuihaishang"))
                val beizhu=cursor.getString(cursor.getColumnIndex("beizhu"))
                val xishu=cursor.getFloat(cursor.getColumnIndex("xishu"))
                val tongchen=cursor.getString(cursor.getColumnIndex("tongchen"))
                val bei1=cursor.getLong(cursor.getColumnIndex("bei1"))
                val bei2=cursor.getLong(cursor.getColumnIndex("bei2"))
                val bei3=cursor.getString(cursor.getColumnIndex("bei3"))
                val bei4=cursor.getString(cursor.getColumnIndex("bei4"))
                // The !! assertions make a NULL in jixing, kemu, beizhu, tongchen, bei3 or bei4
                // throw a NullPointerException while the list is built.
                val model=TimeModel(id,starttime,endtime,jixing!!,kemu!!,jiaci,yejiaci,huaxing,yehang,jinhaishang,
                    tuihaishang,beizhu!!,xishu,tongchen!!,bei1,bei2,bei3!!,bei4!!)
                // Sea time is the gap between the two stored timestamps; it is not clipped to the
                // record's span.
                val baoxiaoshijian=tuihaishang-jinhaishang
                var yehangshijian=0L
                // Night time depends on the hour of the yehang timestamp. Before 12 it runs from
                // the record start to yehang; after 15 it runs from yehang to the record end;
                // hours 12 to 15 leave it 0. E.g. a 20:00 to 23:00 record with yehang at 21:00
                // gives 2 h.
                if(yehang>0L){
                    val hour=DatetoString(yehang,"HH").Transfer().toInt()
                    if(hour<12){
                        yehangshijian=yehang-starttime
                    }
                    else if(hour>15){
                        yehangshijian=endtime-yehang
                    }
                }
                // Working time is the duration minus huaxing minutes. E.g. 08:00 to 11:00 with
                // huaxing 30 gives 10,800,000 - 1,800,000 = 9,000,000 ms, which is 2.5 h.
                val cha=endtime-starttime-60000*huaxing
                // Night time is capped at working time. E.g. 20:00 to 21:30 with huaxing 60 and
                // yehang at 20:30 gives 60 night minutes, which is cut to the 30 working minutes.
                if(yehangshijian>cha){
                    yehangshijian=cha
                }
                // kuosan marks any xishu other than 1, liangdao a non-empty bei3 and
                // yehanghaishang a positive bei1; all three go into DateTimeListShowModel.
                val kuosan=xishu!=1F
                val liangdao=bei3.isNotEmpty()
                val yehanghaishang=bei1>0L
                // shiduan is the record's span as "HH:mm-HH:mm" text.
                val shiduan=DatetoString(starttime,"HH:mm").Transfer()+"-"+DatetoString(endtime,"HH:mm").Transfer()
                show_list.add(DateTimeListShowModel(starttime,cha,baoxiaoshijian,yehangshijian,shiduan,kemu,jixing,jiaci,kuosan,liangdao,yehanghaishang))
                db_list.add(model)
            }
            while (cursor.moveToNext())
        }
        cursor.close()
        // The adapter position indexes db_list, so db_list must stay in the same order as
        // show_list after the sort below.
        adapter.setOnItemClickLitener(object : TimeListShowAdapter.OnItemClickLitener{
            override fun onItemClick(view: View, position: Int) {
                val intent=Intent(this@time_show.context,detail_time::class.java)
                val bundle=Bundle()
                bundle.putSerializable("db_list",db_list[position])
                // mo is sent as viewpager2_num alongside the tapped record's TimeModel.
                bundle.putSerializable("viewpager2_num",mo)
                intent.putExtras(bundle)
                startActivity(intent)
                Log.e("position",db_list[position].toString())
            }

        })
        // Both lists are sorted in the same direction: ascending when list_sort is true, otherwise
        // descending. Lists of size 0 or 1 are left as queried.
        if (show_mode){
            if(list_sort==true){
                if(show_list.size>1){
                    show_list.sortBy{
                        it.riqi
                    }
                }
                if(db_list.size>1){
                    db_list.sortBy{
                        it.starttime
                    }
                }
            }
            else{
                if(show_list.size>1){
                    show_list.sortByDescending{
                        it.riqi
                    }
                }
                if(db_list.size>1){
                    db_list.sortByDescending{
                        it.starttime
                    }
                }
            }
        }
        // Rows are added before the adapter is attached, so the first layout already has all of
        // them.
        adapter.addItems(show_list)
        recyclerView.adapter=adapter
    }

    /**
     * Replaces the RecyclerView's adapter with a fresh TimeAdapter in a seven-column grid, one
     * column per weekday. Each call starts an empty grid that the caller then fills with day_list.
     */
    private fun initRecyclerView() {
        // 每行显示七天
        val recyclerView: RecyclerView= requireView().findViewById(R.id.time_show)
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            recyclerView.layoutManager = GridLayoutManager(context, 7)
            adapter = TimeAdapter()
            recyclerView.adapter = adapter


    }


    /**
     * When the page becomes visible, the grid is rebuilt from the current day_list, which only has
     * content after InitFragment has run. The view must already exist, because initRecyclerView
     * calls requireView().
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            initRecyclerView()
            adapter?.addItems(day_list)
        }

    }

    /**
     * view.post runs PagerPostRunnable after the view's current layout pass, when its size has
     * been set.
     */
    private fun updatePagerHeightForChild(view: View, pager: ViewPager2) {
        view.post(PagerPostRunnable(view, pager, 2))
    }

    @SuppressLint("Range","UseRequireInsteadOfGet")
    fun InitFragment(){
        val context=this.context!!
        val helper=SQLiteHelper(context)
        val db=helper.writableDatabase
        val context1=this.context!!
        val preferences=context1.getSharedPreferences("set", Context.MODE_PRIVATE)
        // setday is the settlement day of month, 25 when never saved.
        val setday=preferences.getInt("setday",25)
        val now= LocalDateTime.now()
        // minusMonths keeps today's day of month, clamped when the target month is shorter. That
        // day decides below which period the page shows.
        val shownMonth= LocalDateTime.now().minusMonths((499-mo).toLong())
        val day=Math.abs(shownMonth.dayOfMonth)
        // Midnight of that day; the period bounds are built from it.
        val dayStart = shownMonth.withHour(0).withMinute(0).withSecond(0).withNano(0)
        // Last nanosecond of the shown month, the fallback end when day setday does not exist in
        // that month.
        val endday_fristday_show=dayStart.withDayOfMonth(1).plusMonths(1).minusNanos(1)

        val endday_fristday_show_now=endday_fristday_show.minusMonths((now.monthValue-499+mo).toLong())
        // 23:59:59.999999999 on the last day of the month after the shown one, the fallback end
        // when the period runs into the next month.
        val nextday_fristday_show=endday_fristday_show.plusMonths(2).withDayOfMonth(1).minusDays(1)
        val startday_fristday_show=endday_fristday_show.withDayOfMonth(1).minusDays(1)
        startday=dayStart
        // The default endday is the last nanosecond of the day, so the day replacements below keep
        // that end-of-day time.
        endday=dayStart.plusDays(1).minusNanos(1)

        // Past the settlement day, the page shows the period that started this month. E.g. setday
        // 25 and day 28 give the 26th of this month to the 25th of the next.
        if(day>setday){
            startday=startday.withDayOfMonth(setday+1)
            try {
                // withDayOfMonth throws DateTimeException when the next month has no such day
                // (setday 30 before a 28-day month). The catch then ends the period on that
                // month's last day instead.
                endday=endday.plusMonths(1).withDayOfMonth(setday)
            }
            catch (e:Exception){
                endday=nextday_fristday_show
            }
            if(endday.dayOfMonth==setday){}
            else{ endday=nextday_fristday_show}
        }
        else{
            // On or before the settlement day, the period ends this month. E.g. day 10 with setday
            // 25 gives the 26th of last month to the 25th of this month.
            try {
                // If setday is past this month's length, the catch ends the period at the month's
                // last nanosecond.
                endday=endday.withDayOfMonth(setday)
            }
            catch (e:Exception){
                endday=endday_fristday_show
            }
            startday=startday.minusMonths(1)
            try {
                // If the previous month has no day setday+1 (setday 30 after a 30-day month, or
                // setday 31 in every month), the period starts on the 1st of the shown month
                // instead.
                startday=startday.withDayOfMonth(setday+1)
            }
            catch (e:Exception){
                startday=startday.plusMonths(1).withDayOfMonth(1)
            }
        }

        val setting_table= SQLite_setting(this.context!!)
        val db_s_w=setting_table.writableDatabase
        // Month key of the period end, e.g. year Y and month 3 give Y*12+3. It is kept in
        // period_month for the settlement-time dialog.
        val set_month=(abs(endday.year)*12+endday.monthValue)
        period_month=set_month
        Log.e("month-1",(set_month-1).toString())
        Log.e("sqLiteHelper.getAllTime()",setting_table.getAllTime().toString())
        val where="MONTH=?"
        val cur=db_s_w.query("tbl_timeset",null,where, arrayOf(
            set_month.toString()
        ),null,null,null)
        Log.e("settime_month",cur.count.toString())
        // A tbl_timeset row for this month key holds the previous period's end, and the start is
        // moved 1 ms past it. With several matching rows, the last one read wins.
        if(cur.count>0){
            if(cur.moveToFirst()){
                do{
                    startday=LongtoLocalDateTimeChange(cur.getLong(cur.getColumnIndex("time"))+1).toLocalDateTime()
                    Log.e("settime_1",DatetoString(cur.getLong(cur.getColumnIndex("time"))+1).Transfer())
                }
                while (cur.moveToNext())
            }
        }
        cur.close()
        Log.e("settime12",startday.toString())
        // The row for the next month key holds this period's end and is used as is.
        val cur1=db_s_w.query("tbl_timeset",null,where, arrayOf((set_month+1).toString()
        ),null,null,null)
        if(cur1.count>0){
            if(cur1.moveToFirst()){
                do{
                    endday=LongtoLocalDateTimeChange(cur1.getLong(cur1.getColumnIndex("time"))).toLocalDateTime()
                    Log.e("endtime11",DatetoString(cur1.getLong(cur1.getColumnIndex("time"))).Transfer())
                }
                while (cur1.moveToNext())
            }
        }
        cur1.close()
        Log.e("settime12",endday.toString())
        Log.e("cal",dayStart.toString())
        // DayOfWeek values run from 1 for Monday to 7 for Sunday, so the grid is Monday-first. A
        // Monday start adds no blanks (the range 1..0 is empty), and a Sunday start adds six
        // through the else branch.
        val firstday=startday.dayOfWeek.value
        val emptyDay= ArrayList<LocalDateTime>()
        // 月初之前的空白格
        if(firstday==0) {
            for(i in 1..6){
                // All blank cells share the same empty list instance.
                day_list.add(emptyDay)
            }
        }
        else{
            if( firstday>0 ) {
                for(i in 1..firstday-1){
                    day_list.add(emptyDay)
                }

            }
        }
        // The first cell starts at startday itself, which may carry a time of day from a
        // tbl_timeset override; later cells start at midnight.
        var nextday=startday.plusDays(1).withHour(0).withMinute(0).withSecond(0).withNano(0)
        var dayEnd=nextday.minusNanos(1)
        day_list.add(mutableListOf(startday,dayEnd))
        // Counts the whole days between the bounds, minus the first and last cells. E.g. the 26th
        // 00:00 to the 25th 23:59:59.999 after a 31-day month spans 30 full days, giving 29 middle
        // cells and 31 cells in total.
        val Month_count=Duration.between(startday,endday).toDays()-1

        // If Month_count is 0 or negative the range is empty, and only the first and last cells
        // are added.
        for( i in 1..Month_count){
            dayEnd=dayEnd.plusDays(1)
            day_list.add(mutableListOf(nextday,dayEnd))
            nextday=nextday.plusDays(1)
        }
        // The last cell ends exactly at endday, so an override time is respected there as well.
        day_list.add(mutableListOf(nextday,endday))
        // Only records lying wholly inside the period count toward the header total.
        val rangeWhere= "STARTTIME>=? and ENDTIME<=?"
        val cursor=db.query("tbl_time",null,rangeWhere,
            arrayOf(LocalDateTimeChange(startday).toLong().toString(),
                LocalDateTimeChange(endday).toLong().toString()),null,null,null)
        var totaltime=0L
        var jiaciTotal=0
        if(cursor.moveToFirst()){
            do{
                // When huaxing is positive, end becomes the elapsed time and start becomes the deducted
                // minutes, so end-start is duration minus huaxing minutes. Without huaxing the plain
                // end-start is added.
                var start=cursor.getLong(cursor.getColumnIndex("starttime"))
                var end=cursor.getLong(cursor.getColumnIndex("endtime"))
                val huaxing=cursor.getInt(cursor.getColumnIndex("huaxing"))
                // jiaciTotal sums jiaci over every counted record and is shown before 次.
                jiaciTotal+=cursor.getInt(cursor.getColumnIndex("jiaci"))
                if(huaxing>0){
                    end=end-start
                    start=(huaxing*60000).toLong()
                }
                totaltime+=end-start
            }
            while (cursor.moveToNext())
        }
        cursor.close()
        // Under ten hours (36,000,000 ms) the text comes from DatetoString(totaltime).tostr(), and
        // a zero or negative total leaves the header empty. From ten hours on, the hour count is
        // integer division by 3,600,000 (37,800,000 ms gives 10), with the minutes formatted
        // separately through the ":mm" pattern.
        val time_str=if(totaltime<1000*60*60*10)
        {
            if (totaltime>0)jiaciTotal.toString() + "次共" + DatetoString(totaltime).tostr() else ""
        }
        else{
            jiaciTotal.toString() + "次共"+(totaltime/(1000*60*60)).toString()+ DatetoString(totaltime,":mm").Transfer()

        }
        // Periods longer than 31 days take the month of startday+15; others take the month of
        // endday. So a 26th-to-25th period is labelled with the month it ends in.
        show_day=if(Duration.between(startday,endday).toDays()>31){startday.plusDays(15)}
        else endday
        val show_month= LocalDateTimeChange(show_day,"yyyy年MM月").toStr()
        val month_show=requireView().findViewById<TextView>(R.id.month_show)
        val totaltimetext=requireView().findViewById<TextView>(R.id.totaltime)
        month_show.setText(show_month)
        totaltimetext.setText(time_str)
        // This reads the local preferences opened above, not the field.
        list_sort=preferences.getBoolean("list_sort",false)
        // Grid mode creates a new adapter and loads the whole day_list into it.
        if(show_mode==true){
            List_timeshow()
        }
        else{
            initRecyclerView()
            adapter?.addItems(day_list)
        }


    }

    @SuppressLint("Range", "ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val addbutton=view.findViewById<LinearLayout>(R.id.addbutton)
        val settingButton=view.findViewById<ImageButton>(R.id.setting_button)
        val menuButton=view.findViewById<ImageButton>(R.id.menu_button)
        val context=view.context
        preferences=context.getSharedPreferences("set", Context.MODE_PRIVATE)
        // Every flag defaults to true when never saved, except show_mode, which defaults to false.
        xisu=preferences.getBoolean("xisu", true)
        val yeban=preferences.getBoolean("yeban",true)
        val teban=preferences.getBoolean("teban",true)
        show_mode=preferences.getBoolean("show_mode",false)
        haishang=preferences.getBoolean("haishangtime",true)
        yehang=preferences.getBoolean("yehangtime",true)
        val editor=preferences.edit()
        // While teban or yeban is still true, sea and night display are switched on and the flag
        // is written as false into the editor.
        if (teban==true){
            editor?.putBoolean("teban",false)
            haishang=true
        }
        if (yeban==true){
            editor?.putBoolean("yeban",false)
            yehang=true
        }
        val context1 = view.context as Context
        sqLiteHelper = SQLiteHelper(context1)
        db = sqLiteHelper.writableDatabase
        // List mode hides the add button.
        if (show_mode==true){
            addbutton.visibility=View.GONE
        }

        settingButton.setOnClickListener { v ->
            val context = requireContext()
            val popupMenu = PopupMenu(context, settingButton)
            popupMenu.menuInflater.inflate(R.menu.setting_menu, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    // Each navigation item starts its screen and finishes the hosting activity.
                    R.id.menu_trip -> {
                        val intent = Intent(this.context, Triprecorde::class.java)
                        startActivity(intent)
                        this.activity?.finish()
                    }
                    // Lets the user fine-tune when the period ends with three pickers for day,
                    // hour and minute. The chosen instant is stored in tbl_timeset and takes
                    // effect after a restart.
                    R.id.menu_mount_fix_time->{
                        val simpleDialog = layoutInflater.inflate(R.layout.dialog_settime, null)
                        val tiaoshi=simpleDialog.findViewById<NumberPicker>(R.id.day_picker)
                        val hour=simpleDialog.findViewById<NumberPicker>(R.id.hours_picker)
                        val minute=simpleDialog.findViewById<NumberPicker>(R.id.minutes_picker)
                        val cancel=simpleDialog.findViewById<Button>(R.id.cancel)
                        val sure=simpleDialog.findViewById<Button>(R.id.settime_sure)
                        // The plusMonths result below is discarded, so endday itself is not changed.
                        endday.plusMonths(1)
                        // Because the loop advances before adding, values holds the day numbers of
                        // the 21 days from endday-9 to endday+11. E.g. endday on the 25th of a
                        // 28-day month gives 16..28, then 1..8.
                        var pickDay = endday.minusDays(10)
                        val values=ArrayList<String>()
                        for(i in 1..21) {
                            pickDay = pickDay.plusDays(1)
                            values.add(pickDay.dayOfMonth.toString())
                        }
                        tiaoshi.minValue=1
                        tiaoshi.maxValue=values.size
                        tiaoshi.displayedValues=values.toTypedArray()
                        Log.e("values1",tiaoshi.value.toString())
                        // Picker values are 1-based indexes into values, so 10 selects values[9],
                        // the day of endday itself.
                        tiaoshi.value=10
                        tiaoshi.wrapSelectorWheel=false
                        val hours=mutableListOf("00","01","02","03","04","05","06","07","08","09")
                        for(i in 10..23){
                            hours.add(i.toString())
                        }

                        hour.minValue=1
                        hour.maxValue=hours.size
                        hour.displayedValues=hours.toTypedArray()
                        // Index 24 shows "23" and the minute picker's 60 below shows "59", so the
                        // dialog opens at 23:59 on endday.
                        hour.value=24
                        val minutes=mutableListOf("00","01","02","03","04","05","06","07","08","09")
                        for(i in 10..59){
                            minutes.add(i.toString())
                        }
                        minute.minValue=1
                        minute.maxValue=minutes.size
                        minute.displayedValues=minutes.toTypedArray()
                        minute.value=60
                        val builder = AlertDialog.Builder(this.context)
                        val customTitle = layoutInflater.inflate(R.layout.custom_dialog_title_1, null)
                        customTitle.findViewById<TextView>(R.id.dialog_msg_title).text="月结算时间微调"
                        builder.setCustomTitle(customTitle)
                        val alertDialog=builder.setView(simpleDialog).create()
                        alertDialog.show()
                        val db_s_w= SQLite_setting(view.context)
                        cancel.setOnClickListener(DialogActionListener(alertDialog, 8))
                        sure.setOnClickListener {
                            val db_s_write=db_s_w.writableDatabase
                            Log.e("values",tiaoshi.value.toString())
                            // The chosen day number is applied to the month of the first picker
                            // day, endday-9; a number below the first one wrapped into the next
                            // month and is moved on below. nanos are
                            // set to 999999999 so the stored time is the very end of that minute,
                            // which matches the +1 ms applied when it is read back.
                            var starttime=endday.minusDays(9).withDayOfMonth(values[tiaoshi.value-1].toInt()).withHour(hours[hour.value-1].toInt()).withMinute(minutes[minute.value-1].toInt()).withNano(999999999)
                            logTime(starttime)
                            // E.g. with values 16..28 then 1..8, picking "3" first yields the 3rd
                            // of the first month; since 3 < 16 it moves to the 3rd of the next
                            // month. Index 1 is values[0] itself and is never moved.
                            if (tiaoshi.value > tiaoshi.minValue) {
                                val dayOfMonth = values[tiaoshi.value - 1]

                                if (dayOfMonth.toInt() < values[0].toInt()) {
                                    starttime = starttime.plusMonths(1)
                                }
                            }
                            // The row is keyed to the month after the period's month key, the key
                            // InitFragment reads as the end of the current period.
                            val set_month=period_month+1
                            val model_set= TimeSetModel(month = set_month, time = LocalDateTimeChange(starttime).toLong())
                            val cursor=db_s_write.query(
                                "tbl_timeset",null,"MONTH=?", arrayOf(set_month.toString()),null,null,null
                            )
                            // With no row for the key yet, a new row is inserted, and a returned
                            // row id above -1 is reported as success.
                            if(cursor.count==0){
                               val rowId= db_s_w.insertTime(model_set)
                                if(rowId>-1){
                                    Toast.makeText(view.context,"结算日期微调成功，重启软件生效！！",Toast.LENGTH_SHORT).show()
                                }
                                else{
                                    Toast.makeText(view.context,"结算日期微调失败.....",Toast.LENGTH_SHORT).show()
                                }
                            }
                            else{
                                // Otherwise the id of the last matching row is kept and that row
                                // gets the new time; an update result above -1 is reported as
                                // success.
                                var update_Id:Int=0
                                if(cursor.moveToFirst()){
                                    do {
                                        update_Id=cursor.getInt(cursor.getColumnIndex("id"))
                                        Log.e("update",cursor.getLong(cursor.getColumnIndex("time")).toString())
                                    }
                                    while (cursor.moveToNext())
                                }
                                Log.e("update",update_Id.toString())
                                val update=db_s_w.update(model_set,update_Id)
                                if(update>-1){
                                    Toast.makeText(view.context,"修改设置日期成功.....",Toast.LENGTH_SHORT).show()
                                }
                                else{
                                    Toast.makeText(view.context,"修改设置日期失败.....",Toast.LENGTH_SHORT).show()
                                }
                            }
                            cursor.close()
                            alertDialog.dismiss()
                            // The new bounds only apply when InitFragment runs again, so
                            // MainActivity is started anew and this activity is finished.
                            val intent = Intent(view.context, MainActivity::class.java)
                            startActivity(intent)
                            this.activity?.finish()
                        }
                    }
                    // Month picker. set_selected_month starts at the current month key,
                    // abs(year)*12+month, and the confirm button's MultiClickListener2 gets the
                    // same IntRef.
                    R.id.tiaoshi->{
                        val cal=LocalDateTime.now()
                        val set_selected_month=Ref.IntRef().apply { element=(abs(cal.year)*12+cal.month.value) }
                        val simpleDialog = layoutInflater.inflate(R.layout.day_set_picker, null)
                        val datePicker = simpleDialog.findViewById<DatePicker>(R.id.datepicker)
                        val dateButton = simpleDialog.findViewById<Button>(R.id.date_sure)
                        val dateButton_study = simpleDialog.findViewById<Button>(R.id.date_sure_study)
                        // 隐藏日期选择器中的第三列
                        val pickerView =
                            (datePicker.getChildAt(0) as ViewGroup).getChildAt(0)
                        (pickerView as ViewGroup).getChildAt(2).visibility = View.GONE
                        // DateChangeListener shares the IntRef with the confirm listener, so a
                        // month chosen in the picker is what the confirm button sees.
                        datePicker.setOnDateChangedListener(DateChangeListener(set_selected_month, 1))
                        val alertDialog = AlertDialog.Builder(this.context)
                            .setView(simpleDialog).create()
                        alertDialog.show()
                        dateButton.setOnClickListener(MultiClickListener2(set_selected_month, 4, alertDialog))

                        dateButton_study.setOnClickListener(DialogActionListener(alertDialog, 6))
                    }

                    R.id.menu_settings -> {
                        val intent = Intent(this.context, setting::class.java)
                        startActivity(intent)
                        this.activity?.finish()
                    }
                }

                true
            }
            popupMenu.show()
        }

        addbutton.setOnClickListener(MainActivityClickListener(activity as MainActivity, 1))
        menuButton.setOnClickListener(MultiClickListener(this, settingButton, view, 8))
        InitFragment()
    }

    /**
     * Builds the main menu, anchored at settingButton rather than the pressed view, and runs
     * totals and reports over tbl_time. The period items use the startday and endday fields, so
     * they follow the period InitFragment computed for this page.
     */
    private fun onMenuButtonClick(settingButton: ImageButton, view: View, v: View) {
            val context = requireContext()

            val popupMenu = PopupMenu(context, settingButton)
            popupMenu.menuInflater.inflate(R.menu.main_menu, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    // Grand total over all records. The stored chushitime is added to the plain
                    // total and xishutime to the weighted one, and the weighted line appears only
                    // when xisu is on.
                    R.id.menu_yuejiesuan->{
                        var weightedTotal=0F
                        var cha=0L
                        // Totals over all records: the elapsed time minus huaxing minutes. weightedTotal
                        // weights the same time by xishu, and the stored extra totals chushitime
                        // and xishutime are added afterwards.
                        for (model in sqLiteHelper.getAllTime()) {
                            cha+=model.endtime-model.starttime
                            weightedTotal+=model.xishu*(model.endtime-model.starttime).toFloat()
                            if(model.huaxing>0){
                                cha-=(model.huaxing*60000).toLong()
                                weightedTotal-=model.xishu*(model.huaxing*60000).toFloat()
                            }
                        }
                        val chushitime=preferences.getLong("chushitime",0)
                        val xishutime=preferences.getLong("xishutime",0)
                        val context = view.context
                        val summary_dialog = AlertDialog.Builder(context)
                        val summary_dialog_view = layoutInflater.inflate(R.layout.dialog_normal, null)
                        val summary_dialog_title = summary_dialog_view.findViewById<TextView>(R.id.dialog_title)
                        val summary_dialog_message = summary_dialog_view.findViewById<TextView>(R.id.dialog_message)
                        val summary_dialog_button = summary_dialog_view.findViewById<TextView>(R.id.sure)
                        summary_dialog_title.text = "总工作时间"
                        // Hours come from integer division by 3,600,000 (e.g. 5,400,000 ms gives
                        // 1), and the remainder is formatted by DatetoString.
                        val xishu_total=weightedTotal.toLong()+xishutime
                        val xishu_str="\n您的总系数加成时间是："+(xishu_total/(3600*1000)).toString()+ DatetoString(xishu_total,"小时mm分").Transfer() +"!"
                        val xishu=if (!xisu) "" else xishu_str

                        summary_dialog_message.text = "您的总工作时间是："+((cha+chushitime)/(3600*1000)).toString()+ DatetoString(cha+chushitime,"小时mm分").Transfer()+"!"+xishu
                        val alertDialog = summary_dialog
                            .setView(summary_dialog_view)
                            .create()

                        alertDialog.show()
                        summary_dialog_button.setOnClickListener(DialogActionListener(alertDialog, 7))
                    }
                    // Weighted total only, without the stored xishutime. E.g. 2 h with huaxing 30
                    // and xishu 1.5 gives 1.5 * 5,400,000 = 8,100,000 ms.
                    R.id.menu_xishu->{
                        var weightedTotal=0F
                        for (model in sqLiteHelper.getAllTime()) {
                            if(model.huaxing==0){
                                weightedTotal+=model.xishu*(model.endtime-model.starttime).toFloat()
                            }
                            else{
                                // model.huaxing*60000 is Int arithmetic, done before the
                                // subtraction from the Long span.
                                weightedTotal+=model.xishu*(model.endtime-model.starttime-model.huaxing*60000).toFloat()
                            }
                        }

                        val context = view.context
                        val summaryDialog = AlertDialog.Builder(context)
                        val summary_dialog_view = layoutInflater.inflate(R.layout.dialog_normal, null)
                        val summary_dialog_title = summary_dialog_view.findViewById<TextView>(R.id.dialog_title)
                        val summary_dialog_message = summary_dialog_view.findViewById<TextView>(R.id.dialog_message)
                        val summary_dialog_button = summary_dialog_view.findViewById<TextView>(R.id.sure)
                        summary_dialog_title.text = "总系数加成时间"
                        summary_dialog_message.text = "您的总系数加成时间是："+(weightedTotal.toLong()/(3600*1000)).toString()+ DatetoString(weightedTotal.toLong(),"小时mm分").Transfer()
                        val alertDialog = summaryDialog
                            .setView(summary_dialog_view)
                            .create()

                        alertDialog.show()
                        summary_dialog_button.setOnClickListener(DialogActionListener(alertDialog, 10))

              }
                    // Totals every record that ends before this period's startday, i.e. all
                    // earlier periods, with huaxing minutes deducted.
                    R.id.mount_money_summary->{

                        val cursor = db.query("tbl_time", null, "ENDTIME<?", arrayOf(
                            LocalDateTimeChange(startday).toLong().toString()),null,null,null)
                        var total = 0L
                        if(cursor.moveToFirst()){
                            do{
                                val start = cursor.getLong(cursor.getColumnIndex("starttime"))
                                val end = cursor.getLong(cursor.getColumnIndex("endtime"))
                                val huaxing = cursor.getInt(cursor.getColumnIndex("huaxing"))
                                total += end - start

                                if(huaxing > 0)
                                    total -= (huaxing * 60000)
                            }while ( cursor.moveToNext() )
                        }
                        cursor.close()

                        val context = view.context
                        val builder = AlertDialog.Builder(context)
                        val simpleDialog = layoutInflater.inflate(R.layout.dialog_normal, null)
                        val dialogTitle = simpleDialog.findViewById<TextView>(R.id.dialog_title)
                        val dialogMessage = simpleDialog.findViewById<TextView>(R.id.dialog_message)
                        val confirmButton = simpleDialog.findViewById<TextView>(R.id.sure)

                        dialogTitle.text = "月结时间"
                        dialogMessage.text = "您的之前月结时间是："+(total/(3600*1000)).toString()+DatetoString(total,"小时mm分").Transfer()+"!"

                        val alertDialog = builder.setView(simpleDialog).create()
                        alertDialog.show()

                        confirmButton.setOnClickListener(DialogActionListener(alertDialog, 9))
                    }
                    // Two findtime_fragment pages, tabbed as start and end time, sit in one
                    // dialog. The query button hands preferences, db, this fragment, the editor
                    // and the dialog to ActionClickListener.
                    R.id.menu_statistics -> {
                        val queryView =
                            this.layoutInflater.inflate(R.layout.find_time_input, null)
                        val viewpager=queryView.findViewById<ViewPager2>(R.id.find_viewpager2)
                        val tabLayout=queryView.findViewById<TabLayout>(R.id.find_tablyout)
                        val queryYes=queryView.findViewById<Button>(R.id.find_query)

                        // FragmentStateAdapter(this@time_show) hosts the pages in this fragment's
                        // child fragment manager and lifecycle.
                        viewpager.adapter=object : FragmentStateAdapter(this@time_show){
                            override fun getItemCount(): Int {
                                return 2}
                            override fun createFragment(position: Int): Fragment {
                               return findtime_fragment()
                            }

                        }
                        val mediator= TabLayoutMediator(tabLayout,viewpager) { tab, position ->
                            when(position){
                                0->tab.text="开始时间"
                                1->tab.text="结束时间"
                            }
                        }
                         mediator.attach()
                        val alertDialog = AlertDialog.Builder(this.context)
                            .setView(queryView)
                            .create()
                        alertDialog.show()
                        val preferences=view.context.getSharedPreferences("set", Context.MODE_PRIVATE)
                        val editor=preferences.edit()
                        queryYes.setOnClickListener(ActionClickListener(preferences, db, this, view, editor, alertDialog, 4))
                    }
                    // Summarises the FindInSql(startday, endday) entries. Each entry adds its
                    // jixing to the spinner list, and the entry count is shown as the number of
                    // jixing.
                    R.id.menu_month_report->{
                        val reportView=layoutInflater.inflate(R.layout.dialog_report, null)
                        val reportTitle=reportView.findViewById<TextView>(R.id.baobiao_title)
                        val baobiao_t=reportView.findViewById<TextView>(R.id.baobiao_text)
                        val spinner=reportView.findViewById<Spinner>(R.id.jixing_spinner)
                        val secondSpinner=reportView.findViewById<Spinner>(R.id.second_spinner)
                        reportTitle.text="月报表"
                        val time_all=sqLiteHelper.FindInSql(startday,endday)
                        Log.e("shi_jia",time_all.toString())
                        var jixing=ArrayList<String>()
                        var time=0L
                        var yejiaci=0
                        var yetime=0L
                        var jiaci=0
                        var haitime=0L
                        for (shi in time_all) {
                            jixing.add(shi.jixing)
                            yetime+=shi.yetime
                            jiaci+=shi.jiaci
                            yejiaci+=shi.yejiaci
                            haitime+=shi.haitime
                            time+=shi.time
                        }
                        var summary="         您本月共在"
                        summary="         您本月共在"+jixing.size+"个机型上工作了"+jiaci+"次共"+time/3600000+
                                DatetoString(time,"小时mm分").Transfer()+"。"
                        // Clause joins: 其中 precedes any sub-part, ； separates the night and sea
                        // parts when both are on, and 。 ends the night part when sea is off. The
                        // sea part ends with its own 。.
                        if(yehang||haishang){
                            summary+="其中"
                        }
                        if(yehang){
                            summary=summary+"夜航了"+yejiaci+"次共"+yetime/3600000+DatetoString(yetime,"小时mm分").Transfer()
                        }
                        if(yehang&&haishang){
                            summary+="；"
                        }
                        else if(yehang&&!haishang){
                            summary+="。"
                        }
                        if(haishang){
                            summary=summary+"海上工作了"+haitime/3600000+DatetoString(haitime,"小时mm分").Transfer()+"。"
                        }
                        baobiao_t.text=summary
                        // "全部" at index 0 shifts every jixing by one, so spinner position p names
                        // the jixing of time_all[p-1]. Position 0 restores the overall summary.
                        jixing.add(0,"全部")
                        spinner.adapter=ArrayAdapter(view.context,R.layout.spinner_item,jixing)
                        AlertDialog.Builder(view.context).setView(reportView).create().show()
                        spinner.onItemSelectedListener=object : AdapterView.OnItemSelectedListener{
                            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                                if(position==0){
                                    baobiao_t.text=summary
                                }
                                else{
                                    var text=""
                                    for (shi in time_all) {
                                        // Text is built from every entry with the chosen jixing,
                                        // so entries sharing a jixing are concatenated.
                                        if(shi.jixing==jixing[position]){
                                            text=text+"         您本月在"+shi.jixing+"上共工作了"+shi.jiaci+"次共"+shi.time/3600000+
                                                    DatetoString(shi.time,"小时mm分").Transfer()
                                            if(yehang||haishang){
                                                text+="其中"
                                            }
                                            if(yehang){
                                                text=text+"夜航了"+shi.yejiaci+"次共"+shi.yetime/3600000+
                                                        DatetoString(shi.yetime,"小时mm分").Transfer()
                                            }
                                            if(yehang&&haishang){
                                                text+="；"
                                            }
                                            else if(yehang&&!haishang){
                                                text+="。"
                                            }
                                            if(haishang){
                                                text=text+"海上工作了"+shi.haitime/3600000+
                                                        DatetoString(shi.haitime,"小时mm分").Transfer()+"。"
                                            }
                                        }
                                    }
                                    baobiao_t.text=text
                                }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                                TODO("Not yet implemented")
                            }
                        }
                    }
                    // Fifty nianbao pages, each created with its position.
                    R.id.menu_year_report->{
                        val nianbaoView=layoutInflater.inflate(R.layout.dialog_nianbao, null)
                        val viewpager=nianbaoView.findViewById<ViewPager2>(R.id.nianbao_viewpager)
                        viewpager.adapter=object : FragmentStateAdapter(this@time_show){
                            override fun createFragment(position: Int): Fragment {
                                return nianbao(position)
                            }
                            override fun getItemCount(): Int {
                                return 50
                            }
                        }
                        // ViewPager2 clamps 50 to the last page index, 49, so the dialog opens on
                        // the final page.
                        viewpager.currentItem=50
                        AlertDialog.Builder(view.context).setView(nianbaoView).create().show()
                    }
                }

                true
            }
            popupMenu.show()
    }

    /**
     * The pattern has seven fraction digits, so the 999999999 nanos set in the settlement dialog
     * show up in the log.
     */
    fun logTime(time: LocalDateTime){
        Log.e("time_show", LocalDateTimeChange(time,"yyyy-MM-dd HH:mm:ss.SSSSSSS").toStr())
    }

    /**
     * Each function takes the fragment, dialog, preferences or shared IntRef as parameters instead
     * of reading instance fields.
     */
    companion object {
        @JvmStatic
        fun queryTotalTime(preferences: SharedPreferences, db: SQLiteDatabase, page: time_show, view: View, editor: SharedPreferences.Editor, alertDialog: AlertDialog, v: View) {
                            val cursor=db.query("tbl_time",null,"STARTTIME>=? and ENDTIME<=?",
                                arrayOf(preferences.getLong("find_starttime",0).toString()
                                    ,preferences.getLong("find_endtime",0).toString()),null,null,
                                null)
                            val xisu=preferences.getBoolean("xisu",true)
                            var total=0L
                            var totalxishu=0F
                            if(cursor.moveToFirst()){
                                do {
                                    val start=cursor.getLong(cursor.getColumnIndex("starttime"))
                                    val end=cursor.getLong(cursor.getColumnIndex("endtime"))
                                    val huaxing=cursor.getInt(cursor.getColumnIndex("huaxing"))
                                    val xishu=cursor.getFloat(cursor.getColumnIndex("xishu"))
                                    Log.e("cursor","${start}  ${end}")
                                    total+=end-start
                                    // The weighted total applies the same huaxing deduction,
                                    // scaled by the record's xishu.
                                    totalxishu+=(end-start)*xishu
                                    if(huaxing>0){
                                        total-=huaxing*60000L
                                        totalxishu-=huaxing*60000*xishu
                                    }
                                }
                                while (cursor.moveToNext())
                            }
                            cursor.close()
                            var str_xishu=""
                            // The weighted line is built only for a positive total and shown only
                            // when xisu is true.
                            if(totalxishu>0){
                                val xishu_t=totalxishu.toLong()
                                str_xishu="\n您的总系数加成时间是："+(xishu_t/(3600*1000)).toString()+DatetoString(xishu_t,"小时mm分").Transfer()+"!"
                            }
                            val str_name=if (xisu)str_xishu else ""
                            val query_view=page.layoutInflater.inflate(R.layout.dialog_normal, null)
                            val builder1 = AlertDialog.Builder(view.context)
                            builder1.setView(query_view)
                            val alertDialog1=builder1.create()
                            val dialogTitle = query_view.findViewById<TextView>(R.id.dialog_title)
                            val dialogMessage = query_view.findViewById<TextView>(R.id.dialog_message)
                            val qr=query_view.findViewById<TextView>(R.id.sure)
                            dialogTitle.text="查询总时间"
                            dialogMessage.text="您查询的总工作时间是：${(total/(3600*1000)).toString()+DatetoString(total,"小时mm分").Transfer()+"!"+str_name}"
                            alertDialog1.show()
                            qr.setOnClickListener(DialogActionListener(alertDialog1, 5))
                            editor.putLong("find_starttime",0)
                            editor.putLong("find_endtime",0)
                            editor.commit()
                            alertDialog.dismiss()
        }

        @JvmStatic
        fun onDateChanged(set_selected_month: Ref.IntRef, datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                            // DatePicker months are 0-based, so year Y with monthOfYear 0 gives
                            // Y*12+1, the same key abs(year)*12+monthValue yields for January.
                            set_selected_month.element = year * 12 + monthOfYear + 1
        }

        @JvmStatic
        fun confirmMonthPick(set_selected_month: Ref.IntRef, alertDialog: AlertDialog, v: View) {
                            // The chosen month key is posted on the default EventBus as a ShowLog
                            // MessageEvent before the dialog closes.
                            EventBus.getDefault().post(MessageEvent(MessageType.ShowLog).put(set_selected_month.element))
                            alertDialog.dismiss()
        }

        @JvmStatic
        fun onMenuButtonClick(page: time_show, settingButton: ImageButton, view: View, v: View) {
            // Forwards to the private member function so it can be reached through the companion.
            page.onMenuButtonClick(settingButton, view, v)
        }

        /**
         * Measures the view at its current width exactly and with unbounded height, then sizes the
         * pager to the measured height. view.width is 0 before the view's first layout, which
         * would measure at zero width.
         */
        @JvmStatic
        fun measureAndSetPagerHeight(view: View, pager: ViewPager2) {
            // 手动测量ChildFragment的宽度和高度
            view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // 根据ChildFragment的实际高度设置ViewPager2的高度
            val params = pager.layoutParams
            // Assigning layoutParams back makes the pager request a new layout with the new
            // height.
            params.height = view.measuredHeight
            pager.layoutParams = params

            // 确保ViewPager2重新布局以应用新的高度
            pager.invalidate()
        }

        /**
         * All six dismiss helpers are identical; each only closes the dialog it is given.
         */
        @JvmStatic
        fun dismissQueryDialog(alertDialog: AlertDialog, v: View) { alertDialog.dismiss() }

        @JvmStatic
        fun dismissPickerDialog(alertDialog: AlertDialog, v: View) { alertDialog.dismiss() }

        @JvmStatic
        fun dismissWorkDialog(alertDialog: AlertDialog, v: View) { alertDialog.dismiss() }

        @JvmStatic
        fun dismissMonthDialog(alertDialog: AlertDialog, v: View) { alertDialog.dismiss() }

        @JvmStatic
        fun dismissSummaryDialog(alertDialog: AlertDialog, v: View) { alertDialog.dismiss() }

        @JvmStatic
        fun dismissDialog(alertDialog: AlertDialog, v: View) { alertDialog.dismiss() }
    }

}
