/*
 * Hosts the settings screen: a ViewPager2 with two pages, PersonalizeSet first and GeneralSet
 * second, whose tabs are labelled by setTabTitle through a TabLayoutMediator. Pressing back
 * returns to MainActivity through go_MainActivity. updatePagerHeightForChild and updatePagerHeight
 * resize the pager to a page's measured content height; the first posts a PagerPostRunnable of
 * kind 1, which the existing doc comment ties to the second.
 */
package com.galsavan.calendar_time;

import com.google.android.material.tabs.TabLayoutMediator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class setting extends androidx.appcompat.app.AppCompatActivity {

    /**
     * 返回 MainActivity
     */
    public final void go_MainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first; go_MainActivity then starts MainActivity from a new
        // intent and finishes this activity.
        super.onBackPressed();
        go_MainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ViewPager2 viewPager2 = findViewById(R.id.viewPage2);
        TabLayout tabs = findViewById(R.id.tabs);

        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // FragmentStateAdapter asks for a new fragment whenever it needs a page; any
                // position other than 0 yields GeneralSet.
                return position == 0 ? new PersonalizeSet() : new GeneralSet();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        // attach() has to follow setAdapter, because TabLayoutMediator reads the adapter to build
        // its tabs and refuses to attach without one.
        new TabLayoutMediator(tabs, viewPager2, setting::setTabTitle).attach();


    }

    /**
     * 按 View 当前的宽度测量其高度，并把 Pager 的高度设为该值
     *
     * @param fragmentView 要测量高度的 View
     * @param pager        目标 ViewPager2
     */
    private final void updatePagerHeightForChild(View fragmentView, ViewPager2 pager) {
        // Posting puts the measurement on the view's message queue, after pending layout, so
        // getWidth returns the laid-out width rather than 0.
        fragmentView.post(new PagerPostRunnable(fragmentView, pager, 1));
    }

    /**
     * PagerPostRunnable 1 的内容：测量 fragmentView 并设置 pager 的高度
     */
    public static void updatePagerHeight(View fragmentView, ViewPager2 pager) {
            // 用 View 当前的宽度
            int widthSpec = View.MeasureSpec.makeMeasureSpec(fragmentView.getWidth(), View.MeasureSpec.EXACTLY);
            // 高度任给一个 UNSPECIFIED，让它自适应
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            // 1) 测量
            fragmentView.measure(widthSpec, heightSpec);
            // 2) 读出高度
            int height = fragmentView.getMeasuredHeight();

            // 3) 赋高度
            ViewGroup.LayoutParams lp = pager.getLayoutParams();
            lp.height = height;
            pager.setLayoutParams(lp);

            pager.invalidate();
    }

    private static void setTabTitle(TabLayout.Tab tab, int position) {
        if (position == 0) {
            tab.setText("个性设置");
        } else if (position == 1) {
            tab.setText("通用设置");
        }
    }
}
