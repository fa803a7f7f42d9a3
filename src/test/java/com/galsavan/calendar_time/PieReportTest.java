/*
 * Renders the pie reports under Robolectric's native graphics and samples pixels at computed
 * angles and radii, comparing them with slice colours. One test starts ComposeBaobiao from an
 * intent over stored records and drives its type menu through Compose semantics actions. The
 * others compose ChartBuilder directly with chosen PieData, for each of the two pie
 * implementations. The helpers advance both the real-time timer and the looper clock, gather texts
 * and click targets from view trees, and draw a view twice so the kept picture uses the size
 * learned in the first draw.
 */
package com.galsavan.calendar_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.galsavan.calendar_time.baobiao.BaobiaoEvents;
import com.galsavan.calendar_time.baobiao.BaobiaoViewModel;
import com.galsavan.calendar_time.baobiao.Baobiao_State;
import com.galsavan.calendar_time.baobiao.ChartType;
import com.galsavan.calendar_time.baobiao.DescriptionDirection;
import com.galsavan.calendar_time.baobiao.PieData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Native graphics mode makes Canvas draw real pixels, which pixel and sameBox read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone screen: the legends need the room
public class PieReportTest {
    /**
     * HOUR is one hour in ms; BASE is a fixed epoch-ms origin for the stored records.
     */
    private static final long HOUR = 3600000L, BASE = 1772438400000L;

