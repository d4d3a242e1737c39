/*
 * SoundManager backed by a SoundPool, where only pool setup and stopping have bodies. The play,
 * listener and preload methods do nothing, and preload returns null.
 */
package com.mimenia.educative.baselibrary.ui.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

import java.util.List;

public class SoundManagerUsingPool implements SoundManager {
    SoundPool soundPool;
    private boolean loaded;
    private int currentStream;

    /**
     * Must run before stopAudio, because soundPool stays null until this builds it. The pool mixes
     * up to 12 streams tagged as sonification content. The builder API needs Lollipop, which the
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initSoundPool(Context ctx) {
        soundPool = new SoundPool.Builder().setMaxStreams(12).setAudioAttributes(
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Set on any load completion whatever the status, so it becomes true once the
                // first sample finishes loading, even a failed one.
                loaded = true;
            }
        });

    }

    @Override
    public void playAudioFromRaw(int resourceId) {

    }

    @Override
    public void playAudioFromRaw(int resourceId, boolean loop) {

    }

    @Override
    public void stopAudio() {
        // Stops the stream whose id is held in currentStream, through the pool created by
        // initSoundPool.
        soundPool.stop(currentStream);
    }

    @Override
    public void playAudioFromAssets(String sound) {

    }

    @Override
    public void registerEventsListener(SoundManagerEvents listener) {

    }

    @Override
    public void unregisterEventsListener(SoundManagerEvents listener) {

    }

    @Override
    public List<Object> preload(int[] resourcesIds) {
        return null;
    }
}
