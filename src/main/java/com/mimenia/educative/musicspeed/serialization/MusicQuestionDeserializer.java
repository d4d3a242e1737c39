/*
 * Turns a JSON array of question objects into MusicQuestion instances, taking the label from key
 * "q" and an optional "system" key.
 */
package com.mimenia.educative.musicspeed.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mimenia.educative.baselibrary.objectmodel.GameDescriptor;
import com.mimenia.educative.baselibrary.objectmodel.Question;
import com.mimenia.educative.musicspeed.objectmodel.MusicQuestion;

import java.util.ArrayList;
import java.util.List;

public class MusicQuestionDeserializer implements GameDescriptor.QuestionDeserializer {
    public static final String QUESTION = "q";
    public static final String SYSTEM = "system";
    public static final String OTHER = "other";

    @Override
    public List<Question> deserializeQuestions(JsonArray questions) {
        List<Question> questionsList = new ArrayList<>();
        for (JsonElement e:questions){
            // Each element must be an object holding a "q" primitive, or the Gson accessors here
            // fail.
            JsonObject o = e.getAsJsonObject();
            String question = o.getAsJsonPrimitive(QUESTION).getAsString();
            // When "system" is absent the question gets "normal"; the whole object o is kept as
            // the question's JSON spec.
            String s = o.has(SYSTEM) ? o.getAsJsonPrimitive(SYSTEM).getAsString() : "normal";
            questionsList.add(new MusicQuestion(question,o, s));
        }
        return questionsList;
    }
}
