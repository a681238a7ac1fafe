package com.yl.videocut.cut;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.yl.videocut.utils.LogKK;
import com.yl.videocut.works.activity.Cut_Activity_VideoSacn;

import java.io.File;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * Follows one tool's ffmpeg run: shows its progress (cancelling the dialog stops the run and
 * deletes its part-written file); when done, tells where the file was saved and opens the video
 * works list; on failure, shows ffmpeg's message.
 */
public class CutRxFFmpegSubscriber extends RxFFmpegSubscriber {
    private final Activity activity;
    private final String type;
    private final String outputPath;
    private ProgressDialog dialog;

    public CutRxFFmpegSubscriber(Activity activity, String type, String outputPath) {
        this.activity = activity;
        this.type = type;
        this.outputPath = outputPath;
    }

    @Override
    protected void onStart() {
        super.onStart();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("处理中 0%");
        // dispose stops further callbacks from the run first; onCancel then deletes the
        // part-written file.
        dialog.setOnCancelListener(d -> {
            dispose();
            onCancel();
        });
        dialog.show();
    }

    @Override
    public void onProgress(int progress) {
        dialog.setMessage("处理中 " + progress + "%");
    }

    @Override
    public void onFinish() {
        // The dialog is made in onStart, so finishing and failing both rely on onStart having run.
        dialog.dismiss();
        LogKK.e(type + " saved " + outputPath);
        Toast.makeText(activity, "已保存到 " + outputPath, Toast.LENGTH_LONG).show();
        // The works list is opened from the caller's activity, which stays open under it.
        activity.startActivity(new Intent(activity, Cut_Activity_VideoSacn.class));
    }

    @Override
    public void onCancel() {
        // A missing file is ignored, because the result of delete is not checked. The dialog was
        // already cancelled by the user.
        new File(outputPath).delete();
        Toast.makeText(activity, "已取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        dialog.dismiss();
        Toast.makeText(activity, "处理失败：" + message, Toast.LENGTH_LONG).show();
    }
}
