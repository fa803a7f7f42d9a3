/*
 * Builds the form for adding one time record. It reads saved settings to hide sections and fill
 * autocomplete lists, and hosts pager pages whose picked start, end and length values come in over
 * LiveDataBus into start_t, end_t and timelong. Time pickers keep night and sea values in local
 * variables and in Ref boxes shared with the companion-object helpers. The save handler joins
 * these with the form fields and checks that the times fit together. It then inserts a TimeModel
 * through SQLiteHelper, adds new autocomplete entries to SharedPreferences and returns to
 * MainActivity on the pager page it came from.
 */
package com.galsavan.calendar_time

import android.annotation.SuppressLint
import android.app.TimePickerDialog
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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.time.LocalDateTime
import kotlin.jvm.internal.Ref

/***
 * 此为添加时间记录的Activity
 */
class add_time : AppCompatActivity() {
    /**
     * Created in onCreate. The save handler inserts through it, while the same-day lookup opens
     * its own SQLiteHelper.
     */
    private lateinit var sqLiteHelper: SQLiteHelper
    /**
     * Read from the incoming extras and sent back to MainActivity by go_MainActivity, so the
     * caller's pager page is restored. It stays 0 when the activity is started without extras.
     */
    private var viewpager2_num = 0  // viewpager2页面编号

    // 获取当前时间
    private var now = LocalDateTime.now()

    // 开始时间
    private var start_t = now

    // 结束时间
    private var end_t = now

    // 计时时间
    private var timelong = now

    // 返回到主页的方法
    fun go_MainActivity() {
        // Starts a new MainActivity with viewpager2_num under the same key it was received with,
        // then finishes this activity so it is not kept on the back stack. The save handler,
        // onBackPressed and goBack all end here.
        val intent = Intent(this, MainActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("viewpager2_num", viewpager2_num)  // 传参
        intent.putExtras(bundle)             // 打包到Intent里
        startActivity(intent)
        finish()
    }

    // 重写onBackPressed，重定义返回方法
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The default back handling runs first, and MainActivity is then started anyway, so back
        // always leads to a main screen that has the page number.
        super.onBackPressed()
        go_MainActivity()
    }

