package com.mj.videoclip.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WyFileUtil {
    /**
     * The password that older versions kept in the file pwd.txt, "" when there is none.
     */
    public static String getFilePwd(Context context) {
        try {
            // A missing or unreadable file gives "". trim drops surrounding whitespace such as a
            // final newline.
            return new String(Files.readAllBytes(new File(context.getFilesDir(), "pwd.txt").toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
