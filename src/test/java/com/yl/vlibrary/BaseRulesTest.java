/*
 * Robolectric tests of permission reporting and of the feed ad. Screen and Page add each code
 * passed to onPermissionsResult to the static results list, and answer replays the system's reply
 * into an activity. assertOnlyGrantedAreReported drives a refused, a granted and an already-held
 * request, and expects only the last two to be reported. The ad test expects show_ad to attach no
 * view while LConstant.GMNativeAd is off or the tag is cancelled, and one view otherwise. tearDown
 * resets both static values after each test.
 */
package com.yl.vlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.yl.paino.main.fragment.Paino_F_One;
import com.yl.paino.paino.Paino88MainActivity;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.util.ADUtils;
import com.yl.vlibrary.app.LConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static because the framework builds Screen and Page through their no-arg constructors, which
     * leaves no other way to hand them a list; tearDown empties it between tests.
     */
    static List<Integer> results = new ArrayList<>();

    public static class Screen extends Paino88MainActivity {
        @Override
        protected void onPermissionsResult(int requestCode) {
            results.add(requestCode);
        }
    }

    public static class Page extends Paino_F_One {
        @Override
        protected void onPermissionsResult(int requestCode) {
            results.add(requestCode);
        }
    }

    @After
    public void tearDown() {
        LConstant.GMNativeAd = false;
        results.clear();
    }

    /** Answers the activity's last permission request as the system does. */
    public static void answer(Activity activity, int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grant});
        // dispatchRequestPermissionsResult is not public, so it is reached by reflection; it reads
        // both extras back, the way a reply from the system's permission dialog arrives.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
        // Runs any work the reply posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks with codes 7 (refused), 8 (granted), 9 (granted before it is asked). */
    private static void assertOnlyGrantedAreReported(Activity host, IntConsumer request) {
        request.accept(7);
        answer(host, PackageManager.PERMISSION_DENIED);
        assertTrue(results.isEmpty());
        request.accept(8);
        answer(host, PackageManager.PERMISSION_GRANTED);
        // Makes the permission already held, so request 9 must be reported with no answer at all.
        shadowOf(host.getApplication()).grantPermissions(STORAGE);
        request.accept(9);
        // Code 7 was refused, so it must be absent; a code reported twice would also fail this
        // equality.
        assertEquals(List.of(8, 9), results);
    }

    @Test
    public void activityReportsOnlyGrantedPermissions() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertOnlyGrantedAreReported(screen, code -> screen.requestPermission(STORAGE, code, true));
    }

    @Test
    public void fragmentReportsOnlyGrantedPermissions() {
        // hosted by Screen, which must not take the page's answers as its own
        FragmentActivity activity = Robolectric.buildActivity(Screen.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Screen records into the same list, so if the activity also reported the page's codes,
        // results would hold each code twice and the check would fail.
        assertOnlyGrantedAreReported(activity, code -> page.requestPermission(STORAGE, code, true));
    }

    @Test
    public void feedAdFollowsItsSwitchAndItsTag() {
        Activity activity = Robolectric.buildActivity(Paino88MainActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        assertFalse(new ADUtils("GMNativeAd", activity).regex());
        new Ad_Feed_Utils().show_ad(activity, container, "t", 30);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());

        LConstant.GMNativeAd = true;
        assertTrue(new ADUtils("GMNativeAd", activity).regex());
        new Ad_Feed_Utils().show_ad(activity, container, "t", 30);
        // Cancelling tag "t" before the main looper runs is expected to stop that pending ad from
        // attaching.
        Ad_Feed_Utils.cancelTag("t");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());

        new Ad_Feed_Utils().show_ad(activity, container, "t", 30);
        shadowOf(Looper.getMainLooper()).idle();
        // The same container is reused, so one child shows that the cancelled request added
        // nothing later and this request added exactly one view.
        assertEquals(1, container.getChildCount());
    }
}
