package com.yl.vlibrary.utils.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The lists' load-more footer; the lists here load all their rows at once.
 */
public class CustomLoadMoreView extends LoadMoreView {
}
