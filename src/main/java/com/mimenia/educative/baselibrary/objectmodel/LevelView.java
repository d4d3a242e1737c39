/*
 * Walks the questions of a Level in order as an Iterator. currentPos stays at -1 before the first
 * question, and the number of questions to visit is set apart from the size of the level's list.
 */
package com.mimenia.educative.baselibrary.objectmodel;

import java.util.Iterator;

public class LevelView implements Iterator<Question> {

    Level level;
    int currentPos = -1;
    int countElems;

    public LevelView() {
    }

    public LevelView(Level level) {
        this.countElems = level.getQuestions().size();
        this.level = level;
        reset();
    }

    public LevelView(Level level, int size) {
        this.countElems = size;
        this.level = level;
        reset();
    }

    public void setLevel(Level l) {
        this.level = l;
    }

    protected void setCount(int count) {
        this.countElems = count;
    }

    public Question getQuestion(int i) {
        return level.getQuestions().get(i);
    }

    public int getElementCount() {
        return countElems;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public boolean hasNext() {
        // With countElems 3, positions 0, 1 and 2 are returned before this turns false.
        return currentPos < countElems - 1;
    }

    @Override
    public Question next() {

        Question q;
        if (hasNext()) {
            currentPos++;
            q = getQuestion(currentPos);
        } else {
            // Past the end this returns null rather than throwing NoSuchElementException.
            q = null;
        }
        return q;

    }

    @Override
    public void remove() {

    }

    public void reset() {
        currentPos = -1;
    }

    public boolean isBeforeStart() {
        return (currentPos == -1);
    }
}
