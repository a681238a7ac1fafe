/*
 * Keeps one shared SoundPool, allowing up to 10 streams, and the application context in static
 * fields. Both stay null until init runs, so init must come before mSoundPool is used.
 */
package com.yl.paino.paino.library.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The piano's sound pool, prepared once with the application context.
 */
public class SoundPlayUtils {
    public static SoundPool mSoundPool;
    public static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        mSoundPool = new SoundPool.Builder().setMaxStreams(10)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
    }
}
