package com.galsavan.calendar_time;

import android.annotation.SuppressLint;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import com.galsavan.calendar_time.baobiao.PieData;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Report screen: reads the report type and time range from the intent extras, builds pie slices
 * from the stored records and hands them to the Compose content.
 */
public final class ComposeBaobiao extends AppCompatActivity {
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
        Ref.ObjectRef objectHolder = new Ref.ObjectRef();
        objectHolder.element = "";
        // Type 0 gets the month title, 1 the year title and 2 the query title; any other type
        // keeps the empty title.
        switch (i) {
            case 0:
                objectHolder.element = "月  报  表";
                break;
            case 1:
                objectHolder.element = "年  报  表";
                break;
            case 2:
                objectHolder.element = "查询数据";
                break;
        }
        List colors = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.color.caifei), Integer.valueOf(R.color.pingguohong), Integer.valueOf(R.color.daopink), Integer.valueOf(R.color.huahong), Integer.valueOf(R.color.shahong), Integer.valueOf(R.color.xiabanumubing), Integer.valueOf(R.color.simobajiao), Integer.valueOf(R.color.xiehoudefen), Integer.valueOf(R.color.gandanqing)});
        List<shi_jia> FindInSql = new SQLiteHelper(this).FindInSql(startTime, endTime);
        Ref.ObjectRef objectHolder2 = new Ref.ObjectRef();
        ArrayList arrayList = new ArrayList();
        objectHolder2.element = arrayList;
        // Label 0 is the "all" entry. Records follow in query order, one label per record, with
        // duplicates kept.
        arrayList.add("全部");
        Iterator<shi_jia> it = FindInSql.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        long totalTime = 0;
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            shi_jia timeRecord = (shi_jia) next;
            ((ArrayList) objectHolder2.element).add(timeRecord.getJixing());
            timeRecord.getYetime();
            timeRecord.getJiaci();
            timeRecord.getYejiaci();
            timeRecord.getHaitime();
            totalTime += timeRecord.getTime();
        }
        Ref.IntRef durationHolder = new Ref.IntRef();
        Ref.ObjectRef objectHolder3 = new Ref.ObjectRef();
        objectHolder3.element = new ArrayList();
        int index = 0;
        // Entry 0 is the "all" item and gets no slice of its own
        for (Object obj : (Iterable) objectHolder2.element) {
            int nextIndex = index + 1;
            // The index goes negative only on int overflow; this branch never returns normally.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String name = (String) obj;
            if (index > 0) {
                List pieList = (List) objectHolder3.element;
                Object label = ((ArrayList) objectHolder2.element).get(index);
                Intrinsics.checkNotNullExpressionValue(label, "get(...)");
                pieList.add(new PieData((String) label, FindInSql.get(index - 1).getTime(), getColor(((Number) colors.get(index % colors.size())).intValue())));
            }
            index = nextIndex;
        }
        // durationHolder is passed unset. The button content writes the selected index into it.
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(723054721, true, new ComposeBaobiao$onCreate$2(objectHolder3, objectHolder, objectHolder2, durationHolder)));
    }
}
