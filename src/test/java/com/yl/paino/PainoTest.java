/*
 * Robolectric tests of the piano app that each build their own activities and check what shows up:
 * one checks the app object and the constants it loads at start, one walks each home-screen tile
 * to its screen and back, and one checks that each option popup row reports its number and closes.
 */
package com.yl.paino;

import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.yl.paino.app.PainoApp;
import com.yl.paino.guitar.GuitarActivity;
import com.yl.paino.main.Paino_Activity_Main;
import com.yl.paino.paino.Paino88MainActivity;
import com.yl.paino.paino.PainoMyProductionActivity;
import com.yl.paino.paino.library.sound.SoundPlayUtils;
import com.yl.paino.utils.CustomOptionPwPaino;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.app.LConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PainoTest {

    @Test
    public void appStartsItsModulesAndLoadsConstants() {
        // The test application is cast to LApp, so the singleton and PainoApp's context must
        // already point at it by the time any test body runs.
        LApp app = (LApp) RuntimeEnvironment.getApplication();
        assertSame(app, LApp.getInstance());
        assertSame(app.getApplicationContext(), PainoApp.getContext());
        // The shared sound pool is expected to exist before any screen opens, so it is created
        // during application start.
        assertTrue(SoundPlayUtils.mSoundPool != null);
        // FORCE_AD is the negation of the ad_open resource: ad_open true gives FORCE_AD false.
        assertEquals(!app.getResources().getBoolean(com.yl.vlibrary.R.bool.ad_open), LConstant.FORCE_AD);
        assertEquals(app.getString(com.yl.vlibrary.R.string.CSJ_NAME), LConstant.CSJ_NAME);
        assertEquals(app.getResources().getInteger(com.yl.vlibrary.R.integer.delayMillis), LConstant.delayMillis);
        assertEquals(app.getResources().getInteger(com.yl.vlibrary.R.integer.jump_to), LConstant.jump_to);
        // PainoApp's class name must appear in the module list for the app to count as included.
        assertTrue(LConstant.incloudModule.contains(PainoApp.class.getName()));
        assertEquals(app.getAppid(), LConstant.APPID);
    }

    @Test
    public void homeOpensEachScreenAndItsBackButtonFinishes() {
        Paino_Activity_Main main = Robolectric.buildActivity(Paino_Activity_Main.class).setup().get();
        // Posted work is drained so the pager and status bar are in their final state before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        // One page with swiping turned off, so the home screen shows a single fixed page.
        assertEquals(1, pager.getAdapter().getItemCount());
        assertFalse(pager.isUserInputEnabled());
        // dark status-bar font on the page's own transparent bar, not the base class's coloured one
        assertTrue((main.getWindow().getInsetsController().getSystemBarsAppearance() & APPEARANCE_LIGHT_STATUS_BARS) != 0);
        assertEquals(Color.TRANSPARENT, main.getWindow().getStatusBarColor());
        // An empty feed container means no ad view is added to the home page.
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.feed_container)).getChildCount());

        // The three arrays are read in step: index i pairs a tile, the activity it must start and
        // that activity's title.
        int[] entries = {R.id.iv_01, R.id.iv_02, R.id.iv_03};
        Class<?>[] screens = {Paino88MainActivity.class, PainoMyProductionActivity.class, GuitarActivity.class};
        String[] titles = {"钢琴", "我的作品", "吉他"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the recorded intent, so each loop pass sees only the
            // intent from its own click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each screen is built from the intent actually sent, so anything the home screen put
            // in it reaches the screen.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            assertEquals(titles[i], ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
            screen.findViewById(R.id.iv_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void optionPopupReportsTheTappedRowAndCloses() {
        Activity activity = Robolectric.buildActivity(Paino88MainActivity.class).setup().get();
        List<Integer> reported = new ArrayList<>();
        int[] rows = {R.id.rl1, R.id.rl2};
        for (int row : rows) {
            // A fresh popup is made for each row because tapping a row dismisses it; reported::add
            // records the number the popup passes back.
            CustomOptionPwPaino popup = new CustomOptionPwPaino(activity, reported::add);
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            popup.getContentView().findViewById(row).performClick();
            assertFalse(popup.isShowing());
        }
        // Tapping rl1 reports 1 and rl2 reports 2, in the order tapped.
        assertEquals(List.of(1, 2), reported);
    }
}
