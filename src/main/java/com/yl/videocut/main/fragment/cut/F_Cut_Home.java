/*
 * Home screen listing the editing tools: three fixed tiles and a four-column grid of twelve named
 * tools. Each tap calls requestPermission for write storage with its own request code.
 * onPermissionsResult turns that code into an Intent, usually for Cut_Activity_PhotoScan with a
 * "type" extra naming the operation, and for audio joining Cut_Activity_ChooseAudio. Grid taps are
 * matched by the item's name text, so the names in initRv and the cases in initOnClick must stay
 * identical.
 */
package com.yl.videocut.main.fragment.cut;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yl.videocut.R;
import com.yl.videocut.main.adapter.CutTypeAdapter;
import com.yl.videocut.main.bean.CutTypeEntity;
import com.yl.videocut.scanner.activity.Cut_Activity_PhotoScan;
import com.yl.videocut.utils.music.Cut_Activity_ChooseAudio;
import com.yl.vlibrary.base.VBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class F_Cut_Home extends VBaseFragment {

    RelativeLayout rlV1;
    RelativeLayout rlV2;
    RelativeLayout rlV3;
    FrameLayout mFeedContainer;
    RecyclerView recyclerView;

    private CutTypeAdapter mAdapter;

    private int type = 0;  //默认是0

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData(View view) {
        rlV1 = view.findViewById(R.id.rl_v1);
        rlV1.setOnClickListener(this::onClick);
        rlV2 = view.findViewById(R.id.rl_v2);
        rlV2.setOnClickListener(this::onClick);
        rlV3 = view.findViewById(R.id.rl_v3);
        rlV3.setOnClickListener(this::onClick);
        mFeedContainer = view.findViewById(R.id.feed_container);
        recyclerView = view.findViewById(R.id.recycler_view);

        initRv();
    }

    private void initRv() {
        // These four arrays are parallel and read by the same index. The loop runs to
        // mipmaps.length, so names, type and show must be at least that long. Array order sets the
        // grid order.
        String[] names = new String[]{"音频提取", "视频变速", "视频压缩", "图转视频", "音频拼接", "视频旋转", "背景音频", "视频倒放", "视频镜像", "视频水印", "提取视频", "转GIF"};
        int[] mipmaps = new int[]{R.mipmap.image_bg_rectangle_01, R.mipmap.image_bg_rectangle_02,
                R.mipmap.image_bg_rectangle_03, R.mipmap.image_bg_rectangle_04,
                R.mipmap.image_bg_rectangle_05, R.mipmap.image_bg_rectangle_06, R.mipmap.image_bg_rectangle_07, R.mipmap.image_bg_rectangle_08, R.mipmap.image_bg_rectangle_09, R.mipmap.image_bg_rectangle_10, R.mipmap.image_bg_rectangle_11, R.mipmap.image_bg_rectangle_12};
        // Every entry is "cut".
        String[] type = new String[]{"cut", "cut", "cut", "cut", "cut", "cut", "cut", "cut", "cut", "cut", "cut", "cut"};
        // Every flag is true, so all twelve items are shown. Setting a flag to false removes that
        // item from the grid.
        boolean[] show = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true};

        List<CutTypeEntity> data = new ArrayList<>();
        for (int i = 0; i < mipmaps.length; i++) {
            CutTypeEntity bean = new CutTypeEntity();
            bean.setType(type[i]);
            bean.setMipmapID(mipmaps[i]);
            bean.setName(names[i]);
            bean.setShow(show[i]);
            // No item shows its name.
            bean.setShowName(false);
            data.add(bean);
        }

        // Only items whose show flag is set reach the adapter.
        List<CutTypeEntity> shown = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isShow()) {
                shown.add(data.get(i));
            }
        }

        // Four columns, so twelve items fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CutTypeAdapter(R.layout.item_type);
        mAdapter.setNewData(shown);
        recyclerView.setAdapter(mAdapter);
        // Attached after the adapter, because initOnClick reads mAdapter.
        initOnClick();  //点击事件监听
    }

    @Override
    public void onPermissionsResult(int requestCode) {
        Intent intent = null;
        // Codes 101 to 103 come from the tiles, and 1001 to 1012 from the grid in name order. For
        // example, "背景音频" is the seventh name, which gives 1007, then "bg_audio", the type
        // Activity_VideoChangeBgAudio.initData checks for.
        switch (requestCode) {
            case 101:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "addvideo"); //视频拼接
                startActivity(intent);
                break;
            case 102:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "sizing");
                startActivity(intent);
                break;
            case 103:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "cut_time");
                startActivity(intent);
                break;
            case 1001:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "gain_audio");
                startActivity(intent);
                break;
            case 1002:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "video_pts");
                startActivity(intent);
                break;
            case 1003:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "cut_zip");
                startActivity(intent);
                break;
            case 1004:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "photo2video");
                startActivity(intent);
                break;
            // Audio joining skips the media scanner and opens the audio chooser directly, passing
            // "add_audio" and num 9.
            case 1005:
                intent = new Intent(getActivity(), Cut_Activity_ChooseAudio.class);
                intent.putExtra("type", "add_audio");
                intent.putExtra("num", 9);
                startActivity(intent);
                break;
            case 1006:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "video_rotation");
                startActivity(intent);
                break;
            case 1007:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "bg_audio");
                startActivity(intent);
                break;
            case 1008:  //视频倒放
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "upend_audio");
                startActivity(intent);
                break;
            case 1009:  //视频镜像
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "video_mirror");
                startActivity(intent);
                break;
            case 1010:  //视频水印
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "addWatermark");
                startActivity(intent);
                break;
            case 1011: //提取视频
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "gain_video");
                startActivity(intent);
                break;

            // "转GIF" leads here with the "2GIF" type.
            case 1012:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "2GIF");
                startActivity(intent);
                break;
        }
    }

    private void initOnClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's filtered list, so hidden items do not shift the
                // lookup. A name with no matching case does nothing.
                String name = mAdapter.getData().get(position).getName();
                switch (name) {
                    case "音频提取":  //提取音频
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true);
                        break;
                    case "视频变速":  //变速
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002, true);
                        break;
                    case "视频压缩":  //视频压缩
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003, true);
                        break;
                    case "图转视频":  //图转视频
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1004, true);
                        break;
                    case "音频拼接":  //音频拼接
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1005, true);
                        break;
                    case "视频旋转":  //视频旋转
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1006, true);
                        break;
                    case "背景音频":  //添加背景音频
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1007, true);
                        break;
                    case "视频倒放":  //视频倒放
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1008, true);
                        break;
                    case "视频镜像":  //视频镜像
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1009, true);
                        break;
                    case "视频水印":  //视频水印
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1010, true);
                        break;
                    case "提取视频": //提取视频
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1011, true);
                        break;
                    case "转GIF":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1012, true);
                        break;
                }
            }
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        // Each tile requests the same permission as the grid, using its own code from 101 to 103.
        if (id == R.id.rl_v1) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, true);
        } else if (id == R.id.rl_v2) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102, true);
        } else if (id == R.id.rl_v3) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the "feed_home" event to Umeng analytics each time the fragment resumes.
        MobclickAgent.onEvent(getActivity(), "feed_home");  //home页面的id
    }
}
