/*
 * Represents a question whose label is a dash-separated list of note codes, parsed into MusicNotes
 * whenever an instance is built, alongside its JSON spec and a system string. It is never timed,
 * and it travels through a Parcel as three strings that the Parcel constructor reads back before
 * reparsing the notes.
 */
package com.mimenia.educative.musicspeed.objectmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mimenia.educative.baselibrary.objectmodel.Question;

import java.util.ArrayList;
import java.util.List;

public class MusicQuestion implements Question {
    String questionLabel;
    JsonElement json;
    private List<MusicNotes> notes;
    private String system;

    public List<MusicNotes> getNotes() {
        return notes;
    }

    public MusicQuestion(String questionLabel, JsonElement json, String system) {
        this.questionLabel = questionLabel;
        this.json = json;
        this.system = system;
        fillNotes();
    }

    private void fillNotes() {
        notes = new ArrayList<>();
        // A label such as "d-rs-m" splits into "d", "rs" and "m", giving DO, REs, MI; any unknown
        // piece aborts construction with InvalidNoteException.
        String[] notesArray = questionLabel.split("-");
        for (String n:notesArray){
            notes.add(MusicNotes.fromString(n));
        }
    }

    @Override
    public String getQuestion() {
        return questionLabel;
    }

    @Override
    public Object getJsonSpec() {
        return json;
    }

    @Override
    public boolean isTimed() {
        return false;
    }

    @Override
    public long getTimeForQuestion() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of label, system, then JSON text must match the reads in
        // MusicQuestion(Parcel).
        dest.writeString(questionLabel);
        dest.writeString(system);
        dest.writeString(json.toString());
    }

    public static final Parcelable.Creator<MusicQuestion> CREATOR
            = new Parcelable.Creator<MusicQuestion>() {
        public MusicQuestion createFromParcel(Parcel in) {
            return new MusicQuestion(in);
        }

        public MusicQuestion[] newArray(int size) {
            return new MusicQuestion[size];
        }
    };

    /**
     * Rebuilds the note list through fillNotes after the label is restored, so the notes
     * themselves never need to be written to the Parcel.
     */
    public MusicQuestion(Parcel in) {
        questionLabel = in.readString();
        system = in.readString();
        JsonParser parser = new JsonParser();
        // parses the stored JSON string back into a JsonElement
        json = parser.parse(in.readString());
        fillNotes();
    }
}
