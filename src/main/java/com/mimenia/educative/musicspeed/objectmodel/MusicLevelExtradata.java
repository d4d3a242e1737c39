/*
 * Holds a single immutable difficulty value, set once in the constructor and returned unchanged by
 * its getter.
 */
package com.mimenia.educative.musicspeed.objectmodel;

/**
 * The music level extra data.
 */
public class MusicLevelExtradata {
    private final int difficulty;

    public MusicLevelExtradata(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getDifficulty() {
        return difficulty;
    }
}
