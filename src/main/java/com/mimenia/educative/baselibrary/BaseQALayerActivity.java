/*
 * Runs one level as a sequence of questions. onCreate looks up the level from the LEVEL extra,
 * then builds or restores a RandomLevelView and a ClassicTimeManager and wraps them in a
 * LevelIterator that reports back through the notify methods. Those methods pass each event on to
 * the registered QuestionChangeReceivers, which are normally the board fragments. The board
 * fragment calls onFragmentReady to start the level, and board taps or readyForNext call
 * gotoNextQuestion. When the iterator has no question left, finishLevel stops the timer, records
 * and saves the result, opens RewardActivity and closes this screen.
 */
package com.mimenia.educative.baselibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.mimenia.educative.baselibrary.objectmodel.GameManager;
import com.mimenia.educative.baselibrary.objectmodel.Level;
import com.mimenia.educative.baselibrary.objectmodel.LevelIterator;
import com.mimenia.educative.baselibrary.objectmodel.Question;
import com.mimenia.educative.baselibrary.objectmodel.RandomLevelView;
import com.mimenia.educative.baselibrary.ui.audio.SoundManager;
import com.mimenia.educative.baselibrary.ui.audio.SoundManagerFactory;
import com.mimenia.educative.baselibrary.ui.fragments.BoardContentFragment;
import com.mimenia.educative.baselibrary.ui.fragments.ContentFragmentFactory;
import com.mimenia.educative.baselibrary.ui.notifiers.BoardChangeSubscriber;
import com.mimenia.educative.baselibrary.ui.notifiers.QuestionChangeReceiver;
import com.mimenia.educative.baselibrary.utils.ClassicTimeManager;
import com.mimenia.educative.baselibrary.utils.PositioningUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen where a level is played. It walks the level's questions on a tap on the board, hands
 * each change to the board fragments, times the level and records it when no question is left.
 */
