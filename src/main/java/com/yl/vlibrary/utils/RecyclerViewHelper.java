/*
 * Gives a RecyclerView a vertical linear layout manager and then its adapter, so the rows can be
 * laid out as a list.
 */
package com.yl.vlibrary.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {
    /**
     * Shows adapter as a vertical list.
     */
    public static void initRecyclerViewV(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        // A RecyclerView without a layout manager lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}
