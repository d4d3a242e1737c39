package com.mimenia.educative.baselibrary.ui.notifiers;

import com.mimenia.educative.baselibrary.objectmodel.Level;
import com.mimenia.educative.baselibrary.objectmodel.Question;

/**
 * An interface that should be implemented by {@link com.mimenia.educative.baselibrary.BaseQALayerActivity} that will notify {@link ContentFragment} about level status and question changes.
 */
public interface QuestionChangeReceiver {
    /**
     * Only this callback returns a value, so it is the only point where a question change can be
     * refused.
     */
    boolean canQuestionChange(Question currentQuestion);

    void questionChange(Question currentQuestion);

    void questionChanged(Question newQuestion);

    void levelStart(Level lvl);

    void levelFinish(Level lvl);
}