    @Test
    public void reportStartedByIntentShowsTitleMenuAndOneSlicePerType() throws Exception {
        SQLiteHelper db = new SQLiteHelper(RuntimeEnvironment.getApplication());
        db.insertTime(record(BASE, BASE + 3 * HOUR, "飞行"));
        db.insertTime(record(BASE + 5 * HOUR, BASE + 6 * HOUR, "模拟"));
        // six one-minute types, so 地面 is the ninth slice, past the end of the colour list
        for (int i = 10; i < 16; i++) db.insertTime(record(BASE + i * HOUR, BASE + i * HOUR + 60000, "t" + i));
        db.insertTime(record(BASE + 7 * HOUR, BASE + 9 * HOUR, "地面"));
        // One day either side of BASE holds every record; the latest ends 15 h and 1 min after
        // BASE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposeBaobiao.class).putExtra("baobiao_type", 0)
                .putExtra("start", BASE - 24 * HOUR).putExtra("end", BASE + 24 * HOUR);
        ActivityController<ComposeBaobiao> controller = Robolectric.buildActivity(ComposeBaobiao.class, intent).setup();
        ComposeBaobiao activity = controller.get();
        settle();
        ComposeView view = activity.findViewById(R.id.composeView);
        List<String> texts = new ArrayList<>();
        // button is the last clickable node found in the activity's view tree, the type selector
        // whose menu is opened below.
        SemanticsNode button = collect(view, texts);
        // The message lists the texts found, so a failure shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("月  报  表", "全部")));

        // 3 h, 1 h, 6 x 1 min and 2 h: 177 degrees from the top, then 59, 6 and 118 (arcs
        // filled without centre: sample near the rim); the ninth slice takes the first colour
        Bitmap shot = shot(view, "pie-report.png");
        // the pie fills the column below the selector row and its 30 dp gap
        float top = button.getBoundsInRoot().getBottom() + 60, x = view.getWidth() / 2f;
        // The pie is taken as centred in the space between top and the view's bottom, with z a
        // third of the smaller half-extent as the radius; samples are taken around a point 60 px
        // left of the view's middle.
        float y = (top + view.getHeight()) / 2f, z = Math.min(x, y - top) / 3;
        // pixel's angle 0 points at 3 o'clock, 90° clockwise from the top, so it lies in the first
        // 177° slice; 120 is 210° from the top, inside the slice from 177 to 236; 210 is 300°,
        // inside the last slice from 242 to 360.
        assertEquals(activity.getColor(R.color.pingguohong), pixel(shot, x - 60, y, z * 0.85f, 0));
        assertEquals(activity.getColor(R.color.daopink), pixel(shot, x - 60, y, z * 0.93f, 120));
        assertEquals(activity.getColor(R.color.caifei), pixel(shot, x - 60, y, z * 0.85f, 210));

        ((Function0) ((AccessibilityAction) button.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction()).invoke();
        // the open menu's popup polls its place every frame: run a bounded number of tasks
        for (int i = 0; i < 300; i++) ShadowLooper.runMainLooperOneTask();
        List<String> menu = new ArrayList<>();
        SemanticsNode lastItem = null;
        // The menu opens in its own window, so every root registered with WindowManagerGlobal is
        // searched. lastItem keeps the last clickable node of the last root, which the test
        // expects to be 地面, and it is null if that root has none.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            lastItem = collect(WindowManagerGlobal.getInstance().getRootView(name), menu);
        }
        assertTrue(menu.toString(), menu.containsAll(Arrays.asList("全部", "飞行", "模拟", "地面")));
        // picking 地面 closes the menu and the button shows it
        ((Function0) ((AccessibilityAction) lastItem.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction()).invoke();
        for (int i = 0; i < 300; i++) ShadowLooper.runMainLooperOneTask();
        // collect only appends, so the list is emptied to read just the texts shown after the
        // pick.
        texts.clear();
        collect(view, texts);
        assertTrue(texts.toString(), texts.contains("地面"));
        // Compose's main dispatcher is shared by the tests of this JVM: let its pending frame run
        controller.pause().stop().destroy();
        settle();
    }

    @Test
    public void baobiaoPieDrawsEachShareInItsColour() throws Exception {
        // A plain ComponentActivity hosts the ComposeView, without any of the app's activities.
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView view = new ComposeView(activity);
        activity.setContentView(view);
        // Shares 1 and 3 out of 4 give slices of 90° and 270°, drawn clockwise from 12 o'clock.
        List<PieData> list = Arrays.asList(new PieData("a", 1f, 0xFF2196F3), new PieData("b", 3f, 0xFFFF9800));
        // ChartBuilder kind 1 composes BaobiaoScreen's Pie
        view.setContent((Function2) new ChartBuilder(list, Modifier.Companion, 100f, ChartType.Full, DescriptionDirection.BOTTOM, 0, 0, 1));
        settle();
        Bitmap shot = shot(view, "pie-baobiao.png");
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, r = Math.min(x, y) / 3;
        // Angle −45 is 45° clockwise from the top, inside a's 0–90; 135 is 225°, inside b's
        // 90–360; r/2 samples halfway out from the centre.
        assertEquals(0xFF2196F3, pixel(shot, x - 60, y, r / 2, -45));
        assertEquals(0xFFFF9800, pixel(shot, x - 60, y, r / 2, 135));
    }

    @Test
    public void legendsShowWholeHoursAndCircleMarkersSitByTheirSlices() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // 1 h 40 min and 1 h 10 min: both legends start with the same "1小"
        List<PieData> list = Arrays.asList(new PieData("a", 6000000f, 0xFF2196F3), new PieData("a", 4200000f, 0xFFFF9800));
        // slices ending at 3, 6 and 12 o'clock (drawArc goes clockwise from 12)
        List<PieData> circle = Arrays.asList(new PieData("a", 1f, 0xFF2196F3), new PieData("b", 1f, 0xFFFF9800), new PieData("c", 2f, 0xFF4CAF50));
        // kind 0 and 1 select the two pie implementations, so each check runs on both.
        for (int kind = 0; kind < 2; kind++) {
            Bitmap bottom = render(activity, list, kind, "BOTTOM");
            // Sizes come from the BOTTOM render. The RIGHT and CIRCLE renders below use the same
            // activity and the same view size, so x, y and z apply to them too.
            float x = bottom.getWidth() / 2f, y = bottom.getHeight() / 2f, z = Math.min(x, y) / 3;
            // BOTTOM: the box at the first legend's start and the box 232 px to its right are
            // expected to be identical, as both legends begin alike.
            assertTrue(sameBox(bottom, (int) (x - z + 32), (int) (y + z + 30), 232, 0));
            // RIGHT: the legends stack, so the matching box is round(z) px lower instead of to the
            // side.
            assertTrue(sameBox(render(activity, list, kind, "RIGHT"), (int) (x + z + 30), (int) (y - z), 0, Math.round(z)));
            // b's marker: 1.5 radii out at b's end (6 o'clock), so below the centre
            Bitmap round = render(activity, circle, kind, "CIRCLE");
            // Shares 1, 1 and 2 end at 90°, 180° and 360° from the top. With sin(100°) ≈ 0.985,
            // the sample lies about 1.48 z plus 8 px below the centre and 22 px left of it, where
            // b's marker is expected.
            assertEquals(0xFFFF9800, round.getPixel((int) (x - 22), (int) (y + 8 + 1.5 * z * Math.sin(Math.toRadians(100)))));
        }
    }

    @Test
    public void viewModelEventsSetTheTimesOnly() {
        // The model is built without any activity, so only its state object is checked.
        BaobiaoViewModel model = new BaobiaoViewModel();
        model.onEvents(new BaobiaoEvents.StartTime(5L));
        model.onEvents(new BaobiaoEvents.EndTime(9L));
        model.onEvents(BaobiaoEvents.Sql_Find.INSTANCE);
        model.onEvents(new BaobiaoEvents.BaobiaoType(1));
        // Sql_Find and BaobiaoType(1) are expected to leave the state at the two times set before
        // them.
        assertEquals(new Baobiao_State(5L, 9L), model.getState());
    }

