/*
 * Plays single notes through a SoundManager by mapping each MusicNotes constant to a raw audio
 * resource, and plays lists of notes one at a time. A sequence is driven by the inner
 * EnqueuedEvents, which registers itself as the sound manager's event listener, plays the current
 * note and advances on each completion callback until the list ends or it is stopped. The single
 * registered NotePlayerEvents listener gets a before call when a sequence note starts and an after
 * call when its completion is reported. Starting a new sequence first stops the previous one.
 */
package com.mimenia.educative.musicspeed.objectmodel;

import android.content.Context;
import android.util.Log;

import com.mimenia.educative.baselibrary.ui.audio.SoundManager;
import com.mimenia.educative.musicspeed.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicNotesPlayer {
    public static final String TAG = "MusicNotesPlayer";
    private Map<MusicNotes, Integer> notesToSound = new HashMap<>();
    private final SoundManager soundManager;
    private Context ctx;
    /**
     * The running sequence, or null when none is active; playSequence and stopPlayingSequence keep
     * at most one alive.
     */
    EnqueuedEvents enqueuedEventsPlayer;
    /**
     * Only one listener is held; registering another replaces it.
     */
    private NotePlayerEvents listener;

    public MusicNotesPlayer(SoundManager soundManager){
        this.soundManager = soundManager;
    }

    /**
     * Each of the twelve constants has a case here, so the default throws only for a constant with
     * no case.
     */
    private int getRawFromNote(MusicNotes note){
        int raw;
        switch (note){
            case DO: {
                raw = R.raw.note_do;
                break;
            }
            case FA: {
                raw = R.raw.fa;
                break;
            }
            case FAs: {
                raw = R.raw.fas;
                break;
            }
            case LA: {
                raw = R.raw.la;
                break;
            }
            case LAs: {
                raw = R.raw.las;
                break;
            }
            case RE: {
                raw = R.raw.re;
                break;
            }
            case REs: {
                raw = R.raw.res;
                break;
            }
            case SI: {
                raw = R.raw.si;
                break;
            }
            case SOL: {
                raw = R.raw.sol;
                break;
            }
            case MI: {
                raw = R.raw.mi;
                break;
            }
            case DOs: {
                raw = R.raw.dos;
                break;
            }
            case SOLs: {
                raw = R.raw.sols;
                break;
            }
            default: throw new InvalidNoteException("the note " + note.name() + " is does not have a resource associated");
        }
        return raw;
    }

    /**
     * Plays immediately without notifying the listener; only sequence playback sends before and
     * after events.
     */
    public void playNote(MusicNotes note){
        Log.d(TAG, String.format("playing '%s'", note.name()));
        int raw = getRawFromNote(note);
        soundManager.playAudioFromRaw(raw);

    }

    /**
     * The list must hold at least one note, because start reads index 0 without a size check.
     */
    public void playSequence(List<MusicNotes> notes){
        stopPlayingSequence();
        enqueuedEventsPlayer = new EnqueuedEvents(notes, this.soundManager);
        enqueuedEventsPlayer.start();
    }

    /**
     * Returns true only when a sequence was active and has now been stopped and dropped.
     */
    public boolean stopPlayingSequence() {
        boolean stopped = false;
        if(enqueuedEventsPlayer != null){
            enqueuedEventsPlayer.stop();
            enqueuedEventsPlayer = null;
            stopped = true;
        }
        return stopped;
    }

    public void registerEventListener(NotePlayerEvents listener){
        this.listener = listener;
    }

    /**
     * Clears the listener only when the same instance is passed, so unregistering an old listener
     * cannot remove a newer one.
     */
    public void unregisterEventListener(NotePlayerEvents listener){
        if(this.listener == listener){
            this.listener = null;
        }
    }

    public void notifyBefore(MusicNotes note){
        if(listener!=null){
            listener.onBeforeNotePlayed(note);
        }
    }

    public void notifyAfter(MusicNotes note){
        if(listener!=null){
            listener.onAfterNotePlayed(note);
        }
    }

    public interface NotePlayerEvents{
        void onBeforeNotePlayed(MusicNotes note);
        void onAfterNotePlayed(MusicNotes note);
    }

    /**
     * Internal class for playing a sequence of notes
     */
    class EnqueuedEvents implements SoundManager.SoundManagerEvents {
        /**
         * Set by stop so that a completion arriving afterwards does not start the next note.
         */
        private boolean stop = false;
        List<MusicNotes> notes;
        int next;

        public EnqueuedEvents(List<MusicNotes> notes, SoundManager manager){
            this.notes = notes;
            this.next = 0;
            manager.registerEventsListener(this);
        }

        /**
         * Sends the after event for the note that just finished, then plays the next one or, at
         * the end of the list or after stop, unregisters itself. Example: for [DO, MI], the first
         * completion moves next to 1 and plays MI; the second makes next 2 and unregisters.
         */
        @Override
        public void onCompletion(SoundManager soundManager) {
            MusicNotesPlayer.this.notifyAfter(notes.get(next));
            next++;
            if(next < notes.size() && !stop)
                start();
            else soundManager.unregisterEventsListener(this);
        }

        void start() {
            MusicNotes currentNote = notes.get(next);
            MusicNotesPlayer.this.notifyBefore(currentNote);
            playNote(currentNote);
        }

        /**
         * Stopping the audio and unregistering end the chain of completion callbacks; the stop
         * flag also guards against a completion that still arrives.
         */
        void stop() {
            stop = true;
            soundManager.stopAudio();
            soundManager.unregisterEventsListener(this);
        }
    }
}
