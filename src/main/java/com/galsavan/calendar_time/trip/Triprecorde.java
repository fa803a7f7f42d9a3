/*
 * A screen that hides the action bar and shows trips in a ViewPager2 of 100 TripFragment pages,
 * each built from its position, plus an add button leading to Add_date. Both the back key and the
 * add button start the next activity and finish this one, so it does not stay on the back stack
 * beneath.
 */
package com.galsavan.calendar_time.trip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.galsavan.calendar_time.MainActivity;
import com.galsavan.calendar_time.R;

public final class Triprecorde extends AppCompatActivity {
    public static final int $stable = 0;

    public final void go_MainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private static final void openAddScreen(Triprecorde activity, View view) {
        activity.startActivity(new Intent(activity, Add_date.class));
        activity.finish();
    }

    private final void updatePagerHeightForChild(View view, ViewPager2 pager) {
        // The work is posted so it runs after layout, when view.getWidth() is known. The child is
        // measured at that exact width with unbounded height, and the pager is resized to the
        // measured height.
        view.post(() -> {
            view.measure(View.MeasureSpec.makeMeasureSpec(
                            view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            ViewGroup.LayoutParams params = pager.getLayoutParams();
            params.height = view.getMeasuredHeight();
            pager.setLayoutParams(params);
            pager.invalidate();
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then MainActivity is started explicitly.
        super.onBackPressed();
        go_MainActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_trip);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        ViewPager2 pager = findViewById(R.id.viewPager);
        ImageView addBtn = findViewById(R.id.iv);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) { return new TripFragment(position); }
            @Override
            public int getItemCount() { return 100; }
        });

        // ViewPager2 clamps the index to getItemCount() - 1, so the pager opens on page 99, the
        // last one, with no scroll animation.
        pager.setCurrentItem(100, false);
        addBtn.setOnClickListener(v -> openAddScreen(Triprecorde.this, v));
    }
}
