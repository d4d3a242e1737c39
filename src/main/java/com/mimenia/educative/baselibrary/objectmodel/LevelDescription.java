package com.mimenia.educative.baselibrary.objectmodel;

import android.content.Context;

import com.mimenia.educative.baselibrary.R;

/**
 * What a level shows of itself, as read from the game's JSON.
 */
public class LevelDescription {
    private final String title;

    /**
     * Only the title is shown; the id, the time in seconds and the number are not read.
     */
    public LevelDescription(String levelId, int time, int levelNumber, String title) {
        this.title = title;
    }

    /**
     * The title in the level label, "Level 1" for the title "1".
     */
    public String getLevelLabel(Context ctx) {
        return ctx.getString(R.string.level_label, title);
    }
}
