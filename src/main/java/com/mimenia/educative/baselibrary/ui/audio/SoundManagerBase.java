package com.mimenia.educative.baselibrary.ui.audio;

import java.util.ArrayList;
import java.util.List;

public abstract class SoundManagerBase implements SoundManager {
    List<SoundManagerEvents> listeners = new ArrayList<>();

    @Override
    public void registerEventsListener(SoundManagerEvents listener) {
        // Duplicates are kept, so a listener added twice is notified twice and needs two
        // unregister calls.
        listeners.add(listener);
    }

    @Override
    public void unregisterEventsListener(SoundManagerEvents listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners run in registration order. The loop runs over a copy, so a listener may register or
     * unregister inside onCompletion.
     */
    protected void notifyCompletion() {
        for (SoundManagerEvents listener : new ArrayList<>(this.listeners)) {
            listener.onCompletion(this);
        }
    }
}