    /**
     * Range is suppressed for getColumnIndex, whose result is passed straight to getLong in the
     * same-day lookup.
     */
    @SuppressLint("Range", "WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 隐藏标题栏
        supportActionBar?.hide()
        setContentView(R.layout.activity_add_time)

        // 加载全部控件
        // yehang为夜航的全部控件
        val yehang = findViewById<LinearLayout>(R.id.yehang)
        // 准备视图集合
        val upfor_yehang = findViewById<LinearLayout>(R.id.upfor_yehang)
        // gongzuoliang为总工作量视图集合
        val gongzuoliang = findViewById<LinearLayout>(R.id.gongzuoliang)
        // yegongzuoliang为夜航总工作量视图集合
        val yegongzuoliang = findViewById<LinearLayout>(R.id.yegongzuoliang)
        // hezuo为合作单位视图集合
        val hezuo = findViewById<LinearLayout>(R.id.hezuo)
        // teban、yeteban为特班视图集合
        val teban = findViewById<LinearLayout>(R.id.teban)
        val yeteban = findViewById<LinearLayout>(R.id.yeteban)
        // xisu为系数视图集合
        val xisu = findViewById<LinearLayout>(R.id.xisu)
        // yehang_time为夜航时间视图集合
        val yehang_time = findViewById<LinearLayout>(R.id.yehang_time)
        // haishang_time为海上时间视图集合
        val haishang_time = findViewById<LinearLayout>(R.id.haishang_time)
        // 同乘视图集合
        val downfor_yehang = findViewById<LinearLayout>(R.id.downfor_yehang)
        // beizh为备注视图集合
        val beizh = findViewById<LinearLayout>(R.id.beizh)

        // 左右滑动视图集合
        val tabsViewPager = findViewById<ViewPager2>(R.id.tabs_viewpager)
        // The pager and tabs are joined by a TabLayoutMediator further down, once the page count
        // has been chosen from the time_long setting.
        val tabs = findViewById<TabLayout>(R.id.tabs)

        // 日出/日落时刻文本框
        val start_time = findViewById<AppCompatTextView>(R.id.start_time)
        // 夜航工作量文本框
        val yegongzuoliang_main = findViewById<EditText>(R.id.yegongzuoliang_main)
        // 进海上时刻文本框
        val haishang_start_time = findViewById<AppCompatTextView>(R.id.haishang_start_time)
        // 退海上时刻文本框
        val haishang_end = findViewById<AppCompatTextView>(R.id.haishang_end)
        // 取消按钮、确定按钮
        val cancel = findViewById<Button>(R.id.cancel)
        val save = findViewById<Button>(R.id.save)
        // 机型文本框
        val jixing = findViewById<AutoCompleteTextView>(R.id.jixing)
        // 写作文本框
        val xiezuo = findViewById<AutoCompleteTextView>(R.id.xiezuo)
        // 科目文本框
        val kemu = findViewById<AutoCompleteTextView>(R.id.kemu)
        // 合作文本框
        val hezuo_main = findViewById<EditText>(R.id.hezuo_main)
        // 编辑备注
        val editbeizh = findViewById<EditText>(R.id.editbeizh)
        // 系数文本框
        val xisu_main = findViewById<AutoCompleteTextView>(R.id.xisu_main)
        // 特班工作量文本框
        val teban_main = findViewById<EditText>(R.id.teban_main)
        // 海上时长文本框
        val timelong_time = findViewById<AppCompatTextView>(R.id.timelong_time)
        // 夜航时长文本框
        val yehang_timelong = findViewById<AppCompatTextView>(R.id.yehang_timelong)
        // 工作量文本框
        val gongzuoliang_main = findViewById<EditText>(R.id.gongzaliang_main)

        // 引入sharedpreferences
        val sharedPreferences = getSharedPreferences("set", MODE_PRIVATE)
        // Each saved list is a Gson JSON array under its own key. A missing key gives an empty
        // string, which skips parsing and leaves that list empty with no adapter.
        var jixing_s = sharedPreferences.getString("jixing_String", "")
        var kemu_s = sharedPreferences.getString("kemu_String", "")
        var xiezuo_s = sharedPreferences.getString("xiezuo_String", "")
        var xisu_s = sharedPreferences.getString("xisu_String", "")
        // 将自动补全的内容转为集合
        var jixing_list: MutableList<String> = mutableListOf()
        // The save handler appends new entries to these same lists and writes them back as JSON,
        // so each list must keep everything already saved under its key.
        var kemu_List: MutableList<String> = mutableListOf()
        var xiezuo_list: MutableList<String> = mutableListOf()
        // Held as Float so a parsed coefficient can be matched against saved ones by value.
        var xisu_list: MutableList<Float> = mutableListOf()
        // 新建Gson来操作sharedpreferences
        val gson = Gson()
        // 新建type缓存runtime时期list的类型
        val listType = object: TypeToken<List<String?>?>() {}.type

        // 当kemu_s不为空时转为集合，并加载adapter
        if (!kemu_s.isNullOrEmpty()) {
            try {
                // fromJson returns null for a JSON null, so the adapter is set only for a real
                // list.
                val kemu_temp = gson.fromJson<List<String>>(kemu_s, listType)
                if(kemu_temp != null) {
                    // 拷贝为可变列表
                    kemu_List = kemu_temp.toMutableList()
                    val kemu_adapter: ArrayAdapter<String> =
                        ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, kemu_List)
                    kemu.setAdapter(kemu_adapter)
                }
            } catch (e: Exception) {
                // Malformed JSON is logged and the list reset to empty, so a corrupt value only
                // loses suggestions. The next save that adds an entry then overwrites the key with
                // the new, shorter list.
                android.util.Log.e("add_time", "kemu parsing error", e)
                kemu_List = mutableListOf()
            }
        }

