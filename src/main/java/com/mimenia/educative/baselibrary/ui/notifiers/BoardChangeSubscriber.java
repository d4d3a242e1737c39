package com.mimenia.educative.baselibrary.ui.notifiers;

import com.mimenia.educative.baselibrary.objectmodel.Level;
import com.mimenia.educative.baselibrary.objectmodel.Question;

/**
 * An interface to be implemented by the {@link com.mimenia.educative.baselibrary.ui.fragments.BoardContentFragment} that will subscribe QuestionChanges to a {@link com.mimenia.educative.baselibrary.ui.view.BoardView}
 */
public interface BoardChangeSubscriber {
    /**
     * Register a notifying listener for question changes
     *
     * @param listener the {@link QuestionChangeReceiver} to notify when question change begins
     */
    void registerQuestionChange(QuestionChangeReceiver listener);

    /**
     * Interface a {@link BoardView} should comply to subscribe changes (QuestionChanges) to a {@link BoardView}
     */
    interface BoardChangeNotifier {
        /**
         * Notify question change intention to the main {@link com.mimenia.educative.baselibrary.BaseQALayerActivity}
         *
         * @param currentQuestion The question that is currently being displayed
         * @return boolean indicating if next question can change
         * @see com.mimenia.educative.baselibrary.BaseQALayerActivity
         */
        boolean notifyCanQuestionChange(Question currentQuestion);

        /**
         * Notify the {@link com.mimenia.educative.baselibrary.ui.notifiers.QuestionChangeReceiver} that
         * the question is about to change
         *
         * @param currentQuestion The question that is currently being displayed
         */
        void notifyQuestionChange(Question currentQuestion);

        /**
         * @param newQuestion The question that will now be displayed
         * @see #notifyQuestionChange( com.mimenia.educative.baselibrary.objectmodel.Question)
         */
        void notifyQuestionChanged(Question newQuestion);

        /**
         * Notify that the intro of the given level should be shown, in the same way question
         * changes are notified.
         */
        void notifyShowLevelIntro(Level lvl);

        /**
         * Notify that the end of the given level should be shown, in the same way question changes
         * are notified.
         */
        void notifyShowLevelEnd(Level lvl);

    }
}
