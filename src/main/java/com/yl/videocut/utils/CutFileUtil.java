package com.yl.videocut.utils;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.yl.vlibrary.base.VFileListActivity;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;

public class CutFileUtil {
    private static final String[] WORKS = {"video", "audio", "photo"};

    /**
     * The app's works folder of a kind (0 video, 1 audio, 2 photo), made when missing.
     */
    public static String getAppNamePath(Context context, int type) {
        // type must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException. The folder
        // is app-specific external storage.
        File folder = new File(context.getExternalFilesDir(null), WORKS[type]);
        // mkdirs returns false for a folder that already exists; the result is not checked.
        folder.mkdirs();
        return folder.getPath();
    }

    /**
     * Adds to out the paths of the files among files, and in their folders, that end with ext,
     * oldest first; files may be null.
     */
    public static List<String> getFileName(File[] files, String ext, List<String> out) {
        VFileListActivity.collect(files, out, ext);
        // The sort covers all of out, including paths that were there before. A file that is gone
        // reads as time 0 and sorts first.
        out.sort(Comparator.comparingLong(path -> new File(path).lastModified()));
        return out;
    }

    /**
     * True when the media file has no audio track; false too when it cannot be read.
     */
    public static boolean isNoAudioTrack(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                // The first audio track found answers. Tracks are checked in index order.
                if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            // An unreadable file gives false, the same answer as a file with audio.
            return false;
        } finally {
            // The extractor is released on every path, including the early returns.
            extractor.release();
        }
    }

    public static boolean rename(File file, String newName) {
        // The file stays in its folder. newName must be a bare name. The result is false when the
        // rename fails.
        return file.renameTo(new File(file.getParentFile(), newName));
    }

    /**
     * Deletes what is inside path, and path itself when deleteThisPath.
     */
    public static void deleteFolderFile(Context context, String path, boolean deleteThisPath) {
        File file = new File(path);
        // listFiles is null for a plain file or a missing path, so only that path itself can be
        // deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Children are always deleted, folders included, whatever deleteThisPath says.
                deleteFolderFile(context, child.getPath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
