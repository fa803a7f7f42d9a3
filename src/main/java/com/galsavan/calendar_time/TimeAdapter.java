/*
 * Shows one date cell per entry of a list of time ranges, where an entry holds a start and an end
 * LocalDateTime, or nothing for a blank cell. On each bind a holder queries table tbl_time for
 * rows whose STARTTIME falls in its range and sets the cell's colour and markers from them. The
 * adapter tracks a single selected position: a click selects the cell, rebinds the cell selected
 * before, and posts the range's times as longs on the default EventBus. addItems replaces the
 * whole list.
 */
package com.galsavan.calendar_time;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import kotlin.collections.CollectionsKt;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public final class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeViewHolder> {

    /**
     * A non-empty entry needs at least two times, index 0 the start and index 1 the end; bindView
     * reads only those two, while a click converts every element.
     */
    private ArrayList<List<LocalDateTime>> datalist = new ArrayList<>();
    /**
     * -1 means no selection; onItemClick moves the old value into previousPosition before storing
     * the new one.
     */
    private int selPosition = -1;
    private int previousPosition = -1;

    @Override
    public void onBindViewHolder(final TimeViewHolder holder, int position) {
        final List<LocalDateTime> dayTimes = datalist.get(position);
        // Selection is recomputed from selPosition on every bind, so a recycled holder drops a
        // highlight that belonged to another position.
        holder.itemView.setSelected(holder.getLayoutPosition() == selPosition);

        // A new listener is made on each bind and captures this position's list; its first three
        // arguments match onItemClick's first three parameters.
        holder.itemView.setOnClickListener(new MultiClickListener(holder, this, dayTimes, 6));
        holder.bindView(dayTimes);
    }

    /**
     * Highlights the tapped cell at once without waiting for a rebind, shifts the selection
     * record, then converts each time in the entry to a long and posts them, in list order, as a
     * long array inside a ShowToast MessageEvent. A blank cell has an empty list, so an empty
     * array is posted.
     */
    public static void onItemClick(TimeViewHolder holder, TimeAdapter adapter, List<LocalDateTime> dayTimes, View v) {
            holder.itemView.setSelected(true);
            adapter.previousPosition = adapter.selPosition;
            adapter.selPosition = holder.getLayoutPosition();
            // Rebinding the previously selected cell clears its highlight; with previousPosition at -1 nothing
            // was selected yet.
            adapter.notifyItemChanged(adapter.previousPosition);
            ArrayList<Long> timeValues = new ArrayList<>();
            for (LocalDateTime dayTime : dayTimes) {
                timeValues.add(new LocalDateTimeChange(dayTime).toLong());
            }
            EventBus.getDefault().post(new MessageEvent(MessageType.ShowToast).put(CollectionsKt.toLongArray(timeValues)));
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_show, null, false);
        return new TimeViewHolder(view);
    }


    /**
     * 内部类
     * ViewHolder 主要用于缓存View
     */
    public static final class TimeViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private final SQLiteHelper dbHelper;
        private SQLiteDatabase db;
        // The date's colour from the layout, put back on each bind.
        private final ColorStateList dateColors;

        public TimeViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            // Each holder keeps its own helper; bindView opens the database and closes it after use.
            dbHelper = new SQLiteHelper(this.view.getContext());
            dateColors = ((TextView) itemView.findViewById(R.id.text_date)).getTextColors();
        }

        @SuppressLint({"ResourceAsColor", "Range"})
        public final void bindView(List<LocalDateTime> day) {
            ImageView rim = (ImageView) this.view.findViewById(R.id.rim);
            ImageView circle = (ImageView) this.view.findViewById(R.id.circle);
            TextView textDate = (TextView) this.view.findViewById(R.id.text_date);
            // Holders are recycled: clear the colour and markers of the cell bound before.
            textDate.setTextColor(dateColors);
            rim.setVisibility(View.INVISIBLE);
            circle.setVisibility(View.INVISIBLE);
            // Read once per bind, so a cell's blue state changes only when it is rebound.
            LocalDateTime now = java.time.LocalDateTime.now();
            if (day.isEmpty()) {
                textDate.setBackgroundResource(R.drawable.sot_time_null);
                textDate.setText("");
                // Empty cells return here, before the query, because day.get(0) and day.get(1) would
                // fail on an empty list.
                return;
            } else {
                textDate.setBackgroundResource(R.drawable.edittext_border);
                textDate.setText(String.valueOf(day.get(0).getDayOfMonth()));

                LocalDateTime begindate = day.get(0);
                LocalDateTime enddate = day.get(1);

                // Inclusive at both ends: a now exactly equal to begindate or to enddate still
                // turns the date blue.
                if (now.compareTo(begindate) >= 0 && now.compareTo(enddate) <= 0)
                    textDate.setTextColor(Color.BLUE);

            }
            db = dbHelper.getWritableDatabase();
            // Both bounds are the range ends converted by LocalDateTimeChange and passed as
            // strings. Only STARTTIME is compared, inclusively, so a row that starts before the
            // range and runs into it is not counted.
            Cursor rs = db.query("tbl_time",
                    null,
                    "STARTTIME>=? and STARTTIME<=?",
                    new String[]{String.valueOf(new LocalDateTimeChange(day.get(0)).toLong()), String.valueOf(new LocalDateTimeChange(day.get(1)).toLong())},
                    null,
                    null,
                    null);
            // A cell with no matching rows shows neither marker.
            if (rs.getCount() > 0) {
                boolean hasXishu = false;
                boolean hasRows = rs.moveToFirst();
                if (hasRows) {
                    do {
                        // One row with xishu above 1 is enough for the circle; a value of exactly
                        // 1 does not count, and without such a row the rim is shown.
                        if (rs.getFloat(rs.getColumnIndex("xishu")) > 1)
                            hasXishu = true;
                        // Set after the blue, so a non-empty bei3 on any row takes precedence over
                        // the current-time colour.
                        if (rs.getString(rs.getColumnIndex("bei3")).length() != 0)
                            textDate.setTextColor(this.view.getContext().getColor(R.color.x_bei3));

                    } while (rs.moveToNext());
                }
                if (hasXishu) {
                    circle.setVisibility(View.VISIBLE);

                } else rim.setVisibility(View.VISIBLE);
            }
            // After any bind that reaches the query, getDb returns this handle, which is already
            // closed.
            rs.close();
            db.close();
        }

        public final SQLiteDatabase getDb() {
            return db;
        }

        public final SQLiteHelper getDbHelper() {
            return dbHelper;
        }

        public final View getView() {
            return view;
        }

        public final void setView(View view) {
            this.view = view;
        }
    }


    public final void addItems(ArrayList<List<LocalDateTime>> items) {
        // The given list is kept by reference, not copied, and every cell is redrawn; selPosition
        // is left unchanged, so it can point past the end of a shorter list.
        datalist = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public final int getSelPosition() {
        return selPosition;
    }

    public final int getPreviousPosition() {
        return previousPosition;
    }

    /**
     * These setters do not notify, so highlights follow a new value only on the next bind.
     */
    public final void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    public final void setPreviousPosition(int previousPosition) {
        this.previousPosition = previousPosition;
    }


}
