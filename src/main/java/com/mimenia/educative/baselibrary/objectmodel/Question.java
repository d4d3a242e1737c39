/*
 * Parcelable question exposing its text, JSON spec and optional time limit.
 */
package com.mimenia.educative.baselibrary.objectmodel;

import android.os.Parcelable;

public interface Question extends Parcelable {

    String getQuestion();
    Object getJsonSpec();
    boolean isTimed();
    long getTimeForQuestion();
}
