/*
 * Shows one TimeModel record passed in the Intent extras under db_list, together with a page index
 * under viewpager2_num. onCreate formats the record's times and values into text views and hides
 * sections according to flags in the set preferences, clearing the yeban and teban flags as it
 * goes. The record is wrapped in a Ref.ObjectRef that the button listeners share. The companion
 * helpers edit the record in change_time, confirm and delete it, or return to MainActivity.
 * Returning always passes the stored page index to MainActivity.
 */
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
    /**
     * page_num and viewpager2_num are both read from the same viewpager2_num extra; page_num is
     * passed to change_time, and viewpager2_num is passed back to MainActivity.
     */
    private var page_num = 0
    private lateinit var sqLiteHelper: SQLiteHelper

    private var viewpager2_num = 0

    /**
     * Starts MainActivity with the page index and then finishes this screen, so the detail page
     * leaves the back stack.
     */
    fun go_MainActivity(){
        val intent= Intent(this, MainActivity::class.java)
        val mbundle = Bundle()
        mbundle.putSerializable("viewpager2_num",  viewpager2_num)
        intent.putExtras(mbundle)
        startActivity(intent)
        finish()
    }

    /**
     * Runs the default back handling and then go_MainActivity, so back always leads to
     * MainActivity with the saved page index.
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
        val duration_layout:LinearLayout =this.findViewById(R.id.楽譜進度)
        val dtime:TextView =this.findViewById(R.id.time)
        val dhaishang:TextView =this.findViewById(R.id.拜托我们走近科学)
        val djixing:TextView =this.findViewById(R.id.科目)
        val dkemu:TextView =this.findViewById(R.id.科1目)
        val dhuaxing:TextView =this.findViewById(R.id.座位)
        val dyehang:TextView =this.findViewById(R.id.夜航)
        val dxishu:TextView =this.findViewById(R.id.系数)
        val tongchen1:TextView =this.findViewById(R.id.通畅)
        val djiaci:TextView =this.findViewById(R.id.备注1)
        val dbeizhu:TextView =this.findViewById(R.id.备注2)
        val dxiezuo:TextView =this.findViewById(R.id.备注)
        val dyehangtime:TextView =this.findViewById(R.id.夜飞)
        val tdfeidong:TextView =this.findViewById(R.id.特飞)
        val gongzuoliang_layout:LinearLayout =this.findViewById(R.id.备注4)
        val dyejiaci:TextView =this.findViewById(R.id.备注4备注1)
        val zhunbei_layout:LinearLayout =this.findViewById(R.id.驾2)
        val yehang_layout:LinearLayout =this.findViewById(R.id.夜驾1)
        val yehangtime_layout:LinearLayout =this.findViewById(R.id.驾1)
        val teban_layout:LinearLayout =this.findViewById(R.id.加次布局)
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
            // If extras are present but this key is missing, the null value fails the cast to Int
            // and onCreate throws.
            viewpager2_num =bundle.getSerializable("viewpager2_num") as Int
        }
        var itemModel: TimeModel? = null
        if (bundle != null) {
            itemModel = bundle.getSerializable("db_list") as TimeModel
            page_num = bundle.getSerializable("viewpager2_num") as Int
            Log.e("bundle",page_num.toString())
        }
        // The record is required: without extras, itemModel stays null and the !! throws here. A
        // positive bei1 hides the duration row.
        if (itemModel?.bei1!! > 0) {
            duration_layout.visibility = View.GONE
        }
        var  startTime:LocalDateTime= LocalDateTime.now()
        var endTime:LocalDateTime= LocalDateTime.now()
        itemModel ?.let {
            println(it)
            val start_long =itemModel!!.starttime
            val end_long =itemModel!!.endtime
            startTime= LongtoLocalDateTimeChange(start_long).toLocalDateTime()
            endTime= LongtoLocalDateTimeChange(end_long).toLocalDateTime()
        }
        val text1 = LocalDateTimeChange(startTime,"yyyy年MM月dd日").toStr()
        val text2 = LocalDateTimeChange(startTime,"HH:mm").toStr()
        val text3 =LocalDateTimeChange(endTime,"HH:mm").toStr()
        starttime.text = "$text1\n$text2-$text3"
        // The result is the elapsed milliseconds minus huaxing minutes. For example, 08:00 to
        // 10:00 is 7,200,000 ms, and a huaxing of 15 removes 900,000, leaving 6,300,000 ms, which
        // is one hour 45 minutes.
        val duration = (itemModel!!.endtime -itemModel!!.starttime)-(itemModel!!.huaxing*60*1000)
        val durationTime = Longtotime(duration)
        dtime.text = durationTime.tostr()
        djixing.text = itemModel?.jixing
        dkemu.text = itemModel?.kemu
        // A zero or negative huaxing is shown as the bare number, while a positive one is replaced
        // with the number plus the 分 suffix.
        dhuaxing.text = itemModel?.huaxing.toString()
        if (itemModel!!.huaxing > 0) {
            dhuaxing.text = "${itemModel?.huaxing}分"
        }
         Log.e("夜航",itemModel!!.yehang.toString())
        // yehang is shown twice: here through DatetoString, and below as the HH:mm part of the
        // converted LocalDateTime.
        dyehangtime.text =DatetoString(itemModel!!.yehang).tostr()
        dxishu.text = (itemModel!!.xishu).toString()
        tongchen1.text = itemModel?.tongchen
        dbeizhu.text = itemModel?.beizhu
        djiaci.text = itemModel?.jiaci.toString()
        dyejiaci.text =  itemModel?.yejiaci.toString()
        dxiezuo.text =itemModel!!.bei3
        val yehang_long = (itemModel!!.yehang)
        val  yehang_time= LongtoLocalDateTimeChange(yehang_long).toLocalDateTime()
        // 格式化时间
        val yehang_text = LocalDateTimeChange(yehang_time,"HH:mm").toStr()
        tdfeidong.text = yehang_text
        var  yeban = prefs.getBoolean("yeban",true)
        var  yehangtime = prefs.getBoolean("yehangtime",true)
        // zhunbei defaults to false, so its row is hidden unless the flag was saved as true; the
        // other rows below default to visible.
        if (!prefs.getBoolean("zhunbei",false)){
            zhunbei_layout.visibility =  View.GONE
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
            gongzuoliang_layout.visibility =  View.GONE
        }
        if (!prefs.getBoolean("hezuo",true)){
            hezuo.visibility =  View.GONE
        }
        if (!prefs.getBoolean("yegongzuoliang",true)){
            夜gongzuoliang.visibility =  View.GONE
        }
        var haishangtime = prefs.getBoolean("haishangtime",true)
        var teban = prefs.getBoolean("teban",true)
        val editor: SharedPreferences.Editor? =prefs.edit()

        // When "yeban" is true, it is cleared in the editor, yeban is forced false and yehangtime forced true.
        // As a result, yehang_layout is always hidden when the flag was set.
        if (yeban) {
            editor?.putBoolean("yeban", false)
            yeban = false
            yehangtime = true
        }
        // Whichever branch ran above, yeban is false when this line is reached, so yehang_layout is always
        // hidden.
        if (yeban!=true)
        {
            yehang_layout.visibility =  View.GONE
        }
        if (yehangtime!=true)
        {
            yehangtime_layout.visibility =  View.GONE
        }

        // "teban" is written false for the next launch, but teban still holds the value read before
        // this write.
        editor?.putBoolean("teban", false)
        // The combined row is hidden only when both teban and haishangtime are false; either flag
        // alone keeps it visible.
        if (teban!=true&&haishangtime!=true)
        {
            teban_layout.visibility =  View.GONE
        }
        // This apply is Kotlin's scope function, not SharedPreferences.apply: it calls commit,
        // which writes the reset flags synchronously before onCreate continues.
        editor?.apply{commit()}
        // The interval between the two sea times, in milliseconds, goes through the same
        // conversion as a timestamp, and only its HH:mm part is displayed.
        val sea_long = (itemModel!!.tuihaishang-itemModel!!.jinhaishang)
        val  sea_time= LongtoLocalDateTimeChange(sea_long).toLocalDateTime()
        // 格式化时间
        val sea_text = LocalDateTimeChange(sea_time,"HH:mm").toStr()
        dhaishang.text = sea_text

        // This is one mutable holder for the record, shared by both button listeners; the
        // companion helpers take the same holder type.
        val itemRef = Ref.ObjectRef<TimeModel?>().apply { element = itemModel }

        // Both buttons use DetailTimeClickListener with the same holder, and only the trailing
        // code differs: 0 for 修改记录 and 1 for 删除记录.
        修改记录.setOnClickListener(DetailTimeClickListener(this, itemRef, 0))

        删除记录.setOnClickListener(DetailTimeClickListener(this, itemRef, 1))
    }

    /**
     * These static helpers take the activity as an explicit self argument, which lets them reach
     * its private sqLiteHelper and page_num.
     */
    companion object {
        @JvmStatic
        fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
        @JvmStatic
        fun deleteRecord(self: detail_time, itemModel: Ref.ObjectRef<TimeModel?>, dialog: DialogInterface, which: Int) {
            // Deletes the record by its id and then returns to MainActivity; a null record makes
            // the !! throw before anything is deleted.
            self.sqLiteHelper.delete(itemModel.element!!.id)
            self.go_MainActivity()
        }


        @JvmStatic
        fun openChangeTime(self: detail_time, itemModel: Ref.ObjectRef<TimeModel?>, v: View?) {
                // Opens change_time with the current record and page_num, but does not finish this
                // activity.
                val intent = Intent(self, change_time::class.java)
                val mbundle = Bundle()
                mbundle.putSerializable("db_list", itemModel.element)
                mbundle.putSerializable("viewpager2_num", self.page_num)
                intent.putExtras(mbundle)
                self.startActivity(intent)
            Log.e("position", "${itemModel.element}")

        }
        @JvmStatic
        fun showDeleteConfirm(self: detail_time, itemModel: Ref.ObjectRef<TimeModel?>, v: View?) {
            // 创建对话框
            val alertDialog = AlertDialog.Builder(self).apply {
                setMessage("您确定要删除这条记录？")
                // Because the dialog is cancelable, the back key closes it without using either
                // button.
                setCancelable(true)
                // The confirm button gets MultiDialogClickListener and the cancel button gets
                // DialogClickDispatcher, and both are given the code 2.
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
