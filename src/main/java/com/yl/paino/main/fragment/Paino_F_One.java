/*
 * Builds a pager page where three images open the Paino88Main, Guitar and PainoMyProduction
 * activities, and each resume shows a feed ad in a frame container. initData looks up that
 * container and onResume reads it, so initData must have run first.
 */
package com.yl.paino.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.yl.paino.R;
import com.yl.paino.guitar.GuitarActivity;
import com.yl.paino.paino.Paino88MainActivity;
import com.yl.paino.paino.PainoMyProductionActivity;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.util.UIUtils;
import com.yl.vlibrary.base.VBaseFragment;

public class Paino_F_One extends VBaseFragment {

    private FrameLayout feedContainer;

    @Override
    public int getLayoutResId() {
        return R.layout.paino_fragment_one;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen width in dp less 330; for example, a 360 dp wide screen gives 30. The cast drops
        // any fraction, and screens narrower than 330 dp give a negative value.
        int feedPadding = (int) (UIUtils.getScreenWidthDp(getActivity()) - 330.0F);


        // A new helper is made on each resume, so the "paino_home" ad is requested again whenever
        // the fragment comes back to the front.
        Ad_Feed_Utils ad_feed_utils = new Ad_Feed_Utils();
        ad_feed_utils.show_ad(getActivity(), feedContainer, "paino_home", feedPadding);
    }

    @Override
    public void initData(View view) {
        feedContainer = view.findViewById(R.id.feed_container);

        view.findViewById(R.id.iv_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Paino88MainActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.iv_03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GuitarActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.iv_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), PainoMyProductionActivity.class);
                startActivity(intent);
            }
        });

    }


}
