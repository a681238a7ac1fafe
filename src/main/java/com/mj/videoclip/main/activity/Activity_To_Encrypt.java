/*
 * Routes the user to a gesture-lock screen and then closes itself. initData asks for write-storage
 * permission, and once the base class reports the result, toEncrypt reads the launching intent's
 * "type" extra. It picks updatePwd for "setting_upPwd" and lookEncrypt for anything else. Both
 * look for a stored gesture and fall back to importing a password from WyFileUtil; they open the
 * verify screen if either exists, or the edit screen if neither does.
 */
package com.mj.videoclip.main.activity;

import android.Manifest;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.activity.GestureEditActivity;
import com.mj.videoclip.encrypt.activity.GestureVerifyActivity;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.utils.WyFileUtil;
import com.yl.vlibrary.base.VBaseActivity;

public class Activity_To_Encrypt extends VBaseActivity {
    private TextView tvTitle;

    @Override
    protected int intiLayout() {
        return R.layout.activity_to_encrypt;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("密码验证");
        findViewById(R.id.iv_back).setOnClickListener(view -> onClick(view));

    }

    private void onClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        requestPermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1001, true);
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        super.onPermissionsResult(requestCode);
        toEncrypt();

    }

    private void toEncrypt() {
        // The launching intent must carry a "type" extra, because equals is called on that value
        // directly.
        if (getIntent().getStringExtra("type").equals("setting_upPwd")) {
            //从设置界面过来的升级密码
            updatePwd();
        } else {
            lookEncrypt();
        }
        // finish runs right after startActivity, so this screen leaves the back stack and pressing
        // back on the gesture screen skips it.
        finish();
    }

    private void lookEncrypt() {
        PublicSQLiteOpenHelper plDatabaseHelper = new PublicSQLiteOpenHelper(this);
        SQLiteDatabase sqLiteDatabase = plDatabaseHelper.getWritableDatabase();
        if (plDatabaseHelper.queryGestureTableCount(sqLiteDatabase)) {
            startActivity(new Intent(this, GestureVerifyActivity.class));
        } else if (!TextUtils.isEmpty(WyFileUtil.getFilePwd(this))) {
            // Copies the file-stored password into the gesture table, with "8" as the third
            // argument, before opening verification.
            plDatabaseHelper.insertGestureInfo(sqLiteDatabase, WyFileUtil.getFilePwd(this), "8");
            startActivity(new Intent(this, GestureVerifyActivity.class));
        } else {
            Intent intent = new Intent(this, GestureEditActivity.class);
            intent.putExtra("type", "home");
            startActivity(intent);
        }
        plDatabaseHelper.close();
    }

    /**
     * Uses the same three branches as lookEncrypt, but every intent carries type "setting_upPwd"
     * where lookEncrypt passes "home" or no extra.
     */
    private void updatePwd() {
        PublicSQLiteOpenHelper plDatabaseHelper = new PublicSQLiteOpenHelper(this);
        SQLiteDatabase sqLiteDatabase = plDatabaseHelper.getWritableDatabase();
        if (plDatabaseHelper.queryGestureTableCount(sqLiteDatabase)) {
            Intent intent = new Intent(this, GestureVerifyActivity.class);
            intent.putExtra("type", "setting_upPwd");
            startActivity(intent);
        } else if (!TextUtils.isEmpty(WyFileUtil.getFilePwd(this))) {
            plDatabaseHelper.insertGestureInfo(sqLiteDatabase, WyFileUtil.getFilePwd(this), "8");
            Intent intent = new Intent(this, GestureVerifyActivity.class);
            intent.putExtra("type", "setting_upPwd");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GestureEditActivity.class);
            intent.putExtra("type", "setting_upPwd");
            startActivity(intent);
        }
        plDatabaseHelper.close();
    }
}
