/*
 * Drives the app's screens through Robolectric as a player would. The tests cover the level grid,
 * the help narration, playing a level to the end, the reward screen, saved progress, a recreated
 * question screen and the engine's own question screen. Sounds are checked through the players
 * that AppTestBase records, and progress through the current game's GameState.
 */
package com.mimenia.educative.musicspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mimenia.educative.baselibrary.BaseQALayerActivity;
import com.mimenia.educative.baselibrary.LevelsActivity;
import com.mimenia.educative.baselibrary.PresentationActivity;
import com.mimenia.educative.baselibrary.RewardActivity;
import com.mimenia.educative.baselibrary.objectmodel.GameManager;
import com.mimenia.educative.baselibrary.objectmodel.GameState;
import com.mimenia.educative.baselibrary.objectmodel.Level;
import com.mimenia.educative.baselibrary.objectmodel.LevelPassed;
import com.mimenia.educative.baselibrary.objectmodel.Question;
import com.mimenia.educative.baselibrary.objectmodel.RandomLevelView;
import com.mimenia.educative.baselibrary.ui.fragments.ContentFragmentFactory;
import com.mimenia.educative.baselibrary.ui.fragments.SimpleBoardContentFragment;
import com.mimenia.educative.musicspeed.objectmodel.MusicNotes;
import com.mimenia.educative.musicspeed.objectmodel.MusicQuestion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What the player does on each screen, through the app as it joins its screens. */
public class MusicSpeedScreensTest extends AppTestBase {

    private GameState state() {
        return GameManager.getInstance(app()).getCurrentGame().getGameState();
    }

    private Level level(String id) {
        return GameManager.getInstance(app()).getCurrentGame().getLevelMgr().getLevelById(id);
    }

    /** The grid's cells that show a level, built in order as the grid builds them. */
    private List<View> levelCells(LevelsActivity activity) {
        GridView grid = activity.findViewById(R.id.gridLevels);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (cell.getTag() != null) {
                cells.add(cell);
            }
        }
        return cells;
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tapBoard(BaseQALayerActivity activity) {
        activity.findViewById(R.id.boardContainer).performClick();
        // A full second lets a question's notes, each SOUND_MS long, play out before anything is
        // checked.
        idle(1000);
    }

    private Intent playIntent(String levelId) {
        // The intent carries no IS_LAST_LEVEL, so the question screen forwards false.
        return new Intent(app(), MusicQALayerActivity.class).putExtra(BaseQALayerActivity.LEVEL, levelId);
    }

    @Test
    public void startShowsACellPerLevelWithLabelAndPassedTime() {
        // Only level 2 has a record, so only the second cell shows a time: 65000 ms as "01:05".
        state().updateLevelState("2", 65000, 10);
        LevelsActivity levels = Robolectric.setupActivity(LevelsActivity.class);
        List<View> cells = levelCells(levels);
        GridView grid = levels.findViewById(R.id.gridLevels);
        assertEquals(level("2"), grid.getAdapter().getView(1, null, grid).getTag());

        assertEquals(3, cells.size());
        String[] times = {"", "01:05", ""};
        for (int i = 0; i < 3; i++) {
            assertEquals("Level " + (i + 1), ((TextView) cells.get(i).findViewById(R.id.txtLevel)).getText().toString());
            assertEquals(times[i], ((TextView) cells.get(i).findViewById(R.id.txtTime)).getText().toString());
        }
    }

    @Test
    public void helpNarratesUntilTheSoundEndsAndNextClosesIt() {
        LevelsActivity levels = Robolectric.setupActivity(LevelsActivity.class);
        levels.findViewById(R.id.btnHelp).performClick();
        Intent help = shadowOf(levels).getNextStartedActivity();
        assertEquals(PresentationActivity.class.getName(), help.getComponent().getClassName());

        PresentationActivity presentation = Robolectric.buildActivity(PresentationActivity.class, help)
                .setup().windowFocusChanged(true).get();
        AnimationDrawable speak = (AnimationDrawable) ((ImageView) presentation.findViewById(R.id.imgEt)).getDrawable();
        assertEquals(List.of("present_readspeed"), played(0));
        assertTrue(speak.isRunning());
        // After the 50 ms sound completes, the speaking animation stops with it.
        idle(SOUND_MS * 2);
        assertFalse(speak.isRunning());

        presentation.findViewById(R.id.btnReplay).performClick();
        MediaPlayer replay = players.get(players.size() - 1);
        presentation.findViewById(R.id.btnNext).performClick();
        // Next ends the replay's player as well as closing the screen.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(replay).getState());
        assertTrue(presentation.isFinishing());
    }

