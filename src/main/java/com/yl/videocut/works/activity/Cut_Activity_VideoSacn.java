/*
 * Shows the .mp4 files found in the app's output folder as a list, with a feed ad above it and at
 * most one more ad row inside it, and lets the user open, rename, share or delete each video.
 * Setup runs initView, then initData, which asks for storage write permission; the permission
 * callback starts the folder scan, and only a non-empty scan builds the list. Two lists are kept
 * in step: beans holds the file paths and videoInfos holds the adapter's rows, which may also
 * include an ad row. A tap on a row's more button stores its position in itemPosition, which the
 * rename, share and delete callbacks read later.
 */
package com.yl.videocut.works.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.videocut.R;
import com.yl.videocut.utils.AppUtil;
import com.yl.vlibrary.utils.view.CustomLoadMoreView;
import com.yl.videocut.utils.CutCustomOptionPw;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.videocut.utils.CutOpenFileUtil;
import com.yl.vlibrary.utils.RecyclerViewHelper;
import com.yl.videocut.works.adapter.VideoScanAdapter;
import com.yl.videocut.works.bean.CutVideoInfo;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.LoopAd;
import com.yl.vlibrary.ad.util.ADUtils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.base.VBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cut_Activity_VideoSacn extends VBaseActivity {

    ImageView ivBack;
    RecyclerView recyclerView;
    TextView tvTitle;
    LinearLayout llNoData;
    FrameLayout mFeedContainer;


    private VideoScanAdapter mAdapter;
    /**
     * Adapter position of the row whose more button was tapped last; set in onItemChildClick and
     * read later by the option and dialog callbacks, so it must still point at the same row when
     * they run.
     */
    private int itemPosition;

    /**
     * Kept in a field so the rename input callback can dismiss the dialog, which it does only
     * after a valid rename.
     */
    CustomCancelDialog dialog;

    /**
     * File paths from the last scan, in display order; used for the duplicate-name check on rename
     * and updated on rename and delete.
     */
    private List<String> beans;
    /**
     * Rows for the adapter: one "no_ad" row per path in beans, plus at most one "ad" row added by
     * insertAdRow.
     */
    private List<CutVideoInfo> videoInfos;

    @Override
    protected int intiLayout() {
        return R.layout.cut_activity_video_scan_layout;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this::onClick);
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);
        mFeedContainer = findViewById(R.id.feed_container);
        // The empty-state view starts visible; setVideoList hides it only when videos are found.
        llNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        tvTitle.setText("作品-视频");
        tvTitle.setTextSize(15);

        // This feed ad sits in its own container above the list and is shown whether or not any
        // videos exist.
        new Ad_Feed_Utils().show_ad(this, mFeedContainer, "video_scan", 16);
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true);
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        setVideoList();
    }

    private void setVideoList() {
        List<String> list = new ArrayList<>();
        // listFiles() gives null if the folder is missing or unreadable, so getFileName must
        // accept null here. The result is stored in beans.
        beans = CutFileUtil.getFileName(new File(CutFileUtil.getAppNamePath(this, 0)).listFiles(), ".mp4", list);
        if (beans != null && beans.size() > 0) {
            // Reverses the order the file helper returned, so [a, b, c] is listed as c, b, a.
            Collections.reverse(beans);
            initRecyclerView();
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }

    }

    private void initRecyclerView() {

        videoInfos = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            CutVideoInfo info = new CutVideoInfo();
            info.setType("no_ad");
            info.setPath(beans.get(i));
            videoInfos.add(info);
        }
        mAdapter = new VideoScanAdapter(R.layout.cut_item_video_scan, Cut_Activity_VideoSacn.this, new VideoScanAdapter.Listener() {
            @Override
            public void success() {
                // Called by the adapter once its ad row has been shown, bringing the list back to
                // the top.
                recyclerView.scrollToPosition(0);
            }
        });

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
        mAdapter.setNewData(videoInfos);
        // Every file is loaded at once, so the adapter is told there are no further pages to
        // fetch.
        mAdapter.loadMoreEnd();
        initOnClick();

        boolean showAd;

        // A feed ad is requested only when the ID is non-empty and is not one longer than 7
        // characters that ends in "0". An empty ID sets showAd false, so no request is made.
        String id = LoopAd.getCurrentFeedID();
        /*id 为空时不请求*/
        if (TextUtils.isEmpty(id)) {
            showAd = false;
        } else {
            /*id 长度超过7且以0结尾时不请求*/
            if (id.length() > 7) {
                showAd = !id.endsWith("0");
            } else {
                showAd = true;
            }
        }
        // The in-list ad is requested only when the "GMNativeAd" ADUtils check passes, the network
        // is connected and showAd is true.
        if (new ADUtils("GMNativeAd", this).regex() && AppUtil.connectStatus(LApp.getContext()) && showAd) {
            new Ad_Feed_Utils().get_ad(this, 16, new Ad_Feed_Utils.ListenerAD() {
                @Override
                public void success(TTFeedAd mTTFeedAd) {
                    insertAdRow(mTTFeedAd);
                }
            }, "list_video");
        }

    }

    private void insertAdRow(TTFeedAd mTTFeedAd) {
        if (mTTFeedAd != null) {
            CutVideoInfo info = new CutVideoInfo();
            info.setType("ad");
            info.setAd(mTTFeedAd);
            // Index 1 puts the ad after the first video; the list is built only when beans is
            // non-empty, so index 1 is always in range.
            videoInfos.add(1, info);
            mAdapter.notifyDataSetChanged();
        }
        // Scrolls to the top even when the ad passed in is null.
        recyclerView.scrollToPosition(0);

    }

    private void initOnClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the file whose path is stored in the tapped row.
                CutOpenFileUtil.openFile(Cut_Activity_VideoSacn.this, mAdapter.getItem(position).getPath());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                itemPosition = position;
                // Only the more button opens the option popup; taps on other child views only
                // update itemPosition.
                if (view.getId() == R.id.iv_more_h) {
                    try {
                        // Any exception from creating or showing the popup is printed, and no
                        // popup appears.
                        new CutCustomOptionPw(Cut_Activity_VideoSacn.this, "video", listener()).showAsDropDown(view, -390, -205);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private CutCustomOptionPw.Success listener() {
        return new CutCustomOptionPw.Success() {
            @Override
            public void Success(int page) {
                // Option codes: 1 renames, 2 shares and 3 deletes the file at itemPosition; any
                // other value does nothing.
                switch (page) {
                    case 1:
                        renameFile();
                        break;
                    case 2:
                        AppUtil.share(Cut_Activity_VideoSacn.this, new File(mAdapter.getData().get(itemPosition).getPath()));
                        break;
                    case 3:
                        delFile();
                        break;
                }
            }
        };
    }

    private void renameFile() {
        dialog = new CustomCancelDialog(Cut_Activity_VideoSacn.this, "rename", "文件重命名", "请输入新文件名称", new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String input) {
                String s = mAdapter.getData().get(itemPosition).getPath();
                // Removing the file name from the path, as plain text, leaves the folder prefix.
                // The new name is then joined onto that prefix.
                String folder = s.replace(new File(mAdapter.getData().get(itemPosition).getPath()).getName(), "");
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(Cut_Activity_VideoSacn.this, "文件名称不能为空！", Toast.LENGTH_SHORT).show();
                } else if (beans.contains(folder + input + ".mp4")) {
                    Toast.makeText(Cut_Activity_VideoSacn.this, "文件名称已存在，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    String path = mAdapter.getData().get(itemPosition).getPath();
                    // Keeps the old extension: for "/v/clip.mp4" this gives ".mp4", so input "b"
                    // becomes "b.mp4".
                    String extension = path.substring(path.lastIndexOf("."));
                    input += extension;
                    CutFileUtil.rename(new File(mAdapter.getData().get(itemPosition).getPath()), input);
                    // After an empty or duplicate name the dialog stays open, so the user can try
                    // again.
                    dialog.dismiss();
                    // beans has no ad row, so the renamed file's entry is found by its old path.
                    beans.set(beans.indexOf(path), folder + input);
                    // The new row gets only a path and no type, so the adapter, which checks only
                    // for "ad" and "f_ad", binds it as a video row.
                    CutVideoInfo info = new CutVideoInfo();
                    info.setPath(folder + input);
                    videoInfos.set(itemPosition, info);
                    mAdapter.notifyItemChanged(itemPosition);
                }

            }
        });
        dialog.show();
    }

    private void delFile() {
        File file = new File(mAdapter.getData().get(itemPosition).getPath());
        String name = file.getName();
        // The confirmation text shows only the file name, not its folder.
        String info = "删除文件 '" + name + "' ?";
        new CustomCancelDialog(Cut_Activity_VideoSacn.this, info, new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                // Runs only after the user confirms: the file is deleted first, then its path is
                // removed from beans and its row from the adapter.
                CutFileUtil.deleteFolderFile(Cut_Activity_VideoSacn.this, mAdapter.getData().get(itemPosition).getPath(), true);
                beans.remove(mAdapter.getData().get(itemPosition).getPath());
                try {
                    mAdapter.remove(itemPosition);
                    mAdapter.notifyItemRemoved(itemPosition);
                    // Rebinds the rows from the removed position on, because each of them has
                    // moved up by one position.
                    mAdapter.notifyItemRangeChanged(itemPosition, mAdapter.getData().size());
                    // Once no rows remain, the empty-state view is shown again.
                    if (mAdapter.getData().size() <= 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).show();
    }

    /**
     * Handles the back button registered in initView by finishing the activity.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
