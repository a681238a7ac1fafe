/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView: the footer a list shows while it
 * loads more rows. Load-more is never switched on in this project, so nothing of it is called.
 */
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
}
