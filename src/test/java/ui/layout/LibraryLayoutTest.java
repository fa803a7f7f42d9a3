/*
 * Robolectric test of EmptyLayoutGroup. Measured and laid out inside an exactly 300x300
 * FrameLayout, it stays 0x0 with no children. After requestLayout and forceLayout, neither it nor
 * its parent is expected to report a pending layout.
 */
package ui.layout;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryLayoutTest {
    @Test
    public void measuresEmptyAndIgnoresLayoutRequests() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The empty braces create an anonymous subclass of EmptyLayoutGroup.
        EmptyLayoutGroup group = new EmptyLayoutGroup(RuntimeEnvironment.getApplication()) { };
        parent.addView(group);
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        // Measuring and laying out first clears the layout request that addView leaves, so the
        // later checks see only the effect of the two calls below.
        parent.measure(spec, spec);
        parent.layout(0, 0, 300, 300);
        assertEquals(0, group.getMeasuredWidth());
        assertEquals(0, group.getMeasuredHeight());
        assertEquals(0, group.getChildCount());
        group.requestLayout();
        group.forceLayout();
        // Both calls are expected to leave no request on the group, and nothing is passed up to
        // the parent either.
        assertFalse(group.isLayoutRequested());
        assertFalse(parent.isLayoutRequested());
    }
}
