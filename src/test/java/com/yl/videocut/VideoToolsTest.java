/*
 * End-to-end tests of three editing tools (photo to video, image watermark and background audio)
 * that run the real ffmpeg and ffprobe programs on the host, so both must be installed. media
 * generates each input with ffmpeg lavfi sources and registers a size, duration and tracks for it
 * in Robolectric's media shadows, since the tools read files through those shadows. tool walks
 * from a home tile through the scanner to the tool with the first listed file, and pickSecondInput
 * adds a second file through the tool's own picker. After saving, await polls until a toast
 * appears and takes the output path from it; the output is then checked with ffprobe stream lists
 * and single-pixel grey levels.
 */
package com.yl.videocut;

import static com.mj.videoclip.VideoClipTest.assertStarted;
import static com.mj.videoclip.VideoClipTest.click;
import static com.mj.videoclip.VideoClipTest.grantStorage;
import static com.mj.videoclip.VideoClipTest.idle;
import static com.mj.videoclip.VideoClipTest.next;
import static com.mj.videoclip.VideoClipTest.open;
import static com.yl.videocut.VideoCutTest.row;
import static com.yl.videocut.VideoCutTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mj.videoclip.VideoClipTest;
import com.yl.videocut.cut.activity.Activity_Photo2Video;
import com.yl.videocut.cut.activity.Activity_VideoAddWatermark;
import com.yl.videocut.cut.activity.Activity_VideoChangeBgAudio;
import com.yl.videocut.main.Cut_Activity_Main;
import com.yl.videocut.scanner.activity.Cut_Activity_PhotoScan;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.videocut.utils.music.Cut_Activity_ChooseAudio;
import com.yl.videocut.works.activity.Cut_Activity_VideoSacn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    @After
    public void tearDown() {
        VideoClipTest.reset();
    }

    static String run(String... command) throws Exception {
        // Errors are merged into the output so a failing command's message becomes the assert
        // text; stdin reads from /dev/null so ffmpeg cannot wait on the terminal.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectInput(new File("/dev/null")).start();
        // The "\\A" delimiter makes next() return the whole stream at once.
        String out = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
        // A non-zero exit fails the test, with the command's output as the message.
        assertEquals(out, 0, process.waitFor());
        return out.trim();
    }

    /** Makes a media file with ffmpeg from lavfi sources, and tells the device what it holds. */
    static String media(String name, String... sources) throws Exception {
        // Inputs go to the top of external storage, where the scanners look.
        String path = new File(Environment.getExternalStorageDirectory(), name).getPath();
        List<String> command = new ArrayList<>(List.of("ffmpeg"));
        for (String source : sources) {
            command.addAll(List.of("-f", "lavfi", "-i", source));
        }
        // A .png gets a single frame; any other name gets 2 seconds of yuv420p video, a pixel
        // format common players can read.
        command.addAll(name.endsWith(".png") ? List.of("-frames:v", "1") : List.of("-t", "2", "-pix_fmt", "yuv420p"));
        command.add(path);
        run(command.toArray(new String[0]));
        // The shadow reports 2000 ms and 320x240 whatever the actual sources are, because that is
        // what the tools read on the device side.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        for (String source : sources) {
            // One track per source: sine sources become AAC audio and all others AVC video, each
            // with a 320x240 format and no sample data.
            String mime = source.startsWith("sine") ? "audio/mp4a-latm" : "video/avc";
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat(mime, 320, 240), new byte[0]);
        }
        return path;
    }

    static String probe(String path) throws Exception {
        // One CSV line per stream, for example "h264,video,900,900" for video or "aac,audio" for
        // audio, which has no size.
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,codec_name,width,height", "-of", "csv=p=0", path);
    }

    /** The grey level of the first frame at x, y. */
    static int pixel(String path, int x, int y) throws Exception {
        // The first frame is turned to grey and cropped to the single pixel at x, y, then written
        // as raw bytes to stdout.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-vf", "format=gray,crop=1:1:" + x + ":" + y,
                "-frames:v", "1", "-f", "rawvideo", "-").start();
        // The one byte is the grey level from 0 (black) to 255 (white); it is -1 if ffmpeg wrote
        // nothing.
        int grey = process.getInputStream().read();
        process.waitFor();
        return grey;
    }

    /** Lets the tool's ffmpeg run end; returns what the user was told, and the output file. */
    static String[] await(Activity tool) throws Exception {
        // Up to 1200 rounds of 100 ms, about two minutes; each round idles the main looper so the
        // tool's posted completion can show its toast.
        for (int i = 0; i < 1200; i++) {
            idle();
            if (ShadowToast.getLatestToast() != null) {
                String told = ShadowToast.getTextOfLatestToast();
                // Toasts are cleared so the next await waits for a new message.
                ShadowToast.reset();
                // The second element removes the "已保存到 " prefix to leave the saved path; on a
                // failure message it is just that message.
                return new String[]{told, told.replace("已保存到 ", "")};
            }
            Thread.sleep(100);
        }
        fail("ffmpeg did not end");
        return null;
    }

    /** From the home tile through the picker to the tool, with the chosen file. */
    static <T extends Activity> T tool(int tile, String type, Class<T> tool) {
        // Storage is granted first so the tile opens the scanner rather than asking for
        // permission.
        grantStorage();
        Cut_Activity_Main main = open(Cut_Activity_Main.class, null);
        row(main, tile).performClick();
        Intent toPicker = next(main);
        // The type set on the tile must arrive unchanged in the picker and then in the tool.
        assertEquals(type, toPicker.getStringExtra("type"));
        Activity picker = Robolectric.buildActivity(Cut_Activity_PhotoScan.class, toPicker).setup().get();
        // Row 0 is the only file of the tool's kind that the test made, so it is the one the tool
        // receives.
        row(picker, 0).performClick();
        Intent toTool = next(picker);
        assertEquals(type, toTool.getStringExtra("type"));
        return Robolectric.buildActivity(tool, toTool).setup().get();
    }

    /** Saves without the tool's second input, confirms the dialog, and picks in the picker it opens. */
    static void pickSecondInput(Activity tool, String message, Class<? extends Activity> pickerClass, String type) {
        // Saving with only the first input shows a dialog; its text is checked, and confirming it
        // starts a picker for a result.
        click(tool, R.id.iv_save);
        assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent request = shadowOf(tool).getNextStartedActivityForResult().intent;
        assertStarted(tool, pickerClass, type);
        Activity picker = Robolectric.buildActivity(pickerClass, request).setup().get();
        row(picker, 0).performClick();
        // The picker's result is handed back to the tool as if the picker had returned, and the
        // tool then loads the second input.
        shadowOf(tool).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    static Object player(Activity tool, int id, String state) {
        // Reads a field of the player view by reflection, such as its path, volume or playing
        // flag.
        return ReflectionHelpers.getField(tool.findViewById(id), state);
    }

    @Test
    public void photoToVideoWritesA900SquareVideoOfTheChosenLength() throws Exception {
        // Tile 3 is photo2video; the photo is plain white, 640x480.
        media("photo.png", "color=c=white:s=640x480");
        Activity_Photo2Video tool = tool(3, "photo2video", Activity_Photo2Video.class);
        assertTrue(((ImageView) tool.findViewById(R.id.iv_photo)).getDrawable() != null);
        View list = tool.findViewById(R.id.ll_rv);
        click(tool, R.id.iv_choose_time);
        // The length list has 28 choices; choosing row 2 sets 5 seconds and hides the list.
        assertEquals(28, rows(tool));
        row(tool, 2).performClick();
        assertEquals("视频时长: 5秒", ((TextView) tool.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        click(tool, R.id.iv_choose_time);
        // Cancel also hides the reopened list.
        click(tool, R.id.tv_p2v_cancel);
        assertEquals(View.GONE, list.getVisibility());

        click(tool, R.id.iv_save);
        String[] told = await(tool);
        assertTrue(told[0], told[0].startsWith("已保存到 " + CutFileUtil.getAppNamePath(tool, 0)));
        // Whatever the photo size, the output is a 900x900 H.264 video lasting the chosen 5
        // seconds, within 0.1.
        assertEquals("h264,video,900,900", probe(told[1]));
        assertEquals(5.0, Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", told[1])), 0.1);
        // After saving, the tool opens the video works list, which now holds the one output.
        assertStarted(tool, Cut_Activity_VideoSacn.class, null);
        assertEquals(1, rows(open(Cut_Activity_VideoSacn.class, null)));
    }

    @Test
    public void aPhotoTheDecoderCannotReadStillOpensTheTool() throws Exception {
        // The file has a .png name but holds text, and invalid image data is refused, so decoding
        // the photo fails.
        Files.write(new File(Environment.getExternalStorageDirectory(), "photo.png").toPath(), "no image".getBytes());
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertFalse(tool(3, "photo2video", Activity_Photo2Video.class).isFinishing());
    }

    @Test
    public void aVideoWhoseSizeCannotBeReadTakesTheMarkAtTheCorner() throws Exception {
        media("clip.mp4", "color=c=black:s=320x240");
        // The clip's shadow metadata is cleared after it is made, so the tool cannot read the
        // video's size; only mark.png is registered again.
        ShadowMediaMetadataRetriever.reset();
        media("mark.png", "color=c=white:s=100x50");
        Activity_VideoAddWatermark tool = tool(9, "addWatermark", Activity_VideoAddWatermark.class);
        pickSecondInput(tool, "点击确定按钮去添加图片水印", Cut_Activity_PhotoScan.class, "choose_photo_watermark");
        // Even with no video size the mark is placed 10 pixels from the left.
        assertEquals(10, ((FrameLayout.LayoutParams) tool.findViewById(R.id.iv_watermark).getLayoutParams()).leftMargin);
    }

    @Test
    public void watermarkPutsTheChosenPhotoAtTheTopLeftAFifthOfTheVideoWide() throws Exception {
        String video = media("clip.mp4", "color=c=black:s=320x240", "sine");
        media("mark.png", "color=c=white:s=100x50");
        Activity_VideoAddWatermark tool = tool(9, "addWatermark", Activity_VideoAddWatermark.class);
        // The tool plays the chosen clip and hides its loading view once ready; it offers seven
        // list items.
        assertEquals(video, player(tool, R.id.mPlayerView, "path"));
        assertEquals(View.GONE, tool.findViewById(R.id.tv_loading).getVisibility());
        assertEquals(7, rows(tool));
        pickSecondInput(tool, "点击确定按钮去添加图片水印", Cut_Activity_PhotoScan.class, "choose_photo_watermark");
        FrameLayout.LayoutParams placed = (FrameLayout.LayoutParams) tool.findViewById(R.id.iv_watermark).getLayoutParams();
        // The mark sits 10 pixels from the top, with a non-zero width.
        assertEquals(10, placed.topMargin);
        assertTrue(placed.width > 0);

        click(tool, R.id.iv_save);
        String output = await(tool)[1];
        // The output keeps the clip's 320x240 size and its audio stream.
        assertEquals("h264,video,320,240\naac,audio", probe(output));
        // 320 / 5 = 64 wide from x 10, 64 * 50 / 100 = 32 high from y 10
        assertTrue("inside the mark", pixel(output, 12, 12) > 200 && pixel(output, 70, 38) > 200);
        // Each test point lies a few pixels outside the mark: x 6 is left of 10, x 78 is right of
        // 74, and y 46 is below 42. Grey above 200 reads as the white mark and below 50 as the
        // black clip.
        assertTrue("left of it", pixel(output, 6, 20) < 50);
        assertTrue("right of it", pixel(output, 78, 20) < 50);
        assertTrue("below it", pixel(output, 40, 46) < 50);
    }

    @Test
    public void backgroundAudioIsMixedInAndTheVideoStreamCopied() throws Exception {
        // Two distinct tones (300 Hz in the clip and 800 Hz in the song) make the clip's own audio
        // and the added audio different sources.
        String video = media("clip.mp4", "testsrc=s=320x240", "sine=f=300");
        String audio = media("song.mp3", "sine=f=800");
        Activity_VideoChangeBgAudio tool = tool(6, "bg_audio", Activity_VideoChangeBgAudio.class);
        assertEquals(video, player(tool, R.id.mPlayerView, "path"));
        pickSecondInput(tool, "点击确定按钮去添加音频", Cut_Activity_ChooseAudio.class, "choose_bg_audio");
        assertEquals(audio, player(tool, R.id.mPlayerView2, "path"));
        // After the pick, the second player holds the song and is playing.
        assertEquals(true, player(tool, R.id.mPlayerView2, "playing"));
        ((SeekBar) tool.findViewById(R.id.seek_bar)).setProgress(30);
        ((SeekBar) tool.findViewById(R.id.seek_bar2)).setProgress(80);
        // Each seek bar sets its own player's volume: 30 for the clip and 80 for the song.
        assertEquals(30, player(tool, R.id.mPlayerView, "volume"));
        assertEquals(80, player(tool, R.id.mPlayerView2, "volume"));

        click(tool, R.id.iv_save);
        String output = await(tool)[1];
        // The output has one mixed AAC stream listed before the video.
        assertEquals("aac,audio\nh264,video,320,240", probe(output));
        // Equal per-packet size lists for the input and output video mean the video stream was
        // copied rather than re-encoded.
        assertEquals(run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "packet=size", "-of", "csv=p=0", video),
                run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "packet=size", "-of", "csv=p=0", output));
    }

    @Test
    public void aSilentVideoTakesTheBackgroundAloneAndFfmpegFailuresAreTold() throws Exception {
        String silent = media("silent.mp4", "testsrc=s=320x240");
        media("song.mp3", "sine=f=800");
        // The silent clip was registered with only a video track, so it counts as having no audio.
        assertTrue(CutFileUtil.isNoAudioTrack(silent));
        Activity_VideoChangeBgAudio tool = tool(6, "bg_audio", Activity_VideoChangeBgAudio.class);
        pickSecondInput(tool, "点击确定按钮去添加音频", Cut_Activity_ChooseAudio.class, "choose_bg_audio");
        click(tool, R.id.iv_save);
        // With no original audio the song alone becomes the output's AAC track.
        assertEquals("aac,audio\nh264,video,320,240", probe(await(tool)[1]));

        // The song is deleted so the next ffmpeg run fails on a missing input.
        new File(Environment.getExternalStorageDirectory(), "song.mp3").delete();
        click(tool, R.id.iv_save);
        String told = await(tool)[0];
        // The failure toast starts with 处理失败： and carries ffmpeg's error text.
        assertTrue(told, told.startsWith("处理失败：") && told.contains("No such file or directory"));
    }
}
