/*
 * Preloads a set of raw sound resources into a SoundPool and plays them by resource id at a volume
 * that follows the system stream. The constructor builds the pool for the running API level and
 * starts loading each resource, recording the pool's sample id per resource in map. A load
 * listener counts completion callbacks whatever their status. playSound does nothing until that
 * count equals the number of mapped resources.
 */
package com.pellenia.pellenia.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {

    private static final int MAX_STREAMS = 4;
    private static final int DEFAULT_PRIORITY = 1;
    private static final float DEFAULT_VOLUME = 0.6f;

    private static final int STREAM_TYPE = AudioManager.STREAM_SYSTEM;
    private static final int SRC_QUALITY = 0;

    @SuppressLint("UseSparseArrays")
    private final Map<Integer, Integer> map = new HashMap<>();

    private SoundPool soundPool;
    private final AudioManager audioManager;
    /**
     * Incremented by the load listener and compared with map.size() to decide whether playback may
     * start.
     */
    private int loadCompleteCount = 0;

    @SuppressWarnings("deprecation")
    public SoundPlayer(Context context, int... soundRawResIds) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        soundPool = buildSoundPool();
        // With a null pool nothing is loaded, and playSound stays a no-op because isLoadComplete
        // checks soundPool.
        if (soundPool != null) {
            loadSounds(context, soundRawResIds);
        } else {
            Logger.e("AdapterView", "Sound pool creation failed");
        }
    }

    private void loadSounds(Context context, int... soundRawResIds) {
        // The listener is registered before the first load, so no completion callback is missed.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadCompleteCount++;
            }
        });

        for (int soundRawResId : soundRawResIds) {
            int soundId = soundPool.load(context, soundRawResId, DEFAULT_PRIORITY);
            map.put(soundRawResId, soundId);
        }
    }

    @SuppressWarnings("deprecation")
    private SoundPool buildSoundPool() {
        // API 21 and later use SoundPool.Builder with AudioAttributes; earlier versions use the
        // constructor with the system stream type.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            SoundPool.Builder pool = new SoundPool.Builder();
            pool.setAudioAttributes(audioAttributes)
                    .setMaxStreams(MAX_STREAMS);

            return pool.build();
        } else {
            return new SoundPool(MAX_STREAMS, STREAM_TYPE, SRC_QUALITY);
        }
    }

    public void playSound(int raw) {
        if (isLoadComplete()) {
            if (map.containsKey(raw)) {
                float volume = getVolume();
                // Both channels get the same volume; loop 0 plays the sound once and rate 1f is
                // normal speed.
                soundPool.play(map.get(raw), volume, volume, DEFAULT_PRIORITY, 0, 1f);

            } else {
                Logger.e("AdapterView", "Cannot play sound. Have you initialized " + SoundPlayer.class.getSimpleName() + " with this sound?");
            }
        }
    }

    private boolean isLoadComplete() {
        // With no sounds both the count and the map size are 0, so loading counts as complete at
        // once.
        return (soundPool != null && loadCompleteCount == map.size());
    }

    public float getVolume() {
        if (audioManager == null) {
            return DEFAULT_VOLUME;
        }

        // The result is the ratio of current to maximum system-stream volume; 9 of 15 gives 0.6.
        float currentVolume = audioManager.getStreamVolume(STREAM_TYPE);

        // Getting the maximum volume
        float maxVolume = audioManager.getStreamMaxVolume(STREAM_TYPE);

        // Calculating the volume to be between 0.0 and 1.0
        if (maxVolume == 0) {
            // Avoids dividing by zero by falling back to the default 0.6.
            return DEFAULT_VOLUME;
        }

        return currentVolume / maxVolume;
    }
}
