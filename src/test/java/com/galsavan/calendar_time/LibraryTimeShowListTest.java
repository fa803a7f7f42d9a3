/*
 * Checks that the fragment factory keeps both strings in the fragment's arguments under param1 and
 * param2, and that attaching the fragment to a bare activity inflates a view whose root is a
 * LinearLayout. The fixed resource id is also expected to name the fragment_time_show_list layout.
 */
package com.galsavan.calendar_time;

import static org.junit.Assert.*;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTimeShowListTest {
    @Test
    public void newInstanceKeepsArgumentsAndShowsItsLayout() {
        time_show_list fragment = time_show_list.newInstance("first", "second");
        assertEquals("first", fragment.requireArguments().getString("param1"));
        assertEquals("second", fragment.requireArguments().getString("param2"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the fragment's view exists for
        // requireView two lines below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("fragment_time_show_list", activity.getResources().getResourceEntryName(2131558570));
        assertEquals(android.widget.LinearLayout.class, fragment.requireView().getClass());
    }
}
