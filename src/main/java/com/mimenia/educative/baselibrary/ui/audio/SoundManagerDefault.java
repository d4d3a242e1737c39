package com.mimenia.educative.baselibrary.ui.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays one sound at a time with MediaPlayer: a new sound stops the last one. Listeners hear when
 * a sound ends.
 */
public class SoundManagerDefault extends SoundManagerBase {
    private static final String TAG = "SoundManagerDefault";
    private final Context ctx;
    private MediaPlayer player;

    public SoundManagerDefault(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void playAudioFromRaw(int resourceId) {
        playAudioFromRaw(resourceId, false);
    }

    @Override
    public void playAudioFromRaw(int resourceId, boolean loop) {
        play(MediaPlayer.create(ctx, resourceId), loop);
    }

    @Override
    public void playAudioFromAssets(String sound) {
        MediaPlayer mp = new MediaPlayer();
        try {
            AssetFileDescriptor afd = ctx.getAssets().openFd(sound);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mp.prepare();
        } catch (IOException e) {
            Log.e(TAG, "can not play the asset " + sound, e);
            mp.release();
            mp = null;
        }
        play(mp, false);
    }

    /**
     * A player that could not be made (null) only stops the last sound.
     */
    private void play(MediaPlayer mp, boolean loop) {
        stopAudio();
        if (mp == null) {
            return;
        }
        player = mp;
        mp.setLooping(loop);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (player == mp) {
                    player = null;
                }
                notifyCompletion();
            }
        });
        mp.start();
    }

    @Override
    public void stopAudio() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * A prepared player per resource id, in the same order; null where one could not be made.
     */
    @Override
    public List<Object> preload(int[] resourcesIds) {
        List<Object> players = new ArrayList<>();
        for (int id : resourcesIds) {
            players.add(MediaPlayer.create(ctx, id));
        }
        return players;
    }
}
