/*
 * Shows a fixed-width, transparent-background popup with two option rows and reports which row was
 * tapped. The constructor inflates the layout and wires both rows to onViewClicked, which calls
 * the Success callback and then dismisses the popup.
 */
package com.yl.paino.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.yl.paino.R;

public class CustomOptionPwPaino extends PopupWindow {
    Context mContext;
    RelativeLayout rl1;
    RelativeLayout rl2;
    String type;
    Success listener;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 135 dp at density
     * 2.0 gives 270.5, which becomes 270. It needs mContext to be set first.
     */
    public int Dp2Px(float dp) {
        final float scale = this.mContext.getResources().getDisplayMetrics().density;
        int px = (int) (dp * scale + 0.5f);
        return px;
    }

    public CustomOptionPwPaino(Context mContext, Success listener) {
        super(mContext);
        this.mContext = mContext;
        this.listener = listener;
        View view = LayoutInflater.from(mContext).inflate(R.layout.paino_custom_option_pw_more, null);
        setContentView(view);
        rl1 = view.findViewById(R.id.rl1);
        rl1.setOnClickListener(this::onViewClicked);
        rl2 = view.findViewById(R.id.rl2);
        rl2.setOnClickListener(this::onViewClicked);
        setWidth(Dp2Px(135));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        //设置点击外部可关闭
        setOutsideTouchable(true);
        setTouchable(true);
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(background);
        // 拦截窗口外部的触摸事件
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes outside touches before the popup's own handling; every
                // other event falls through to normal processing.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * rl1 reports 1 and rl2 reports 2; any other id reports nothing, but the popup is still
     * dismissed.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl1) {
            listener.Success(1);
        } else if (id == R.id.rl2) {
            listener.Success(2);
        }
        this.dismiss();
    }

    public interface Success {
        void Success(int i);
    }
}
