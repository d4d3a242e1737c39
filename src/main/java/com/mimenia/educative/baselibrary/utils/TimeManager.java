package com.mimenia.educative.baselibrary.utils;

/**
 * An interface to abstract and isolate the timer from the business logic
 */
public interface TimeManager {

    /**
     * Both implementations allow this while running, unlike getTimeLapse, which throws then.
     */
    long getPartialTimeLapse();

    boolean isStarted();

    void startTime();

    long endTime();

    long getTimeLapse();
}
