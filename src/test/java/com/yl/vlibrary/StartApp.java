package com.yl.vlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts one activity as a phone would (the manifest's application first) and prints its visible
 * views. Run: mvn test -Dtest=StartApp -Dstart=com.yl.paino.main.Paino_Activity_Main [-Dtype=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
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