public class BaseQALayerActivity extends GameActivity implements BoardChangeSubscriber,
        BoardChangeSubscriber.BoardChangeNotifier, BoardContentFragment.OnFragmentInteractionListener {
    /**
     * LEVEL carries the level id string into this screen and on to the reward screen.
     * IS_LAST_LEVEL is only read here and forwarded.
     */
    public static final String LEVEL = "LEVEL";
    public static final String IS_LAST_LEVEL = "IS_LAST_LEVEL";
    /**
     * Keys in the saved instance state; onCreate reads back exactly what onSaveInstanceState
     * writes under them.
     */
    private static final String LEVEL_VIEW = "LEVEL_VIEW";
    private static final String TIME_MANAGER = "TIME_MANAGER";

    /**
     * Registered listeners get the board container's new width and height after every layout pass.
     */
    public interface OnBoardChangeListener {
        void onBoardContentSizeChanged(int width, int height);
    }

    private Level level;
    private RandomLevelView levelView;
    private ClassicTimeManager timeManager;
    private LevelIterator levelIterator;
    private SoundManager soundManager;
    private ViewGroup boardContainer;
    private final List<QuestionChangeReceiver> receivers = new ArrayList<>();
    private final List<OnBoardChangeListener> boardChangeListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_qalayer);
        Bundle extras = getIntent().getExtras();
        // The intent must carry a LEVEL id. The level itself is looked up again on every creation;
        // only the view and the timer come from the saved state.
        level = GameManager.getInstance(this).getCurrentGame().getLevelMgr()
                .getLevelById(extras.getString(LEVEL));
        if (savedInstanceState == null) {
            // By default the view takes every question of the level, because
            // getDefaultNumberOfQuestions returns the level's count.
            levelView = new RandomLevelView(level, getDefaultNumberOfQuestions());
            timeManager = new ClassicTimeManager();
        } else {
            levelView = savedInstanceState.getParcelable(LEVEL_VIEW);
            // The restored view is given the level object looked up above before the iterator uses
            // it.
            levelView.setLevel(level);
            timeManager = savedInstanceState.getParcelable(TIME_MANAGER);
        }
        // The iterator needs the view to be final at this point: it walks the view and calls this
        // activity's notify methods.
        levelIterator = new LevelIterator(levelView, this);

        boardContainer = findViewById(R.id.boardContainer);
        boardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNextQuestion();
            }
        });
        boardContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                for (OnBoardChangeListener listener : boardChangeListeners) {
                    // Sizes come from the new bounds, so left 0 and right 720 give a width of 720.
                    listener.onBoardContentSizeChanged(right - left, bottom - top);
                }
            }
        });
        // After a recreation the fragment manager has already restored the board.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.boardContainer, ContentFragmentFactory.createContentForLevel(level, extras))
                    .commit();
        }

        soundManager = SoundManagerFactory.createSoundManager(this);
        if (hasBgMusic()) {
            // The toggle listener and the music restart in onResume are both skipped when a
            // subclass's hasBgMusic returns false.
            getMusicButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateBgMusic();
                }
            });
        }
    }

    /**
     * A checked toggle loops bg_music and an unchecked one stops it, so the music always follows
     * the button's current state.
     */
    private void updateBgMusic() {
        if (getMusicButton().isChecked()) {
            soundManager.playAudioFromRaw(R.raw.bg_music, true);
        } else {
            soundManager.stopAudio();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasBgMusic()) {
            updateBgMusic();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sound stops on every pause, even with the toggle on. onResume starts it again from the
        // toggle's state.
        soundManager.stopAudio();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the view keeps the chosen questions and the position, and saving the timer keeps
        // the elapsed time, so a recreated screen carries on where it was.
        outState.putParcelable(LEVEL_VIEW, levelView);
        outState.putParcelable(TIME_MANAGER, timeManager);
    }

    protected ToggleButton getMusicButton() {
        return findViewById(R.id.tbMusic);
    }

    protected boolean hasBgMusic() {
        return true;
    }

    /**
     * Hook called when some receiver refuses to let the question change; it does nothing here.
     */
    protected void onCanNotGoToNextQuestion() {
    }

    protected int getDefaultNumberOfQuestions() {
        return level.getQuestionsCount();
    }

    public boolean isInDebugMode() {
        return false;
    }

    @Override
    public void registerQuestionChange(QuestionChangeReceiver listener) {
        receivers.add(listener);
    }

    @Override
    public boolean notifyCanQuestionChange(Question currentQuestion) {
        // Stops at the first receiver that refuses, so the later ones are not asked. With no
        // receivers the answer is true.
        for (QuestionChangeReceiver receiver : receivers) {
            if (!receiver.canQuestionChange(currentQuestion)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void notifyQuestionChange(Question currentQuestion) {
        for (QuestionChangeReceiver receiver : receivers) {
            receiver.questionChange(currentQuestion);
        }
    }

    @Override
    public void notifyQuestionChanged(Question newQuestion) {
        for (QuestionChangeReceiver receiver : receivers) {
            receiver.questionChanged(newQuestion);
        }
    }

    @Override
    public void notifyShowLevelIntro(Level lvl) {
        for (QuestionChangeReceiver receiver : receivers) {
            receiver.levelStart(lvl);
        }
    }

    @Override
    public void notifyShowLevelEnd(Level lvl) {
        for (QuestionChangeReceiver receiver : receivers) {
            receiver.levelFinish(lvl);
        }
    }

    @Override
    public void onFragmentReady() {
        // Only the first ready call starts the level. A fragment that reports ready again after
        // the level has started changes nothing.
        if (levelIterator.isBeforeStarting()) {
            levelIterator.startLevel();
        }
    }

    @Override
    public void readyForNext() {
        gotoNextQuestion();
    }

    /**
     * The timer starts with the first question. Past the last one the level ends.
     */
    @Override
    public void gotoNextQuestion() {
        if (!levelIterator.canGoToNextQuestion()) {
            onCanNotGoToNextQuestion();
            return;
        }
        // startTime runs on every accepted advance, including the final one that ends the level.
        timeManager.startTime();
        // A null from nextQuestion means the questions have run out.
        if (levelIterator.nextQuestion() == null) {
            finishLevel();
        }
    }

    private void finishLevel() {
        // The time is taken first so that it does not include the work of saving and recording.
        long time = timeManager.endTime();
        levelIterator.endLevel();
        GameManager gameManager = GameManager.getInstance(this);
        gameManager.getCurrentGame().getGameState()
                .updateLevelState(level.getLevelId(), time, levelView.getElementCount());
        gameManager.saveGameState();
        Intent intent = new Intent(this, RewardActivity.class);
        intent.putExtra(LEVEL, level.getLevelId());
        // The flag is passed on as received, and defaults to false when it is absent.
        intent.putExtra(IS_LAST_LEVEL, getIntent().getBooleanExtra(IS_LAST_LEVEL, false));
        startActivity(intent);
        // finish removes this screen, so going back from the reward screen does not return to a
        // finished level.
        finish();
    }

    @Override
    public PositioningUtils.Size getBoardContentSize() {
        // These are the container's current measured sizes, which are 0 before the first layout.
        return new PositioningUtils.Size(boardContainer.getWidth(), boardContainer.getHeight());
    }

    @Override
    public void registerBoardChange(OnBoardChangeListener boardChangeListener) {
        boardChangeListeners.add(boardChangeListener);
    }

    @Override
    public void unregisterBoardChange(OnBoardChangeListener boardChangeListener) {
        boardChangeListeners.remove(boardChangeListener);
    }
}
