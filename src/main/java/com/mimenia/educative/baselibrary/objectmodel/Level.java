/*
 * Holds a level's id, its question list, a description attached by the package after construction,
 * and an untyped slot for game-specific extra data. The question list is the caller's own list,
 * stored without a copy.
 */
package com.mimenia.educative.baselibrary.objectmodel;

import java.util.List;

public class Level {

    private String levelId;
    LevelDescription description;

    private Object levelExtraData;

    public Object getLevelExtraData() {
        return levelExtraData;
    }

    public void setLevelExtraData(Object levelExtraData) {
        this.levelExtraData = levelExtraData;
    }

    public Level(String levelId, List<Question> questions) {
        this.levelId = levelId;
        this.questions = questions;
    }

    private int levelNumber;

    List<Question> questions;
    
    public List<Question> getQuestions(){
        return questions;
    }

    public int getLevelNumber() {
        return levelNumber;
    }
    public int getQuestionsCount() {
        return questions.size();
    }

    /**
     * Package-private; GameManager's deserializer sets it after creating the level, so it is null
     * until then.
     */
    void setLevelDescription(LevelDescription desc) {
        description = desc;
    }
    public LevelDescription getLevelDescription() {
        return description;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

}
