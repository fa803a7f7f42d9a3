/*
 * Lets the user edit or delete one stored TimeModel record that arrives in the intent extras under
 * "db_list". onCreate fills the form fields from the record and sets up a ViewPager2 of
 * change_time_time pages. It posts the record's times as a sticky EventBus event, and builds
 * picker dialogs whose results live in Ref cells shared with the click listeners. New start and
 * end times arrive through senstarttime and senendtime. The save step combines them with the form
 * text into a new TimeModel, updates the database row, adds new values to the JSON suggestion
 * lists in SharedPreferences, and returns to MainActivity with viewpager2_num.
 */
package com.galsavan.calendar_time

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import java.time.LocalDateTime
import kotlin.jvm.internal.Ref

/**
 * Holds the activity-level state read at save time. start_t and end_t record pager times, and now
 * is the marker that tells whether either was ever set.
 */
class change_time : AppCompatActivity(){
    private lateinit var sqLiteHelper: SQLiteHelper
    /**
     * Read from the "viewpager2_num" extra and passed back unchanged whenever the screen is left
     * through go_MainActivity.
     */
    private var viewpager2_num : Int =0
    /**
     * Captured once when the activity object is created. start_t and end_t start as this same
     * value, and the save step compares them against it by equality.
     */
    private var now : LocalDateTime = LocalDateTime.now()
    private var start_t : LocalDateTime = (now)
    private var end_t : LocalDateTime = (now)
    /**
     * Every exit path (back key, back button, save and delete) ends here. It starts MainActivity
     * with viewpager2_num in the extras, then calls finish() so this screen leaves the back stack.
     */
    fun go_MainActivity(){
        val intent = Intent(this, MainActivity::class.java);
        val bundle = Bundle()
        bundle.putSerializable("viewpager2_num", viewpager2_num)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }
    /**
     * Overwrites the start time the save step will use; until called, start_t still equals now and
     * the record's stored start is kept.
     */
    public fun senstarttime(date:LocalDateTime){
        start_t =date
    }
    /**
     * Same as senstarttime but for the end time read by saveTimeRecord.
     */
    public fun senendtime(date:LocalDateTime){
        end_t =date
    }
    //返回按钮的定义
    override fun onBackPressed() {
        // After the default back handling has run, go_MainActivity still starts MainActivity with
        // the page index.
        super.onBackPressed()
        go_MainActivity()
    }
    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_time)
        // Every lookup below depends on setContentView having been called first; each id must
        // exist in activity_change_time or the non-null val will fail at its first use.
        val change_time_tv = findViewById<TextView>(R.id.change_time_tv)
        var yejiaci_layout = findViewById<LinearLayout>(R.id.yejiaci_layout)
        var jiaci_layout = findViewById<LinearLayout>(R.id.jiaci_layout)
        var work_time_layout = findViewById<LinearLayout>(R.id.work_time_layout)
        var night_time_layout = findViewById<LinearLayout>(R.id.night_time_layout)
        var hezuo_layout = findViewById<LinearLayout>(R.id.hezuo_layout)
        var teban_layout1 = findViewById<LinearLayout>(R.id.teban_layout1)
        var teban_layout2 = findViewById<LinearLayout>(R.id.teban_layout2)
        var xisu_layout = findViewById<LinearLayout>(R.id.xisu_layout)
        var tongchen_layout = findViewById<LinearLayout>(R.id.tongchen_layout)
        var beizh_layout = findViewById<LinearLayout>(R.id.beizh_layout)
        val viewPager = findViewById<ViewPager2>(R.id.viewpager_later)
        val mTabLayout = findViewById<TabLayout>(R.id.tablayout)

        val night_time_tv = findViewById<AppCompatTextView>(R.id.night_time_tv)
        var edt_yejiaci_num = findViewById<EditText>(R.id.edt_yejiaci_num)
        val enter_time_tv = findViewById<AppCompatTextView>(R.id.edt_bz_time)
        val exit_time_tv = findViewById<AppCompatTextView>(R.id.edt_ht_num)
        val next_ = findViewById<Button>(R.id.next_)
        val back = findViewById<Button>(R.id.back_)
        val delete_record  = findViewById<Button>(R.id.delete_record)
        val club_name_edt = findViewById<AutoCompleteTextView>(R.id.club_name_edt)
        val xiezuo_edt = findViewById<AutoCompleteTextView>(R.id.xiezuo_edt)
        val kemu_edt = findViewById<AutoCompleteTextView>(R.id.kemu_edt)
        val edt_tb = findViewById<EditText>(R.id.edt_tb)
        val edt_beizhu = findViewById<EditText>(R.id.edt_beizhu)
        val edt_xs = findViewById<AutoCompleteTextView>(R.id.edt_xs)
        val edt_hx = findViewById<EditText>(R.id.edt_hx);
        val edt_jaici = findViewById<EditText>(R.id.edt_jaici)
        val night_time_edt = findViewById<AppCompatTextView>(R.id.night_time_edt)
        val sea_time_edt = findViewById<AppCompatTextView>(R.id.sea_time_edt);
        val haishangtime_layout = findViewById<LinearLayout>(R.id.haishangtime_layout)
        val yehangtime_layout = findViewById<LinearLayout>(R.id.yehangtime_layout)
        val toolbar: ActionBar? = getSupportActionBar()
        // The action bar is hidden, and the title comes from change_time_tv in the layout instead.
        toolbar?.hide()
        change_time_tv.setText("工作时间记录详情")
        sqLiteHelper= SQLiteHelper(this@change_time)

        // The "set" file holds both the JSON suggestion lists and the boolean visibility flags
        // read further down. A missing string key yields "", which skips parsing below.
        val sharedPreferences=  getSharedPreferences("set", MODE_PRIVATE)
        val jixing_s = sharedPreferences.getString("jixing_String", "")

        // Ref.ObjectRef cells let the save listener, created later, add to the same list object
        // that backs each dropdown adapter. Each list starts empty so additions still work when
        // nothing was stored.
        val jixing_list = Ref.ObjectRef<MutableList<String>>().apply { element = ArrayList<String>() }
        val gson = Gson()
        val kemu_s = sharedPreferences.getString("kemu_String", "")//科目列表
        val xiezuo_s = sharedPreferences.getString("xiezuo_String", "")//搭档列表
        val xisu_s = sharedPreferences.getString("xisu_String", "")//系数列表
        val kemu_list = Ref.ObjectRef<MutableList<String>>().apply { element = ArrayList<String>() }
        val xiezuo_list = Ref.ObjectRef<MutableList<String>>().apply { element = ArrayList<String>() }
        val xisu_list = Ref.ObjectRef<MutableList<Float>>().apply { element = ArrayList<Float>() }
        // One String list type is reused for the kemu, xiezuo and jixing lists; xisu needs its own
        // Float type below.
        var listType= object : TypeToken<List<String>>() {}.getType()// 使用 TypeToken 获取 List 类型
        // Only a non-empty string is parsed. The parsed list is copied into a mutable list, and
        // that same instance is both kept in the Ref and handed to the adapter.
        if(kemu_s !=null&& kemu_s.isNotEmpty()){
            // 将 JSON 字符串转换回 List
            var kemu_temp = gson.fromJson<List<String>>(kemu_s,listType)
            kemu_list.element= kemu_temp!!.toMutableList()
            val adapter_main = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, kemu_list.element)
            kemu_edt.setAdapter(adapter_main)
        }
        if(xiezuo_s!=null&& xiezuo_s.isNotEmpty()){
            var xiezuo_temp = gson.fromJson<List<String>>(xiezuo_s,listType)
            xiezuo_list.element=xiezuo_temp!!.toMutableList()
            val adapter_main = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, xiezuo_list.element)
            xiezuo_edt.setAdapter(adapter_main)
        }
        if(xisu_s!=null&& xisu_s.isNotEmpty()){
            // Parsing as List<Float> makes the elements Float, so the later contains(xishu) check
            // in saveTimeRecord compares floats with floats.
            var floatListType= object : TypeToken<List<Float>>() {}.getType()// 使用 TypeToken 获取 List 类型
            var xisu_temp = gson.fromJson<List<Float>>(xisu_s,floatListType)
            xisu_list.element=xisu_temp!!.toMutableList()
            val adapter_main = ArrayAdapter<Float>(this, android.R.layout.simple_dropdown_item_1line, xisu_list.element)
            edt_xs.setAdapter(adapter_main)
        }

        // jixing suggestions feed club_name_edt, the same way kemu feeds kemu_edt.
        if(jixing_s!=null&& jixing_s.isNotEmpty()){
            var jixing_temp=gson.fromJson<List<String>>(jixing_s,listType)
            Log.e("jixing_temp",jixing_temp.toString())
            jixing_list.element= jixing_temp.toMutableList()
            Log.e("jixing_list",jixing_list.element.toString())
            val adapter_main = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, jixing_list.element)
            club_name_edt.setAdapter(adapter_main)
        }

        val editor = sharedPreferences.edit()
        // time_mode (default false) is read once. It picks the Holo light dialog theme over the
        // default theme for every picker and is passed to each change_time_time page.
        val time_mod = Ref.BooleanRef().apply { element = sharedPreferences.getBoolean("time_mode", false) }
        //接收参数
        val bundle: Bundle? = intent.extras
        // When extras exist they are expected to carry viewpager2_num as an Int; the cast has no
        // fallback.
        if (bundle != null) {
            viewpager2_num =   bundle.getSerializable("viewpager2_num") as Int
        }
        var record: TimeModel? = null
        if (bundle!=null){
            // The record to edit is the serialized TimeModel under "db_list". Its id is what
            // update and delete use later.
            record = bundle.getSerializable("db_list") as TimeModel
            Log.e("bundle",record.toString())
        }
        val longtime_mode = Ref.BooleanRef()
        // record is dereferenced with !! here, so opening this screen without a "db_list" extra
        // throws before any view is filled. A positive bei1 selects the one-tab "工作时长" layout;
        // zero or negative selects separate start and end tabs.
        if((record?.bei1)!!>0){
            longtime_mode.element =true
        }
        if(longtime_mode.element) {
            // Single-tab mode: one page, labelled by the mediator below.
            viewPager.adapter=object : FragmentStateAdapter(this){
                override fun createFragment(position: Int): Fragment {
                    return change_time_time(time_mod.element)
                }
                override fun getItemCount(): Int {
                    return 1
                }
            }
            // attach() builds the tabs from the adapter's item count, so it must run after
            // viewPager.adapter is assigned.
            val tabMediator =
                TabLayoutMediator(mTabLayout,viewPager
                ) { tab, position ->
                    if (position == 0) {
                        tab.text = "工作时长"
                    }
                }

            // 进行组装
            tabMediator.attach()
        }else{
            // 创建滑动view
            viewPager.adapter=object : FragmentStateAdapter(this){
                override fun createFragment(position: Int): Fragment {
                    return change_time_time(time_mod.element)
                }
                override fun getItemCount(): Int {
                    return 2
                }
            }
            val tabMediator =
                TabLayoutMediator(mTabLayout,viewPager
                ) { tab, position ->
                    if (position == 0) {
                        tab.text = "开始时间"
                    } else if (position == 1) {
                        tab.text = "结束时间"
                    }
                }

            // 进行组装
            tabMediator.attach()
        }

        // times is filled in the order the pager receives it: in single-tab mode [shifted end,
        // start], otherwise [start, end].
        val times = kotlin.collections.ArrayList<Long>()
        val record_start = Ref.ObjectRef<LocalDateTime>().apply { element = LocalDateTime.now() }
        val record_end = Ref.ObjectRef<LocalDateTime>().apply { element = LocalDateTime.now() }
        if(record!=null) {
            record_start.element=
                LongtoLocalDateTimeChange(record.starttime).toLocalDateTime()
            record_end.element=
                LongtoLocalDateTimeChange(record!!.endtime).toLocalDateTime()
            if (longtime_mode.element) {

                // In single-tab mode the first long sent to the pager is the end time shifted back
                // by the start time's minute-of-hour, for example an end of 10:45 with a start at
                // 08:20 gives 10:25. The save path adds the same minute count back to record_end, so
                // the two steps must change together.
                times.add(
                    LocalDateTimeChange(
                        record_end.element.plusMinutes(-(record_start.element.minute).toLong())).toLong())
                times.add(record.starttime)
            } else {
                times.add(record.starttime)
                times.add(record.endtime)
            }

        }
        val time_array= times.toLongArray()
        // A sticky post stays stored in EventBus, so a subscriber that registers after this call
        // still receives time_array.
        EventBus.getDefault().postSticky(MessageEvent(MessageType.ShowLog).put(time_array))

        club_name_edt.setText(record?.jixing)
        kemu_edt.setText(record?.kemu)
        edt_hx.setText(record?.huaxing.toString())
        if (record!!.huaxing>0){
            edt_hx.setText(record?.huaxing.toString())
        }
        // The three durations and times are shown as text through DatetoString; their picker
        // values are kept separately in the Ref cells below.
        var yehang_text = DatetoString(record.yehang).tostr()
        night_time_tv.setText(yehang_text)
        var jinhaishang_text = DatetoString(record.jinhaishang).tostr()
        enter_time_tv.setText(jinhaishang_text)
        var tuihaishang_text = DatetoString(record.tuihaishang).tostr()
        exit_time_tv.setText(tuihaishang_text)
        edt_xs.setText(record.xishu.toString())
        edt_tb.setText(record.tongchen)
        edt_beizhu.setText(record.beizhu)
        edt_jaici.setText(record.jiaci.toString())
        edt_yejiaci_num.setText(record.yejiaci.toString())
        xiezuo_edt.setText(record.bei3)
        night_time_edt.setText(DatetoString(record.yehang).tostr())
        // The sea duration is derived rather than stored. For example, jinhaishang at 09:00 and
        // tuihaishang at 11:30 on the same day give 9,000,000 ms.
        var sea_time = record.tuihaishang-record.jinhaishang
        sea_time_edt.setText(DatetoString(sea_time).tostr())
        // enter_t and exit_t start from the stored moments. The picker callbacks replace only hour
        // and minute, so the date part stays as stored.
        val enter_t = Ref.ObjectRef<LocalDateTime>().apply { element = LongtoLocalDateTimeChange(record.jinhaishang).toLocalDateTime() }
        val exit_t = Ref.ObjectRef<LocalDateTime>().apply { element = LongtoLocalDateTimeChange(record.tuihaishang).toLocalDateTime() }
        // Each flag, when false, hides its layout. All default to true except zhunbei, which
        // defaults to false and so hides jiaci_layout unless set.
        var let_yeban = sharedPreferences.getBoolean("yeban", true)
        if(!let_yeban){
            yejiaci_layout.visibility=View.GONE
        }
        var let_zhunbei = sharedPreferences.getBoolean("zhunbei", false)
        if(!let_zhunbei){
            jiaci_layout.visibility=View.GONE
        }
        var let_teban = sharedPreferences.getBoolean("teban", true)
        if(!let_teban){
            teban_layout1.visibility=View.GONE
            teban_layout2.visibility=View.GONE
        }
        var let_xisu = sharedPreferences.getBoolean("xisu", true)
        if(!let_xisu){
            xisu_layout.visibility=View.GONE
        }
        var let_tongchen = sharedPreferences.getBoolean("tongchen", true)
        if(!let_tongchen){
            tongchen_layout.visibility=View.GONE
        }
        var let_beizh = sharedPreferences.getBoolean("beizh", true)
        if(!let_beizh){
            beizh_layout.visibility=View.GONE
        }
        var let_gongzuoliang = sharedPreferences.getBoolean("gongzuoliang", true)
        if(!let_gongzuoliang){
            work_time_layout.visibility=View.GONE
        }
        var let_hezuo = sharedPreferences.getBoolean("hezuo", true)
        if(!let_hezuo){
            hezuo_layout.visibility=View.GONE
        }
        var let_yegongzuoliang = sharedPreferences.getBoolean("yegongzuoliang", true)
        var let_yehangtime = sharedPreferences.getBoolean("yehangtime", true)
        if(let_yeban){
            let_yeban=false
            let_yehangtime=true
        }
        if(!let_yeban){
            yejiaci_layout.visibility=View.GONE
        }
        if(!let_yehangtime){
            yehangtime_layout.visibility=View.GONE
        }
        var let_haishangtime = sharedPreferences.getBoolean("haishangtime", true)
        if(let_teban){
            let_teban=!let_teban
            let_haishangtime=true
        }
        if(!let_teban){
            teban_layout1.visibility=View.GONE
            teban_layout2.visibility=View.GONE
        }

        if(!let_haishangtime){
            haishangtime_layout.visibility=View.GONE
        }

        // One title view is inflated once and shared by every picker dialog. A view can have only
        // one parent, so each click handler removes it from the previous dialog before calling
        // setCustomTitle.
        val timePickerTitle = layoutInflater.inflate(R.layout.sea_time, null)
        val titleText = timePickerTitle.findViewById<TextView>(R.id.remind_ltv);
        if(!let_yegongzuoliang){
            night_time_layout.visibility=View.GONE
        }
        // 夜航时长（毫秒）
        val yehang_duration = Ref.LongRef().apply { element = record.yehang }
        night_time_edt.setOnClickListener {
            titleText.setText("夜航时长")
            if (timePickerTitle.getParent() is ViewGroup) {
                var parent =timePickerTitle.getParent() as ViewGroup
                parent.removeView(timePickerTitle)
            }
            // Both branches build the same picker; they differ only in the dialog theme and the
            // last int given to TimeSetDispatcher, which is 1 for Holo and 0 otherwise.
            if(time_mod.element){
                var picker_dialog=TimePickerDialog(this@change_time,
                    android.R.style.Theme_Holo_Light_Dialog,
                    TimeSetDispatcher(yehang_duration, night_time_edt, 1),
                    (yehang_duration.element / 3600000L).toInt(),
                    (yehang_duration.element % 3600000L / 60000).toInt(), true)
                picker_dialog.setCustomTitle(timePickerTitle)
                // The dismiss listener fires when the dialog closes, whether by OK or cancel, and
                // then reads whatever duration is stored at that moment.
                picker_dialog.setOnDismissListener { if (yehang_duration.element > 0L) edt_yejiaci_num.setText("1") }
                picker_dialog.show()
            }else{
                var picker_dialog = TimePickerDialog(this@change_time,
                    TimeSetDispatcher(yehang_duration, night_time_edt, 0),
                    (yehang_duration.element / 3600000L).toInt(),
                    (yehang_duration.element % 3600000L / 60000).toInt(), true)
                picker_dialog.setCustomTitle(timePickerTitle)
                picker_dialog.setOnDismissListener { if (yehang_duration.element > 0L) edt_yejiaci_num.setText("1") }
                picker_dialog.show()
            }
            // This runs right after show(), before the user picks, so it tests the duration
            // already stored, not the new choice. Any positive stored night duration sets the
            // night count field to "1".
            // The dismiss listeners above check the newly picked duration.
            if (yehang_duration.element > 0L) {
                edt_yejiaci_num.setText("1")
            }
        }

        // 海上时长（毫秒）
        val sea_duration = Ref.LongRef()
        // Seeded from the same difference shown in sea_time_edt, so reopening the picker starts
        // from the displayed value.
        sea_duration.element = (record.tuihaishang-record.jinhaishang)
        Log.e("海上时长",sea_duration.element.toString())

        // The listeners hold the Ref cells themselves, not copies, so each click sees values
        // changed by earlier picker choices.
        sea_time_edt.setOnClickListener(ActionClickListener(titleText, timePickerTitle, time_mod, this, sea_duration, sea_time_edt, 3))

        enter_time_tv.setOnClickListener(ClickDispatcher(titleText, timePickerTitle, time_mod, this, enter_t, enter_time_tv, 0))

        exit_time_tv.setOnClickListener(ClickDispatcher(titleText, timePickerTitle, time_mod, this, exit_t, exit_time_tv, 1))

        // The record is wrapped so the save and delete listeners share one reference to it.
        val record_ref = Ref.ObjectRef<TimeModel?>().apply { element = record }
        // The save listener receives every form view, the shared Refs and the suggestion lists.
        // saveTimeRecord below takes the same arguments plus the clicked view.
        next_.setOnClickListener(SaveTimeClickListener(this, record_start, record_end, longtime_mode, club_name_edt, kemu_edt, edt_hx, edt_jaici, edt_yejiaci_num, enter_t, exit_t, edt_xs, edt_tb, edt_beizhu, xiezuo_edt, yehang_duration, sea_duration, record_ref, sharedPreferences, jixing_list, gson, xiezuo_list, kemu_list, xisu_list))
        delete_record.setOnClickListener(MultiClickListener2(this, 2, record_ref))
        back.setOnClickListener(DispatchClickListener(3, this))
    }

    /**
     * Static handlers take the activity as self plus the Ref cells built in onCreate, so they read
     * and write the same state the save step later uses.
     */
    companion object {
        // 海上时长
        @JvmStatic
        fun onSeaDurationClick(titleText: TextView, timePickerTitle: View, time_mod: Ref.BooleanRef, self: change_time, sea_duration: Ref.LongRef, sea_time_edt: AppCompatTextView, it: View) {
            // Same pattern as the night-duration click in onCreate but without a dismiss listener.
            // The int given to TimeSetDispatcher is 2 with the Holo theme and 3 otherwise.
            titleText.setText("海上时长")
            if (timePickerTitle.getParent() is ViewGroup) {
                var parent =timePickerTitle.getParent() as ViewGroup
                parent.removeView(timePickerTitle)
            }
            if(time_mod.element){
                var picker_dialog=TimePickerDialog(self,
                    android.R.style.Theme_Holo_Light_Dialog,
                    TimeSetDispatcher(sea_duration, sea_time_edt, 2),
                    (sea_duration.element / 3600000L).toInt(),
                    (sea_duration.element % 3600000L / 60000).toInt(), true)
                picker_dialog.setCustomTitle(timePickerTitle)
                picker_dialog.show()
            }else{
                var picker_dialog = TimePickerDialog(self,
                    TimeSetDispatcher(sea_duration, sea_time_edt, 3),
                    (sea_duration.element / 3600000L).toInt(),
                    (sea_duration.element % 3600000L / 60000).toInt(), true)
                picker_dialog.setCustomTitle(timePickerTitle)
                picker_dialog.show()
            }
        }

        @JvmStatic
        fun onEnterSeaTimeClick(titleText: TextView, timePickerTitle: View, time_mod: Ref.BooleanRef, self: change_time, enter_t: Ref.ObjectRef<LocalDateTime>, enter_time_tv: AppCompatTextView, it: View) {
            // The callback sets minute, then hour, on the stored LocalDateTime and keeps its date.
            // For example, a stored 08:05 picked as 14:30 becomes 14:30 on the same day, and the
            // field shows "14:30".
            titleText.setText("进海上时刻")
            if (timePickerTitle.getParent() is ViewGroup) {
                var parent =timePickerTitle.getParent() as ViewGroup
                parent.removeView(timePickerTitle)
            }
            if(time_mod.element){
                var picker_dialog=TimePickerDialog(self,
                    android.R.style.Theme_Holo_Light_Dialog,
                    { _, hourOfDay, minute ->
                        enter_t.element = enter_t.element.withMinute(minute)
                        enter_t.element = enter_t.element.withHour(hourOfDay)
                        enter_time_tv.setText(LocalDateTimeChange(enter_t.element, "HH:mm").toStr())
                    },
                    enter_t.element.hour, enter_t.element.minute, true)
                picker_dialog.setCustomTitle(timePickerTitle)
                picker_dialog.show()
            }else{
                var picker_dialog = TimePickerDialog(self,
                    { _, hourOfDay, minute ->
                        enter_t.element = enter_t.element.withMinute(minute)
                        enter_t.element = enter_t.element.withHour(hourOfDay)
                        enter_time_tv.setText(LocalDateTimeChange(enter_t.element, "HH:mm").toStr())
                    },
                    enter_t.element.hour, enter_t.element.minute, true)
                picker_dialog.setCustomTitle(timePickerTitle)
                picker_dialog.show()
            }
        }

        @JvmStatic
        fun onExitSeaTimeClick(titleText: TextView, timePickerTitle: View, time_mod: Ref.BooleanRef, self: change_time, exit_t: Ref.ObjectRef<LocalDateTime>, exit_time_tv: AppCompatTextView, it: View) {
            // Mirrors onEnterSeaTimeClick for exit_t and exit_time_tv; the picker opens at the
            // current exit hour and minute.
            titleText.setText("退海上时刻")
            if (timePickerTitle.getParent() is ViewGroup) {
                var parent =timePickerTitle.getParent() as ViewGroup
                parent.removeView(timePickerTitle)
            }
            if(time_mod.element){
                var picker_dialog=TimePickerDialog(self,
                    android.R.style.Theme_Holo_Light_Dialog,
                    { _, hourOfDay, minute ->
                        exit_t.element = exit_t.element.withMinute(minute)
                        exit_t.element = exit_t.element.withHour(hourOfDay)
                        exit_time_tv.setText(LocalDateTimeChange(exit_t.element, "HH:mm").toStr())
                    },
                    exit_t.element.hour, exit_t.element.minute, true)
                picker_dialog.setCustomTitle(timePickerTitle)
                picker_dialog.show()
            }else{
                var picker_dialog = TimePickerDialog(self,
                    { _, hourOfDay, minute ->
                        exit_t.element = exit_t.element.withMinute(minute)
                        exit_t.element = exit_t.element.withHour(hourOfDay)
                        exit_time_tv.setText(LocalDateTimeChange(exit_t.element, "HH:mm").toStr())
                    },
                    exit_t.element.hour, exit_t.element.minute, true)
                picker_dialog.setCustomTitle(timePickerTitle)
                picker_dialog.show()
            }
        }

        @JvmStatic
        fun setNightDurationFromPicker(yehang_duration: Ref.LongRef, night_time_edt: AppCompatTextView, view: TimePicker, hourOfDay: Int, minute: Int) {
            // The product is computed in Int and then widened. The largest pick, 23:59, gives
            // 86,340,000, which fits. For example, 1:30 gives 30*60000 + 3600000 = 5,400,000 ms.
            yehang_duration.element = (minute * 60000 + hourOfDay * 3600000).toLong()
            night_time_edt.setText(LocalDateTimeChange(LongtoLocalDateTimeChange(yehang_duration.element).toLocalDateTime(), "HH:mm").toStr())
        }

        @JvmStatic
        fun setNightDurationFromDialog(yehang_duration: Ref.LongRef, night_time_edt: AppCompatTextView, view: TimePicker, hourOfDay: Int, minute: Int) =
            setNightDurationFromPicker(yehang_duration, night_time_edt, view, hourOfDay, minute)

        @JvmStatic
        fun setSeaDurationFromDialog(sea_duration: Ref.LongRef, sea_time_edt: AppCompatTextView, view: TimePicker, hourOfDay: Int, minute: Int) {
            // Same arithmetic as the night duration. The value stored here becomes tuihaishang
            // minus jinhaishang when the record is saved.
            sea_duration.element = (minute * 60000 + hourOfDay * 3600000).toLong()
            sea_time_edt.setText(LocalDateTimeChange(LongtoLocalDateTimeChange(sea_duration.element).toLocalDateTime(), "HH:mm").toStr())
        }

        @JvmStatic
        fun setSeaDurationFromPicker(sea_duration: Ref.LongRef, sea_time_edt: AppCompatTextView, view: TimePicker, hourOfDay: Int, minute: Int) =
            setSeaDurationFromDialog(sea_duration, sea_time_edt, view, hourOfDay, minute)

        /**
         * Steps run in a fixed order: apply pager times, undo the single-tab minute shift, parse
         * the numeric fields, build and update the row, grow the suggestion lists, then leave. A
         * parse failure stops before the database is touched.
         */
        @JvmStatic
        fun saveTimeRecord(self: change_time, record_start: Ref.ObjectRef<LocalDateTime>, record_end: Ref.ObjectRef<LocalDateTime>, longtime_mode: Ref.BooleanRef, club_name_edt: AutoCompleteTextView, kemu_edt: AutoCompleteTextView, edt_hx: EditText, edt_jaici: EditText, edt_yejiaci_num: EditText, enter_t: Ref.ObjectRef<LocalDateTime>, exit_t: Ref.ObjectRef<LocalDateTime>, edt_xs: AutoCompleteTextView, edt_tb: EditText, edt_beizhu: EditText, xiezuo_edt: AutoCompleteTextView, yehang_duration: Ref.LongRef, sea_duration: Ref.LongRef, record_ref: Ref.ObjectRef<TimeModel?>, sharedPreferences: SharedPreferences, jixing_list: Ref.ObjectRef<MutableList<String>>, gson: Gson, xiezuo_list: Ref.ObjectRef<MutableList<String>>, kemu_list: Ref.ObjectRef<MutableList<String>>, xisu_list: Ref.ObjectRef<MutableList<Float>>, v: View?) {
            // start_t and end_t begin equal to now and are only replaced through senstarttime
            // and senendtime. Comparing against now means a pager that never reported a time
            // keeps the stored start and end from record_ref.
            if (self.start_t!=self.now){
                record_start.element=self.start_t
            }
            if (self.end_t!=self.now){
                record_end.element=self.end_t
            }
            // In single-tab mode this reverses the shift made in onCreate. For example, a start at
            // 08:20 and a pager end of 10:25 give a saved end of 10:45.
            if(longtime_mode.element){
                record_end.element = record_end.element.plusMinutes((record_start.element.minute).toLong())
            }
            // jixing and kemu are plain text and may be empty; only the numeric fields inside the
            // try can abort the save.
            var jixing = club_name_edt.text.toString()
            var kemu = kemu_edt.text.toString()//科目
            try {
                // toInt throws NumberFormatException on blank or non-numeric text. The catch below
                // handles it for all three int fields and for xishu.
                var huaxing =edt_hx.text.toString().toInt()
                var jiaci_num = edt_jaici.text.toString().toInt()
                var yejiaci_num = edt_yejiaci_num.text.toString().toInt()//夜航
                // enter_t and exit_t are immutable LocalDateTime values; plusDays returns a new
                // value that is discarded here, so these two checks leave enter_t and exit_t
                // unchanged. The saved jinhaishang and tuihaishang are built from record_start and
                // sea_duration, not from enter_t or exit_t.
                if (enter_t.element < record_start.element) {
                    enter_t.element.plusDays(1)
                }
                if (exit_t.element < record_start.element) {
                    exit_t.element.plusDays(1)
                }
                // xishu goes through toFloat, so text such as "1.5" is accepted, while an empty
                // field aborts the save.
                var xishu =edt_xs.text.toString().toFloat()
                var tongchen = edt_tb.text.toString()//同乘人员
                var beizhu = edt_beizhu.text.toString()
                var xiezuo = xiezuo_edt.text.toString()
                // bei1 is copied from the original record, so the single-tab or two-tab choice
                // made in onCreate is the same next time the record opens. bei3 takes the xiezuo
                // text.
                var model = TimeModel(
                    starttime = LocalDateTimeChange(record_start.element).toLong(),
                    endtime = LocalDateTimeChange(record_end.element).toLong(),
                    jixing = jixing,
                    kemu = kemu,
                    jiaci = jiaci_num,
                    yejiaci = yejiaci_num,
                    huaxing = huaxing,
                    yehang = yehang_duration.element,
                    jinhaishang = LocalDateTimeChange(record_start.element).toLong(),
                    tuihaishang = LocalDateTimeChange(record_start.element).toLong() + sea_duration.element,
                    beizhu = beizhu,
                    xishu = xishu,
                    tongchen = tongchen,
                    bei1 = (record_ref.element as TimeModel).bei1,
                    bei3 = xiezuo)
                // The row is matched by the original record's id, so the new model replaces that
                // row rather than adding one.
                var result = self.sqLiteHelper.update(model,(record_ref.element as TimeModel).id)
                // Any result above -1 counts as success; only then are the suggestion lists
                // touched.
                if (result > -1) {
                    Log.e("jixing_t",jixing)
                    val editor = sharedPreferences.edit()
                    // Each list grows only by a non-empty value it does not already contain. Each
                    // change rewrites that list's whole JSON string.
                    if (jixing.length > 0) {
                        if (!jixing_list.element.contains(jixing)) {
                            jixing_list.element.add(jixing)
                            editor.putString("jixing_String", gson.toJson(jixing_list.element))
                            Log.e("jixing_string", jixing_list.element.toString())

                        }
                    }
                    if(xiezuo.length>0){
                        if(!xiezuo_list.element.contains(xiezuo)){
                            xiezuo_list.element.add(xiezuo)
                            editor.putString("xiezuo_String", gson.toJson(xiezuo_list.element))
                        }
                    }
                    if (kemu.length > 0) {
                        // 存储科目
                        if (!kemu_list.element.contains(kemu)) {
                            kemu_list.element.add(kemu)
                            editor.putString("kemu_String", gson.toJson(kemu_list.element))
                        }

                    }
                    // A coefficient of exactly 1.0 is never added to the xisu suggestions.
                    if (xishu != 1.0f) {
                        // 存储系数

                        if (!xisu_list.element.contains(xishu)) {
                            xisu_list.element.add(xishu)
                            editor.putString("xisu_String", gson.toJson(xisu_list.element))
                        }

                    }

                    // commit() writes synchronously, so the lists are stored before
                    // go_MainActivity finishes this activity.
                    editor.commit()
                    Toast.makeText(self, "时间记录修改中.....", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(self, "时间记录修改失败.....", Toast.LENGTH_SHORT).show()
                }
                // This runs after both the success and the failure toast; only a parse error keeps
                // the screen open.
                self.go_MainActivity()
            } catch (e: NumberFormatException) {
                // nothing is saved and the screen stays open for the field to be corrected
                Toast.makeText(self, "时间记录修改失败.....", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun showDeleteConfirm(self: change_time, record_ref: Ref.ObjectRef<TimeModel?>, v: View?) {
            val deleteDialog : android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(self)
            //设置dialog能被主动取消
            deleteDialog.setCancelable(true)
            deleteDialog.setMessage("您确定要删除这条记录？")
            deleteDialog.setPositiveButton("确  定",MultiDialogClickListener(self, record_ref, 1))
            deleteDialog.setNegativeButton("取  消",DialogClickDispatcher(1))
            deleteDialog.create().show()
        }

        @JvmStatic
        fun deleteRecord(self: change_time, record_ref: Ref.ObjectRef<TimeModel?>, dialog: DialogInterface?, which: Int) {
            self.sqLiteHelper.delete((record_ref.element as TimeModel).id)
            self.go_MainActivity()
        }

        @JvmStatic
        fun dismissDialog(dialog: android.content.DialogInterface?, which: Int) {
            dialog?.dismiss();
        }

        @JvmStatic
        fun onBackClicked(self: change_time, v: View?) {
            self.go_MainActivity()
        }
    }
}
