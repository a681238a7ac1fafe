package com.yl.vlibrary.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.yl.vlibrary.R;

/**
 * A home screen whose pages sit in the ViewPager2 view_pager, one tab button each.
 */
public abstract class VTabActivity extends VBaseActivity {
    protected ViewPager2 viewPager;

    /**
     * Shows the adapter's pages; tab i opens page i and is selected while that page shows.
     */
    protected void initTabs(RecyclerView.Adapter<?> adapter, int... tabIds) {
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        View[] tabs = new View[tabIds.length];
        for (int i = 0; i < tabs.length; i++) {
            // A local copy, since the lambda needs an effectively final value.
            int page = i;
            tabs[i] = findViewById(tabIds[i]);
            // Each id must exist in the layout, or findViewById gives null here.
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(page));
        }
        // Selection follows swipes too, not only taps.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    // One tab selected at a time; none if the page has no tab.
                    tabs[i].setSelected(i == position);
                }
            }
        });
    }
}
