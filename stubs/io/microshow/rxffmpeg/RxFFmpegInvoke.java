/*
 * Stand-in for RxFFmpeg's runner (io.microshow.rxffmpeg.RxFFmpegInvoke), which no registry here
 * serves: it hands the command to the machine's ffmpeg program (Debian's), emits the progress in
 * percent read from ffmpeg's log (against the output's -t length when given, else the first input's
 * duration), and completes, or fails with ffmpeg's last log line; a cancelled run is killed and
 * ends quietly. The work runs off the main thread; the subscriber hears of it on the main thread.
 */
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }

    private static String readLine(BufferedReader log, FlowableEmitter<Integer> emitter) throws IOException {
        try {
            return log.readLine();
        } catch (IOException e) {
            if (emitter.isCancelled()) {
                return null;
            }
            throw e;
        }
    }

    public Flowable<Integer> runCommandRxJava(String[] command) {
        Handler main = new Handler(Looper.getMainLooper());
        return Flowable.<Integer>create(emitter -> {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(new File("/dev/null")).start();
            emitter.setCancellable(() -> process.destroyForcibly().waitFor());
            BufferedReader log = new BufferedReader(new InputStreamReader(process.getInputStream()));
            double duration = 0;
            for (int i = 0; i + 1 < command.length; i++) {
                if ("-t".equals(command[i])) {
                    duration = Double.parseDouble(command[i + 1]);
                }
            }
            String line;
            String last = "";
            while ((line = readLine(log, emitter)) != null) {
                Matcher d = DURATION.matcher(line);
                Matcher t = TIME.matcher(line);
                if (duration == 0 && d.find()) {
                    duration = seconds(d);
                } else if (duration > 0 && t.find()) {
                    emitter.onNext((int) Math.min(100, seconds(t) * 100 / duration));
                }
                if (!line.trim().isEmpty()) {
                    last = line.trim();
                }
            }
            if (process.waitFor() == 0) {
                emitter.onComplete();
            } else {
                emitter.tryOnError(new RuntimeException(last));
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(main::post));
    }
}