    @Test
    public void aTappedLevelIsPlayedToTheEndAndRecorded() {
        LevelsActivity levels = Robolectric.setupActivity(LevelsActivity.class);
        levelCells(levels).get(0).performClick();
        // The next screen is only checked after one second of idling.
        idle(1000);
        Intent play = shadowOf(levels).getNextStartedActivity();
        assertEquals(MusicQALayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1", play.getStringExtra(BaseQALayerActivity.LEVEL));
        assertFalse(play.getBooleanExtra(BaseQALayerActivity.IS_LAST_LEVEL, true));

        MusicQALayerActivity qa = Robolectric.buildActivity(MusicQALayerActivity.class, play).setup().get();
        // Before the first tap the board shows the level label, not a question.
        assertEquals("Level 1", text(qa, R.id.txtQuestion));
        assertEquals(View.GONE, qa.findViewById(R.id.tbMusic).getVisibility());
        // Level 1 is played through its 10 questions. After each tap, the question shown is looked
        // up by its text, and the sounds made during that tap must be its notes in order. DO's
        // resource is named note_do; every other note is the lowercased enum name.
        for (int i = 0; i < 10; i++) {
            int before = players.size();
            tapBoard(qa);
            MusicQuestion shown = null;
            for (Question q : level("1").getQuestions()) {
                if (q.getQuestion().equals(text(qa, R.id.txtQuestion))) {
                    shown = (MusicQuestion) q;
                }
            }
            List<String> notes = new ArrayList<>();
            for (MusicNotes note : shown.getNotes()) {
                notes.add(note == MusicNotes.DO ? "note_do" : note.name().toLowerCase());
            }
            assertEquals(notes, played(before));
        }
        // Ten questions have been shown but the level has not ended yet. It takes the eleventh tap
        // to find no question left.
        assertNull(shadowOf(qa).getNextStartedActivity());

        tapBoard(qa);
        LevelPassed passed = state().getLevelPassed("1");
        // The recorded score is the view's count of 10. The state file is written, and its name is
        // stored in the "music_speed" preferences.
        assertEquals(10, passed.getLevelScore());
        assertTrue(passed.getLevelTime() >= 0);
        assertTrue(app().getFileStreamPath("music_speed_state_file.json").exists());
        assertEquals("music_speed_state_file.json",
                app().getSharedPreferences("music_speed", 0).getString("game_state_file", null));
        Intent reward = shadowOf(qa).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("1", reward.getStringExtra(BaseQALayerActivity.LEVEL));
        assertFalse(reward.getBooleanExtra(BaseQALayerActivity.IS_LAST_LEVEL, true));
        assertTrue(qa.isFinishing());
    }

    @Test
    public void rewardShowsTheTimeAndLeadsToTheNextLevelOrCloses() {
        // Level 1 records 65000 ms. Level 3 is recorded too, before its reward screen is opened.
        state().updateLevelState("1", 65000, 10);
        state().updateLevelState("3", 5000, 10);
        Intent intent = new Intent(app(), RewardActivity.class).putExtra(BaseQALayerActivity.LEVEL, "1");
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        assertEquals("01:05", text(reward, R.id.textTimeElapsed));
        reward.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(reward).getNextStartedActivity();
        assertEquals(MusicQALayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra(BaseQALayerActivity.LEVEL));
        assertTrue(reward.isFinishing());

        // The same intent is reused for level 3 and flagged as last, so focus plays the final
        // sound, and Next closes the screen without opening another.
        intent.putExtra(BaseQALayerActivity.LEVEL, "3").putExtra(BaseQALayerActivity.IS_LAST_LEVEL, true);
        RewardActivity last = Robolectric.buildActivity(RewardActivity.class, intent).setup().windowFocusChanged(true).get();
        assertEquals(List.of("final_et_01"), played(players.size() - 1));
        last.findViewById(R.id.btnNext).performClick();
        assertNull(shadowOf(last).getNextStartedActivity());
        assertTrue(last.isFinishing());
    }

    @Test
    public void progressIsKeptAcrossInstancesUntilReset() throws IOException {
        state().updateLevelState("1", 65000, 10);
        state().addOption("Speed", "fast");
        GameState saved = state();
        // The saved state must come back equal after the singleton is dropped, and the option
        // lookup must still ignore case.
        assertTrue(GameManager.getInstance(app()).saveGameState());

        GameManager.dropInstance();
        assertEquals(saved, state());
        assertEquals("fast", state().getOption("speed"));
        try (FileOutputStream corrupt = app().openFileOutput("music_speed_state_file.json", 0)) {
            // A levelsPassed field that is a number cannot be read as a list of levels. Loading
            // then has to give a state with no level passed, not fail.
            corrupt.write("{\"levelsPassed\": 5}".getBytes());
        }
        GameManager.dropInstance();
        assertFalse(state().isLevelPassed("1"));

        // After a reset, a new instance finds no saved game and no progress.
        GameManager.getInstance(app()).resetGameState();
        GameManager.dropInstance();
        assertFalse(GameManager.getInstance(app()).isGameSaved());
        assertFalse(state().isLevelPassed("1"));
    }

    @Test
    public void aRecreatedQuestionScreenKeepsQuestionsPositionAndTime() throws InterruptedException {
        // Level 2 is tapped twice, so question index 1 is on the board. The sleep makes real time
        // pass, so the restored timer must account for at least 100 ms.
        ActivityController<MusicQALayerActivity> controller =
                Robolectric.buildActivity(MusicQALayerActivity.class, playIntent("2")).setup();
        tapBoard(controller.get());
        tapBoard(controller.get());
        Thread.sleep(100);
        String shown = text(controller.get(), R.id.txtQuestion);
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        RandomLevelView view = saved.getParcelable("LEVEL_VIEW");
        List<String> expected = new ArrayList<>();
        // Indexes 2 to 9 are the eight questions still to come in the saved view.
        for (int i = 2; i < 10; i++) {
            expected.add(view.getQuestion(i).getQuestion());
        }
        controller.pause().stop().destroy();

        // The bundle goes through a Parcel, so the restored screen reads only what was actually
        // written.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        MusicQALayerActivity qa = Robolectric.buildActivity(MusicQALayerActivity.class, playIntent("2"))
                .setup(restored).get();
        // The recreated screen shows the same question and then gives the remaining questions in
        // the saved order. One more tap ends the level.
        assertEquals(shown, text(qa, R.id.txtQuestion));
        for (String question : expected) {
            tapBoard(qa);
            assertEquals(question, text(qa, R.id.txtQuestion));
        }
        tapBoard(qa);
        assertTrue(qa.isFinishing());
        assertTrue(state().getLevelPassed("2").getLevelTime() >= 100);
    }

    @Test
    public void theEngineScreenOnItsOwnPlaysItsTuneWithTheToggle() {
        // The engine's screen used directly, not the music subclass. The toggle is shown, and
        // bg_music starts looping on resume.
        Intent intent = new Intent(app(), BaseQALayerActivity.class).putExtra(BaseQALayerActivity.LEVEL, "1");
        ActivityController<BaseQALayerActivity> controller =
                Robolectric.buildActivity(BaseQALayerActivity.class, intent).setup();
        ToggleButton music = controller.get().findViewById(R.id.tbMusic);
        assertEquals(View.VISIBLE, music.getVisibility());
        assertEquals(List.of("bg_music"), played(0));
        MediaPlayer tune = players.get(0);
        assertTrue(tune.isLooping());

        music.performClick();
        // Turning the toggle off ends the player. A pause and resume with the toggle still off
        // creates no new player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tune).getState());
        controller.pause().resume();
        assertEquals(1, players.size());
        music.performClick();
        assertEquals(List.of("bg_music"), played(1));
        controller.pause();
        // A pause ends the tune even while the toggle is on.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());

        // A factory with no creators registered falls back to SimpleBoardContentFragment.
        ContentFragmentFactory noCreators = new ContentFragmentFactory();
        assertEquals(SimpleBoardContentFragment.class, noCreators
                .createContentFragmentForLevel(GameManager.getInstance(app()), level("1"), null).getClass());
    }
}
