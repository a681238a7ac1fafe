/*
 * Turns a selected photo into a still-image MP4 whose length the user picks from a list of 3 to 30
 * seconds. initData reads the photo list passed with type "photo2video", previews the first image
 * and leaves the last one in bean. initRv builds the duration picker, which writes time and the
 * title. Tapping save runs cutVideo, which builds an FFmpeg command from bean and time and hands
 * the run to CutRxFFmpegSubscriber along with the output path.
 */
package com.yl.videocut.cut.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.videocut.R;
import com.yl.videocut.cut.CutRxFFmpegSubscriber;
import com.yl.videocut.cut.adapter.VideoTimeAdapter;
import com.yl.videocut.scanner.bean.CheckedPhotoBean;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.videocut.utils.LogKK;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.RecyclerViewHelper;
import com.yl.vlibrary.utils.view.CustomLoadMoreView;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.ArrayList;
import java.util.List;

public class Activity_Photo2Video extends VBaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    ImageView ivSave;
    /**
     * Height and width of the tallest decoded image, filled by initData and scaled down there when
     * the height passes 1920.
     */
    int maxHeight=0;
    int width=0;
    ImageView ivPhoto;
    private LinearLayout llRv;
    private RecyclerView recyclerView;
    private List<CheckedPhotoBean> videoBean;
    /**
     * Seconds as a string, passed straight to FFmpeg's -t; it stays "3" until the user picks
     * another entry.
     */
    String time="3";
    private CheckedPhotoBean bean;
    List timeList=new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitleBar(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_photo2video_layout;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this::onClick);
        tvTitle = findViewById(R.id.tv_title);
        ivSave = findViewById(R.id.iv_save);
        ivSave.setOnClickListener(this::onClick);
        ivPhoto = findViewById(R.id.iv_photo);
        ImageView ivChooseTime = findViewById(R.id.iv_choose_time);
        recyclerView = findViewById(R.id.recycler_view);
        llRv = findViewById(R.id.ll_rv);
        llRv.setVisibility(View.GONE);

        ivChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llRv.getVisibility() == View.VISIBLE) {
                    llRv.setVisibility(View.GONE);
                } else {
                    llRv.setVisibility(View.VISIBLE);
                }
            }
        });
        TextView tvCancel = findViewById(R.id.tv_p2v_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRv.setVisibility(View.GONE);
            }
        });
        initRv();
    }

    private void initRv() {
        // Builds 28 labels, "3秒" through "30秒", which the click handler turns back into a number
        // by removing the 秒 suffix.
        for(int i=3;i<=30;i++){
            timeList.add(i+"秒");
        }
        VideoTimeAdapter mAdapter = new VideoTimeAdapter(R.layout.item_photo2video_time);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
        mAdapter.setNewData(timeList);
        // Puts the adapter into its no-more-data state, so the load-more view does not ask for
        // further pages of this fixed list.
        mAdapter.loadMoreEnd();
        initOnClick(mAdapter);
    }


    private void initOnClick(VideoTimeAdapter mAdapter) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A label such as "12秒" becomes time "12", and the title shows the chosen length.
                String s = mAdapter.getData().get(position);
                time=s.replace("秒","");
                tvTitle.setText("视频时长: "+time+"秒");
                llRv.setVisibility(View.GONE);

            }
        });
    }


    @Override
    protected void initData() {
        if ("photo2video".equals(getIntent().getStringExtra("type"))) {
            videoBean = (List<CheckedPhotoBean>) getIntent().getSerializableExtra("bean");
        }
        // For each image this loop keeps the width of the tallest one, and the preview shows the
        // first. decodeFile returns null for an unreadable file, which adds no size.
        if (videoBean != null && videoBean.size() > 0) {
            for (int i=0;i<videoBean.size();i++){
                Bitmap bitmap = BitmapFactory.decodeFile(videoBean.get(i).get_path());
                LogKK.e("bitmap="+(bitmap == null ? null : bitmap.getWidth()+" "+bitmap.getHeight()));
                if (bitmap != null && maxHeight<bitmap.getHeight()){
                    maxHeight=bitmap.getHeight();
                    width=bitmap.getWidth();
                }
                LogKK.e("path=" + videoBean.get(i).get_path());
                // This runs on every pass, so after the loop bean is the last photo in the list,
                // and that is the one cutVideo encodes.
                bean=videoBean.get(i);
                if(i==0){
                    ivPhoto.setImageBitmap(BitmapFactory.decodeFile(videoBean.get(i).get_path()));
                }
            }
            LogKK.e("bitmap H="+maxHeight);
            LogKK.e("bitmap W="+width);
            // The integer quotient shrinks the width. A 4000-high image gives result 2, so the
            // height is set to 1920 and the width is halved. A 2500-high image gives result 1, so
            // the width stays as it was.
            if (maxHeight>1920){
                int result=maxHeight/1920;
                maxHeight=1920;
                width=width/result;
            }
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_save) {
            cutVideo();
        }
    }
    private void cutVideo() {
        // The output file is named after the current time in milliseconds, so each save writes a
        // new file.
        String videoPath = CutFileUtil.getAppNamePath(this,0)+"/"+System.currentTimeMillis() + ".mp4";

        RxFFmpegCommandList list = new RxFFmpegCommandList();
        // -loop 1 repeats the single input image and -r 25 reads it at 25 frames per second, so -t
        // can cut a clip of any length from it.
        list.append("-loop");
        list.append("1");
        list.append("-r");
        list.append("25");
        list.append("-i");
        list.append(bean.get_path());
        list.append("-vf");
        // zoompan holds a fixed 1.1 zoom and pans the x offset: it jumps to 100 when x is 0, then
        // moves left one pixel per frame.
        list.append("zoompan=z=1.1:x='if(eq(x,0),100,x-1)':s='900*900'");
        list.append("-t");
        list.append(time);
        // yuv420p is the pixel format most players and phones can decode for MP4.
        list.append("-pix_fmt");
        list.append("yuv420p");
        list.append(videoPath);


        // The command runs through RxJava; progress, success and failure go to
        // CutRxFFmpegSubscriber under the "photo2video" tag with the target path.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(list.build())
                .subscribe(new CutRxFFmpegSubscriber(this,"photo2video",videoPath));
    }
}
