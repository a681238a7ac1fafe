/*
 * Feeds the banner. onCreateHolder inflates one page layout and keeps its image and title views in
 * a Holder, and onBindView fills them from the bean at that position.
 */
package com.mj.videoclip.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.R;
import com.mj.videoclip.main.bean.VideoClipDataBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages showing each bean's image and name.
 */
public class VideoClipImageAdapter extends BannerAdapter<VideoClipDataBean, VideoClipImageAdapter.Holder> {

    public VideoClipImageAdapter(List<VideoClipDataBean> datas) {
        super(datas);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.videoclip_item_banner, parent, false));
    }

    @Override
    public void onBindView(Holder holder, VideoClipDataBean data, int position, int size) {
        // getImageRes holds a resource id, such as the mipmaps that getTestData supplies.
        holder.image.setImageResource(data.getImageRes());
        holder.title.setText(data.getTitle());
    }

    /**
     * Looks the two views up once when the page is created, so binding does not search the layout
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_banner);
            title = view.findViewById(R.id.tv_banner);
        }
    }
}
