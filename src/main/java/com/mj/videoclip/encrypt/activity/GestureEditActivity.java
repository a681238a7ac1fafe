/*
 * Collects a gesture twice and saves it once both drawings match. initView routes every finished
 * drawing from the lock view to onDrawn. initData opens the writable database that onDrawn writes
 * through the helper, and onDestroy closes the helper. The first drawing waits in first until the
 * second one arrives. GestureVerifyActivity extends this screen, reuses tvTip, helper and db, and
 * overrides only onDrawn.
 */
package com.mj.videoclip.encrypt.activity;

import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;
import android.widget.Toast;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.encrypt.view.GestureLockView;
import com.yl.vlibrary.base.VBaseActivity;

/**
 * Sets the gesture password ("type" home, or setting_upPwd to change it): drawn twice alike, it
 * is stored in place of the old one.
 */
public class GestureEditActivity extends VBaseActivity {
    protected TextView tvTip;
    protected PublicSQLiteOpenHelper helper;
    protected SQLiteDatabase db;
    private String first;

    @Override
    protected int intiLayout() {
        return R.layout.activity_gesture;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvTip = findViewById(R.id.tv_tip);
        ((GestureLockView) findViewById(R.id.gesture_view)).setListener(this::onDrawn);
    }

    @Override
    protected void initData() {
        helper = new PublicSQLiteOpenHelper(this);
        db = helper.getWritableDatabase();
    }

    protected void onDrawn(String gesture) {
        // first is null on the opening drawing and after a mismatch. For example, "1235" then
        // "1235" saves "1235", while "1235" then "1253" clears first, so the next drawing counts
        // as new.
        if (first == null) {
            first = gesture;
            tvTip.setText("请再次绘制手势密码");
        } else if (first.equals(gesture)) {
            helper.insertGestureInfo(db, gesture, "gesture");
            Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            first = null;
            tvTip.setText("两次绘制不一致，请重新绘制");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.close();
    }
}
