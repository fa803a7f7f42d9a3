/*
 * Activity that shows a titled report of time records between two instants as a pie chart.
 * onCreate reads the report type and the start and end millis from the intent extras, turns the
 * millis into LocalDateTime, and loads the matching shi_jia rows with SQLiteHelper.FindInSql. It
 * then builds a label list and one PieData slice per row. Title, labels, slices and a selection
 * holder are wrapped in Ref holders and handed to ReportContent, which composes the screen inside
 * the ComposeView.
 */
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

public final class ComposeBaobiao extends AppCompatActivity {
    public static final int $stable = 0;

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_baobiao);
        ComposeView composeView = findViewById(R.id.composeView);
        BaseBundle extras = getIntent().getExtras();
        // Without extras the report falls back to type 0 and a zero-length range at the current
        // moment.
        int reportType = 0;
        LocalDateTime startTime = LocalDateTime.now();
        LocalDateTime endTime = LocalDateTime.now();
        if (extras != null) {
            reportType = extras.getInt("baobiao_type");
            long start = extras.getLong("start");
            startTime = new LongtoLocalDateTimeChange(start).toLocalDateTime();
            long end = extras.getLong("end");
            endTime = new LongtoLocalDateTimeChange(end).toLocalDateTime();
        }
        Log.i("composebaobiao", reportType + "   " + startTime + "  " + endTime);
        Ref.ObjectRef titleHolder = new Ref.ObjectRef();
        titleHolder.element = "";
        // Any type other than 0, 1 or 2 keeps the empty title.
        switch (reportType) {
            case 0:
                titleHolder.element = "月  报  表";
                break;
            case 1:
                titleHolder.element = "年  报  表";
                break;
            case 2:
                titleHolder.element = "查询数据";
                break;
        }
        // Nine color resource ids. Slices cycle through them by label index modulo nine, so index
        // 1 and index 10 both take the second color.
        List colors = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.color.caifei), Integer.valueOf(R.color.pingguohong), Integer.valueOf(R.color.daopink), Integer.valueOf(R.color.huahong), Integer.valueOf(R.color.shahong), Integer.valueOf(R.color.xiabanumubing), Integer.valueOf(R.color.simobajiao), Integer.valueOf(R.color.xiehoudefen), Integer.valueOf(R.color.gandanqing)});
        List<shi_jia> records = new SQLiteHelper(this).FindInSql(startTime, endTime);
        Ref.ObjectRef labelsHolder = new Ref.ObjectRef();
        ArrayList labelList = new ArrayList();
        labelsHolder.element = labelList;
        // The leading entry shifts every record's label one place up, so label i belongs to
        // records.get(i - 1).
        labelList.add("全部");
        Iterator<shi_jia> it = records.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        long totalTime = 0;
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            shi_jia timeRecord = (shi_jia) next;
            ((ArrayList) labelsHolder.element).add(timeRecord.getJixing());
            timeRecord.getYetime();
            timeRecord.getJiaci();
            timeRecord.getYejiaci();
            timeRecord.getHaitime();
            totalTime += timeRecord.getTime();
        }
        Ref.IntRef selectedIndexHolder = new Ref.IntRef();
        Ref.ObjectRef slicesHolder = new Ref.ObjectRef();
        slicesHolder.element = new ArrayList();
        int index = 0;
        // Entry 0 is the "all" item and gets no slice of its own
        for (Object obj : (Iterable) labelsHolder.element) {
            int nextIndex = index + 1;
            // index only goes negative if it overflows past Integer.MAX_VALUE, and this guard
            // turns that into an exception.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String name = (String) obj;
            if (index > 0) {
                List pieList = (List) slicesHolder.element;
                Object label = ((ArrayList) labelsHolder.element).get(index);
                Intrinsics.checkNotNullExpressionValue(label, "get(...)");
                // For index 2 this builds a slice named by labels[2], sized by
                // records[1].getTime() and colored with getColor of colors[2]. getColor resolves
                // the resource id to a color int.
                pieList.add(new PieData((String) label, records.get(index - 1).getTime(), getColor(((Number) colors.get(index % colors.size())).intValue())));
            }
            index = nextIndex;
        }
        // selectedIndexHolder is passed unset. The button content writes the selected index into it.
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(723054721, true, new ReportContent(slicesHolder, titleHolder, labelsHolder, selectedIndexHolder)));
    }
}
