package com.galsavan.calendar_time

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.time.LocalDateTime
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class detail_time : AppCompatActivity() {
    private var now: LocalDateTime = LocalDateTime.now()
    private var mo = 0
    private lateinit var sqLiteHelper: SQLiteHelper

    private var viewpager2_num = 0

    fun go_MainActivity(){
        val intent= Intent(this, MainActivity::class.java)
        val mbundle = Bundle()
        // viewpager2_num is passed back so MainActivity can reopen the same page. It stays 0 if no
        // extras arrived.
        mbundle.putSerializable("viewpager2_num",  viewpager2_num)
        intent.putExtras(mbundle)
        startActivity(intent)
        finish()
    }

    /**
     * The default back handling runs first, and then MainActivity is started explicitly. The
     * result is a fresh MainActivity rather than a return to an existing one.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        go_MainActivity()
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.detail_time)
        val starttime:TextView =this.findViewById(R.id.starttime)
        val beizhu1:LinearLayout =this.findViewById(R.id.楽譜進度)
        val dtime:TextView =this.findViewById(R.id.time)
        val tuihaishang:TextView =this.findViewById(R.id.拜托我们走近科学)
        val dkemu1:TextView =this.findViewById(R.id.科目)
        val dkemu:TextView =this.findViewById(R.id.科1目)
        val dhuaxing:TextView =this.findViewById(R.id.座位)
        val dyehang:TextView =this.findViewById(R.id.夜航)
        val dxishu:TextView =this.findViewById(R.id.系数)
        val tongchen1:TextView =this.findViewById(R.id.通畅)
        val beizhu2:TextView =this.findViewById(R.id.备注1)
        val beizhu3:TextView =this.findViewById(R.id.备注2)
        val fxing:TextView =this.findViewById(R.id.备注)
        val yedfeidong:TextView =this.findViewById(R.id.夜飞)
        val tdfeidong:TextView =this.findViewById(R.id.特飞)
        val yejiaci:LinearLayout =this.findViewById(R.id.备注4)
        val yejiaci1:TextView =this.findViewById(R.id.备注4备注1)
        val yeban:LinearLayout =this.findViewById(R.id.驾2)
        val yehang:LinearLayout =this.findViewById(R.id.夜驾1)
        val haishang:LinearLayout =this.findViewById(R.id.驾1)
        val jiaci:LinearLayout =this.findViewById(R.id.加次布局)
        val xishu:LinearLayout =this.findViewById(R.id.系数布局)
        val beizhu:LinearLayout =this.findViewById(R.id.备注布局)
        val tongchen:LinearLayout =this.findViewById(R.id.通畅布局)
        val hezuo:LinearLayout =this.findViewById(R.id.合作offoff)
        val 夜gongzuoliang :LinearLayout =this.findViewById(R.id.夜gongzuoliang)
        val 修改记录:Button =this.findViewById(R.id.总题库)
        val 删除记录:Button =this.findViewById(R.id.删除)
        supportActionBar?.hide()

        sqLiteHelper = SQLiteHelper(this)
        val prefs: SharedPreferences =this.getSharedPreferences("set",
            Context.MODE_PRIVATE
        )
        val  time_mode =prefs.getBoolean("time_mode",false)

        val bundle: Bundle? =this.intent.extras
        if (bundle != null) {
            // Both extras are required. getSerializable returns null if a key is missing, and the
            // cast to a non-null type then throws.
            viewpager2_num =bundle.getSerializable("viewpager2_num") as Int
        }
        var itemModel: TimeModel? = null
        if (bundle != null) {
            itemModel = bundle.getSerializable("db_list") as TimeModel
            mo = bundle.getSerializable("viewpager2_num") as Int
            Log.e("bundle",mo.toString())
        }
        // If itemModel is null, the !! here throws before anything else uses it.
        if (itemModel?.bei1!! > 0) {
            beizhu1.visibility = View.GONE
        }
        val radioButtonTextLall=ArrayList<Any>()
        var  startTime:LocalDateTime= LocalDateTime.now()
        var endTime:LocalDateTime= LocalDateTime.now()
        itemModel ?.let {
            println(it)
            val longTimel =itemModel!!.starttime
            val longTimel1 =itemModel!!.endtime
            startTime= LongtoLocalDateTimeChange(longTimel).toLocalDateTime()
            endTime= LongtoLocalDateTimeChange(longTimel1).toLocalDateTime()
        }
        val text1 = LocalDateTimeChange(startTime,"yyyy年MM月dd日").toStr()
        val text2 = LocalDateTimeChange(startTime,"HH:mm").toStr()
        val text3 =LocalDateTimeChange(endTime,"HH:mm").toStr()
        starttime.text = "$text1\n$text2-$text3"
        // Duration in milliseconds is end minus start, minus huaxing minutes. For example, a
        // 90-minute span with huaxing 15 gives 5,400,000 − 900,000 = 4,500,000 ms, which is 75
        // minutes.
        val fu = (itemModel!!.endtime -itemModel!!.starttime)-(itemModel!!.huaxing*60*1000)
        val timems = Longtotime(fu)
        dtime.text = timems.tostr()
        dkemu1.text = itemModel?.jixing
        dkemu.text = itemModel?.kemu
        dhuaxing.text = itemModel?.huaxing.toString()
        // huaxing is shown with the 分 suffix only when it is positive. Otherwise the plain number
        // set just above stays.
        if (itemModel!!.huaxing > 0) {
            dhuaxing.text = "${itemModel?.huaxing}分"
        }
         Log.e("夜航",itemModel!!.yehang.toString())
        yedfeidong.text =DatetoString(itemModel!!.yehang).tostr()
        dxishu.text = (itemModel!!.xishu).toString()
        tongchen1.text = itemModel?.tongchen
        beizhu3.text = itemModel?.beizhu
        beizhu2.text = itemModel?.jiaci.toString()
        yejiaci1.text =  itemModel?.yejiaci.toString()
        fxing.text =itemModel!!.bei3
        val startTimel2 = (itemModel!!.yehang)
        val  startTime2= LongtoLocalDateTimeChange(startTimel2).toLocalDateTime()
        // 格式化时间
        val formatter2 = LocalDateTimeChange(startTime2,"HH:mm").toStr()
        tdfeidong.text = "$formatter2"
        // The stored "yeban" flag is read before the editor below resets it to false.
        var  a = prefs.getBoolean("yeban",true)
        var  b = prefs.getBoolean("yehangtime",true)
        if (!prefs.getBoolean("zhunbei",false)){
            yeban.visibility =  View.GONE
        }
        if (!prefs.getBoolean("xisu",true)){
            xishu.visibility =  View.GONE
        }
        if (!prefs.getBoolean("tongchen",true)){
            tongchen.visibility =  View.GONE
        }
        if (!prefs.getBoolean("beizh",true)){
            beizhu.visibility =  View.GONE
        }
        if (!prefs.getBoolean("gongzuoliang",true)){
            yejiaci.visibility =  View.GONE
        }
        if (!prefs.getBoolean("hezuo",true)){
            hezuo.visibility =  View.GONE
        }
        if (!prefs.getBoolean("yegongzuoliang",true)){
            夜gongzuoliang.visibility =  View.GONE
        }
        var c = prefs.getBoolean("haishangtime",true)
        var aa = prefs.getBoolean("teban",true)
        val editor: SharedPreferences.Editor? =prefs.edit()

        // When "yeban" is true, it is cleared in the editor, a is forced false and b forced true.
        // As a result, yehang is always hidden when the flag was set.
        if (a) {
            editor?.putBoolean("yeban", false)
            a = false
            b = true
        }
        // Whichever branch ran above, a is false when this line is reached, so yehang is always
        // hidden.
        if (a!=true)
        {
            yehang.visibility =  View.GONE
        }
        if (b!=true)
        {
            haishang.visibility =  View.GONE
        }

        // "teban" is written false for the next launch, but aa still holds the value read before
        // this write.
        editor?.putBoolean("teban", false)
        if (aa!=true&&c!=true)
        {
            jiaci.visibility =  View.GONE
        }
        // commit() writes synchronously on the main thread and returns whether the write
        // succeeded. That result is ignored here.
        editor?.apply{commit()}
        // The difference of two timestamps is formatted as a clock time. The result depends on the
        // time zone used by LongtoLocalDateTimeChange, so a zero difference may not display as
        // 00:00.
        val startTimel1 = (itemModel!!.tuihaishang-itemModel!!.jinhaishang)
        val  startTime1= LongtoLocalDateTimeChange(startTimel1).toLocalDateTime()
        // 格式化时间
        val formatter1 = LocalDateTimeChange(startTime1,"HH:mm").toStr()
        tuihaishang.text = "$formatter1"

        val itemRef = Ref.ObjectRef<TimeModel?>().apply { element = itemModel }

        修改记录.setOnClickListener(DetailTimeClickListener(this, itemRef, 0))

        删除记录.setOnClickListener(DetailTimeClickListener(this, itemRef, 1))
    }

    companion object {
        @JvmStatic
        fun dismissDialog(di: DialogInterface, i: Int) {
            di.dismiss()
        }
        // The record is deleted by id, and the activity then returns to MainActivity and finishes.
        @JvmStatic
        fun deleteRecord(self: detail_time, itemModel: Ref.ObjectRef<TimeModel?>, di: DialogInterface, i: Int) {
            self.sqLiteHelper.delete(itemModel.element!!.id)
            self.go_MainActivity()
        }


        // This activity is not finished here, so returning from change_time comes back to this
        // screen with the old values.
        @JvmStatic
        fun openChangeTime(self: detail_time, itemModel: Ref.ObjectRef<TimeModel?>, v: View?) {
                val intent = Intent(self, change_time::class.java)
                val mbundle = Bundle()
                mbundle.putSerializable("db_list", itemModel.element)
                mbundle.putSerializable("viewpager2_num", self.mo)
                intent.putExtras(mbundle)
                self.startActivity(intent)
            Log.e("position", "${itemModel.element}")

        }
        @JvmStatic
        fun showDeleteConfirm(self: detail_time, itemModel: Ref.ObjectRef<TimeModel?>, v: View?) {
            // 创建对话框
            val alertDialog = AlertDialog.Builder(self).apply {
                setMessage("您确定要删除这条记录？")
                setCancelable(true)
                setPositiveButton("确  定", MultiDialogClickListener(self, itemModel, 2))
                setNegativeButton(
                    "取  消",
                DialogClickDispatcher(2))
            }
            // 显示对话框
            alertDialog.create().show()
        }
    }
}
