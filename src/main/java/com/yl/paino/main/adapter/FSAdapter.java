/*
 * Serves a ViewPager2 from a fixed list of fragments: the page count is the list size, and page n
 * is the list's n-th fragment.
 */
package com.yl.paino.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a ViewPager2, one fragment each, in the list's order.
 */
public class FSAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public FSAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position runs from 0 to size minus 1, since getItemCount reports the list size; the same
        // instance from the list is returned each time.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
