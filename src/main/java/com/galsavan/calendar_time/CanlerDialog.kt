/*
 * Shows a date picker dialog with one of its fields hidden, and keeps the chosen year and month as
 * a single count of months. On confirm, it passes that count to listener and closes.
 */
package com.galsavan.calendar_time

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker

import kotlin.jvm.internal.Ref

class CanlerDialog(
    context: Context?,
    var listener: (Int) -> Unit,
) :
    Dialog(context!!) {

    // Months since year 0 of the picked date, handed to listener on confirm.
    val totalMonths = Ref.IntRef()

    interface DataBackListener {
        fun getData(data: String)
    }

    init {
        val datePicker: View // 日期控件
        val confirmButton: Button // 确认按钮
        setContentView(R.layout.canler_dialog)

        datePicker = findViewById(R.id.dp)!!
        confirmButton = findViewById(R.id.tv_confirm)!!

        // Reaches into the picker's internal view tree for the row of fields; a different layout
        // makes these casts throw.
        val dateFields =
            (((datePicker as DatePicker).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup)
        dateFields.getChildAt(2).setVisibility(View.GONE)

        // The date shown at the start, for a confirm without a change.
        totalMonths.element = 12 * datePicker.year + datePicker.month
        datePicker.setOnDateChangedListener(DateChangeListener(totalMonths, 0))


        confirmButton.setOnClickListener(DispatchClickListener(0, this))
    }

    companion object {
        @JvmStatic
        fun onDateChanged(totalMonths: Ref.IntRef, view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            // DatePicker months are zero-based, so March 2024 gives 12 * 2024 + 2 = 24290.
            totalMonths.element = 12 * year + month
        }

        @JvmStatic
        fun onConfirmClick(self: CanlerDialog, view: View) {
            // Reads the latest stored count, so a confirm with no change reports the value set in
            // init.
            self.listener(self.totalMonths.element)
            self.dismiss()
        }
    }
}
