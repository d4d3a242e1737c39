/*
 * Base for Robolectric tests that run the app started from its manifest. Before each test, every
 * fake sound is given a length of SOUND_MS and each MediaPlayer is recorded as it is created.
 * After each test, the GameManager singleton and running animations are dropped so no state
 * carries into the next test. idle moves the main looper clock forward, and played names the
 * sounds from a given index.
 */
package com.mimenia.educative.musicspeed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import com.mimenia.educative.baselibrary.objectmodel.GameManager;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app as Robolectric starts it from the manifest. Every sound lasts SOUND_MS, and each player
 * made is kept in players, in order.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final int SOUND_MS = 50;
    protected final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUpSounds() {
        // Every data source reports SOUND_MS of duration, so idling that long lets a sound
        // complete.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        // Players are kept in creation order, which is the order played() reports.
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(player));
    }

    @After
    public void dropStatics() {
        // Without this, the GameManager singleton and its loaded state would carry over into the
        // next test.
        GameManager.dropInstance();
        ValueAnimator.clearAllAnimations();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void idle(long ms) {
        // Runs every main-looper task due within ms of fake time, including sound completions and
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The resource names of the sounds played from index from on. */
    protected List<String> played(int from) {
        List<String> names = new ArrayList<>();
        for (MediaPlayer p : players.subList(from, players.size())) {
            // Each name is the raw resource entry name, so a player built from R.raw.thanks gives
            // "thanks".
            names.add(app().getResources().getResourceEntryName(shadowOf(p).getSourceResId()));
        }
        return names;
    }
}
