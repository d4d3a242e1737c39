/*
 * Checks the engine rules the screens depend on, against the app's own levels as AppTestBase
 * starts them. The tests cover how GameState records levels and options and carries them through a
 * Parcel and a Bundle, how LevelManager looks levels up, how LevelPassed formats times, how both
 * timers keep their lapse, how RandomLevelView restores its position, and that a sound listener
 * may unregister itself during a callback.
 */
package com.mimenia.educative.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.mimenia.educative.baselibrary.objectmodel.GameManager;
import com.mimenia.educative.baselibrary.objectmodel.GameState;
import com.mimenia.educative.baselibrary.objectmodel.Level;
import com.mimenia.educative.baselibrary.objectmodel.LevelManager;
import com.mimenia.educative.baselibrary.objectmodel.LevelPassed;
import com.mimenia.educative.baselibrary.objectmodel.RandomLevelView;
import com.mimenia.educative.baselibrary.ui.audio.SoundManager;
import com.mimenia.educative.baselibrary.ui.audio.SoundManagerDefault;
import com.mimenia.educative.baselibrary.utils.ClassicTimeManager;
import com.mimenia.educative.baselibrary.utils.DefaultTimeManager;
import com.mimenia.educative.musicspeed.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The engine's rules that the screens rest on. */
public class EngineRulesTest extends AppTestBase {

