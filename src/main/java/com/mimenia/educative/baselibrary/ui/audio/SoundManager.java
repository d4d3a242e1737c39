/*
 * Contract for audio playback: callers play raw resources, optionally looping, or asset files,
 * stop playback, preload resources and register listeners that get a completion callback carrying
 * the manager itself. The extended listener also hears when each sample finishes loading.
 */
package com.mimenia.educative.baselibrary.ui.audio;

import java.util.List;

public interface SoundManager {
    public interface SoundManagerEvents {
        void onCompletion(SoundManager me);
    }

    public interface SoundExtendedEvents extends SoundManagerEvents {
        void onLoadCompleted(Object sampleId);
    }

    void playAudioFromRaw(int resourceId);

    void playAudioFromRaw(int resourceId, boolean loop);

    void stopAudio();

    void playAudioFromAssets(String sound);

    void registerEventsListener(SoundManagerEvents listener);

    void unregisterEventsListener(SoundManagerEvents listener);

    /**
     * Preloads the given resources.
     */
    List<Object> preload(int[] resourcesIds);
}
