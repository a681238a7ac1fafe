/*
 * Lists the photo works, the JPEG and PNG files found anywhere below the folder that
 * CutFileUtil.getAppNamePath returns for 2.
 */
package com.yl.videocut.works.activity;

import com.yl.videocut.utils.CutFileUtil;
import com.yl.vlibrary.base.VFileListActivity;

import java.io.File;

/**
 * The saved photo works ("type" cut_photo).
 */
public class Cut_Activity_Photo_Works extends VFileListActivity {

    @Override
    protected void onPermissionsResult(int requestCode) {
        // Runs only after storage is granted, so the folder is read with access in place.
        showFiles("作品-图片", new File(CutFileUtil.getAppNamePath(this, 2)), PHOTO);
    }
}
