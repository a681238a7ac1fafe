/*
 * Binds CutVideoInfo rows for the video list: a row typed "ad" shows a feed ad in the item's
 * container, and any other row shows a thumbnail and the file name. Rows typed "ad" or "f_ad" also
 * call Ad_Feed_Utils.setTag with their tag when at adapter position 3 or less, and cancelTag when
 * further down. The first successful ad display sets loadAD and calls back through Listener, and
 * after that no ad row loads an ad again.
 */
package com.yl.videocut.works.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videocut.R;
import com.yl.videocut.app.CutApp;
import com.yl.videocut.works.bean.CutVideoInfo;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.utils.GlideLoadUtils;

import java.io.File;

public class VideoScanAdapter extends BaseQuickAdapter<CutVideoInfo, BaseViewHolder> {
    /**
     * Notified when an ad row has been displayed; only the three-argument constructor sets it.
     */
    private Listener listener;
    /**
     * Becomes true after the first successful ad display and is never reset, so later binds skip
     * loading an ad.
     */
    private boolean loadAD;

    public interface Listener {
        public void success();
    }

    public VideoScanAdapter(int layoutResId) {
        super(layoutResId);
    }

    Activity mActivity;

    public VideoScanAdapter(int layoutResId, Activity mActivity) {
        super(layoutResId);
        this.mActivity = mActivity;
    }

    public VideoScanAdapter(int layoutResId, Activity mActivity, Listener listener) {
        super(layoutResId);
        this.mActivity = mActivity;
        this.listener = listener;
    }

    // 每个位置一个视图类型，避免条目视图被复用
    @Override
    public  int getItemViewType(int position) {
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, CutVideoInfo cutVideoInfo) {
        if ("f_ad".equals(cutVideoInfo.getType())) {
            // Position 3 still calls setTag; position 4 or later calls cancelTag.
            if (helper.getAdapterPosition() > 3) {
                Ad_Feed_Utils.cancelTag("f_list_video");
            } else {
                Ad_Feed_Utils.setTag("f_list_video");
            }

        } else if ("ad".equals(cutVideoInfo.getType())) {
            if (helper.getAdapterPosition() > 3) {
                Ad_Feed_Utils.cancelTag("list_video");
            } else {
                Ad_Feed_Utils.setTag("list_video");
            }
        }

        RelativeLayout rlV1 = helper.getView(R.id.rl_v1);
        FrameLayout feed_container = helper.getView(R.id.m_feed_container);


        // Ad rows hide the video layout and show the ad container in its place.
        if ("ad".equals(cutVideoInfo.getType())) {
            rlV1.setVisibility(View.GONE);
            feed_container.setVisibility(View.VISIBLE);
            if (!loadAD) {
                new Ad_Feed_Utils().just_show_ad(mActivity, feed_container, cutVideoInfo.getAd(), "list_video", new Ad_Feed_Utils.Listener() {
                    @Override
                    public void success(TTFeedAd ttAd) {
                        listener.success();
                        loadAD = true;
                    }
                });
            }
        } else {
            rlV1.setVisibility(View.VISIBLE);
            feed_container.setVisibility(View.GONE);
            // The thumbnail is loaded from the video's file path.
            GlideLoadUtils.loadResource(CutApp.getContext(), cutVideoInfo.getPath(), (ImageView) helper.getView(R.id.iv_thumbPath));
            helper.setText(R.id.tv_title, new File(cutVideoInfo.getPath()).getName());

        }

        // Registered on every row, ad rows included, so taps on the more button reach the
        // activity's child-click listener.
        helper.addOnClickListener(R.id.iv_more_h);


    }

}
