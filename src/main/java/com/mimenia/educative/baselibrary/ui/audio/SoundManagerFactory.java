/*
 * Picks the sound implementation at creation time. When the static SILENCE flag is set, callers
 * get a manager whose methods do nothing; otherwise they get the default manager built from the
 * context.
 */
package com.mimenia.educative.baselibrary.ui.audio;

import android.content.Context;

import java.util.List;

public class SoundManagerFactory {
    /**
     * Read only inside createSoundManager, so changing it affects managers created afterwards, not
     * ones already returned.
     */
    public static boolean SILENCE = false;

    public static SoundManager createSoundManager(Context ctx) {
        if (SILENCE) {
            return new MockSoundManager();
        }
        return new SoundManagerDefault(ctx);
    }

    public static class MockSoundManager implements SoundManager {
        @Override
        public void playAudioFromRaw(int resourceId) {

        }

        @Override
        public void playAudioFromRaw(int resourceId, boolean loop) {

        }

        @Override
        public void stopAudio() {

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
            // Callers of preload must cope with null when SILENCE is on, since no list is
            // returned.
            return null;
        }
    }
}
