package com.yl.vlibrary.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.yl.vlibrary.R;

/**
 * Base screen: sets intiLayout() as content, then runs initView() and initData(). Applies its own
 * immersion bar unless the subclass turned it off with setImmersionBar(false).
 */
public abstract class VBaseActivity extends FragmentActivity {
    /**
     * Both flags are read in onCreate, so a subclass must set them before calling super.onCreate.
     */
    private boolean immersionBar = true;
    private boolean showTitleBar = false;
    private boolean tipRefused;
    private int askedCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // every screen has its own title bar: showTitleBar puts v_title_bar above the layout
        getActionBar().hide();
        if (showTitleBar) {
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(R.layout.v_title_bar, content);
            // The screen's layout goes below the title bar in one vertical column.
            getLayoutInflater().inflate(intiLayout(), content);
            setContentView(content);
        } else {
            setContentView(intiLayout());
        }
        if (immersionBar) {
            // Colours the status bar and keeps content from sliding beneath it.
            ImmersionBar.with(this).statusBarColor(R.color.title_bar).fitsSystemWindows(true).init();
        }
        // initView runs first, so initData can use the views.
        initView();
        initData();
    }

    protected abstract int intiLayout();

    protected abstract void initView();

    protected abstract void initData();

    public void setImmersionBar(boolean immersionBar) {
        this.immersionBar = immersionBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    /**
     * Calls onPermissionsResult(requestCode) once all perms are granted, at once when they already
     * are; tipRefused tells the user when one is refused.
     */
    public void requestPermission(String[] perms, int requestCode, boolean tipRefused) {
        // Kept for the later answer; a new request replaces the earlier setting.
        this.tipRefused = tipRefused;
        if (granted(this, perms)) {
            // Already granted: called before requestPermission returns, with no dialog.
            onPermissionsResult(requestCode);
        } else {
            // Overwritten by each request, so only the latest code is handled.
            askedCode = requestCode;
            ActivityCompat.requestPermissions(this, perms, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the answers to the fragments' requests pass through here too: they are theirs
        if (requestCode != askedCode) {
            return;
        }
        if (allGranted(grantResults)) {
            onPermissionsResult(requestCode);
        } else if (tipRefused) {
            Toast.makeText(this, R.string.permission_refused, Toast.LENGTH_SHORT).show();
        }
    }

    static boolean granted(Context context, String[] perms) {
        for (String perm : perms) {
            // One missing permission is enough to ask for the whole set.
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty result, as when the request is interrupted, counts as refused.
        return grantResults.length > 0;
    }

    /**
     * Does nothing by default; override to act once permissions are granted.
     */
    protected void onPermissionsResult(int requestCode) {
    }
}
