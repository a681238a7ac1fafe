/*
 * The fragment lifecycle drives the subclass hooks: the layout is inflated in onCreateView and
 * handed to initData once onViewCreated runs. Permission requests reuse VBaseActivity's checks and
 * end in onPermissionsResult, either at once if access is already granted or later from the
 * system's answer.
 */
package com.yl.vlibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yl.vlibrary.R;

/**
 * Base page: inflates getLayoutResId() and hands the view to initData(View); asks for permissions
 * like VBaseActivity.
 */
public abstract class VBaseFragment extends Fragment {
    private boolean tipRefused;

    public abstract int getLayoutResId();

    public abstract void initData(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
    }

    public void requestPermission(String[] perms, int requestCode, boolean tipRefused) {
        this.tipRefused = tipRefused;
        // requireContext throws if the fragment is not attached, so call this only while the
        // fragment is attached.
        if (VBaseActivity.granted(requireContext(), perms)) {
            onPermissionsResult(requestCode);
        } else {
            requestPermissions(perms, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result, as when the request is interrupted, counts as a refusal.
        if (VBaseActivity.allGranted(grantResults)) {
            onPermissionsResult(requestCode);
        } else if (tipRefused) {
            Toast.makeText(getContext(), R.string.permission_refused, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onPermissionsResult(int requestCode) {
    }
}
