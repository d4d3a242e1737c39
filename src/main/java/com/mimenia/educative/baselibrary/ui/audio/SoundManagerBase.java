package com.mimenia.educative.baselibrary.ui.audio;

import java.util.ArrayList;
import java.util.List;

public abstract class SoundManagerBase implements SoundManager {
    List<SoundManagerEvents> listeners = new ArrayList<>();

    @Override
    public void registerEventsListner(SoundManagerEvents listener) {
        // Duplicates are kept, so a listener added twice is notified twice and needs two
        // unregister calls.
        listeners.add(listener);
    }

    @Override
    public void unregisterEventsListner(SoundManagerEvents listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners run in registration order; one that registers or unregisters inside onCompletion
     * makes this loop throw ConcurrentModificationException.
     */
    protected void notifyCompletion() {
        for (SoundManagerEvents listener : this.listeners) {
            listener.onCompletion(this);
        }
    }
}
