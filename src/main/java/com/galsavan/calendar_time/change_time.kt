package com.galsavan.calendar_time

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.DialogInterface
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

        var tem: MutableList<String> = ArrayList<String>()
        val gson = Gson()
        val kemu_ = sf.getString("kemu_String", "")//科目列表
        val xiezuo_ = sf.getString("xiezuo_String", "")//搭档列表
        val xisu_ = sf.getString("xisu_String", "")//系数列表
        var tem_y: MutableList<String> = ArrayList<String>()
        var tem_x: MutableList<String> = ArrayList<String>()
        var tem_z: MutableList<Float> = ArrayList<Float>()
        var listType= object : TypeToken<List<String>>() {}.getType()// 使用 TypeToken 获取 List 类型
        if(kemu_ !=null&& kemu_.isNotEmpty()){
            // 将 JSON 字符串转换回 List
            var days_list_kemu = gson.fromJson<List<String>>(kemu_,listType)
            // The lists are stored in preferences as JSON arrays. An empty or missing string
            // leaves the field without suggestions, and these same lists are extended and written
            // back after a successful save.
            tem_y= days_list_kemu!!.toMutableList()
            val adapter_main = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, tem_y)
            kemu_edt.setAdapter(adapter_main)
        }
        if(xiezuo_!=null&& xiezuo_.isNotEmpty()){
            var days_list_xiezuo = gson.fromJson<List<String>>(xiezuo_,listType)
            tem_x=days_list_xiezuo!!.toMutableList()
            val adapter_main = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, tem_x)
            xiezuo_edt.setAdapter(adapter_main)
        }
        if(xisu_!=null&& xisu_.isNotEmpty()){
            var listType1= object : TypeToken<List<Float>>() {}.getType()// 使用 TypeToken 获取 List 类型
            var days_list_xisu = gson.fromJson<List<Float>>(xisu_,listType1)
            tem_z=days_list_xisu!!.toMutableList()
            val adapter_main = ArrayAdapter<Float>(this, android.R.layout.simple_dropdown_item_1line, tem_z)
            edt_xs.setAdapter(adapter_main)
        }

        if(json!=null&& json.isNotEmpty()){
            var days_list=gson.fromJson<List<String>>(json,listType)
            Log.e("jixing_temp",days_list.toString())
            tem= days_list.toMutableList()
            Log.e("jixing_list",tem.toString())
            val adapter_main = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, tem)
            club_name_edt.setAdapter(adapter_main)
        }

        val sh = sf.edit()
        var time_mod =sf.getBoolean("time_mode", false)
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
        var let_piechart = false
        // db_list is dereferenced with !! here, so opening this screen without a "db_list" extra
        // throws before any view is filled. A positive bei1 selects the one-tab "工作时长" layout;
        // zero or negative selects separate start and end tabs.
        if((db_list?.bei1)!!>0){
            let_piechart =true
        }
        if(let_piechart) {
            tab_rela.adapter=object : FragmentStateAdapter(this){
                override fun createFragment(position: Int): Fragment {
                    return change_time_time(time_mod)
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
                    return change_time_time(time_mod)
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
        var enter_tem: LocalDateTime = LocalDateTime.now()
        var exit_tem: LocalDateTime = LocalDateTime.now()
        if(db_list!=null) {
            enter_tem=
                LongtoLocalDateTimeChange(db_list.starttime).toLocalDateTime()
            exit_tem=
                LongtoLocalDateTimeChange(db_list!!.endtime).toLocalDateTime()
            if (let_piechart) {

                // In single-tab mode the first long sent to the pager is the end time shifted back
                // by the start time's minute-of-hour, for example an end of 10:45 with a start at
                // 08:20 gives 10:25. The save path adds the same minute count back to exit_tem, so
                // the two steps must change together.
                bb.add(
                    LocalDateTimeChange(
                        exit_tem.plusMinutes(-(enter_tem.minute).toLong())).toLong())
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
        EventBus.getDefault().post(MessageEvent(MessageType.ShowLog).put(a_b))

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
        var enter_t: LocalDateTime = LongtoLocalDateTimeChange(db_list.jinhaishang).toLocalDateTime()
        var exit_t: LocalDateTime = LongtoLocalDateTimeChange(db_list.tuihaishang).toLocalDateTime()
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
        var yehang_duration: Long = db_list.yehang
        night_time_edt.setOnClickListener {
            remind_ltv.setText("夜航时长")
            // The same title view is reused by every picker. A view can have only one parent, so
            // it is detached from the previous dialog before setCustomTitle attaches it again.
            if (view2.getParent() is ViewGroup) {
                var parent =view2.getParent() as ViewGroup
                parent.removeView(view2)
            }
            if(time_mod){
                var time_pic_tem=TimePickerDialog(this@change_time,
                    android.R.style.Theme_Holo_Light_Dialog,
                    { _, hourOfDay, minute ->
                        yehang_duration = (minute * 60000 + hourOfDay * 3600000).toLong()
                        night_time_edt.setText(LocalDateTimeChange(LongtoLocalDateTimeChange(yehang_duration).toLocalDateTime(), "HH:mm").toStr())
                    },
                    (yehang_duration / 3600000L).toInt(),
                    (yehang_duration % 3600000L / 60000).toInt(), true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }else{
                var time_pic_tem = TimePickerDialog(this@change_time,
                    { _, hourOfDay, minute ->
                        yehang_duration = (minute * 60000 + hourOfDay * 3600000).toLong()
                        night_time_edt.setText(LocalDateTimeChange(LongtoLocalDateTimeChange(yehang_duration).toLocalDateTime(), "HH:mm").toStr())
                    },
                    (yehang_duration / 3600000L).toInt(),
                    (yehang_duration % 3600000L / 60000).toInt(), true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }
            // This runs right after show(), before the user picks, so it tests the duration
            // already stored, not the new choice. Any positive stored night duration sets the
            // night count field to "1".
            if (yehang_duration > 0L) {
                edt_yejiaci_num.setText("1")
            }
        }

        // 海上时长（毫秒）
        var time_d2: Long = 0L
        // The sea duration is the stored exit instant minus the stored entry instant. On save it
        // is added to the new entry time to rebuild tuihaishang, so only the length is kept, not
        // the original exit clock time.
        time_d2 = (db_list.tuihaishang-db_list.jinhaishang)
        Log.e("海上时长",time_d2.toString())

        sea_time_edt.setOnClickListener {
            remind_ltv.setText("海上时长")
            if (view2.getParent() is ViewGroup) {
                var parent =view2.getParent() as ViewGroup
                parent.removeView(view2)
            }
            if(time_mod){
                var time_pic_tem=TimePickerDialog(this@change_time,
                    android.R.style.Theme_Holo_Light_Dialog,
                    { _, hourOfDay, minute ->
                        time_d2 = (minute * 60000 + hourOfDay * 3600000).toLong()
                        sea_time_edt.setText(LocalDateTimeChange(LongtoLocalDateTimeChange(time_d2).toLocalDateTime(), "HH:mm").toStr())
                    },
                    (time_d2 / 3600000L).toInt(),
                    (time_d2 % 3600000L / 60000).toInt(), true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }else{
                var time_pic_tem = TimePickerDialog(this@change_time,
                    { _, hourOfDay, minute ->
                        time_d2 = (minute * 60000 + hourOfDay * 3600000).toLong()
                        sea_time_edt.setText(LocalDateTimeChange(LongtoLocalDateTimeChange(time_d2).toLocalDateTime(), "HH:mm").toStr())
                    },
                    (time_d2 / 3600000L).toInt(),
                    (time_d2 % 3600000L / 60000).toInt(), true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }
        }

        edt_bz.setOnClickListener {
            remind_ltv.setText("进海上时刻")
            if (view2.getParent() is ViewGroup) {
                var parent =view2.getParent() as ViewGroup
                parent.removeView(view2)
            }
            if(time_mod){
                var time_pic_tem=TimePickerDialog(this@change_time,
                    android.R.style.Theme_Holo_Light_Dialog,
                    { _, hourOfDay, minute ->
                        enter_t = enter_t.withMinute(minute)
                        enter_t = enter_t.withHour(hourOfDay)
                        edt_bz.setText(LocalDateTimeChange(enter_t, "HH:mm").toStr())
                    },
                    enter_t.hour, enter_t.minute, true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }else{
                var time_pic_tem = TimePickerDialog(this@change_time,
                    { _, hourOfDay, minute ->
                        enter_t = enter_t.withMinute(minute)
                        enter_t = enter_t.withHour(hourOfDay)
                        edt_bz.setText(LocalDateTimeChange(enter_t, "HH:mm").toStr())
                    },
                    enter_t.hour, enter_t.minute, true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }
        }

        edt_ht.setOnClickListener {
            remind_ltv.setText("退海上时刻")
            if (view2.getParent() is ViewGroup) {
                var parent =view2.getParent() as ViewGroup
                parent.removeView(view2)
            }
            if(time_mod){
                var time_pic_tem=TimePickerDialog(this@change_time,
                    android.R.style.Theme_Holo_Light_Dialog,
                    { _, hourOfDay, minute ->
                        exit_t = exit_t.withMinute(minute)
                        exit_t = exit_t.withHour(hourOfDay)
                        edt_ht.setText(LocalDateTimeChange(exit_t, "HH:mm").toStr())
                    },
                    exit_t.hour, exit_t.minute, true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }else{
                var time_pic_tem = TimePickerDialog(this@change_time,
                    { _, hourOfDay, minute ->
                        exit_t = exit_t.withMinute(minute)
                        exit_t = exit_t.withHour(hourOfDay)
                        edt_ht.setText(LocalDateTimeChange(exit_t, "HH:mm").toStr())
                    },
                    exit_t.hour, exit_t.minute, true)
                time_pic_tem.setCustomTitle(view2)
                time_pic_tem.show()
            }
        }

        next_.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // start_t and end_t begin equal to now and are only replaced through senstarttime
                // and senendtime. Comparing against now means a pager that never reported a time
                // keeps the stored start and end from db_list.
                if (start_t!=now){
                    enter_tem=start_t
                }
                if (end_t!=now){
                    exit_tem=end_t
                }
                if(let_piechart){
                    // Reverses the shift made when the pager was seeded: the start minute is added
                    // back onto the end time read from the picker. If the start picker changed
                    // start_t, the minute added is the new start minute, not the one subtracted
                    // earlier.
                    exit_tem = exit_tem.plusMinutes((enter_tem.minute).toLong())
                }
                var name = club_name_edt.text.toString()
                var kemu = kemu_edt.text.toString()//科目
                // toInt and toFloat throw on an empty or non-numeric field, and the exception ends
                // the save before the database update.
                var hx_bs =edt_hx.text.toString().toInt()
                var jiaci_num = edt_jaici.text.toString().toInt()
                var yejiaci_num = edt_yejiaci_num.text.toString().toInt()//夜航
                // enter_t and exit_t are immutable LocalDateTime values; plusDays returns a new
                // value that is discarded here, so these two checks leave enter_t and exit_t
                // unchanged. The saved jinhaishang and tuihaishang are built from enter_tem and
                // time_d2, not from enter_t or exit_t.
                if (enter_t < enter_tem) {
                    enter_t.plusDays(1)
                }
                if (exit_t < enter_tem) {
                    exit_t.plusDays(1)
                }
                var psc =edt_xs.text.toString().toFloat()
                var tongchen = edt_tb.text.toString()//同乘人员
                var beizhu = edt_beizhu.text.toString()
                var xiezuo = xiezuo_edt.text.toString()
                var model1 = TimeModel(
                    starttime = LocalDateTimeChange(enter_tem).toLong(),
                    endtime = LocalDateTimeChange(exit_tem).toLong(),
                    jixing = name,
                    kemu = kemu,
                    jiaci = jiaci_num,
                    yejiaci = yejiaci_num,
                    huaxing = hx_bs,
                    yehang = yehang_duration,
                    jinhaishang = LocalDateTimeChange(enter_tem).toLong(),
                    tuihaishang = LocalDateTimeChange(enter_tem).toLong() + time_d2,
                    beizhu = beizhu,
                    xishu = psc,
                    tongchen = tongchen,
                    bei1 = (db_list as TimeModel).bei1,
                    bei3 = xiezuo)
                var day1 = sqLiteHelper.update(model1,(db_list as TimeModel).id)
                if (day1 > -1) {
                    Log.e("jixing_t",name)
                    val sh = sf.edit()
                    // Each new non-empty value is appended to its suggestion list only if absent.
                    // All changes are written in one commit, and only after the update returned a
                    // non-negative result.
                    if (name.length > 0) {
                        if (!tem.contains(name)) {
                            tem.add(name)
                            sh.putString("jixing_String", gson.toJson(tem))
                            Log.e("jixing_string", tem.toString())

                        }
                    }
                    if(xiezuo.length>0){
                        if(!tem_x.contains(xiezuo)){
                            tem_x.add(xiezuo)
                            sh.putString("xiezuo_String", gson.toJson(tem_x))
                        }
                    }
                    if (kemu.length > 0) {
                        // 存储科目
                        if (!tem_y.contains(kemu)) {
                            tem_y.add(kemu)
                            sh.putString("kemu_String", gson.toJson(tem_y))
                        }

                    }
                    // A coefficient of exactly 1.0 is never added to the suggestion list, while
                    // any other new value is appended once.
                    if (psc != 1.0f) {
                        // 存储系数

                        if (!tem_z.contains(psc)) {
                            tem_z.add(psc)
                            sh.putString("xisu_String", gson.toJson(tem_z))
                        }

                    }

                    // commit writes synchronously, so the lists are stored before this activity
                    // finishes.
                    sh.commit()
                    Toast.makeText(this@change_time, "时间记录修改中.....", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@change_time, "时间记录修改失败.....", Toast.LENGTH_SHORT).show()
                }
                // Navigation happens whether or not the update succeeded.
                go_MainActivity()
            }

        })
        delete_record.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val deleteDialog : android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this@change_time)
                //设置dialog能被主动取消
                deleteDialog.setCancelable(true)
                deleteDialog.setMessage("您确定要删除这条记录？")
                deleteDialog.setPositiveButton("确  定",object : DialogInterface.OnClickListener{
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        sqLiteHelper.delete((db_list as TimeModel).id)
                        go_MainActivity()
                    }

                })
                deleteDialog.setNegativeButton("取  消",object : android.content.DialogInterface.OnClickListener{
                    override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
                        dialog?.dismiss();
                    }

                })
                deleteDialog.create().show()
            }

        })
        back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                go_MainActivity()
            }
        })
    }
}
