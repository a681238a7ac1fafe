package com.mj.videoclip.encrypt.activity;

import android.content.Intent;

/**
 * Checks the drawn gesture against the stored one; for "type" setting_upPwd a passed check goes
 * on to setting a new gesture.
 */
public class GestureVerifyActivity extends GestureEditActivity {

    @Override
    protected void onDrawn(String gesture) {
        // With no gesture stored, the query gives null, which no drawing equals, so every drawing
        // is refused.
        if (!gesture.equals(helper.queryGesture(db))) {
            tvTip.setText("密码错误，请重新绘制");
            return;
        }
        if ("setting_upPwd".equals(getIntent().getStringExtra("type"))) {
            // The edit screen opens over this one; this screen still reports OK and closes.
            startActivity(new Intent(this, GestureEditActivity.class).putExtra("type", "setting_upPwd"));
        }
        setResult(RESULT_OK);
        finish();
    }
}
