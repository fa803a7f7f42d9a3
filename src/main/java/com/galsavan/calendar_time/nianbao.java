/*
 * Shows a yearly summary of records from the tbl_time table. onViewCreated takes the settlement
 * day from the "set" preferences, works out a one-year window from it, shifts the window by
 * yearOffset, and asks baobiao for one shi_jia per distinct jixing holding summed time, jiaci,
 * yejiaci, yetime and haitime. It then totals those entries into an overall paragraph. A spinner's
 * first item "全部" shows that paragraph, and each other item shows one jixing. The yeban and teban
 * preferences decide whether the yetime and haitime parts appear in the text.
 */
package com.galsavan.calendar_time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Ref;

public final class nianbao extends Fragment {
    //变量
    private int yearOffset; // 报表年份的偏移，49 对应当前的报表年份

    // Android rebuilds a restored page through this; like a new report, it opens on the current report year.
    public nianbao() {
        this(49);
    }

    //初始赋值函数
    public nianbao(int yearOffset) {
        this.yearOffset = yearOffset;
    }

    //方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_nianbao, container, false);
    }

    @SuppressLint("Range")
    private ArrayList<shi_jia> baobiao(LocalDateTime startDate, LocalDateTime endDate){
        // requireView() throws unless the fragment's view exists; the only caller, onViewCreated,
        // runs after that view is set.
        SQLiteHelper sqLiteHelper = new SQLiteHelper(requireView().getContext());
        SQLiteDatabase database = sqLiteHelper.getWritableDatabase();

        String selection = "STARTTIME>=? and ENDTIME<=?";
        // Only records lying wholly inside the window are read: a record that starts before
        // startDate or ends after endDate is left out entirely, not split. Both bounds are passed
        // as the long values LocalDateTimeChange produces.
        Cursor cursor = database.query("tbl_time", null, selection,
                new String[]{String.valueOf(new LocalDateTimeChange(startDate).toLong()),String.valueOf(new LocalDateTimeChange(endDate).toLong())},null, null, null);
        ArrayList<TimeModel> alltime = new ArrayList<>();
        // On an empty result moveToFirst is false and alltime stays empty, so baobiao returns an
        // empty list.
        if (cursor.moveToFirst()){
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                long starttime = cursor.getLong(cursor.getColumnIndex("starttime"));
                long endtime = cursor.getLong(cursor.getColumnIndex("endtime"));
                String jixing =cursor.getString(cursor.getColumnIndex("jixing"));
                String kemu = cursor.getString(cursor.getColumnIndex("kemu"));
                int huaxing = cursor.getInt(cursor.getColumnIndex("huaxing"));
                int jiaci = cursor.getInt(cursor.getColumnIndex("jiaci"));
                int yejiaci =cursor.getInt(cursor.getColumnIndex("yejiaci"));
                long yehang =cursor.getLong(cursor.getColumnIndex("yehang"));
                long jinhaishang =cursor.getLong(cursor.getColumnIndex("jinhaishang"));
                long tuihaishang =cursor.getLong(cursor.getColumnIndex("tuihaishang"));
                String beizhu =cursor.getString(cursor.getColumnIndex("beizhu"));
                float xishu =cursor.getFloat(cursor.getColumnIndex("xishu"));
                String tongchen =cursor.getString(cursor.getColumnIndex("tongchen"));
                long bei1 =cursor.getLong(cursor.getColumnIndex("bei1"));
                long bei2 =cursor.getLong(cursor.getColumnIndex("bei2"));
                String bei3 =cursor.getString(cursor.getColumnIndex("bei3"));
                String bei4 =cursor.getString(cursor.getColumnIndex("bei4"));
                TimeModel timeModel = new TimeModel(id,starttime,endtime,jixing,kemu,jiaci,yejiaci,huaxing,yehang,jinhaishang,tuihaishang,beizhu,xishu,tongchen,bei1,bei2,bei3,bei4);
                alltime.add(timeModel);
            }while (cursor.moveToNext());
        }
        // Every row has already been copied into TimeModel objects, so the cursor and database can
        // be closed before the sums are computed.
        cursor.close();
        database.close();

        ArrayList<String> zl = new ArrayList<>();
        ArrayList<shi_jia> time_b = new ArrayList<>();
        // "全部" goes first as the spinner's overall entry and is skipped when summing. The distinct
        // jixing values follow in the order they are first seen, and that order carries through to
        // time_b and the spinner.
        zl.add("全部");
        Iterator<TimeModel> tm = alltime.iterator();
        while (tm.hasNext()){
            TimeModel tml = tm.next();
            if (!zl.contains(tml.getJixing())){
                zl.add(tml.getJixing());
            }
        }


        Iterator<String> iterator = zl.iterator();
        while (iterator.hasNext()){
            String jz=iterator.next();
            // Skipping the sentinel leaves exactly one shi_jia per distinct jixing, in zl order.
            if (!jz.equals("全部")){
                int jiaci=0,yejiaci=0;
                long time=0,yetime=0,haitime=0;
                Iterator<TimeModel> time_model = alltime.iterator();
                // For each jixing the whole record list is scanned again, so the cost grows with
                // types times records; ye is worked out for every record before the type check.
                while (time_model.hasNext()){
                    TimeModel timeModel = time_model.next();
                    long ye=0;//这是夜航时间
                    if (timeModel.getYehang()>0){
                        // The hour of yehang decides the side. Below 12, ye is the span from start
                        // up to yehang, e.g. start 05:00 and yehang 06:30 give 90 minutes. Above
                        // 15, ye is the span from yehang to end. An hour from 12 to 15 leaves ye
                        // at 0.
                        if (Integer.parseInt(new DatetoString(timeModel.getYehang(),"HH").Transfer())<12){ //夜航时刻的小时数小于12
                            ye=timeModel.getYehang()-timeModel.getStarttime();
                        }else if (Integer.parseInt(new DatetoString(timeModel.getYehang(),"HH").Transfer())>15){ //夜航时刻的小时数大于15
                            ye=timeModel.getEndtime()-timeModel.getYehang();
                        }
                    }
                    // ye is capped at the record's counted time. Example: start 18:00, end 20:00,
                    // huaxing 10 and yehang 17:00 give ye 180 minutes, which is cut to 110
                    // minutes.
                    if (ye>timeModel.getEndtime()-timeModel.getStarttime()-timeModel.getHuaxing()*60000) {
                        ye = timeModel.getEndtime() - timeModel.getStarttime() - timeModel.getHuaxing()*60000;
                    }
                    if (Objects.equals(timeModel.getJixing(), jz)){
                        jiaci=jiaci+timeModel.getJiaci();
                        // Counted time is end minus start less huaxing, which is treated as
                        // minutes (×60000 ms); e.g. 120 minutes with huaxing 10 adds 110 minutes.
                        time=time+(timeModel.getEndtime()-timeModel.getStarttime()-timeModel.getHuaxing()*60000);
                        // yejiaci is added only for records whose capped ye is positive, so
                        // records without yehang add nothing to it.
                        if (ye>0){
                            yejiaci=yejiaci+timeModel.getYejiaci();
                            yetime=yetime+ye;
                        }
                        // haitime is tuihaishang minus jinhaishang, added for every matching
                        // record whether or not they are set.
                        haitime=haitime+(timeModel.getTuihaishang()-timeModel.getJinhaishang());
                    }
                }

                // Constructor order is jixing, time, jiaci, yejiaci, yetime, haitime; the getters
                // in onViewCreated read these back.
                time_b.add(new shi_jia(jz,time,jiaci,yejiaci,yetime,haitime));
            }
        }

        return time_b;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LocalDateTime current_dt= LocalDateTime.now().withHour(0).withMinute(0).withSecond(0).withNano(0);//开始时间是当日的0时0分0秒
        SharedPreferences mySettings = view.getContext().getSharedPreferences("set", Context.MODE_PRIVATE);

        // Both flags default to true when unset, so the yetime and haitime parts appear unless
        // turned off.
        Ref.BooleanRef isyeban = new Ref.BooleanRef(); isyeban.element = mySettings.getBoolean("yeban",true);
        Ref.BooleanRef isteban = new Ref.BooleanRef(); isteban.element =  mySettings.getBoolean("teban",true);

        // The settlement day defaults to 25; the report year runs from the day after it in
        // December.
        int deday = mySettings.getInt("setday",25);

        LocalDateTime last_start_dt = current_dt.plusYears(-1).withMonth(12);
        LocalDateTime last_end_dt =  null;
        int d_year = 1;
        Log.e("day_de",last_start_dt.toString());
        try{
            // Example with deday 25: the start becomes December 26 of last year at midnight and
            // d_year stays 1. The end is then one nanosecond before December 26 of this year.
            last_start_dt = last_start_dt.withDayOfMonth(deday+1);
        }catch (Exception e){
            d_year=0;
            // With deday 31, day 32 is rejected by LocalDateTime, so the start becomes December 31
            // plus one day, which is January 1 of this year; d_year 0 keeps the label on that same
            // year.
            last_start_dt = last_start_dt.withDayOfMonth(deday).plusDays(1);
            Log.e("day_de1",last_start_dt.toString());
        }
        // Subtracting one nanosecond makes the end the last instant before the next period starts,
        // so adjacent years never overlap.
        last_end_dt = last_start_dt.plusYears(1).plusNanos(-1);

        // Once today is past the settlement day in December, the current period has begun. With
        // deday 25 and today December 28, the window moves to December 26 of this year through
        // December 25 of next year.
        if (current_dt.getMonth().getValue()==12&&current_dt.getDayOfMonth()>deday){
            //如果已过12月的设定日
            last_start_dt = last_start_dt.plusYears(1);
            last_end_dt = last_end_dt.plusYears(1);
        }

        // yearOffset 49 keeps the current period; 48 shows the one before it and 50 the one after.
        LocalDateTime reportStart = last_start_dt.plusYears(yearOffset - 49);
        LocalDateTime reportEnd = last_end_dt.plusYears(yearOffset - 49);

        TextView textView = view.findViewById(R.id.textbao);
        // The two ints are added before the string is joined: a start in December of year Y-1 with
        // d_year 1 labels the report Y, and a January 1 start with d_year 0 also labels it Y.
        textView.setText(reportStart.getYear()+d_year+"年报表");
        ArrayList<shi_jia> time_b = baobiao(reportStart,reportEnd);
        // Holding the list and, below, the summary text in Ref objects lets the anonymous spinner
        // listener read them after they are filled in.
        Ref.ObjectRef zll = new Ref.ObjectRef();
        zll.element = new ArrayList<String>();

        Iterator<shi_jia> stm = time_b.iterator();
        long time=0,yetime=0,haitime=0;
        int jiaci=0,yejiaci=0;
        // The overall totals are the sums of the per-jixing entries, so they cover every record
        // baobiao read.
        while (stm.hasNext()){
            shi_jia stml = stm.next();
            ((ArrayList<String>) zll.element).add(stml.getJixing());
            yetime=yetime+stml.getYetime();
            jiaci=jiaci+stml.getJiaci();
            yejiaci=yejiaci+stml.getYejiaci();
            haitime=haitime+stml.getHaitime();
            time=time+stml.getTime();
        }
        TextView reportText = view.findViewById(R.id.ybbaogao);
        Spinner spinner = view.findViewById(R.id.nianbaoSpinner);
        // With no counted time, the spinner is hidden, no listener is set and reportText keeps its
        // layout text.
        if (time>0){
            Ref.ObjectRef nybb = new Ref.ObjectRef();
            // Whole hours come from integer division by 3,600,000 ms; DatetoString then adds the
            // rest of the text from the same millisecond value.
            nybb.element="         您本年共在"+((ArrayList<?>) zll.element).size()+"个机型上工作了"+jiaci+"次共"+(time/3600000+new DatetoString(time,"小时mm分").Transfer())+"。";

            if (isyeban.element||isteban.element){
                nybb.element=nybb.element+"其中";
            }

            if (isyeban.element){
                nybb.element=nybb.element+"夜航了"+yejiaci+"次共"+(yetime/3600000+new DatetoString(yetime,"小时mm分").Transfer());
            }

            // Joining rules: with both parts the yetime sentence ends with "；" before the haitime
            // one; with yetime alone it ends with "。"; with haitime alone, that part follows "其中"
            // directly.
            if (isyeban.element&&isteban.element){
                nybb.element=nybb.element+"；";
            }else if (isyeban.element&&!isteban.element){
                nybb.element=nybb.element+"。";
            }

            if (isteban.element) {
                nybb.element=nybb.element+"海上工作了"+(haitime/3600000+new DatetoString(haitime,"小时mm分").Transfer())+"。";
            }
            reportText.setText((CharSequence) nybb.element);
            ((ArrayList<String>) zll.element).add(0,"全部");
            // The adapter is given the same list object that the listener indexes by position, so
            // spinner rows and lookups stay aligned.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(view.getContext(), R.layout.custom_select_icon, (List<String>) zll.element);
            spinner.setAdapter(arrayAdapter);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Position 0 shows the overall summary; other positions match zll.element by index,
                    // which lines up with time_b after the offset from "全部".
                    if (position==0){
                        reportText.setText((CharSequence) nybb.element);
                    }else {
                        String yb="";
                        Iterator<shi_jia> stm = time_b.iterator();
                        while (stm.hasNext()) {
                            shi_jia stml = stm.next();
                            // The entry is found by comparing names rather than by index, and
                            // every spinner name after "全部" comes from time_b.
                            if(Objects.equals(stml.getJixing(), ((ArrayList<?>) zll.element).get(position))){
                                yb=yb+"         您本年在"+stml.getJixing()+"上共工作了"+stml.getJiaci()+"次共"+(stml.getTime()/3600000+new DatetoString(stml.getTime(),"小时mm分").Transfer());
                                if (isyeban.element||isteban.element){
                                    yb+="其中";
                                }

                                if (isyeban.element){
                                    yb+="夜航了"+stml.getYejiaci()+"次共"+(stml.getYetime()/3600000+new DatetoString(stml.getYetime(),"小时mm分").Transfer());
                                }

                                if (isyeban.element&&isteban.element){
                                    yb+="；";
                                }else if (isyeban.element&&!isteban.element){
                                    yb+="。";
                                }

                                if (isteban.element) {
                                    yb+="海上工作了"+(stml.getHaitime()/3600000+new DatetoString(stml.getHaitime(),"小时mm分").Transfer())+"。";
                                }
                            }
                        }
                        reportText.setText(yb);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    throw new NotImplementedError("An operation is not implemented: Not yet implemented");
                }
            });

        }else{
            spinner.setVisibility(View.GONE);
        }

    }
}
