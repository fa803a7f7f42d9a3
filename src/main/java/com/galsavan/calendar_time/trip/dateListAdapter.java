/*
 * A RecyclerView adapter that lists DateModel trips. For every row bound it opens the database,
 * sums the time records that fall inside the trip's span, and fills in the total, day count, date
 * range, remarks and cost. Taps go through AdapterClickListener and long presses go to a
 * Function1, and both are wired only when an item click listener is set. addItems replaces the
 * whole list and rebinds every row, so every visible row queries the database again.
 */
package com.galsavan.calendar_time.trip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.calendar_time.AdapterClickListener;
import com.galsavan.calendar_time.DatetoString;
import com.galsavan.calendar_time.LongtoLocalDateTimeChange;
import com.galsavan.calendar_time.R;
import com.galsavan.calendar_time.SQLiteHelper;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class dateListAdapter extends RecyclerView.Adapter<dateListAdapter.TimeListViewHolder> {
    public static final int $stable = 8;

    /**
     * This starts empty, so the list shows no rows until addItems supplies one.
     */
    private ArrayList<DateModel> datalist1 = new ArrayList<>();

    /**
     * onBindViewHolder installs both the click and long-click listeners only when this is
     * non-null, so a long-click callback set on its own is never wired.
     */
    private OnItemClickLitener mOnItemClickLitener;

    private Function1 mOnLongClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int i);
    }

    public static final class TimeListViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 8;

        private View view;

        public final View getView() {
            return this.view;
        }

        public final void setView(View view) {
            this.view = view;
        }

        public TimeListViewHolder(View view) {
            super(view);
            this.view = view;
        }

        /**
         * This runs on each bind. It opens an SQLiteHelper and queries tbl_time, then closes both
         * the cursor and the helper before filling in the text.
         */
        @SuppressLint({"Range"})
        public final void bindView(DateModel dateModel) {
            long total;
            View dayNumView = this.view.findViewById(R.id.day_num);
            View moneyView = this.view.findViewById(R.id.money);
            View timeTotalView = this.view.findViewById(R.id.time_total);
            View dateView = this.view.findViewById(R.id.date);
            View remarksView = this.view.findViewById(R.id.remarks);
            View munView = this.view.findViewById(R.id.mun);
            View huaxingView = this.view.findViewById(R.id.huaxing);
            View endDateView = this.view.findViewById(R.id.enddate);
            TextView dayNumText = (TextView) dayNumView;
            TextView moneyText = (TextView) moneyView;
            TextView timeTotalText = (TextView) timeTotalView;
            TextView dateText = (TextView) dateView;
            TextView remarksText = (TextView) remarksView;
            TextView munText = (TextView) munView;
            TextView huaxingText = (TextView) huaxingView;
            TextView endDateText = (TextView) endDateView;
            Log.e("getItemCount", dateModel.toString());
            // These fields are cleared because a recycled holder would otherwise keep text from
            // the row it last showed.
            endDateText.setText("");
            huaxingText.setText("");
            timeTotalText.setText("");
            Log.e("t.endtime", new LongtoLocalDateTimeChange(dateModel.getEndtime()).toLocalDateTime().toString());
            Context context = this.view.getContext();
            SQLiteHelper sQLiteHelper = new SQLiteHelper(context);
            // Only records that lie wholly inside the trip match: start at or after the trip start
            // and end at or before the trip end. The bounds are passed as string arguments.
            Cursor cursor = sQLiteHelper.getWritableDatabase().query("tbl_time", null, "STARTTIME>=? and ENDTIME<=?", new String[]{String.valueOf(dateModel.getStarttime()), String.valueOf(dateModel.getEndtime())}, null, null, null);
            Log.e("cursor.count", String.valueOf(cursor.getCount()));
            // Sum the recorded time inside the trip, less each record's huaxing minutes
            if (cursor.moveToFirst()) {
                total = 0;
                do {
                    cursor.getInt(cursor.getColumnIndex("id"));
                    long start = cursor.getLong(cursor.getColumnIndex("starttime"));
                    long end = cursor.getLong(cursor.getColumnIndex("endtime"));
                    // Each record adds its length minus huaxing minutes converted to milliseconds.
                    // For example, 09:00–17:30 is 30,600,000 ms, and with huaxing 30 it becomes
                    // 30,600,000 − 1,800,000 = 28,800,000.
                    total += (end - start) - (cursor.getInt(cursor.getColumnIndex("huaxing")) * 60000);
                    Log.e("t1", new LongtoLocalDateTimeChange(end).toLocalDateTime().toString());
                } while (cursor.moveToNext());
            } else {
                total = 0;
            }
            cursor.close();
            sQLiteHelper.close();
            // A zero total, whether from no matching records or from deductions that cancel the
            // time, shows as blank.
            if (total == 0) {
                dateText.setText("");
            } else {
                // Hours come from integer division and do not wrap at 24: 28,800,000 gives 8, and
                // 90,000,000 gives 25. The minutes part comes from DatetoString with the pattern
                // mm.
                dateText.setText((total / 3600000) + ":" + new DatetoString(total, "mm").Transfer());
            }
            // A xiaozhang value of 1 picks one colour for the money text, and any other value
            // picks the other.
            if (dateModel.getXiaozhang() == 1) {
                moneyText.setTextColor(-11751599);
            } else {
                moneyText.setTextColor(-1048576);
            }
            // Adding 1 ms lets a trip ending at the last millisecond of a day count that day in
            // full. For example, day-1 00:00 to day-3 23:59:59.999 plus 1 is exactly 259,200,000,
            // which gives 3. Integer division drops partial days.
            dayNumText.setText(String.valueOf(((dateModel.getEndtime() + 1) - dateModel.getStarttime()) / 86400000));
            munText.setText(new DatetoString(dateModel.getStarttime(), "MM月dd日").Transfer() + "-" + new DatetoString(dateModel.getEndtime(), "MM月dd日").Transfer());
            munText.setMaxEms(12);
            remarksText.setText(dateModel.getShiyou());
            // The cost is shown only when positive, and zero or negative leaves it blank.
            if (dateModel.getCoste() > 0.0f) {
                moneyText.setText(dateModel.getCoste() + "元");
            } else {
                moneyText.setText("");
            }
        }
    }

    public final void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    public final void setOnLongClickItem(Function1 callback) {
        this.mOnLongClickLitener = callback;
    }

    @Override
    public TimeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_item, parent, false);
        return new TimeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeListViewHolder holder, final int position) {
        // The item is wrapped in a Ref.ObjectRef so the long-click lambda captures the DateModel
        // bound here.
        final Ref.ObjectRef item = new Ref.ObjectRef();
        item.element = this.datalist1.get(position);
        if (this.mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new AdapterClickListener(this, position, 2));
            holder.itemView.setOnLongClickListener(view -> handleItemLongClick(this, item, view));
        }
        holder.bindView((DateModel) item.element);
    }

    /**
     * This calls the item listener with no null check. Bound rows get a click listener only while
     * mOnItemClickLitener was non-null at bind time.
     */
    public static final void handleItemClick(dateListAdapter adapter, int position, View view) {
        adapter.mOnItemClickLitener.onItemClick(view, position);
    }

    /**
     * This returns true whether or not a callback is set, so a long press is always consumed and
     * never falls through to a normal click.
     */
    private static final boolean handleItemLongClick(dateListAdapter adapter, Ref.ObjectRef item, View view) {
        Function1 callback = adapter.mOnLongClickLitener;
        if (callback != null) {
            callback.invoke(item.element);
            return true;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return this.datalist1.size();
    }

    /**
     * The caller's list is kept by reference, not copied, and notifyDataSetChanged rebinds every
     * row.
     */
    public final void addItems(ArrayList<DateModel> arrayList) {
        this.datalist1 = arrayList;
        Log.e("addItems", arrayList.toString());
        notifyDataSetChanged();
    }
}
