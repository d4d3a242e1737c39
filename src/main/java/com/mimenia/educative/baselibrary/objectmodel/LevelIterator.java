/*
 * Walks a LevelView one question at a time and reports the level start, each question change and
 * the level end to an optional BoardChangeNotifier. With no notifier, every call still moves
 * through the view and every change is allowed.
 */
package com.mimenia.educative.baselibrary.objectmodel;

import com.mimenia.educative.baselibrary.ui.notifiers.BoardChangeSubscriber;

/**
 * The class that will be able to walk through a LevelView
 * It will notify the game when questions change, and controlling the flow, by allowing the
 * game to decide whether the question should change or not.
 */
public  class LevelIterator {
    private static String TAG = "LevelIterator";
    LevelView levelView;
    
    Question currentQuestion;

    BoardChangeSubscriber.BoardChangeNotifier notifier;

    public LevelIterator(LevelView levelView, BoardChangeSubscriber.BoardChangeNotifier notifier) {
        this.levelView = levelView;
        this.notifier = notifier;
    }

    public Level getLevel() {
        return levelView.getLevel();
    }

    public void startLevel() {
        notifyStart();
    }
    private void notifyStart() {
        if (notifier != null) {
            notifier.notifyShowLevelIntro(levelView.getLevel());
        }
    }
    /**
     * Lets the notifier veto leaving the current question; with no notifier the result is true.
     */
    public boolean canGoToNextQuestion() {
        boolean result = true;
        if (notifier != null) {
            result = notifier.notifyCanQuestionChange(currentQuestion);
        }
        return result;
    }

    public boolean hasNextQuestion() {
        return levelView.hasNext();
    }

    /**
     * Resets only the view; currentQuestion keeps its last value until nextQuestion runs again.
     */
    public void reset() {
        levelView.reset();
    }
    /**
     * First notifies that the outgoing question has changed, then advances the view and announces
     * the incoming one. Each notification is skipped when its question is null, as for the
     * outgoing one on the first call.
     */
    public Question nextQuestion() {
        if (currentQuestion != null) {
            if (notifier != null) {
                notifier.notifyQuestionChanged(currentQuestion);
            }
        }
        currentQuestion = levelView.next();
        if (currentQuestion != null) {
            if (notifier != null) {
                notifier.notifyQuestionChange(currentQuestion);
            }
        }
        return currentQuestion;
    }
    public Level endLevel() {
        notifyEnd();
        return getLevel();
    }
    public Question getCurrentQuestion() {
        return currentQuestion;
    }
    private void notifyEnd() {
        if (notifier != null) {
            notifier.notifyShowLevelEnd(levelView.getLevel());
        }
    }
    public boolean isBeforeStarting() {
        return levelView.isBeforeStart();
    }
    
}
