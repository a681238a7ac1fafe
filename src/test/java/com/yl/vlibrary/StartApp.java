/*
 * Launches the activity class named by the start property under Robolectric, after granting
 * storage access and optionally copying a folder's files into external storage, and passes the
 * type property as the "type" extra. After pending main-looper work has run, it prints the visible
 * view tree from the decor view, one line per view with its resource name, class and any text,
 * indented two spaces per level.
 */
package com.yl.vlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts one activity as a phone would (the manifest's application first) and prints its visible
 * views. Run: mvn test -Dtest=StartApp -Dstart=com.yl.paino.main.Paino_Activity_Main [-Dtype=...]
 * [-Dmedia=folder whose files are put into shared storage]. Storage access is allowed, as a user
 * would on the prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (System.getProperty("media") != null) {
            // Only the folder's direct entries are copied, and Files.copy throws if a file of that
            // name already exists in shared storage.
            for (File file : new File(System.getProperty("media")).listFiles()) {
                Files.copy(file.toPath(), new File(Environment.getExternalStorageDirectory(), file.getName()).toPath());
            }
        }
        // start must be the full name of an Activity subclass; asSubclass throws
        // ClassCastException otherwise.
        Class<? extends Activity> start = Class.forName(System.getProperty("start")).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), start);
        intent.putExtra("type", System.getProperty("type"));
        Activity activity = Robolectric.buildActivity(start, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + start.getName() + " (application " + activity.getApplication().getClass().getName() + ")");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Resource ids carry a nonzero top byte (0x7f0a0012 >>> 24 is 0x7f), while ids made in
        // code, such as 1 from View.generateViewId, give 0 and have no entry name to look up, so
        // they print blank.
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