        // 当xiezuo_s不为空时转为集合
        if (!xiezuo_s.isNullOrEmpty()) {
            try {
                val xiezuo_temp = gson.fromJson<List<String>>(xiezuo_s, listType)
                if(xiezuo_temp != null) {
                    xiezuo_list = xiezuo_temp.toMutableList()
                    val xiezuo_adapter: ArrayAdapter<String> =
                        ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, xiezuo_list)
                    xiezuo.setAdapter(xiezuo_adapter)
                }
            } catch (e: Exception) {
                android.util.Log.e("add_time", "xiezuo parsing error", e)
                xiezuo_list = mutableListOf()
            }
        }

        // 当xisu_s不为空时转为集合
        if (!xisu_s.isNullOrEmpty()) {
            try {
                // A separate Float type token is needed because listType would yield a list of
                // strings.
                val floatListType = object: TypeToken<List<Float?>?>() {}.type
                val xisu_temp = gson.fromJson<List<Float>>(xisu_s, floatListType)
                if(xisu_temp != null) {
                    xisu_list = xisu_temp.toMutableList()
                    val xisu_adapter: ArrayAdapter<Float> =
                        ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, xisu_list)
                    xisu_main.setAdapter(xisu_adapter)
                }
            } catch (e: Exception) {
                android.util.Log.e("add_time", "xisu parsing error", e)
                xisu_list = mutableListOf()
            }
        }

        // 当jixing_s不为空时转为集合
        if (!jixing_s.isNullOrEmpty()) {
            try {
                val jixing_temp = gson.fromJson<List<String>>(jixing_s, listType)
                if (jixing_temp != null) {
                    Log.e("jixing_temp", jixing_temp.toString())
                    // 拷贝为可变列表
                    jixing_list = jixing_temp.toMutableList()
                    Log.e("jixing_list", jixing_list.toString())
                    val autoCompleteAdapter: ArrayAdapter<String> =
                        ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, jixing_list)
                    // 向AutoCompleteTextView加载adapter
                    jixing.setAdapter(autoCompleteAdapter)
                }
            } catch (e: Exception) {
                android.util.Log.e("add_time", "jixing parsing error", e)
                jixing_list = mutableListOf()
            }
        }

        // 根据用户需要选择是否显示某些控件和修改时间显示模式
        // 得到用户偏好设置
        val time_mod = Ref.BooleanRef().apply { element = sharedPreferences.getBoolean("time_mode", false) }
        // 读取值并设定视图显示
        var yeban = sharedPreferences.getBoolean("yeban", true)
        // Each section's visibility follows a boolean in the same "set" file. Among the sections
        // checked directly here, only zhunbei is hidden when its key is missing; the others are
        // shown by default.
        if (!sharedPreferences.getBoolean("zhunbei", false)) {
            upfor_yehang.visibility = View.GONE
        }
        if (!sharedPreferences.getBoolean("gongzuoliang", true)) {
            gongzuoliang.visibility = View.GONE
        }
        if (!sharedPreferences.getBoolean("yegongzuoliang", true)) {
            yegongzuoliang.visibility = View.GONE
        }
        // 总工作量记录模式
        var longtime_boo = sharedPreferences.getBoolean("time_long", false)
        if (!sharedPreferences.getBoolean("hezuo", true)) {
            hezuo.visibility = View.GONE
        }
        var teban_boo = sharedPreferences.getBoolean("teban", true)
        if (!sharedPreferences.getBoolean("xisu", true)) {
            xisu.visibility = View.GONE
        }
        var yehangshichang_boo = sharedPreferences.getBoolean("yehangtime", true)
        val editor = sharedPreferences.edit()
        // When yeban is stored as true, it is written back as false and yehangshichang_boo is
        // forced true. This edit is committed together with the teban write below.
        if (yeban) {
            editor?.putBoolean("yeban", false)
            yehangshichang_boo = true
            yeban = false
        }
        if (!yeban) {
            yehang.visibility = View.GONE
        }
        if (!yehangshichang_boo) {
            yehang_time.visibility = View.GONE
        }
        var haishangshichang_boo = sharedPreferences.getBoolean("haishangtime", true)
        // When teban is true, teban_boo is flipped to false while the stored value stays true, and
        // haishangshichang_boo is forced true.
        if (teban_boo) {
            teban_boo = !teban_boo
            editor?.putBoolean("teban", true)
            haishangshichang_boo = true
        }
        // 提交修改
        editor?.commit()

        if (!teban_boo) {
            teban.visibility = View.GONE
            yeteban.visibility = View.GONE
        }

        if (!haishangshichang_boo) {
            haishang_time.visibility = View.GONE
        }

        if (!sharedPreferences.getBoolean("tongchen", true)) {
            downfor_yehang.visibility = View.GONE
        }

        if (!sharedPreferences.getBoolean("beizh", true)) {
            beizh.visibility = View.GONE
        }

        // 获得从上一个活动传来的参数
        val bundle = intent.extras
        // Extras, when present, must carry both item_time as a Long and viewpager2_num as an Int,
        // because the casts throw if either is missing. item_time replaces now as the base time of
        // the whole form.
        if (null != bundle) {
            val item_time = bundle.getSerializable("item_time") as Long
            viewpager2_num = bundle.getSerializable("viewpager2_num") as Int
            now = LongtoLocalDateTimeChange(item_time).toLocalDateTime()
        }

        // 将时间的秒与纳秒抹零
        now = now.withSecond(0).withNano(0)

        // start_t and end_t begin equal to the truncated now. The save handler treats that
        // equality as nothing picked and falls back to now.
        start_t = now
        end_t = now

        // 连接数据库
        sqLiteHelper = SQLiteHelper(this)

        // 设tabs_viewpager的适配器
        if (longtime_boo) {
            // With time_long set, a single page records only a length. The save handler then
            // derives the start and end from timelong and the records already saved that day.
            tabsViewPager.adapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): add_time_time {
                    // createFragment ignores position, so every page is built with the same now
                    // and time_mod.
                    return add_time_time(now, time_mod.element)
                }

                override fun getItemCount(): Int {
                    return 1
                }
            }
            // 设定tablayout
            TabLayoutMediator(tabs, tabsViewPager) { tab, position ->
                if (position == 0) {
                    tab.text = "工作时长"
                }
            }.attach()
        } else {
            // Otherwise two pages are shown, labelled as start and end time by the mediator below.
            tabsViewPager.adapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): add_time_time {
                    return add_time_time(now, time_mod.element)
                }

                override fun getItemCount(): Int {
                    return 2
                }
            }
            // 设定tablayout
            TabLayoutMediator(tabs, tabsViewPager) { tab, position ->
                when (position) {
                    0 -> tab.text = "开始时间"
                    1 -> tab.text = "结束时间"
                }
            }.attach()
        }

        // 日出/日落时刻，随选择器变化
        val changstartime = Ref.ObjectRef<LocalDateTime>().apply { element = now }
        // changstartime becomes midnight of now's date. That midnight, kept in starttime, marks
        // the sunrise/sunset time as not yet picked, so picking exactly 00:00 counts as no pick.
        changstartime.element = changstartime.element.withHour(0)
        changstartime.element = changstartime.element.withMinute(0)
        // 当日零时
        val starttime = changstartime.element

        // 进海上时刻、退海上时刻，随选择器变化
        var changhaishangstartime = starttime
        // Both sea times begin at the same midnight. While they are equal, the save handler skips
        // the sea-time checks.
        var changhaishangendtime = changstartime.element
        // 海上时长(毫秒)，随选择器变化
        val changtime = Ref.IntRef()

        Log.e("add_time_yehang", changstartime.element.toString())

        // 时间选择器的标题View
        val timePickerTitle = layoutInflater.inflate(R.layout.timepicker, null)
        // One title view is reused by every picker dialog. Each handler first detaches it from an
        // earlier dialog, because a view can have only one parent.
        val titleText = timePickerTitle.findViewById<TextView>(R.id.timep)

        // 日出/日落时刻选择器
        start_time.setOnClickListener(DateInputClickListener(titleText, timePickerTitle, time_mod, this, changstartime, starttime, yegongzuoliang_main, start_time))

        // 夜航时长(毫秒)，随选择器变化
        var yehang_changtime = 0

        // 夜航时长选择器
        yehang_timelong.setOnClickListener {
            // The length is kept as milliseconds in an Int. The largest pick, 23 h 59 min, is
            // 86,340,000, which fits. The dialog reopens at the stored value, for example
            // 5,400,000 opens at hour 1, minute 30.
            titleText.text = "夜航时长"
            (timePickerTitle.parent as? ViewGroup)?.removeView(timePickerTitle)
            if (time_mod.element) {
                // When time_mod is true, the Holo light dialog theme is used. Both branches use a
                // 24-hour picker with the same callback.
                val dialog = TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, { _, hourOfDay, minute ->
                    yehang_changtime = minute * 60000 + hourOfDay * 3600000
                    yehang_timelong.text = LocalDateTimeChange(LongtoLocalDateTimeChange(yehang_changtime.toLong()).toLocalDateTime(), "HH:mm").toStr()
                    // Any positive length sets the night work count to 1, while a pick of 00:00
                    // leaves the field as it was.
                    if (yehang_changtime > 0) {
                        yegongzuoliang_main.setText("1")
                    }
                }, yehang_changtime / 3600000, yehang_changtime % 3600000 / 60000, true)
                dialog.setCustomTitle(timePickerTitle)
                dialog.show()
            } else {
                val dialog = TimePickerDialog(this, { _, hourOfDay, minute ->
                    yehang_changtime = minute * 60000 + hourOfDay * 3600000
                    yehang_timelong.text = LocalDateTimeChange(LongtoLocalDateTimeChange(yehang_changtime.toLong()).toLocalDateTime(), "HH:mm").toStr()
                    if (yehang_changtime > 0) {
                        yegongzuoliang_main.setText("1")
                    }
                }, yehang_changtime / 3600000, yehang_changtime % 3600000 / 60000, true)
                dialog.setCustomTitle(timePickerTitle)
                dialog.show()
            }
            // show() does not block, so this check runs before the user picks and sees the value
            // from an earlier pick. The callbacks set the field themselves after a pick.
            if (yehang_changtime > 0) {
                yegongzuoliang_main.setText("1")
            }
        }

        // 海上时长选择器
        timelong_time.setOnClickListener(ActionClickListener(titleText, timePickerTitle, time_mod, this, changtime, timelong_time, 2))

        // 进海上时刻选择器
        haishang_start_time.setOnClickListener {
            // Only the hour and minute are replaced, so the date stays that of now's midnight.
            // When the sea-length section is hidden, the save handler moves this time onto the
            // start's day.
            titleText.text = "进海上时刻"
            (timePickerTitle.parent as? ViewGroup)?.removeView(timePickerTitle)
            if (time_mod.element) {
                val dialog = TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, { _, hourOfDay, minute ->
                    changhaishangstartime = changhaishangstartime.withMinute(minute)
                    changhaishangstartime = changhaishangstartime.withHour(hourOfDay)
                    haishang_start_time.text = LocalDateTimeChange(changhaishangstartime, "HH:mm").toStr()
                }, changhaishangstartime.hour, changhaishangstartime.minute, true)
                dialog.setCustomTitle(timePickerTitle)
                dialog.show()
            } else {
                val dialog = TimePickerDialog(this, { _, hourOfDay, minute ->
                    changhaishangstartime = changhaishangstartime.withMinute(minute)
                    changhaishangstartime = changhaishangstartime.withHour(hourOfDay)
                    haishang_start_time.text = LocalDateTimeChange(changhaishangstartime, "HH:mm").toStr()
                }, changhaishangstartime.hour, changhaishangstartime.minute, true)
                dialog.setCustomTitle(timePickerTitle)
                dialog.show()
            }
        }

        // 退海上时刻选择器
        haishang_end.setOnClickListener {
            // Same as the entry picker. When the sea-length section is hidden, the save handler
            // also moves this time onto the start's day, or onto the next day if it falls before
            // the start.
            titleText.text = "退海上时刻"
            (timePickerTitle.parent as? ViewGroup)?.removeView(timePickerTitle)
            if (time_mod.element) {
                val dialog = TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, { _, hourOfDay, minute ->
                    changhaishangendtime = changhaishangendtime.withMinute(minute)
                    changhaishangendtime = changhaishangendtime.withHour(hourOfDay)
                    haishang_end.text = LocalDateTimeChange(changhaishangendtime, "HH:mm").toStr()
                }, changhaishangendtime.hour, changhaishangendtime.minute, true)
                dialog.setCustomTitle(timePickerTitle)
                dialog.show()
            } else {
                val dialog = TimePickerDialog(this, { _, hourOfDay, minute ->
                    changhaishangendtime = changhaishangendtime.withMinute(minute)
                    changhaishangendtime = changhaishangendtime.withHour(hourOfDay)
                    haishang_end.text = LocalDateTimeChange(changhaishangendtime, "HH:mm").toStr()
                }, changhaishangendtime.hour, changhaishangendtime.minute, true)
                dialog.setCustomTitle(timePickerTitle)
                dialog.show()
            }
        }

        // 取消并返回主页
        cancel.setOnClickListener(DispatchClickListener(2, this))

        // 保存记录时间
        save.setOnClickListener {
            // Start and end fall back to now unless the pager posted a different value. For
            // example, with now 08:00 and only an end of 10:00 posted, the span runs from 08:00 to
            // 10:00.
            var endtime = now
            var begintime = now
            if (start_t != now) {
                begintime = start_t
            }
            if (end_t != now) {
                endtime = end_t
            }
            // 计算夜航时长
            var yehang_timelong_c = 0L
            // A picked night length wins. Otherwise, a picked sunrise/sunset time T at or before
            // the start counts the whole span, and a T after the start counts only T to the end.
            // For example, start 17:00, end 20:00 and T 18:30 count 18:30 to 20:00. With neither
            // picked, the value stays 0.
            if (yehang_changtime > 0) {
                yehang_timelong_c = yehang_changtime.toLong()
            } else if (changstartime.element != starttime) {
                if (changstartime.element <= begintime) {
                    yehang_timelong_c = LocalDateTimeChange(endtime).toLong() - LocalDateTimeChange(begintime).toLong()
                } else if (changstartime.element > begintime) {
                    yehang_timelong_c = LocalDateTimeChange(endtime).toLong() - LocalDateTimeChange(changstartime.element).toLong()
                }
            }
            // 获取页面所有信息
            val jixing_String = jixing.text.toString()
            val xiezuo_String = xiezuo.text.toString()
            val kemu_String = kemu.text.toString()
            LocalDateTimeChange(begintime).toLong()
            // starttimelong is the start's converted value. When the sea-length section is hidden,
            // it is replaced by the sea entry time before it goes into the record.
            var starttimelong = LocalDateTimeChange(begintime).toLong() //起飞时间

            val hezuo_String = if (hezuo_main!!.visibility == View.VISIBLE) hezuo_main.text.toString() else ""
            val beizh_String = if (editbeizh!!.visibility == View.VISIBLE) editbeizh.text.toString() else ""
            try {
                val xishu = if (xisu_main!!.visibility == View.VISIBLE) {
                    // toFloat and toInt throw on empty or non-numeric text, so a blank visible field
                    // ends in the catch below, which saves nothing and shows the error toast.
                    xisu_main.text.toString().toFloat()
                } else {
                    1f
                }
                // autoyeworktime only serves as the loop flag in the same-day search below.
                var autoyeworktime = 1
                // Each count is parsed from its field when the checked section is visible.
                // Otherwise it takes a default: 1 for total work and 0 for night work.
                val totalwork = if (gongzuoliang!!.visibility == View.VISIBLE) gongzuoliang_main.text.toString().toInt() else 1
                val yeworktime = if (yegongzuoliang!!.visibility == View.VISIBLE) yegongzuoliang_main.text.toString().toInt() else 0
                val tebanwork = if (teban_main!!.visibility == View.VISIBLE) teban_main.text.toString().toInt() else 0
                val haishang_end_long: Long
                if (haishang_time!!.visibility == View.VISIBLE) {
                    // With the sea-length section shown, the sea end is starttimelong plus the
                    // picked sea length held in changtime.
                    haishang_end_long = changtime.element + starttimelong
                } else {
                    // The picked sea times go on the start's day; a sea time before the start falls
                    // on the next day. They are then stored as the sea start and end.
                    changhaishangstartime =
                        begintime.withHour(changhaishangstartime.hour)
                            .withMinute(changhaishangstartime.minute)
                    changhaishangendtime =
                        begintime.withHour(changhaishangendtime.hour)
                            .withMinute(changhaishangendtime.minute)
                    if (changhaishangstartime < begintime) {
                        changhaishangstartime = changhaishangstartime.plusDays(1)
                    }
                    if (changhaishangendtime < begintime) {
                        changhaishangendtime = changhaishangendtime.plusDays(1)
                    }
                    haishang_end_long = LocalDateTimeChange(changhaishangendtime).toLong()
                    starttimelong = LocalDateTimeChange(changhaishangstartime).toLong()
                }
                Log.e("yehang_c", yehang_timelong_c.toString())
                // 实现自动工作量记录
                val longtime_change: Long
                // In length-only mode, the start moves to the first free minute from midnight of
                // timelong's day. The end is that start plus timelong's clock time, so records of
                // the same day do not share a start.
                if (longtime_boo) {
                    // 从当日零时起查找当天已有记录
                    begintime = timelong.withHour(0).withMinute(0)
                    // This lookup uses its own helper and closes the cursor and the database once
                    // the start times have been read.
                    val db = SQLiteHelper(this).writableDatabase
                    // The inclusive bounds run from midnight to one nanosecond before the next
                    // midnight, so a record that starts exactly at the next midnight is left out.
                    val dayend = begintime.plusDays(1).plusNanos(-1)
                    // 筛选数据
                    val cursor = db.query(
                        "tbl_time",
                        null,
                        "STARTTIME>=? and STARTTIME<=?",
                        arrayOf(
                            LocalDateTimeChange(begintime).toLong().toString(),
                            LocalDateTimeChange(dayend).toLong().toString()
                        ),
                        null,
                        null,
                        null
                    )
                    // 创建容器用于存储cursor的时间
                    val starttime_list: MutableList<LocalDateTime> = mutableListOf()
                    if (cursor.moveToFirst()) {
                        do {
                            val long_time_c = cursor.getLong(cursor.getColumnIndex("starttime"))
                            starttime_list += LongtoLocalDateTimeChange(long_time_c).toLocalDateTime()
                        } while (cursor.moveToNext())
                    }
                    // 关闭cursor
                    cursor.close()
                    db.close()
                    // 查找不重复的一分钟
                    if (begintime in starttime_list) {
                        while (autoyeworktime != 0) {
                            begintime = begintime.plusMinutes(1)
                            if (begintime !in starttime_list) {
                                autoyeworktime = 0
                            }
                        }
                    }
                    // The end keeps the span equal to timelong's hour and minute. For example,
                    // timelong 02:30 with a start of 00:02 gives an end of 02:32 on the same day.
                    endtime = timelong.plusMinutes(begintime.hour * 60L + begintime.minute)
                    // Marks which mode produced the record: 1 for length-only, 0 for a picked
                    // start and end.
                    longtime_change = 1
                } else {
                    longtime_change = 0
                }

                // 检测数据的逻辑性
                if (begintime < endtime) {
                    if (yehang_timelong_c <= LocalDateTimeChange(endtime).toLong() - LocalDateTimeChange(begintime).toLong()
                        && haishang_end_long - starttimelong < LocalDateTimeChange(endtime).toLong() - LocalDateTimeChange(begintime).toLong()
                    ) {
                        // 判断海上时刻是否合理
                        if (changhaishangstartime != changhaishangendtime) {
                            if (changhaishangstartime < begintime || changhaishangendtime > endtime) {
                                Toast.makeText(this, "请输入正确的海上时刻！！", Toast.LENGTH_SHORT).show()
                                return@setOnClickListener
                            }
                            if (LocalDateTimeChange(changhaishangendtime).toLong() - LocalDateTimeChange(changhaishangstartime).toLong()
                                >= LocalDateTimeChange(endtime).toLong() - LocalDateTimeChange(begintime).toLong()
                            ) {
                                Toast.makeText(this, "请输入正确的海上时刻！！", Toast.LENGTH_SHORT).show()
                                return@setOnClickListener
                            }
                        }

                        // 创建时刻数据
                        val time = TimeModel(
                            // id(ROWID)项，用0占位，之后sqlite会自动填入正确值
                            id = 0,
                            LocalDateTimeChange(begintime).toLong(),
                            LocalDateTimeChange(endtime).toLong(),
                            jixing_String,
                            kemu_String,
                            totalwork,
                            yeworktime,
                            tebanwork,
                            yehang_timelong_c,
                            starttimelong,
                            haishang_end_long,
                            beizh_String,
                            xishu,
                            hezuo_String,
                            longtime_change,
                            bei3 = xiezuo_String
                        )
                        // 将时刻信息插入数据库
                        if (sqLiteHelper.insertTime(time) > -1) {
                            Log.e("jixing_t", jixing_String)
                            // 向Sharepreferences中更新用户数据
                            val prefsEditor = sharedPreferences.edit()
                            // A value is added only when it is non-empty and not already listed,
                            // so the saved lists hold no duplicates. A coefficient of exactly 1 is
                            // not added.
                            if (jixing_String.isNotEmpty() && jixing_String !in jixing_list) {
                                jixing_list += jixing_String
                                prefsEditor.putString("jixing_String", gson.toJson(jixing_list))
                            }
                            if (xiezuo_String.isNotEmpty() && xiezuo_String !in xiezuo_list) {
                                xiezuo_list += xiezuo_String
                                prefsEditor.putString("xiezuo_String", gson.toJson(xiezuo_list))
                            }
                            if (kemu_String.isNotEmpty() && kemu_String !in kemu_List) {
                                kemu_List += kemu_String
                                prefsEditor.putString("kemu_String", gson.toJson(kemu_List))
                            }
                            if (xishu != 1f && xishu !in xisu_list) {
                                xisu_list += xishu
                                prefsEditor.putString("xisu_String", gson.toJson(xisu_list))
                            }
                            //提交修改
                            prefsEditor.commit()
                            Toast.makeText(this, "时间记录增加中.....", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this, "时间记录增加失败.....", Toast.LENGTH_SHORT).show()
                        }
                        // MainActivity is reopened whether or not the insert succeeded.
                        go_MainActivity()
                        return@setOnClickListener
                    }
                }
            } catch (e: NumberFormatException) {
                // An empty or non-numeric number field is wrong input too: nothing is saved and
                // the toast below is shown.
            }
            // 其他情况都视为用户输入逻辑有误
            Toast.makeText(this, "请输入正确的时间！！", Toast.LENGTH_SHORT).show()
        }

        /***
         * 接收时间段：开始时间、结束时间、时长
         */
        LiveDataBus.get().with("starttime", LocalDateTime::class.java).observe(this, AddTimeDispatcher(this, 1)::invoke)
        // The observers are tied to this activity's lifecycle. Dispatcher codes 1, 2 and 0 go with
        // the starttime, endtime and timelong keys, the same three values that the companion
        // setters store into start_t, end_t and timelong for the save handler.
        LiveDataBus.get().with("endtime", LocalDateTime::class.java).observe(this, AddTimeDispatcher(this, 2)::invoke)
        LiveDataBus.get().with("timelong", LocalDateTime::class.java).observe(this, AddTimeDispatcher(this, 0)::invoke)
    }

    /**
     * These static helpers take the activity as self and the shared Ref boxes, so a picker can
     * update values that the save handler reads later. The trailing it parameter is the clicked
     * view and is not used.
     */
    companion object {
        // 日出/日落时刻选择器
        @JvmStatic
        fun onDateInputClick(titleText: TextView, timePickerTitle: View, time_mod: Ref.BooleanRef, self: add_time, changstartime: Ref.ObjectRef<LocalDateTime>, starttime: LocalDateTime, yegongzuoliang_main: EditText, start_time: AppCompatTextView, it: View) {
            // A pick replaces the hour and minute of changstartime. The save handler compares that
            // value with starttime to decide whether a sunrise/sunset time was set.
            titleText.text = "日出/日落时刻"
            (timePickerTitle.parent as? ViewGroup)?.removeView(timePickerTitle)
            if (time_mod.element) {
                val dialog = TimePickerDialog(self, android.R.style.Theme_Holo_Light_Dialog, { _, hourOfDay, minute ->
                    changstartime.element = changstartime.element.withMinute(minute)
                    changstartime.element = changstartime.element.withHour(hourOfDay)
                    start_time.text = LocalDateTimeChange(changstartime.element, "HH:mm").toStr()
                    Log.e("yejianci", (changstartime.element != starttime).toString())
                }, changstartime.element.hour, changstartime.element.minute, true)
                dialog.setCustomTitle(timePickerTitle)
                dialog.show()
                // show() returns before the user picks, so this check sees changstartime from an
                // earlier pick. Unlike the other branch, the callback here does not set the night
                // work field.
                if (changstartime.element != starttime) {
                    yegongzuoliang_main.setText("1")
                }
            } else {
                val dialog = TimePickerDialog(self, { _, hourOfDay, minute ->
                    changstartime.element = changstartime.element.withMinute(minute)
                    changstartime.element = changstartime.element.withHour(hourOfDay)
                    Log.e("add_time_yehang", hourOfDay.toString())
                    start_time.text = LocalDateTimeChange(changstartime.element, "HH:mm").toStr()
                    if (changstartime.element != starttime) {
                        yegongzuoliang_main.setText("1")
                    }
                }, changstartime.element.hour, changstartime.element.minute, true)
                dialog.setCustomTitle(timePickerTitle)
                dialog.show()
                if (changstartime.element != starttime) {
                    yegongzuoliang_main.setText("1")
                }
            }
        }

        // 海上时长选择器
        @JvmStatic
        fun setupSeaDuration(titleText: TextView, timePickerTitle: View, time_mod: Ref.BooleanRef, self: add_time, changtime: Ref.IntRef, timelong_time: AppCompatTextView, it: View) {
            // The picked hours and minutes become milliseconds in changtime, the box the save
            // handler adds to starttimelong when the sea-length section is shown. For example,
            // 2:15 stores 8,100,000.
            titleText.text = "海上时长"
            (timePickerTitle.parent as? ViewGroup)?.removeView(timePickerTitle)
            if (time_mod.element) {
                val dialog = TimePickerDialog(self, android.R.style.Theme_Holo_Light_Dialog, { _, hourOfDay, minute ->
                    changtime.element = minute * 60000 + hourOfDay * 3600000
                    timelong_time.text = LocalDateTimeChange(LongtoLocalDateTimeChange(changtime.element.toLong()).toLocalDateTime(), "HH:mm").toStr()
                }, changtime.element / 3600000, changtime.element % 3600000 / 60000, true)
                dialog.setCustomTitle(timePickerTitle)
                dialog.show()
            } else {
                val dialog = TimePickerDialog(self, { _, hourOfDay, minute ->
                    changtime.element = minute * 60000 + hourOfDay * 3600000
                    timelong_time.text = LocalDateTimeChange(LongtoLocalDateTimeChange(changtime.element.toLong()).toLocalDateTime(), "HH:mm").toStr()
                }, changtime.element / 3600000, changtime.element % 3600000 / 60000, true)
                dialog.setCustomTitle(timePickerTitle)
                dialog.show()
            }
        }

        // 取消并返回主页
        @JvmStatic
        fun goBack(self: add_time, it: View) { self.go_MainActivity() }

        /***
         * 接收时间段：开始时间、结束时间、时长
         */
        @JvmStatic
        fun onDurationPicked(self: add_time, it: LocalDateTime): Any {
            Log.e("add_time", it.toString())
            // timelong is read only in length-only mode, where it supplies both the day searched
            // and the length of the span.
            self.timelong = it
            return Unit
        }

        @JvmStatic
        fun onStartPicked(self: add_time, it: LocalDateTime): Any {
            Log.e("add_time", it.toString())
            // start_t counts as picked only when it differs from the truncated now set in
            // onCreate.
            self.start_t = it
            return Unit
        }

        @JvmStatic
        fun onEndPicked(self: add_time, it: LocalDateTime): Any {
            Log.e("add_time", it.toString())
            // end_t likewise falls back to now in the save handler when it still equals now.
            self.end_t = it
            return Unit
        }
    }
}