    /**
     * The parcel is written, rewound to position 0 and read with the creator. Without the rewind,
     * reading would start at the end of the written data.
     */
    private static <T> T roundTrip(Parcelable p, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    private LevelManager levels() {
        return GameManager.getInstance(app()).getCurrentGame().getLevelMgr();
    }

    @Test
    public void gameStateUpdatesInPlaceHasCaseFreeOptionsAndRoundTrips() {
        GameState state = new GameState();
        // One id goes through updateLevelState and then addLevelPassed, and the asserts that
        // follow fix the combined result: time 7000, last time 5000, score 4, all on the first
        // entry.
        state.updateLevelState("1", 5000, 3);
        state.addLevelPassed("1", 7000, 4);
        state.updateLevelState("2", 9000, 10);
        LevelPassed first = state.getLevelPassedByIndex(0);
        assertEquals(7000, first.getLevelTime());
        assertEquals(5000, first.getLastTime());
        assertEquals(4, first.getLevelScore());
        state.addOption("Speed", "fast");
        state.addOption("count", 3);
        // Option keys are matched without regard to case, so a value stored as "Speed" is found as
        // "SPEED".
        assertEquals("fast", state.getOption("SPEED"));

        assertEquals(state, roundTrip(state, GameState.CREATOR));
        Bundle bundle = state.toBundle();
        // The bundle goes through a real Parcel and is read back with this class loader, so the
        // parcelable level list can be rebuilt.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        bundle = parcel.readBundle(getClass().getClassLoader());
        assertEquals(2, bundle.getParcelableArrayList("LEVELS_KEY").size());
        // The key order is two level entries under LEVELS_KEY and the options bundle under
        // GAME_OPTIONS_KEY, which keeps the int 3.
        assertEquals(3, bundle.getBundle("GAME_OPTIONS_KEY").get("count"));

        // Deleting also ignores case: the option is removed as "SPEED" and is then missing as
        // "speed".
        state.deleteOption("SPEED");
        assertNull(state.getOption("speed"));
        state.removeLevelInfo(0);
        assertFalse(state.isLevelPassed("1"));
        assertTrue(state.isLevelPassedByIndex(1));
    }

    @Test
    public void levelManagerFindsLevelsByIndexAndIdInOrder() {
        // The app has exactly three levels, "1", "2" and "3", in that order. Index 3 is past the
        // end and id "9" is unknown, so both return null, and nothing comes after "3".
        LevelManager levels = levels();
        assertEquals("2", levels.getLevel(1).getLevelId());
        assertNull(levels.getLevel(3));
        assertEquals("3", levels.getLevelById("3").getLevelId());
        assertNull(levels.getLevelById("9"));
        assertEquals("2", levels.getLevelAfterLevelId("1").getLevelId());
        assertNull(levels.getLevelAfterLevelId("3"));
        assertFalse(levels.isLastLevel("2"));
        assertTrue(levels.isLastLevel("3"));
        assertEquals("2", levels.getKeyName(1));
    }

    @Test
    public void levelPassedPrintsMinutesAndSecondsAndItsId() {
        LevelPassed passed = new LevelPassed("7", 65000, 10);
        // 65000 ms is 65 s, which is 1 minute 5 seconds, printed "01:05". 600000 ms is exactly 10
        // minutes, printed "10:00".
        assertEquals("01:05", passed.getLevelTimeString());
        assertEquals("10:00", new LevelPassed("7", 600000, 10).getLevelTimeString());
        assertTrue(passed.toString().startsWith("levelId: 7, time: 65000 ms"));
        // A null level id is refused when the LevelPassed is built.
        assertThrows(IllegalStateException.class, () -> new LevelPassed(null, 0, 0));
    }

    @Test
    public void timersKeepTheirLapseThroughAParcel() throws InterruptedException {
        ClassicTimeManager classic = new ClassicTimeManager();
        classic.startTime();
        Thread.sleep(20);
        // The total lapse is not available while the timer is running.
        assertThrows(RuntimeException.class, classic::getTimeLapse);
        classic.endTime();
        long lapse = classic.getTimeLapse();
        assertTrue(lapse >= 20);
        // Two round trips both give the same lapse, and the source timer still reports it
        // afterwards, so writing to a parcel changes nothing.
        assertEquals(lapse, roundTrip(classic, ClassicTimeManager.CREATOR).getTimeLapse());
        assertEquals(lapse, roundTrip(classic, ClassicTimeManager.CREATOR).getTimeLapse());
        assertEquals(lapse, classic.getTimeLapse());
        classic.startTime();
        Thread.sleep(20);
        // Starting again adds to the earlier lapse rather than resetting it, which is what lets a
        // question screen keep counting after recreation.
        assertTrue(classic.getPartialTimeLapse() >= lapse + 20);
        assertTrue(classic.endTime() >= lapse + 20);

        DefaultTimeManager timer = new DefaultTimeManager();
        timer.startTime();
        Thread.sleep(20);
        assertTrue(timer.getPartialTimeLapse() >= 20);
        assertThrows(RuntimeException.class, timer::getTimeLapse);
        long end = timer.endTime();
        assertTrue(end >= 20);
        // A second endTime with no new start returns the same value again.
        assertEquals(end, timer.endTime());
        timer.startTime();
        Thread.sleep(20);
        assertTrue(timer.getPartialTimeLapse() >= end + 20);
        assertTrue(timer.endTime() >= end + 20);
    }

    @Test
    public void randomLevelViewRoundTripsItsQuestionsAndPosition() {
        Level level = levels().getLevelById("3");
        // Level 3 is viewed with 6 questions and 2 of them are taken, so 4 should remain after the
        // restore.
        RandomLevelView view = new RandomLevelView(level, 6);
        view.next();
        view.next();
        RandomLevelView restored = roundTrip(view, RandomLevelView.CREATOR);
        restored.setLevel(level);
        assertEquals(6, restored.getElementCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(view.getQuestion(i), restored.getQuestion(i));
        }
        List<String> rest = new ArrayList<>();
        while (restored.hasNext()) {
            rest.add(restored.next().getQuestion());
        }
        assertEquals(4, rest.size());
        // The restored view continues at the original's position: its first remaining question is
        // the one the original gives next.
        assertEquals(view.next().getQuestion(), rest.get(0));
    }

    @Test
    public void aListenerMayUnregisterWhileCompletionIsNotified() {
        // The first listener unregisters itself inside its own callback, so it is heard once. The
        // second listener is heard on both sounds, which shows that removal during notification
        // leaves the others in place.
        SoundManagerDefault sounds = new SoundManagerDefault(app());
        int[] heard = new int[2];
        sounds.registerEventsListener(new SoundManager.SoundManagerEvents() {
            @Override
            public void onCompletion(SoundManager me) {
                heard[0]++;
                me.unregisterEventsListener(this);
            }
        });
        sounds.registerEventsListener(me -> heard[1]++);
        sounds.playAudioFromRaw(R.raw.thanks);
        // Twice SOUND_MS is enough for the 50 ms fake sound to complete and notify.
        idle(SOUND_MS * 2);
        sounds.playAudioFromRaw(R.raw.thanks);
        idle(SOUND_MS * 2);
        assertEquals(1, heard[0]);
        assertEquals(2, heard[1]);
    }
}
