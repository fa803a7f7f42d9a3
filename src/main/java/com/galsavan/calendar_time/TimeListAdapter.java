/*
 * Lists time records, one row per TimeListShowModel, filling eight text views from the model on
 * each bind. Row clicks are wired only when an OnItemClickLitener is set before binding: the
 * AdapterClickListener built here takes this adapter and the row position, and handleItemClick
 * hands that position and the clicked view to the registered listener. The "gongzuoliang" flag in
 * the "set" preferences decides whether the jiaci column shows, and it is read again on every
 * bind.
 */
package com.galsavan.calendar_time;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.TimeListViewHolder> {

    private ArrayList<TimeListShowModel> datalist1 = new ArrayList<>();

    @Override
    public void onBindViewHolder(final TimeListViewHolder holder, final int position) {
        final TimeListShowModel row = datalist1.get(position);
        // Checked at bind time, so a listener set later reaches only rows bound after it was set.
        if (mOnItemClickLitener != null) {
            // Mode 0, with this adapter and the position as bound; these match handleItemClick's
            // first two parameters.
            holder.itemView.setOnClickListener(new AdapterClickListener(this, position, 0));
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


        public TimeListViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }


        /**
         * Every view is written on each bind, with an empty string where there is nothing to show,
         * so a recycled row keeps none of its previous record's text.
         */
        public final void bindView(TimeListShowModel model) {
            TextView shichang = (TextView) view.findViewById(R.id.text_shichang);
            TextView shiduan = (TextView) view.findViewById(R.id.text_shiduan);
            TextView yehang = (TextView) view.findViewById(R.id.text_yehang);
            TextView haishang = (TextView) view.findViewById(R.id.text_haishang);
            TextView kemu = (TextView) view.findViewById(R.id.text_kemu);
            TextView jixing = (TextView) view.findViewById(R.id.text_jixing);
            TextView jiaci = (TextView) view.findViewById(R.id.text_jiaci);
            TextView beizhu = (TextView) view.findViewById(R.id.text_beizhu);

            Context context = view.getContext();
            SharedPreferences preferences = context.getSharedPreferences("set", Context.MODE_PRIVATE);

            shichang.setText(new Longtotime(model.getShichang()).tostr());
            Log.e("shichang1", String.valueOf(model.getShichang()));
            // Zero or less leaves the field blank; above zero the text gets an "H" prefix, and
            // yehang below gets "Y" under the same rule.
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
            String shichanginText = String.valueOf(model.getShichangin());
            System.out.println(shichanginText);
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
            // A missing key counts as true, so the value shows with a trailing "+" until the
            // preference is stored as false.
            if (preferences.getBoolean("gongzuoliang", true)) {
                jiaci.setText(model.getJiaci() + "+");
            } else {
                jiaci.setText("");
            }
            // beizhu is always cleared here; no model value is put into it.
            beizhu.setText("");
        }

        public final View getView() {
            return view;
        }

        public final void setView(View view) {
            this.view = view;
        }
    }

    public final void addItems(ArrayList<TimeListShowModel> items) {
        datalist1 = items;
        notifyDataSetChanged();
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

    public static void handleItemClick(TimeListAdapter adapter, int position, View v) {
        // The registered listener gets the view first and the position second, the reverse of this
        // method's parameter order.
        adapter.mOnItemClickLitener.onItemClick(v, position);
    }

    /**
     * Rows already bound are not rebound here, so the change reaches a row only when it is next
     * bound.
     */
    public final void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
