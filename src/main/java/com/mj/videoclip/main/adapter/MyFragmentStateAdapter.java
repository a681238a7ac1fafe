package com.mj.videoclip.main.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.yl.paino.main.adapter.FSAdapter;

import java.util.List;

/**
 * The same pager adapter as FSAdapter, under this module's name.
 */
public class MyFragmentStateAdapter extends FSAdapter {
    /**
     * The raw list must hold only Fragments. A wrong element fails only when its page is created.
     */
    public MyFragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List list) {
        super(fragmentManager, lifecycle, list);
    }
}
