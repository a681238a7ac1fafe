/*
 * Drives the app's screens under Robolectric: the launcher tabs, the storage scanners, the tool
 * modes, ad pacing, favourites and the gesture password. Each test builds screens with a "type"
 * extra and runs the work posted on the main looper. It then inspects the next intent a screen
 * started, or the state the screen left behind. Static state is reset after every test, and
 * storage is granted through the shadow application wherever the path under test needs it.
 */
package com.mj.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mj.videoclip.encrypt.activity.GestureEditActivity;
import com.mj.videoclip.encrypt.activity.GestureVerifyActivity;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.main.VideoClip_Activity_Main;
import com.mj.videoclip.main.activity.Activity_Favorite;
import com.mj.videoclip.main.activity.Activity_To_Encrypt;
import com.mj.videoclip.main.activity.favorite.Fragment_Music;
import com.mj.videoclip.main.activity.favorite.Fragment_Photo;
import com.mj.videoclip.main.activity.favorite.Fragment_Video;
import com.mj.videoclip.video.activity.Activity_ImageSacn;
import com.mj.videoclip.video.activity.Activity_MusicScan;
import com.mj.videoclip.video.activity.Clip_A_VideoSacn;
import com.yl.vlibrary.BaseRulesTest;
import com.yl.vlibrary.ad.LoopAd;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.SpManager;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class VideoClipTest {

    /**
     * Runs after every test, so the ad switches and FileProvider roots from one test cannot affect
     * the next.
     */
    @After
    public void tearDown() {
        reset();
    }

    /** Robolectric keeps static state between tests: the ad switches, and FileProvider's roots in each test's folders. */
    public static void reset() {
        LConstant.GMFullVideoAd = false;
        LConstant.GMNativeAd = false;
        LoopAd.currentFeedID = "";
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * setup takes the screen through create, start and resume, and idling then completes the work
     * those steps posted, such as the feed ad delivery.
     */
    public static <T extends Activity> T open(Class<T> screen, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Removes and returns a started intent from the shadow's record, or returns null when none is
     * left.
     */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fails with a NullPointerException when nothing was started, since the component is read
     * without a check.
     */
    public static void assertStarted(Activity from, Class<?> screen, String type) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
    }

    /**
     * With the grant present, requestPermission goes straight to onPermissionsResult instead of
     * asking the system.
     */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Idles after the click so that any work it posted has run before the test asserts.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Draws gesture (points 1 to 9) on the screen's grid with one finger. */
    static void draw(Activity activity, String gesture) {
        View grid = activity.findViewById(R.id.gesture_view);
        for (int i = 0; i < gesture.length(); i++) {
            // The digits map to a 3 by 3 grid: '5' gives point 4, column 4 % 3 = 1 and row 4 / 3 =
            // 1, so the touch lands at the centre of the grid.
            int point = gesture.charAt(i) - '1';
            // The first point presses, the last lifts and the rest move. A one-character gesture
            // only presses, because the first test wins.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == gesture.length() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                    (point % 3 + 0.5f) * grid.getWidth() / 3, (point / 3 + 0.5f) * grid.getHeight() / 3, 0));
        }
    }

    @Test
    public void launcherHostsTwoTabsAndTheFavouriteAndPasswordEntries() {
        VideoClip_Activity_Main main = open(VideoClip_Activity_Main.class, null);
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        // Page 1 is the clip tab, and clicking its tab must select both the page and the tab view.
        assertEquals(2, pager.getAdapter().getItemCount());
        click(main, R.id.tv_tab_clip);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_tab_clip).isSelected());
        click(main, R.id.tv_favorite);
        assertStarted(main, Activity_Favorite.class, null);
        // Both password entries go to Activity_To_Encrypt and are told apart only by the type
        // extra.
        click(main, R.id.tv_private);
        assertStarted(main, Activity_To_Encrypt.class, "home");
        click(main, R.id.tv_encrypt);
        assertStarted(main, Activity_To_Encrypt.class, "setting_upPwd");
    }

    @Test
    public void localTabOpensScannersAndTheBannerPagesOnceStorageIsGranted() {
        VideoClip_Activity_Main main = open(VideoClip_Activity_Main.class, null);
        click(main, R.id.iv_local_video);
        // Without storage access the click starts the system's permission request instead of a
        // scanner.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(main).getAction());
        BaseRulesTest.answer(main, PackageManager.PERMISSION_DENIED);
        // After the denial nothing else is started.
        assertNull(next(main));

        grantStorage();
        click(main, R.id.iv_local_video);
        assertStarted(main, Clip_A_VideoSacn.class, null);
        click(main, R.id.iv_local_music);
        assertStarted(main, Activity_MusicScan.class, null);
        click(main, R.id.iv_local_photo);
        assertStarted(main, Activity_ImageSacn.class, "photo");

        Banner banner = main.findViewById(R.id.banner);
        // The banner's ViewPager2 holds its pages in a RecyclerView as its first child, so the
        // page views can be clicked directly.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        Class<?>[] screens = {GestureEditActivity.class, Activity_ImageSacn.class};
        String[] types = {"home", "photo"};
        for (int page = 0; page < 2; page++) {
            // the banner shows its first page on start
            if (page > 0) {
                banner.setCurrentItem(page, false);
                idle();
            }
            // Looks up the shown page by the pager's own current position and clicks it.
            pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
            idle();
            assertStarted(main, screens[page], types[page]);
        }
    }

    @Test
    public void scannersListTheirKindOfMediaInSharedStorageAndOpenIt() throws Exception {
        grantStorage();
        // Before any media exists, the scanner shows its empty state.
        assertEquals(View.VISIBLE, open(Clip_A_VideoSacn.class, null).findViewById(R.id.ll_no_data).getVisibility());
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM");
        folder.mkdirs();
        // a.mp4 appears twice, but the second createNewFile finds the file already there, so only
        // one video exists and two scanners see it.
        String[] names = {"a.mp4", "b.mp3", "c.jpg", "a.mp4"};
        for (String name : names) {
            new File(folder, name).createNewFile();
        }
        // Each scanner must list exactly one file, the one of its kind: a video, an audio file, a
        // photo, and then the video again for the clip tool mode.
        Class<?>[] scanners = {Clip_A_VideoSacn.class, Activity_MusicScan.class, Activity_ImageSacn.class, Activity_ImageSacn.class};
        String[] types = {null, null, "photo", "video_clip"};
        String[] mimes = {"video/mp4", "audio/mpeg", "image/jpeg", "video/mp4"};
        for (int i = 0; i < scanners.length; i++) {
            Activity scanner = open(scanners[i].asSubclass(Activity.class), types[i]);
            assertEquals(View.GONE, scanner.findViewById(R.id.ll_no_data).getVisibility());
            RecyclerView list = scanner.findViewById(R.id.recycler_view);
            assertEquals(1, list.getAdapter().getItemCount());
            View row = list.getChildAt(0);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            row.performClick();
            // The row click starts a chooser, and the actual view intent sits inside it under
            // EXTRA_INTENT.
            Intent view = next(scanner).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getData().getPath().endsWith(names[i]));
            // The MIME type comes from the extension, so mp3 maps to audio/mpeg.
            assertEquals(mimes[i], view.getType());
        }
    }

    @Test
    public void toolsTabOpensTheVideoScannerInEachToolMode() {
        grantStorage();
        VideoClip_Activity_Main main = open(VideoClip_Activity_Main.class, null);
        click(main, R.id.tv_tab_clip);
        // The tools and the expected type extras pair up by index, and each tool opens
        // Activity_ImageSacn in its own mode.
        int[] tools = {R.id.iv_videoclip_size, R.id.iv_videoclip_time, R.id.iv_videoclip_zip, R.id.iv_videoclip_pts};
        String[] types = {"video_upend", "video_clip", "video_zip", "video_pts"};
        for (int i = 0; i < tools.length; i++) {
            click(main, tools[i]);
            assertStarted(main, Activity_ImageSacn.class, types[i]);
        }
    }

    @Test
    public void fullScreenAdIsPacedByDayAndIntervalAndHoldsTheFeedAdBack() {
        // Both switches are on, so both full-screen and feed ads may load.
        LConstant.GMFullVideoAd = true;
        LConstant.GMNativeAd = true;
        ActivityController<VideoClip_Activity_Main> controller = Robolectric.buildActivity(VideoClip_Activity_Main.class).setup();
        VideoClip_Activity_Main main = controller.get();
        click(main, R.id.tv_tab_clip);
        // The screen keeps its pacing state in the "yl" preferences: a daily count and the
        // timestamp of the last show.
        SharedPreferences sp = SpManager.startRead(main, "yl");
        assertEquals("first run", 1, sp.getInt("this_date_count", 0));
        FrameLayout feed = main.findViewById(R.id.m_feed_container);
        // The feed is cleared so that a later child proves the feed ad was delivered again.
        feed.removeAllViews();

        // Resuming soon after adds no new full-screen ad to the count and keeps the feed ad back.
        controller.pause().resume();
        idle();
        assertEquals("within the interval", 1, sp.getInt("this_date_count", 0));
        assertEquals("feed held back", 0, feed.getChildCount());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Moving the last show six minutes back passes the interval without waiting, and the
        // ten-second idle then advances the clock for the held-back feed ad.
        String sixMinutesAgo = format.format(new Date(System.currentTimeMillis() - 6 * 60000));
        sp.edit().putString("last_date_timeStamp", sixMinutesAgo).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.pause().resume();
        idle();
        // The first ten characters are the date, so the expectation copes with a run that crosses
        // midnight. At 00:03, six minutes earlier falls on the previous day, the count restarts
        // and 1 is expected.
        boolean sameDay = sixMinutesAgo.startsWith(format.format(new Date()).substring(0, 10));
        assertEquals("interval passed", sameDay ? 2 : 1, sp.getInt("this_date_count", 0));
        assertEquals("feed back after 10 s", 1, feed.getChildCount());

        // A stamp on a much earlier day makes the resume count as the first show of the day.
        sp.edit().putString("last_date_timeStamp", "2000-01-01 08:00:00").commit();
        controller.pause().resume();
        assertEquals("new day", 1, sp.getInt("this_date_count", 0));
    }

    @Test
    public void favouritesShowThreePagesAndCheckOnlyTheSelectedIcon() {
        Activity_Favorite favorite = open(Activity_Favorite.class, null);
        assertEquals("我的收藏", ((TextView) favorite.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(favorite.getActionBar().isShowing());
        ViewPager2 pager = favorite.findViewById(R.id.viewPager);
        int[] tabs = {R.id.ll_video, R.id.ll_music, R.id.ll_photo};
        int[] icons = {R.id.iv_video, R.id.iv_music, R.id.iv_photo};
        int[] checked = {R.mipmap.image_favorite_video_checked, R.mipmap.image_favorite_music_checked, R.mipmap.image_favorite_photo_checked};
        Class<?>[] pages = {Fragment_Video.class, Fragment_Music.class, Fragment_Photo.class};
        assertEquals(3, pager.getAdapter().getItemCount());
        for (int i = 0; i < tabs.length; i++) {
            click(favorite, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            // FragmentStateAdapter tags its fragments "f" plus the item id, which finds the
            // fragment shown for page i.
            assertEquals(pages[i], favorite.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(i)).getClass());
            for (int j = 0; j < icons.length; j++) {
                int shown = shadowOf(((ImageView) favorite.findViewById(icons[j])).getDrawable()).getCreatedFromResId();
                // Only the selected tab's icon may come from its checked resource.
                assertEquals(i == j, shown == checked[j]);
            }
        }
        click(favorite, R.id.iv_back);
        assertTrue(favorite.isFinishing());
    }

    @Test
    public void gesturePasswordIsSetTwiceAlikeThenVerifiedAndChanged() {
        grantStorage();
        // With no password stored, the home gate finishes at once and starts the gesture editor.
        Activity_To_Encrypt gate = open(Activity_To_Encrypt.class, "home");
        assertTrue(gate.isFinishing());
        Intent intent = next(gate);
        assertEquals(GestureEditActivity.class.getName(), intent.getComponent().getClassName());
        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class, intent).setup().get();
        draw(edit, "1235");
        // Two different drawings produce the mismatch tip and keep the editor open.
        draw(edit, "1236");
        assertEquals("两次绘制不一致，请重新绘制", ((TextView) edit.findViewById(R.id.tv_tip)).getText().toString());
        draw(edit, "1235");
        // Two equal drawings save the gesture and close the editor.
        draw(edit, "1235");
        assertTrue(edit.isFinishing());

        gate = open(Activity_To_Encrypt.class, "setting_upPwd");
        // The setting_upPwd gate starts the verify screen first, so changing the password needs
        // the current gesture.
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, next(gate)).setup().get();
        draw(verify, "1236");
        assertEquals("密码错误，请重新绘制", ((TextView) verify.findViewById(R.id.tv_tip)).getText().toString());
        draw(verify, "1235");
        assertTrue(verify.isFinishing());
        // A correct gesture opens the editor and passes the type on to it.
        edit = Robolectric.buildActivity(GestureEditActivity.class, next(verify)).setup().get();
        assertEquals("setting_upPwd", edit.getIntent().getStringExtra("type"));
        // 74123 runs up the left column from point 7 to point 1, then along the top row to point
        // 3.
        draw(edit, "74123");
        draw(edit, "74123");
        PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(edit);
        // The new gesture is read back from the app's database.
        assertEquals("74123", helper.queryGesture(helper.getReadableDatabase()));
    }

    @Test
    public void filePasswordOfOlderVersionsIsCopiedInAndVerifiesLikeAGesture() throws Exception {
        grantStorage();
        // A pwd.txt holding 1478 in the app's files folder counts as a stored password, so the
        // home gate opens the verify screen.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "pwd.txt").toPath(), "1478".getBytes());
        Activity_To_Encrypt gate = open(Activity_To_Encrypt.class, "home");
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, next(gate)).setup().get();
        // 1478 runs down the left column from the top left, then moves to the bottom middle point.
        draw(verify, "1478");
        assertTrue(verify.isFinishing());
    }
}
