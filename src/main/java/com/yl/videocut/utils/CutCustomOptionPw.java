/*
 * Replaces the base popup's content with this module's layout and routes its three rows to
 * onViewClicked. The third row is answered here with Success(3) before the base handler runs; the
 * first two rows are left to CustomOptionPwPaino.
 */
package com.yl.videocut.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.yl.paino.utils.CustomOptionPwPaino;
import com.yl.videocut.R;

/**
 * The works' option popup: CustomOptionPwPaino's rows rename (1) and share (2), and delete (3).
 */
public class CutCustomOptionPw extends CustomOptionPwPaino {
    private final Success listener;

    public CutCustomOptionPw(Context mContext, String type, Success listener) {
        super(mContext, listener);
        this.listener = listener;
        // Inflated with no parent because the popup window, not a view group, hosts it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cut_custom_option_pw_more, null);
        setContentView(view);
        view.findViewById(R.id.rl1).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.rl2).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.rl3).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl3) {
            listener.Success(3);
        }
        super.onViewClicked(view);
    }

    public interface Success extends CustomOptionPwPaino.Success {
    }
}
