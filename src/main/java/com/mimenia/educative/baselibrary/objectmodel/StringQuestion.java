/*
 * Wraps a single JSON string value as an untimed question and keeps the original JsonElement as
 * its spec. The static helpers turn each element of a JSON list or array into one question. The
 * Parcel form stores the text plus the spec's JSON text, which Gson parses back into a
 * JsonElement.
 */
package com.mimenia.educative.baselibrary.objectmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class StringQuestion implements Question {

    String question;
    Object jsonSpec;

    public StringQuestion(Object jsonElem) {
        // Any argument that is not a JsonElement fails this cast with ClassCastException.
        this.question = ((JsonElement) jsonElem).getAsString();
        jsonSpec = jsonElem;
    }

    @Override
    public String toString() {
        return String.format("QUESTION: %s", question);
    }

    @Override
    public String getQuestion() {
        return question;
    }

    @Override
    public Object getJsonSpec() {
        return jsonSpec;
    }

    @Override
    public boolean isTimed() {
        // String questions carry no time limit: isTimed is false and the time given is 0.
        return false;
    }

    @Override
    public long getTimeForQuestion() {
        return 0;
    }

    public static List<Question> fromStrings(List<JsonElement> questionsStrings) {

        List<Question> result = new ArrayList<>();
        for ( JsonElement q: questionsStrings) {
            result.add(new StringQuestion(q));
        }

        return result;
    }

    public static List<Question> fromStrings(JsonArray questionsStrings) {

        List<Question> result = new ArrayList<>();
        for ( JsonElement q: questionsStrings) {
            result.add(new StringQuestion(q));
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        // JsonElement.toString yields JSON text with its quotes kept, so the Parcel constructor
        // can parse it back.
        dest.writeString(jsonSpec.toString());
    }

    public static final Creator<StringQuestion> CREATOR = new Creator<StringQuestion>() {
        @Override
        public StringQuestion createFromParcel(Parcel in) {
            return new StringQuestion(in);
        }

        @Override
        public StringQuestion[] newArray(int size) {
            return new StringQuestion[size];
        }
    };

    StringQuestion(Parcel in) {
        question = in.readString();
        Gson g = new Gson();
        this.jsonSpec = g.fromJson(in.readString(), JsonElement.class);
    }

}
