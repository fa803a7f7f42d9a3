/*
 * Shows one trip record received in the starting Intent and offers edit and delete. onCreate reads
 * a DateModel stored under db_list, fills the views and wraps the item in a Ref holder that both
 * button listeners share. The companion functions take the activity and that holder. openEditor
 * passes the item on to change_date, and deleteTrip removes its row and returns to Triprecorde.
 */
package com.galsavan.calendar_time.trip

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.galsavan.calendar_time.LocalDateTimeChange
import com.galsavan.calendar_time.LongtoLocalDateTimeChange
import com.galsavan.calendar_time.DialogClickDispatcher
import com.galsavan.calendar_time.R

import java.time.LocalDateTime
import kotlin.jvm.internal.Ref

class detail_date : AppCompatActivity() {
    private lateinit var sqLiteHelper: SQLite_date
    private var start_t:Long=0L
    private var end_t:Long=0L

    /**
     * Finishing here keeps the detail page off the back stack.
     */
    fun  go_TripFragment(){
        val intent = Intent(this, Triprecorde::class.java)
        startActivity(intent)
        finish()

    }

    /**
     * super finishes this activity, and go_TripFragment then opens Triprecorde as a new activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        go_TripFragment()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.hide()
        }
        setContentView(R.layout.detailed_date)
        val titleText = findViewById<TextView>(R.id.detailed_date_title)
        val edit = findViewById<Button>(R.id.detailed_date_edit)
        val delete=findViewById<Button>(R.id.detailed_date_delete)
        val dateText1 = findViewById<TextView>(R.id.MinLongDateText)
        val shiyou=findViewById<TextView>(R.id.date_shiyou)
        val tongxing=findViewById<TextView>(R.id.date_gongju)
        val beizhu=findViewById<TextView>(R.id.Beizhu)
        val shijian=findViewById<TextView>(R.id.date_shijian)
        val coste=findViewById<TextView>(R.id.date_coste)
        val xiaozhang=findViewById<TextView>(R.id.xiaozhangstate)

        titleText.setText("出差情况详情")
        edit.text = "修  改"
        sqLiteHelper = SQLite_date(this)

        val intent = getIntent()
        val bundle = intent.getExtras()
        var item: DateModel? = null
        if (bundle != null) {
            // Whenever extras exist, this cast expects a DateModel under db_list. With no extras,
            // item stays null and the views keep their layout text.
            item = bundle.getSerializable("db_list") as DateModel
            Log.e("bundle", item.toString())
        }
        val time2: LocalDateTime = LocalDateTime.now()
        val time3: LocalDateTime = LocalDateTime.now()
        //将longtime 转换成string进行显示
        if (item != null) {

            val start = LongtoLocalDateTimeChange(item!!.starttime).toLocalDateTime()
            val end = LongtoLocalDateTimeChange(item!!.endtime).toLocalDateTime()
            dateText1.setText(LocalDateTimeChange(start, "MM月dd日").toStr()
                    + "-" + LocalDateTimeChange(end, "MM月dd日").toStr())
            shiyou.setText(item!!.shiyou)
            tongxing.setText(item!!.tongxing)
            beizhu.setText(item!!.beizhu)

            // Times count as milliseconds. Adding 1 before integer division by a day's 86,400,000
            // ms makes a range that ends on the last millisecond count as a full day. For example,
            // start 0 and end 86,399,999 give 1, and partial days are dropped.
            shijian.setText(((item!!.endtime+1 - item!!.starttime) / (1000 * 60 * 60 * 24)).toString()+"天")
            // A cost of zero or less leaves the layout text in place.
            if (item!!.coste>0) {
                coste.setText(item!!.coste.toString() + "元")
            }
            // 0 shows the not-reimbursed label, and any other value shows the reimbursed one.
            if(item!!.xiaozhang==0){
                xiaozhang.setText("未报销")
            }
            else{
                xiaozhang.setText("已报销")
            }

        }
        // Both listeners share this one holder, which is null when no item arrived.
        val itemRef = Ref.ObjectRef<DateModel?>()
        itemRef.element = item
        edit.setOnClickListener(DeleteButtonListener(this, itemRef, 1))

        delete.setOnClickListener(DeleteButtonListener(this, itemRef, 0))

    }

    companion object {
        @JvmStatic
        fun openEditor(activity: detail_date, item: Ref.ObjectRef<DateModel?>, view: View) {
            val editIntent = Intent(activity, change_date::class.java)
            //将item数据打包发送
            val bundle = Bundle()
            // Uses the same db_list key that onCreate reads. This screen stays open underneath.
            bundle.putSerializable("db_list", item.element)
            editIntent.putExtras(bundle)
            activity.startActivity(editIntent)
        }

        @JvmStatic
        fun confirmDelete(activity: detail_date, item: Ref.ObjectRef<DateModel?>, view: View) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage("您确定要删除这条记录？")
            builder.setCancelable(true)
            // The dialog only collects the choice. Deletion happens later in the positive button's
            // listener, which is built with the same activity and holder.
            builder.setPositiveButton("确  定", ConfirmClickListener(activity, item, 1))
            builder.setNegativeButton("取  消", DialogClickDispatcher(4))
            val dialog = builder.create()
            dialog.show()
        }

        @JvmStatic
        fun deleteTrip(activity: detail_date, item: Ref.ObjectRef<DateModel?>, dialog: DialogInterface, which: Int) {
                // item.element must be non-null, which holds only when onCreate received a
                // DateModel.
                activity.sqLiteHelper.delete(item.element!!.id)
                activity.go_TripFragment()
        }

        @JvmStatic
        fun dismissDialog(dialog: DialogInterface, which: Int) { dialog.dismiss() }
    }


}
