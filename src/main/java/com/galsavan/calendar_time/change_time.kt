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

class change_time : AppCompatActivity(){
    private lateinit var sqLiteHelper: SQLiteHelper
    private var viewpager2_num : Int =0
    private var now : LocalDateTime = LocalDateTime.now()
    private var start_t : LocalDateTime = (now)
    private var end_t : LocalDateTime = (now)
    fun go_MainActivity(){
        val intent = Intent(this, MainActivity::class.java);
        val bundle = Bundle()
        bundle.putSerializable("viewpager2_num", viewpager2_num)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }
    public fun senstarttime(date:LocalDateTime){
        start_t =date
    }
    public fun senendtime(date:LocalDateTime){
        end_t =date
    }
    //返回按钮的定义
    override fun onBackPressed() {
        // The default back handling finishes this activity. A new main activity is then started
        // with the saved page index, so returning always rebuilds the main screen.
        super.onBackPressed()
        go_MainActivity()
    }
    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_time)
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
        val tab_rela = findViewById<ViewPager2>(R.id.viewpager_later)
        val mTabLayout = findViewById<TabLayout>(R.id.tablayout)

        val night_time_tv = findViewById<AppCompatTextView>(R.id.night_time_tv)
        var edt_yejiaci_num = findViewById<EditText>(R.id.edt_yejiaci_num)
        val edt_bz = findViewById<AppCompatTextView>(R.id.edt_bz_time)
        val edt_ht = findViewById<AppCompatTextView>(R.id.edt_ht_num)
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
        toolbar?.hide()
        change_time_tv.setText("工作时间记录详情")
        sqLiteHelper= SQLiteHelper(this@change_time)

        val sf=  getSharedPreferences("set", 0)
        val json = sf.getString("jixing_String", "")

        val tem = Ref.ObjectRef<MutableList<String>>().apply { element = ArrayList<String>() }
        val gson = Gson()
        val kemu_ = sf.getString("kemu_String", "")//科目列表
        val xiezuo_ = sf.getString("xiezuo_String", "")//搭档列表
        val xisu_ = sf.getString("xisu_String", "")//系数列表
        val tem_y = Ref.ObjectRef<MutableList<String>>().apply { element = ArrayList<String>() }
        val tem_x = Ref.ObjectRef<MutableList<String>>().apply { element = ArrayList<String>() }
        val tem_z = Ref.ObjectRef<MutableList<Float>>().apply { element = ArrayList<Float>() }
        var listType= object : TypeToken<List<String>>() {}.getType()// 使用 TypeToken 获取 List 类型
        if(kemu_ !=null&& kemu_.isNotEmpty()){
            // 将 JSON 字符串转换回 List
            var days_list_kemu = gson.fromJson<List<String>>(kemu_,listType)
            // The lists are stored in preferences as JSON arrays. An empty or missing string
            // leaves the field without suggestions, and these same lists are extended and written
            // back after a successful save.
            tem_y.element= days_list_kemu!!.toMutableList()
            val adapter_main = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, tem_y.element)
            kemu_edt.setAdapter(adapter_main)
        }
        if(xiezuo_!=null&& xiezuo_.isNotEmpty()){
            var days_list_xiezuo = gson.fromJson<List<String>>(xiezuo_,listType)
            tem_x.element=days_list_xiezuo!!.toMutableList()
            val adapter_main = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, tem_x.element)
            xiezuo_edt.setAdapter(adapter_main)
        }
        if(xisu_!=null&& xisu_.isNotEmpty()){
            var listType1= object : TypeToken<List<Float>>() {}.getType()// 使用 TypeToken 获取 List 类型
            var days_list_xisu = gson.fromJson<List<Float>>(xisu_,listType1)
            tem_z.element=days_list_xisu!!.toMutableList()
            val adapter_main = ArrayAdapter<Float>(this, android.R.layout.simple_dropdown_item_1line, tem_z.element)
            edt_xs.setAdapter(adapter_main)
        }

        if(json!=null&& json.isNotEmpty()){
            var days_list=gson.fromJson<List<String>>(json,listType)
            Log.e("jixing_temp",days_list.toString())
            tem.element= days_list.toMutableList()
            Log.e("jixing_list",tem.element.toString())
            val adapter_main = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, tem.element)
            club_name_edt.setAdapter(adapter_main)
        }

        val sh = sf.edit()
        val time_mod = Ref.BooleanRef().apply { element = sf.getBoolean("time_mode", false) }
        //接收参数
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            // The extra is cast with as Int, so a bundle without "viewpager2_num" throws here.
            // go_MainActivity sends this value back so the main screen can return to the same
            // page.
            viewpager2_num =   bundle.getSerializable("viewpager2_num") as Int
        }
        var db_list: TimeModel? = null
        if (bundle!=null){
            db_list = bundle.getSerializable("db_list") as TimeModel
            Log.e("bundle",db_list.toString())
        }
        val let_piechart = Ref.BooleanRef()
        // db_list is dereferenced with !! here, so opening this screen without a "db_list" extra
        // throws before any view is filled. A positive bei1 selects the one-tab "工作时长" layout;
        // zero or negative selects separate start and end tabs.
        if((db_list?.bei1)!!>0){
            let_piechart.element =true
        }
        if(let_piechart.element) {
            tab_rela.adapter=object : FragmentStateAdapter(this){
                override fun createFragment(position: Int): Fragment {
                    return change_time_time(time_mod.element)
                }
                override fun getItemCount(): Int {
                    return 1
                }
            }
            val tabMediator =
                TabLayoutMediator(mTabLayout,tab_rela
                ) { tab, position ->
                    if (position == 0) {
                        tab.text = "工作时长"
                    }
                }

            // 进行组装
            tabMediator.attach()
        }else{
            // 创建滑动view
            tab_rela.adapter=object : FragmentStateAdapter(this){
                override fun createFragment(position: Int): Fragment {
                    return change_time_time(time_mod.element)
                }
                override fun getItemCount(): Int {
                    return 2
                }
            }
            val tabMediator =
                TabLayoutMediator(mTabLayout,tab_rela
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

        val bb = kotlin.collections.ArrayList<Long>()
        val enter_tem = Ref.ObjectRef<LocalDateTime>().apply { element = LocalDateTime.now() }
        val exit_tem = Ref.ObjectRef<LocalDateTime>().apply { element = LocalDateTime.now() }
        if(db_list!=null) {
            enter_tem.element=
                LongtoLocalDateTimeChange(db_list.starttime).toLocalDateTime()
            exit_tem.element=
                LongtoLocalDateTimeChange(db_list!!.endtime).toLocalDateTime()
            if (let_piechart.element) {

                // In single-tab mode the first long sent to the pager is the end time shifted back
                // by the start time's minute-of-hour, for example an end of 10:45 with a start at
                // 08:20 gives 10:25. The save path adds the same minute count back to exit_tem, so
                // the two steps must change together.
                bb.add(
                    LocalDateTimeChange(
                        exit_tem.element.plusMinutes(-(enter_tem.element.minute).toLong())).toLong())
                bb.add(db_list.starttime)
            } else {
                bb.add(db_list.starttime)
                bb.add(db_list.endtime)
            }

        }
        val a_b= bb.toLongArray()
        // The posted array holds two longs when a record is present and is empty otherwise. Its
        // order, the start-like value at index 0 in two-tab mode and the shifted end at index 0 in
        // single-tab mode, has to match what the pager fragments read.
        EventBus.getDefault().postSticky(MessageEvent(MessageType.ShowLog).put(a_b))

        club_name_edt.setText(db_list?.jixing)
        kemu_edt.setText(db_list?.kemu)
        edt_hx.setText(db_list?.huaxing.toString())
        if (db_list!!.huaxing>0){
            edt_hx.setText(db_list?.huaxing.toString())
        }
        var enter = DatetoString(db_list.yehang).tostr()
        night_time_tv.setText(enter)
        var exit = DatetoString(db_list.jinhaishang).tostr()
        edt_bz.setText(exit)
        var month_cha = DatetoString(db_list.tuihaishang).tostr()
        edt_ht.setText(month_cha)
        edt_xs.setText(db_list.xishu.toString())
        edt_tb.setText(db_list.tongchen)
        edt_beizhu.setText(db_list.beizhu)
        edt_jaici.setText(db_list.jiaci.toString())
        edt_yejiaci_num.setText(db_list.yejiaci.toString())
        xiezuo_edt.setText(db_list.bei3)
        night_time_edt.setText(DatetoString(db_list.yehang).tostr())
        var nig_time = db_list.tuihaishang-db_list.jinhaishang
        sea_time_edt.setText(DatetoString(nig_time).tostr())
        var localDateTime = LongtoLocalDateTimeChange(db_list.yehang).toLocalDateTime()
        val enter_t = Ref.ObjectRef<LocalDateTime>().apply { element = LongtoLocalDateTimeChange(db_list.jinhaishang).toLocalDateTime() }
        val exit_t = Ref.ObjectRef<LocalDateTime>().apply { element = LongtoLocalDateTimeChange(db_list.tuihaishang).toLocalDateTime() }
        var let_yejiaci = sf.getBoolean("yeban", true)
        if(!let_yejiaci){
            yejiaci_layout.visibility=View.GONE
        }
        var let_yejiaci2 = sf.getBoolean("zhunbei", false)
        if(!let_yejiaci2){
            jiaci_layout.visibility=View.GONE
        }
        var let_haishang = sf.getBoolean("teban", true)
        if(!let_haishang){
            teban_layout1.visibility=View.GONE
            teban_layout2.visibility=View.GONE
        }
        var let_kemu = sf.getBoolean("xisu", true)
        if(!let_kemu){
            xisu_layout.visibility=View.GONE
        }
        var let_hezuo = sf.getBoolean("tongchen", true)
        if(!let_hezuo){
            tongchen_layout.visibility=View.GONE
        }
        var let_fashion = sf.getBoolean("beizh", true)
        if(!let_fashion){
            beizh_layout.visibility=View.GONE
        }
        var let_conta = sf.getBoolean("gongzuoliang", true)
        if(!let_conta){
            work_time_layout.visibility=View.GONE
        }
        var let_conta2 = sf.getBoolean("hezuo", true)
        if(!let_conta2){
            hezuo_layout.visibility=View.GONE
        }
        var let_conta3 = sf.getBoolean("yegongzuoliang", true)
        var let_yehangtime = sf.getBoolean("yehangtime", true)
        // Whenever "yeban" is true it is forced to false and the night-time row is forced visible,
        // so the night count row is always hidden by the check below. The "yehangtime" preference
        // only matters when "yeban" is false.
        if(let_yejiaci){
            let_yejiaci=false
            let_yehangtime=true
        }
        if(!let_yejiaci){
            yejiaci_layout.visibility=View.GONE
        }
        if(!let_yehangtime){
            yehangtime_layout.visibility=View.GONE
        }
        var let_haishangtime = sf.getBoolean("haishangtime", true)
        // The same pattern applies here: a true "teban" is flipped to false, which hides both
        // special rows, and forces the sea-time row visible.
        if(let_haishang){
            let_haishang=!let_haishang
            let_haishangtime=true
        }
        if(!let_haishang){
            teban_layout1.visibility=View.GONE
            teban_layout2.visibility=View.GONE
        }

        if(!let_haishangtime){
            haishangtime_layout.visibility=View.GONE
        }

        val view2 = layoutInflater.inflate(R.layout.sea_time, null)
        val remind_ltv = view2.findViewById<TextView>(R.id.remind_ltv);
        if(!let_conta3){
            night_time_layout.visibility=View.GONE
        }
        // 夜航时长（毫秒）
        val yehang_duration = Ref.LongRef().apply { element = db_list.yehang }
        night_time_edt.setOnClickListener {
            remind_ltv.setText("夜航时长")
            // The same title view is reused by every picker. A view can have only one parent, so
            // it is detached from the previous dialog before setCustomTitle attaches it again.
            if (view2.getParent() is ViewGroup) {
                var parent =view2.getParent() as ViewGroup
                parent.removeView(view2)
            }
            if(time_mod.element){
                var time_pic_tem=TimePickerDialog(this@change_time,
                    android.R.style.Theme_Holo_Light_Dialog,
                    TimeSetDispatcher(yehang_duration, night_time_edt, 1),
                    (yehang_duration.element / 3600000L).toInt(),
                    (yehang_duration.element % 3600000L / 60000).toInt(), true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.setOnDismissListener { if (yehang_duration.element > 0L) edt_yejiaci_num.setText("1") }
                time_pic_tem.show()
            }else{
                var time_pic_tem = TimePickerDialog(this@change_time,
                    TimeSetDispatcher(yehang_duration, night_time_edt, 0),
                    (yehang_duration.element / 3600000L).toInt(),
                    (yehang_duration.element % 3600000L / 60000).toInt(), true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.setOnDismissListener { if (yehang_duration.element > 0L) edt_yejiaci_num.setText("1") }
                time_pic_tem.show()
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
        val time_d2 = Ref.LongRef()
        // The sea duration is the stored exit instant minus the stored entry instant. On save it
        // is added to the new entry time to rebuild tuihaishang, so only the length is kept, not
        // the original exit clock time.
        time_d2.element = (db_list.tuihaishang-db_list.jinhaishang)
        Log.e("海上时长",time_d2.element.toString())

        sea_time_edt.setOnClickListener(ActionClickListener(remind_ltv, view2, time_mod, this, time_d2, sea_time_edt, 3))

        edt_bz.setOnClickListener(ClickDispatcher(remind_ltv, view2, time_mod, this, enter_t, edt_bz, 0))

        edt_ht.setOnClickListener(ClickDispatcher(remind_ltv, view2, time_mod, this, exit_t, edt_ht, 1))

        val db_ref = Ref.ObjectRef<TimeModel?>().apply { element = db_list }
        next_.setOnClickListener(SaveTimeClickListener(this, enter_tem, exit_tem, let_piechart, club_name_edt, kemu_edt, edt_hx, edt_jaici, edt_yejiaci_num, enter_t, exit_t, edt_xs, edt_tb, edt_beizhu, xiezuo_edt, yehang_duration, time_d2, db_ref, sf, tem, gson, tem_x, tem_y, tem_z))
        delete_record.setOnClickListener(MultiClickListener2(this, 2, db_ref))
        back.setOnClickListener(DispatchClickListener(3, this))
    }

    companion object {
        // 海上时长
        @JvmStatic
        fun onSeaDurationClick(remind_ltv: TextView, view2: View, time_mod: Ref.BooleanRef, self: change_time, time_d2: Ref.LongRef, sea_time_edt: AppCompatTextView, it: View) {
            remind_ltv.setText("海上时长")
            if (view2.getParent() is ViewGroup) {
                var parent =view2.getParent() as ViewGroup
                parent.removeView(view2)
            }
            if(time_mod.element){
                var time_pic_tem=TimePickerDialog(self,
                    android.R.style.Theme_Holo_Light_Dialog,
                    TimeSetDispatcher(time_d2, sea_time_edt, 2),
                    (time_d2.element / 3600000L).toInt(),
                    (time_d2.element % 3600000L / 60000).toInt(), true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }else{
                var time_pic_tem = TimePickerDialog(self,
                    TimeSetDispatcher(time_d2, sea_time_edt, 3),
                    (time_d2.element / 3600000L).toInt(),
                    (time_d2.element % 3600000L / 60000).toInt(), true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }
        }

        @JvmStatic
        fun onEnterSeaTimeClick(remind_ltv: TextView, view2: View, time_mod: Ref.BooleanRef, self: change_time, enter_t: Ref.ObjectRef<LocalDateTime>, edt_bz: AppCompatTextView, it: View) {
            remind_ltv.setText("进海上时刻")
            if (view2.getParent() is ViewGroup) {
                var parent =view2.getParent() as ViewGroup
                parent.removeView(view2)
            }
            if(time_mod.element){
                var time_pic_tem=TimePickerDialog(self,
                    android.R.style.Theme_Holo_Light_Dialog,
                    { _, hourOfDay, minute ->
                        enter_t.element = enter_t.element.withMinute(minute)
                        enter_t.element = enter_t.element.withHour(hourOfDay)
                        edt_bz.setText(LocalDateTimeChange(enter_t.element, "HH:mm").toStr())
                    },
                    enter_t.element.hour, enter_t.element.minute, true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }else{
                var time_pic_tem = TimePickerDialog(self,
                    { _, hourOfDay, minute ->
                        enter_t.element = enter_t.element.withMinute(minute)
                        enter_t.element = enter_t.element.withHour(hourOfDay)
                        edt_bz.setText(LocalDateTimeChange(enter_t.element, "HH:mm").toStr())
                    },
                    enter_t.element.hour, enter_t.element.minute, true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }
        }

        @JvmStatic
        fun onExitSeaTimeClick(remind_ltv: TextView, view2: View, time_mod: Ref.BooleanRef, self: change_time, exit_t: Ref.ObjectRef<LocalDateTime>, edt_ht: AppCompatTextView, it: View) {
            remind_ltv.setText("退海上时刻")
            if (view2.getParent() is ViewGroup) {
                var parent =view2.getParent() as ViewGroup
                parent.removeView(view2)
            }
            if(time_mod.element){
                var time_pic_tem=TimePickerDialog(self,
                    android.R.style.Theme_Holo_Light_Dialog,
                    { _, hourOfDay, minute ->
                        exit_t.element = exit_t.element.withMinute(minute)
                        exit_t.element = exit_t.element.withHour(hourOfDay)
                        edt_ht.setText(LocalDateTimeChange(exit_t.element, "HH:mm").toStr())
                    },
                    exit_t.element.hour, exit_t.element.minute, true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }else{
                var time_pic_tem = TimePickerDialog(self,
                    { _, hourOfDay, minute ->
                        exit_t.element = exit_t.element.withMinute(minute)
                        exit_t.element = exit_t.element.withHour(hourOfDay)
                        edt_ht.setText(LocalDateTimeChange(exit_t.element, "HH:mm").toStr())
                    },
                    exit_t.element.hour, exit_t.element.minute, true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }
        }

        @JvmStatic
        fun setNightDurationFromPicker(yehang_duration: Ref.LongRef, night_time_edt: AppCompatTextView, view: TimePicker, hourOfDay: Int, minute: Int) {
            yehang_duration.element = (minute * 60000 + hourOfDay * 3600000).toLong()
            night_time_edt.setText(LocalDateTimeChange(LongtoLocalDateTimeChange(yehang_duration.element).toLocalDateTime(), "HH:mm").toStr())
        }

        @JvmStatic
        fun setNightDurationFromDialog(yehang_duration: Ref.LongRef, night_time_edt: AppCompatTextView, view: TimePicker, hourOfDay: Int, minute: Int) =
            setNightDurationFromPicker(yehang_duration, night_time_edt, view, hourOfDay, minute)

        @JvmStatic
        fun setSeaDurationFromDialog(time_d2: Ref.LongRef, sea_time_edt: AppCompatTextView, view: TimePicker, hourOfDay: Int, minute: Int) {
            time_d2.element = (minute * 60000 + hourOfDay * 3600000).toLong()
            sea_time_edt.setText(LocalDateTimeChange(LongtoLocalDateTimeChange(time_d2.element).toLocalDateTime(), "HH:mm").toStr())
        }

        @JvmStatic
        fun setSeaDurationFromPicker(time_d2: Ref.LongRef, sea_time_edt: AppCompatTextView, view: TimePicker, hourOfDay: Int, minute: Int) =
            setSeaDurationFromDialog(time_d2, sea_time_edt, view, hourOfDay, minute)

        @JvmStatic
        fun saveTimeRecord(self: change_time, enter_tem: Ref.ObjectRef<LocalDateTime>, exit_tem: Ref.ObjectRef<LocalDateTime>, let_piechart: Ref.BooleanRef, club_name_edt: AutoCompleteTextView, kemu_edt: AutoCompleteTextView, edt_hx: EditText, edt_jaici: EditText, edt_yejiaci_num: EditText, enter_t: Ref.ObjectRef<LocalDateTime>, exit_t: Ref.ObjectRef<LocalDateTime>, edt_xs: AutoCompleteTextView, edt_tb: EditText, edt_beizhu: EditText, xiezuo_edt: AutoCompleteTextView, yehang_duration: Ref.LongRef, time_d2: Ref.LongRef, db_list: Ref.ObjectRef<TimeModel?>, sf: SharedPreferences, tem: Ref.ObjectRef<MutableList<String>>, gson: Gson, tem_x: Ref.ObjectRef<MutableList<String>>, tem_y: Ref.ObjectRef<MutableList<String>>, tem_z: Ref.ObjectRef<MutableList<Float>>, v: View?) {
            // start_t and end_t begin equal to now and are only replaced through senstarttime
            // and senendtime. Comparing against now means a pager that never reported a time
            // keeps the stored start and end from db_list.
            if (self.start_t!=self.now){
                enter_tem.element=self.start_t
            }
            if (self.end_t!=self.now){
                exit_tem.element=self.end_t
            }
            if(let_piechart.element){
                // Reverses the shift made when the pager was seeded: the start minute is added
                // back onto the end time read from the picker. If the start picker changed
                // start_t, the minute added is the new start minute, not the one subtracted
                // earlier.
                exit_tem.element = exit_tem.element.plusMinutes((enter_tem.element.minute).toLong())
            }
            var name = club_name_edt.text.toString()
            var kemu = kemu_edt.text.toString()//科目
            // toInt and toFloat throw on an empty or non-numeric field, and the exception ends
            // the save before the database update.
            try {
                var hx_bs =edt_hx.text.toString().toInt()
                var jiaci_num = edt_jaici.text.toString().toInt()
                var yejiaci_num = edt_yejiaci_num.text.toString().toInt()//夜航
                // enter_t and exit_t are immutable LocalDateTime values; plusDays returns a new
                // value that is discarded here, so these two checks leave enter_t and exit_t
                // unchanged. The saved jinhaishang and tuihaishang are built from enter_tem and
                // time_d2, not from enter_t or exit_t.
                if (enter_t.element < enter_tem.element) {
                    enter_t.element.plusDays(1)
                }
                if (exit_t.element < enter_tem.element) {
                    exit_t.element.plusDays(1)
                }
                var psc =edt_xs.text.toString().toFloat()
                var tongchen = edt_tb.text.toString()//同乘人员
                var beizhu = edt_beizhu.text.toString()
                var xiezuo = xiezuo_edt.text.toString()
                var model1 = TimeModel(
                    starttime = LocalDateTimeChange(enter_tem.element).toLong(),
                    endtime = LocalDateTimeChange(exit_tem.element).toLong(),
                    jixing = name,
                    kemu = kemu,
                    jiaci = jiaci_num,
                    yejiaci = yejiaci_num,
                    huaxing = hx_bs,
                    yehang = yehang_duration.element,
                    jinhaishang = LocalDateTimeChange(enter_tem.element).toLong(),
                    tuihaishang = LocalDateTimeChange(enter_tem.element).toLong() + time_d2.element,
                    beizhu = beizhu,
                    xishu = psc,
                    tongchen = tongchen,
                    bei1 = (db_list.element as TimeModel).bei1,
                    bei3 = xiezuo)
                var day1 = self.sqLiteHelper.update(model1,(db_list.element as TimeModel).id)
                if (day1 > -1) {
                    Log.e("jixing_t",name)
                    val sh = sf.edit()
                    // Each new non-empty value is appended to its suggestion list only if absent.
                    // All changes are written in one commit, and only after the update returned a
                    // non-negative result.
                    if (name.length > 0) {
                        if (!tem.element.contains(name)) {
                            tem.element.add(name)
                            sh.putString("jixing_String", gson.toJson(tem.element))
                            Log.e("jixing_string", tem.element.toString())

                        }
                    }
                    if(xiezuo.length>0){
                        if(!tem_x.element.contains(xiezuo)){
                            tem_x.element.add(xiezuo)
                            sh.putString("xiezuo_String", gson.toJson(tem_x.element))
                        }
                    }
                    if (kemu.length > 0) {
                        // 存储科目
                        if (!tem_y.element.contains(kemu)) {
                            tem_y.element.add(kemu)
                            sh.putString("kemu_String", gson.toJson(tem_y.element))
                        }

                    }
                    // A coefficient of exactly 1.0 is never added to the suggestion list, while
                    // any other new value is appended once.
                    if (psc != 1.0f) {
                        // 存储系数

                        if (!tem_z.element.contains(psc)) {
                            tem_z.element.add(psc)
                            sh.putString("xisu_String", gson.toJson(tem_z.element))
                        }

                    }

                    // commit writes synchronously, so the lists are stored before this activity
                    // finishes.
                    sh.commit()
                    Toast.makeText(self, "时间记录修改中.....", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(self, "时间记录修改失败.....", Toast.LENGTH_SHORT).show()
                }
                // Navigation happens whether or not the update succeeded.
                self.go_MainActivity()
            } catch (e: NumberFormatException) {
                // nothing is saved and the screen stays open for the field to be corrected
                Toast.makeText(self, "时间记录修改失败.....", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun showDeleteConfirm(self: change_time, db_list: Ref.ObjectRef<TimeModel?>, v: View?) {
            val deleteDialog : android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(self)
            //设置dialog能被主动取消
            deleteDialog.setCancelable(true)
            deleteDialog.setMessage("您确定要删除这条记录？")
            deleteDialog.setPositiveButton("确  定",MultiDialogClickListener(self, db_list, 1))
            deleteDialog.setNegativeButton("取  消",DialogClickDispatcher(1))
            deleteDialog.create().show()
        }

        @JvmStatic
        fun deleteRecord(self: change_time, db_list: Ref.ObjectRef<TimeModel?>, p0: DialogInterface?, p1: Int) {
            self.sqLiteHelper.delete((db_list.element as TimeModel).id)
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