    private static TimeModel record(long start, long end, String type) {
        // One time and xishu 1, with every other field zero or empty; only start, end and the type
        // string vary.
        return new TimeModel(0, start, end, type, "", 1, 0, 0, 0L, 0L, 0L, "", 1f, "", 0L, 0L, "", "");
    }

    /** LaunchedEffect's delay runs on a real-time timer, the animations on the looper clock. */
    private static void settle() throws InterruptedException {
        // About 600 ms of wall time for the timer and 4 s of looper time for animations, in 40
        // alternating steps, so work started by one side is picked up by the other.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(15);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Texts of every compose root under v; returns the last clickable node. */
    private static SemanticsNode collect(View v, List<String> texts) {
        // Stays null when no compose node under v has an onClick action.
        SemanticsNode clickable = null;
        if (v instanceof RootForTest) {
            List<SemanticsNode> todo = new ArrayList<>();
            // The unmerged tree keeps each text as its own node, so texts merged into clickable
            // parents are still listed one by one.
            todo.add(((RootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode());
            while (!todo.isEmpty()) {
                // Removing from the front makes the walk breadth-first, so clickable ends as the
                // last clickable node in that order.
                SemanticsNode node = todo.remove(0);
                SemanticsConfiguration config = node.getConfig();
                if (config.contains(SemanticsProperties.INSTANCE.getText())) {
                    for (AnnotatedString s : config.get(SemanticsProperties.INSTANCE.getText())) texts.add(s.getText());
                }
                if (config.contains(SemanticsActions.INSTANCE.getOnClick())) clickable = node;
                todo.addAll(node.getChildren());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SemanticsNode found = collect(((ViewGroup) v).getChildAt(i), texts);
                // A clickable node in a later child view replaces an earlier one, so the result is
                // the last found in view order.
                if (found != null) clickable = found;
            }
        }
        return clickable;
    }

    /** ChartBuilder kind 0 composes ComposeBaobiao.kt's Pie, kind 1 BaobiaoScreen's. */
    private static Bitmap render(ComponentActivity activity, List<PieData> list, int kind, String direction) throws Exception {
        // Each call replaces the activity's content with a new ComposeView, discarding earlier
        // renders.
        ComposeView view = new ComposeView(activity);
        activity.setContentView(view);
        // Kind 0 takes the enums of com.galsavan.calendar_time and kind 1 those of the baobiao
        // package; direction must name a constant of the chosen enum, or valueOf throws
        // IllegalArgumentException.
        view.setContent((Function2) new ChartBuilder(list, Modifier.Companion, 100f,
                kind == 0 ? com.galsavan.calendar_time.ChartType.Full : ChartType.Full,
                kind == 0 ? com.galsavan.calendar_time.DescriptionDirection.valueOf(direction) : DescriptionDirection.valueOf(direction), 0, 0, kind));
        settle();
        return shot(view, "pie-" + kind + direction + ".png");
    }

    /** Whether the 40x80 px boxes at (left, top) and (left + dx, top + dy) hold the same pixels. */
    private static boolean sameBox(Bitmap b, int left, int top, int dx, int dy) {
        // Stops at the first differing pixel; both boxes must lie inside the bitmap, since
        // getPixel throws IllegalArgumentException outside it.
        for (int i = 0; i < 40; i++) {
            for (int j = 0; j < 80; j++) {
                if (b.getPixel(left + i, top + j) != b.getPixel(left + dx + i, top + dy + j)) return false;
            }
        }
        return true;
    }

    private static Bitmap shot(View view, String name) throws Exception {
        // ARGB_8888 keeps full colour, so getPixel returns exact values to compare with the slice
        // colours.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The pie learns its canvas size in its first draw, and is right from the next one on
        view.draw(new Canvas(bitmap));
        // Sends pending snapshot changes, so state set during the first draw is applied while
        // settle runs.
        Snapshot.Companion.sendApplyNotifications();
        settle();
        // Clearing to transparent drops the first draw, so only the second one is kept.
        bitmap.eraseColor(0);
        view.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        // The PNG under target/ lets a render be looked at; it does not affect the result.
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    private static int pixel(Bitmap bitmap, float cx, float cy, float radius, double degrees) {
        // With y growing downward, angle 0 points at 3 o'clock and positive angles turn clockwise;
        // coordinates are truncated to whole pixels.
        double a = Math.toRadians(degrees);
        return bitmap.getPixel((int) (cx + radius * Math.cos(a)), (int) (cy + radius * Math.sin(a)));
    }
}
