package com.galsavan.calendar_time;

import android.annotation.SuppressLint;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import androidx.compose.ui.platform.ComposeView;

import com.galsavan.calendar_time.baobiao.PieData;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Report screen: reads the report type and time range from the intent extras, builds pie slices
 * from the stored records and hands them to the Compose content.
 */
public final class ComposeBaobiao extends h.j {
    public static final int $stable = 0;

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_baobiao);
        ComposeView composeView = findViewById(R.id.composeView);
        BaseBundle extras = getIntent().getExtras();
        // Without extras the type stays 0 and both ends of the range are the current time.
        int i = 0;
        LocalDateTime startTime = LocalDateTime.now();
        LocalDateTime endTime = LocalDateTime.now();
        if (extras != null) {
            int type = extras.getInt("baobiao_type");
            long start = extras.getLong("start");
            startTime = new LongtoLocalDateTimeChange(start).toLocalDateTime();
            long end = extras.getLong("end");
            endTime = new LongtoLocalDateTimeChange(end).toLocalDateTime();
            i = type;
        }
        Log.i("composebaobiao", i + "   " + startTime + "  " + endTime);
        b3.t_2 objectHolder = new b3.t_2();
        objectHolder.d = "";
        // Type 0 gets the month title, 1 the year title and 2 the query title; any other type
        // keeps the empty title.
        switch (i) {
            case 0:
                objectHolder.d = "月  报  表";
                break;
            case 1:
                objectHolder.d = "年  报  表";
                break;
            case 2:
                objectHolder.d = "查询数据";
                break;
        }
        List colors = N2.o_2.o0(new Integer[]{Integer.valueOf(R.color.caifei), Integer.valueOf(R.color.pingguohong), Integer.valueOf(R.color.daopink), Integer.valueOf(R.color.huahong), Integer.valueOf(R.color.shahong), Integer.valueOf(R.color.xiabanumubing), Integer.valueOf(R.color.simobajiao), Integer.valueOf(R.color.xiehoudefen), Integer.valueOf(R.color.gandanqing)});
        List<shi_jia> FindInSql = new SQLiteHelper(this).FindInSql(startTime, endTime);
        b3.t_2 objectHolder2 = new b3.t_2();
        ArrayList arrayList = new ArrayList();
        objectHolder2.d = arrayList;
        // Label 0 is the "all" entry. Records follow in query order, one label per record, with
        // duplicates kept.
        arrayList.add("全部");
        Iterator<shi_jia> it = FindInSql.iterator();
        b3.j.d(it, "iterator(...)");
        long totalTime = 0;
        while (it.hasNext()) {
            Object next = it.next();
            b3.j.d(next, "next(...)");
            shi_jia timeRecord = (shi_jia) next;
            ((ArrayList) objectHolder2.d).add(timeRecord.getJixing());
            timeRecord.getYetime();
            timeRecord.getJiaci();
            timeRecord.getYejiaci();
            timeRecord.getHaitime();
            totalTime += timeRecord.getTime();
        }
        b3.r_2 durationHolder = new b3.r_2();
        b3.t_2 objectHolder3 = new b3.t_2();
        objectHolder3.d = new ArrayList();
        int index = 0;
        // Entry 0 is the "all" item and gets no slice of its own
        for (Object obj : (Iterable) objectHolder2.d) {
            int nextIndex = index + 1;
            // The index goes negative only on int overflow; this branch never returns normally.
            if (index < 0) {
                N2.o_2.q0();
                throw null;
            }
            String name = (String) obj;
            if (index > 0) {
                List pieList = (List) objectHolder3.d;
                Object label = ((ArrayList) objectHolder2.d).get(index);
                b3.j.d(label, "get(...)");
                pieList.add(new PieData((String) label, totalTime, ((Number) colors.get(index)).intValue()));
            }
            index = nextIndex;
        }
        // durationHolder is passed unset. The button content writes the selected index into it.
        composeView.setContent(new Q.b_2(723054721, true, new ComposeBaobiao$onCreate$2(objectHolder3, objectHolder, objectHolder2, durationHolder)));
    }
}
