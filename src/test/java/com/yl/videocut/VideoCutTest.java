/*
 * Robolectric tests of the video-cutting app's home grid, its file pickers, its works lists and
 * each list row's option menu for rename, share and delete, plus a feed-ad row placed among the
 * works. Files are written under external storage or the app's works folders before a list is
 * opened, because the tests expect each activity to show what is on disk when it is built. Opening
 * activities, granting storage, clicking and taking the next started intent come from
 * VideoClipTest's static helpers. The helpers declared here are also used by VideoToolsTest.
 */
package com.yl.videocut;

import static com.mj.videoclip.VideoClipTest.assertStarted;
import static com.mj.videoclip.VideoClipTest.click;
import static com.mj.videoclip.VideoClipTest.grantStorage;
import static com.mj.videoclip.VideoClipTest.idle;
import static com.mj.videoclip.VideoClipTest.next;
import static com.mj.videoclip.VideoClipTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.VideoClipTest;
import com.yl.vlibrary.BaseRulesTest;
import com.yl.vlibrary.ad.LoopAd;
import com.yl.vlibrary.app.LConstant;
import com.yl.videocut.main.Cut_Activity_Main;
import com.yl.videocut.scanner.activity.Cut_Activity_PhotoScan;
import com.yl.videocut.scanner.bean.CheckedPhotoBean;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.videocut.utils.music.CutAudioBean;
import com.yl.videocut.utils.music.Cut_Activity_ChooseAudio;
import com.yl.videocut.works.activity.Cut_Activity_AudioScan;
import com.yl.videocut.works.activity.Cut_Activity_Photo_Works;
import com.yl.videocut.works.activity.Cut_Activity_VideoSacn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCutTest {

    /**
     * Tests here write files and change statics such as LConstant.GMNativeAd and
     * LoopAd.currentFeedID, so the shared reset runs after every test.
     */
    @After
    public void tearDown() {
        VideoClipTest.reset();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers must only ask for rows on screen.
     */
    static View row(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(Activity activity) {
        // Counts adapter items, including any rows that are not laid out.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /**
     * Parent folders are created so names such as "sub/old.mp4" work. The modified time sets list
     * order: a file at 2000000 ms sorts before one at 1000000 ms in a newest-first list.
     */
    static File file(File folder, String name, long modified) throws Exception {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void homeTilesOpenThePickerOfTheirToolOnceStorageIsGranted() {
        Cut_Activity_Main main = open(Cut_Activity_Main.class, null);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // The home grid has four columns and twelve tool tiles.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(12, rows(main));
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.tv_word).getVisibility());
        row(main, 0).performClick();
        // The storage request is answered with denied; one started intent is then taken, and the
        // second next returns null, so a denial starts nothing more.
        BaseRulesTest.answer(main, PackageManager.PERMISSION_DENIED);
        next(main);
        assertNull(next(main));

        grantStorage();
        // Tool types in tile order; position i must start its picker with types[i].
        String[] types = {"gain_audio", "video_pts", "cut_zip", "photo2video", "add_audio", "video_rotation",
                "bg_audio", "upend_audio", "video_mirror", "addWatermark", "gain_video", "2GIF"};
        for (int i = 0; i < types.length; i++) {
            row(main, i).performClick();
            // Only tile 4 (add_audio) opens the audio chooser; every other tile opens the photo
            // and video scanner.
            assertStarted(main, i == 4 ? Cut_Activity_ChooseAudio.class : Cut_Activity_PhotoScan.class, types[i]);
        }
        // Tile 4 is clicked again because assertStarted took its first intent; the chooser is
        // asked for up to 9 items through "num".
        row(main, 4).performClick();
        assertEquals(9, next(main).getIntExtra("num", 0));
        // The three header views above the grid start the scanner with their own types.
        int[] headers = {R.id.rl_v1, R.id.rl_v2, R.id.rl_v3};
        String[] headerTypes = {"addvideo", "sizing", "cut_time"};
        for (int i = 0; i < headers.length; i++) {
            click(main, headers[i]);
            assertStarted(main, Cut_Activity_PhotoScan.class, headerTypes[i]);
        }
    }

    @Test
    public void pickersListPhotosVideosOrAudioAndReturnTheChoice() throws Exception {
        grantStorage();
        // With nothing in storage the scanner shows its no-data view.
        assertEquals(View.VISIBLE, open(Cut_Activity_PhotoScan.class, "photo2video").findViewById(R.id.ll_no_data).getVisibility());
        File folder = Environment.getExternalStorageDirectory();
        String[] names = {"c.jpg", "a.mp4", "b.mp3"};
        for (String name : names) {
            file(folder, name, 0);
        }
        // Each type filters to one file: photo2video lists c.jpg (names[0]), gain_video lists
        // a.mp4 (names[1]), and choose_photo_watermark lists c.jpg again (names[2 % 2]).
        String[] types = {"photo2video", "gain_video", "choose_photo_watermark"};
        for (int i = 0; i < types.length; i++) {
            Activity picker = open(Cut_Activity_PhotoScan.class, types[i]);
            assertEquals(1, rows(picker));
            assertEquals(names[i % 2], ((TextView) row(picker, 0).findViewById(R.id.tv_name)).getText().toString());
        }
        Activity picker = open(Cut_Activity_PhotoScan.class, "choose_photo_watermark");
        // Picking a watermark photo ends the scanner with RESULT_OK and a list of CheckedPhotoBean
        // under "bean".
        row(picker, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<CheckedPhotoBean> beans = (List<CheckedPhotoBean>) shadowOf(picker).getResultIntent().getSerializableExtra("bean");
        assertEquals(new File(folder, "c.jpg").getPath(), beans.get(0).get_path());

        picker = open(Cut_Activity_ChooseAudio.class, "choose_bg_audio");
        // The audio chooser lists only b.mp3, returns it as a CutAudioBean and finishes.
        row(picker, 0).performClick();
        CutAudioBean audio = (CutAudioBean) shadowOf(picker).getResultIntent().getSerializableExtra("bean");
        assertEquals(new File(folder, "b.mp3").getPath(), audio.getPath());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void worksLibraryTilesOpenTheirWorksLists() throws Exception {
        grantStorage();
        Cut_Activity_Main main = open(Cut_Activity_Main.class, null);
        // The works tab puts four tiles in the same grid, named 作品库1 onward, with the tv_word
        // label hidden.
        click(main, R.id.tv_tab_works);
        assertEquals(4, rows(main));
        assertEquals("作品库1", ((TextView) row(main, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.tv_word).getVisibility());
        Class<?>[] lists = {Cut_Activity_VideoSacn.class, Cut_Activity_AudioScan.class, Cut_Activity_Photo_Works.class};
        String[] types = {null, null, "cut_photo"};
        for (int i = 0; i < lists.length; i++) {
            row(main, i).performClick();
            assertStarted(main, lists[i], types[i]);
        }
        // The fourth works tile starts nothing.
        row(main, 3).performClick();
        assertNull(next(main));

        assertEquals(View.VISIBLE, open(Cut_Activity_AudioScan.class, null).findViewById(R.id.ll_no_data).getVisibility());
        // Works folder 1 is read by the audio works list and folder 2 by the photo works list, as
        // the two asserts below show.
        file(new File(CutFileUtil.getAppNamePath(main, 1)), "x.mp3", 0);
        file(new File(CutFileUtil.getAppNamePath(main, 2)), "y.png", 0);
        assertEquals(1, rows(open(Cut_Activity_AudioScan.class, null)));
        assertEquals("y.png", ((TextView) row(open(Cut_Activity_Photo_Works.class, "cut_photo"), 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Taps the row's more icon, then the option in the most recent popup window; the idle lets the
     * option's posted work finish.
     */
    static void option(Activity list, int position, int option) {
        row(list, position).findViewById(R.id.iv_more_h).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        idle();
    }

    /**
     * Fills the latest dialog's input and confirms it; an empty or clashing name leaves that
     * dialog open.
     */
    static void rename(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(name);
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    static String title(Activity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void videoWorksAreListedNewestFirstAndRenamedSharedAndDeleted() throws Exception {
        grantStorage();
        // Video works live in works folder 0. Files are put in a subfolder, so the list must
        // include files below the top folder.
        File folder = new File(CutFileUtil.getAppNamePath(RuntimeEnvironment.getApplication(), 0));
        assertEquals(View.VISIBLE, open(Cut_Activity_VideoSacn.class, null).findViewById(R.id.ll_no_data).getVisibility());
        File old = file(folder, "sub/old.mp4", 1000000);
        file(folder, "sub/new (1).mp4", 2000000);
        Activity list = open(Cut_Activity_VideoSacn.class, null);
        assertEquals(View.GONE, list.findViewById(R.id.ll_no_data).getVisibility());
        // Newest first: "new (1).mp4" has mtime 2000000 and "old.mp4" has 1000000.
        assertEquals("new (1).mp4", title(list, 0));
        assertEquals("old.mp4", title(list, 1));
        row(list, 1).performClick();
        // Tapping a row starts a chooser whose wrapped intent points at that row's file.
        assertTrue(((Intent) next(list).getParcelableExtra(Intent.EXTRA_INTENT)).getData().getPath().endsWith("old.mp4"));

        // rl1 renames row 0, "new (1).mp4".
        option(list, 0, R.id.rl1);
        rename("");
        assertEquals("文件名称不能为空！", ShadowToast.getTextOfLatestToast());
        // "old" clashes with old.mp4 in the same folder, so a toast is shown and the dialog stays
        // open.
        rename("old");
        assertEquals("文件名称已存在，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        rename("renamed");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The new name keeps the old extension and folder.
        assertTrue(new File(folder, "sub/renamed.mp4").exists());
        assertEquals("renamed.mp4", title(list, 0));

        // rl2 on old.mp4 shares it as ACTION_SEND, with the file as EXTRA_STREAM inside a chooser.
        option(list, 1, R.id.rl2);
        Intent send = next(list).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("old.mp4"));

        // rl3 asks for confirmation; deleting row 0 twice takes the count to 1, then 0.
        for (int left = 1; left >= 0; left--) {
            option(list, 0, R.id.rl3);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            idle();
            assertEquals(left, rows(list));
        }
        assertFalse(old.exists());
        // Once the last row is gone, the no-data view returns.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void feedAdGoesInAsRowOneWhenItsIdPassesAndFileRowsStillWork() throws Exception {
        grantStorage();
        // Native feed ads are switched on, so the list's ad decision depends only on the feed id
        // set below.
        LConstant.GMNativeAd = true;
        File folder = new File(CutFileUtil.getAppNamePath(RuntimeEnvironment.getApplication(), 0));
        file(folder, "a.mp4", 1000000);
        file(folder, "b.mp4", 2000000);
        LoopAd.currentFeedID = "123456780";
        assertEquals("an id of 8 or more ending in 0 asks for no ad", 2, rows(open(Cut_Activity_VideoSacn.class, null)));

        LoopAd.currentFeedID = "1234560";
        Activity list = open(Cut_Activity_VideoSacn.class, null);
        // Two files plus one ad row; the ad sits at position 1 between b.mp4 (newer, row 0) and
        // a.mp4 (row 2).
        assertEquals(3, rows(list));
        assertEquals(1, ((FrameLayout) row(list, 1).findViewById(R.id.m_feed_container)).getChildCount());
        row(list, 2).performClick();
        // Row 2 still opens a.mp4, so file rows after the ad map past it to the correct file.
        assertTrue(((Intent) next(list).getParcelableExtra(Intent.EXTRA_INTENT)).getData().getPath().endsWith("a.mp4"));
        // Rows on both sides of the ad are renamed: a.mp4 at row 2 becomes c, then b.mp4 at row 0
        // becomes a, leaving a.mp4 and c.mp4 and no b.mp4.
        option(list, 2, R.id.rl1);
        rename("c");
        option(list, 0, R.id.rl1);
        rename("a");
        assertTrue(new File(folder, "a.mp4").exists() && new File(folder, "c.mp4").exists());
        assertFalse(new File(folder, "b.mp4").exists());
        // Row 2 now holds c.mp4, and deleting it removes that file.
        option(list, 2, R.id.rl3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertFalse(new File(folder, "c.mp4").exists());
    }
}
