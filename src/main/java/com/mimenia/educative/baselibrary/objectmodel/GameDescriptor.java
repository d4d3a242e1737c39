/*
 * Describes how a game is built from its JSON. A question deserializer turns a JSON question array
 * into Question objects, an optional level deserializer turns a level's JSON object into
 * game-specific data, and a class names the QA layer to use. Both constructors set the QA layer to
 * BaseQALayerActivity, and the name-only constructor also sets questions to
 * StringQuestionDeserializer.
 */
package com.mimenia.educative.baselibrary.objectmodel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mimenia.educative.baselibrary.BaseQALayerActivity;

import java.util.List;

public class GameDescriptor {
    private String name;
    private QuestionDeserializer questionDeserializer;
    private LevelDeserializer<?> levelDeserializer;
    private Class qaLayerClass;

    public LevelDeserializer<?> getLevelDeserializer() {
        return levelDeserializer;
    }
    public void setLevelDeserializer(LevelDeserializer<?> levelDeserializer) {
        this.levelDeserializer = levelDeserializer;
    }


    public GameDescriptor(String name) {
        setQuestionDeserializer(new StringQuestionDeserializer());
        setName(name);
        qaLayerClass = BaseQALayerActivity.class;
    }

    /**
     * Uses the given deserializer as it is, with no fallback to the string deserializer when it is
     * null.
     */
    public GameDescriptor(QuestionDeserializer questionDeserializer, String name) {
        setQuestionDeserializer(questionDeserializer);
        qaLayerClass = BaseQALayerActivity.class;
        setName(name);
    }
    public interface QuestionDeserializer {
        List<Question> deserializeQuestions(JsonArray questions);
    }
    /**
     * T is the type of data the game keeps for each level.
     */
    public interface LevelDeserializer<T> {
        T deserializeLevel(JsonObject level);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionDeserializer(QuestionDeserializer questionDeserializer) {
        this.questionDeserializer = questionDeserializer;
    }

    public QuestionDeserializer getQuestionDeserializer() {
        return questionDeserializer;
    }

    /**
     * getLevelDeserializer returns null until the setter has run, so callers check this first.
     */
    public boolean hasLevelDeserializer() {
        return levelDeserializer != null;
    }

    public Class getQALayerClass() {
        return qaLayerClass;
    }

    public void setQALayerClass(Class clazz) {
        qaLayerClass = clazz;
    }
    /**
     * Hands the whole array to StringQuestion.fromStrings.
     */
    public static class StringQuestionDeserializer implements QuestionDeserializer {

        @Override
        public List<Question> deserializeQuestions(JsonArray questions) {
            return StringQuestion.fromStrings(questions);
        }
    }

}
