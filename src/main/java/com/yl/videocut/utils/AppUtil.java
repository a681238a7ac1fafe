package com.yl.videocut.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yl.vlibrary.base.VFileListActivity;

import java.io.File;

public class AppUtil {
    /**
     * True while the device is connected to a network.
     */
    public static boolean connectStatus(Context context) {
        // getActiveNetworkInfo is null with no network. Being connected says nothing about
        // reaching the internet.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Offers the file to the apps that take it.
     */
    public static void share(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("*/*")
                .putExtra(Intent.EXTRA_STREAM, VFileListActivity.uri(context, file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title gives the system's default chooser title.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
