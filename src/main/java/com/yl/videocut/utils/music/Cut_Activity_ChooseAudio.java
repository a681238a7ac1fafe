package com.yl.videocut.utils.music;

import android.content.Intent;
import android.os.Environment;

import com.yl.vlibrary.base.VFileListActivity;

/**
 * The audio picker: the audio files in shared storage. For "type" choose_bg_audio the chosen one
 * is returned; the joining tool (add_audio) is not in this code, so its choice is played.
 */
public class Cut_Activity_ChooseAudio extends VFileListActivity {

    @Override
    protected void onPermissionsResult(int requestCode) {
        // Runs once storage may be read; audio in subfolders of shared storage is listed too.
        showFiles("选择音频", Environment.getExternalStorageDirectory(), AUDIO);
    }

    @Override
    protected void onChoose(String path) {
        // Literal first, so a missing type extra falls through instead of throwing.
        if ("choose_bg_audio".equals(getIntent().getStringExtra("type"))) {
            setResult(RESULT_OK, new Intent().putExtra("bean", new CutAudioBean(path)));
            finish();
        } else {
            super.onChoose(path);
        }
    }
}
