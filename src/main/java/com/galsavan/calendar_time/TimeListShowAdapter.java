/*
 * Lists DateTimeListShowModel rows in the same time_show1 layout as TimeListAdapter, but puts
 * several values into different views: the riqi day goes into text_shichang, the Longtotime text
 * of getShichang into text_kemu, and kemu into text_beizhu. Each bind restores two text colours
 * and then recolours those views from the model's two flags. Click wiring follows TimeListAdapter
 * but uses mode 1 of AdapterClickListener, and the "gongzuoliang" preference in "set" again
 * decides whether jiaci shows.
 */
package com.galsavan.calendar_time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavan.calendar_time.trip.DateTimeListShowModel;

import java.util.ArrayList;

public final class TimeListShowAdapter extends RecyclerView.Adapter<TimeListShowAdapter.TimeListViewHolder> {

    private ArrayList<DateTimeListShowModel> datalist1 = new ArrayList<>();

    @Override
    public void onBindViewHolder(final TimeListViewHolder holder, final int position) {
        final DateTimeListShowModel row = datalist1.get(position);
        // Checked per bind, so a listener registered later reaches only rows bound after it.
        if (mOnItemClickLitener != null) {
            // Mode 1, with this adapter and the bound position, matching handleItemClick's first
            // two parameters.
            holder.itemView.setOnClickListener(new AdapterClickListener(this, position, 1));
        }
        holder.bindView(row);
    }

    @Override
    public TimeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_show1, parent, false);
        return new TimeListViewHolder(view);
    }

    public static final class TimeListViewHolder extends RecyclerView.ViewHolder {
        private View view;
        // The layout's text colour, put back on each bind before a flag colours the row.
        private final ColorStateList textColors;

        public TimeListViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            textColors = ((TextView) itemView.findViewById(R.id.text_shichang)).getTextColors();
        }

        @SuppressLint("ResourceAsColor")
        public final void bindView(DateTimeListShowModel model) {

            TextView shiduan = (TextView) view.findViewById(R.id.text_shiduan);
            TextView yehang = (TextView) view.findViewById(R.id.text_yehang);
            TextView haishang = (TextView) view.findViewById(R.id.text_haishang);
            // The variable names follow the data shown, not the view ids: shichang writes into
            // text_kemu, kemu into text_beizhu and riqi into text_shichang.
            TextView shichang = (TextView) view.findViewById(R.id.text_kemu);
            TextView jixing = (TextView) view.findViewById(R.id.text_jixing);
            TextView jiaci = (TextView) view.findViewById(R.id.text_jiaci);
            TextView kemu = (TextView) view.findViewById(R.id.text_beizhu);
            TextView riqi = (TextView) view.findViewById(R.id.text_shichang);

            Context context = view.getContext();
            SharedPreferences preferences = context.getSharedPreferences("set", Context.MODE_PRIVATE);

            riqi.setText(new DatetoString(model.getRiqi(), "dd").Transfer());
            shichang.setText(new Longtotime(model.getShichang()).tostr());
            Log.e("shichang1", model.getKemu().toString());
            // Above zero the text gets an "H" prefix, and yehang gets "Y" under the same rule;
            // zero or less clears the field so a recycled row drops its old text.
            if (model.getHaishang() > 0) {
                haishang.setText("H" + new DatetoString(model.getHaishang()).tostr());
            } else {
                haishang.setText("");
            }
            if (model.getYehang() > 0) {
                yehang.setText("Y" + new DatetoString(model.getYehang()).tostr());

            } else {
                yehang.setText("");
            }
            // shiduan is shown only when getShichangin is false.
            if (model.getShichangin()) {
                shiduan.setText("");
            } else {
                shiduan.setText(model.getShiduan());
            }
            if (model.getKemu() != null) {
                kemu.setText(model.getKemu());
            } else {
                kemu.setText("");
            }
            if (model.getJixing() != null) {
                jixing.setText(model.getJixing());
            } else {
                jixing.setText("");
            }
            // A missing key counts as true.
            if (preferences.getBoolean("gongzuoliang", true)) {
                jiaci.setText(model.getJiaci() + "+");
            } else {
                jiaci.setText("");
            }
            riqi.setTextColor(textColors);
            shichang.setTextColor(textColors);
            // Each flag recolours only its own view, riqi with x_bei3 and shichang with x_bei;
            // with both flags false the two views keep the colours restored just above.
            if (model.getXiezuo_D()) {
                riqi.setTextColor(context.getColor(R.color.x_bei3));
            }
            if (model.getXishu_D()) {
                shichang.setTextColor(context.getColor(R.color.x_bei));
            }
        }

        public final View getView() {
            return view;
        }

        public final void setView(View view) {
            this.view = view;
        }
    }

    public final void addItems(ArrayList<DateTimeListShowModel> items) {
        // The list is kept by reference and every row is redrawn; the log line prints the whole
        // list each time.
        datalist1 = items;
        Log.e("addItems", items.toString());
        notifyDataSetChanged();
    }

    public final ArrayList<DateTimeListShowModel> getDatalist1() {
        return datalist1;
    }

    /**
     * Unlike addItems this does not notify, so the rows on screen change only after a later notify
     * or rebind.
     */
    public final void setDatalist1(ArrayList<DateTimeListShowModel> datalist1) {
        this.datalist1 = datalist1;
    }

    @Override
    public int getItemCount() {
        Log.e("getItemCount", String.valueOf(datalist1.size()));
        return datalist1.size();
    }

    //define interface
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public static void handleItemClick(TimeListShowAdapter adapter, int position, View v) {
        // The view goes first and the position second, the reverse of this method's parameter
        // order.
        adapter.mOnItemClickLitener.onItemClick(v, position);
    }

    public final OnItemClickLitener getMOnItemClickLitener() {
        return mOnItemClickLitener;
    }

    public final void setMOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * This and setMOnItemClickLitener write the same field, so whichever is called last decides
     * the listener.
     */
    public final void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
