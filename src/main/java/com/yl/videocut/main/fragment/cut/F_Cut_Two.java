/*
 * Builds a two-column grid of image tiles from parallel arrays and shows a feed ad while the
 * fragment is visible. Tapping a tile requests write-external-storage permission, with a request
 * code chosen by the tile's label. onPermissionsResult maps codes 1001, 1002 and 1003 to the video
 * scan, audio scan and photo works screens. The label text is the only link between the grid built
 * in initRv and the dispatch in initOnClick, which attaches its listener to the adapter initRv has
 * just created.
 */
package com.yl.videocut.main.fragment.cut;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.videocut.R;
import com.yl.videocut.main.adapter.CutTypeAdapter;
import com.yl.videocut.main.bean.CutTypeEntity;
import com.yl.videocut.works.activity.Cut_Activity_AudioScan;
import com.yl.videocut.works.activity.Cut_Activity_Photo_Works;
import com.yl.videocut.works.activity.Cut_Activity_VideoSacn;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.base.VBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class F_Cut_Two extends VBaseFragment {

    RecyclerView recyclerView;
    FrameLayout feedContainer;

    private CutTypeAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.cut_fragment_two;
    }

    @Override
    public void initData(View view) {
        // Both views must be found before initRv runs, because initRv sets the layout manager and
        // adapter on recyclerView.
        recyclerView = view.findViewById(R.id.recycler_view);
        feedContainer = view.findViewById(R.id.feed_container);
        initRv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new helper is created on each resume; the "cut2" tag must match the one cancelled in
        // onPause.
        new Ad_Feed_Utils().show_ad(getActivity(), feedContainer, "cut2", 20);
    }

    @Override
    public void onPause() {
        super.onPause();
        Ad_Feed_Utils.cancelTag("cut2");
    }

    @Override
    public void onPermissionsResult(int requestCode) {
        // Codes 1001 to 1003 match the requests made in initOnClick; any other code starts
        // nothing.
        switch (requestCode) {
            case 1001: {
                startActivity(new Intent(getActivity(), Cut_Activity_VideoSacn.class));
                break;
            }
            case 1002: {
                startActivity(new Intent(getActivity(), Cut_Activity_AudioScan.class));
                break;
            }
            case 1003: {
                Intent intent = new Intent(getActivity(), Cut_Activity_Photo_Works.class);
                // Only the photo works screen receives an extra; the other two intents carry none.
                intent.putExtra("type", "cut_photo");
                startActivity(intent);
                break;
            }
        }
    }

    private void initRv() {
        // The three arrays are parallel and read at index i up to name.length. mipmapId and show
        // therefore need at least as many entries as name, or the loop throws
        // ArrayIndexOutOfBoundsException.
        int[] mipmapId = new int[]{
                R.mipmap.image_local_works_01,
                R.mipmap.image_local_works_02,
                R.mipmap.image_local_works_03,
                R.mipmap.image_local_works_04
        };
        String[] name = new String[]{"作品库1", "作品库2", "作品库3", "暂无"};
        boolean[] show = new boolean[]{true, true, true, true};
        List<CutTypeEntity> cutTypeEntityList = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            CutTypeEntity entity = new CutTypeEntity();
            entity.setType("cut");
            entity.setMipmapID(mipmapId[i]);
            entity.setName(name[i]);
            entity.setShow(show[i]);
            entity.setShowName(true);
            cutTypeEntityList.add(entity);
        }
        // Keeps only entries whose show flag is set. With every flag true, all four tiles pass;
        // setting show[3] to false would drop the last tile and leave three.
        List<CutTypeEntity> list = new ArrayList<>();
        for (int i = 0; i < cutTypeEntityList.size(); i++) {
            if (cutTypeEntityList.get(i).isShow()) {
                list.add(cutTypeEntityList.get(i));
            }
        }
        // With two columns, the four tiles fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CutTypeAdapter(R.layout.item_type);
        mAdapter.setNewData(list);
        recyclerView.setAdapter(mAdapter);

        initOnClick();
    }

    private void initOnClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the filtered list passed to setNewData, so the label lookup
                // stays correct even when tiles are hidden.
                String name = mAdapter.getData().get(position).getName();
                // Dispatch is by label text, so a label renamed in initRv but not here makes that
                // tile do nothing.
                switch (name) {
                    case "作品库1": {
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true);
                        break;
                    }
                    case "作品库2": {
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002, true);
                        break;
                    }
                    case "作品库3": {
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003, true);
                        break;
                    }
                    case "暂无": {
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1004, true);
                        break;
                    }
                }
            }
        });
    }
}
