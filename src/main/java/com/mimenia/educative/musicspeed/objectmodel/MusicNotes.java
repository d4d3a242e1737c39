/*
 * Enumerates twelve notes, the seven naturals plus five sharps whose names end in a lowercase "s",
 * and converts the short letter codes used in question labels into these constants.
 */
package com.mimenia.educative.musicspeed.objectmodel;

/**
 * Includes the possible musical notes of the most used style
 */
public enum MusicNotes {
    DO, RE, MI, FA, SOL, LA, SI, DOs, REs, FAs, SOLs, LAs;

    /**
     * Compares case-insensitively, so "SS" and "ss" both give SOLs while "s" alone gives SOL; a
     * null argument fails on the first comparison with a NullPointerException, and any code
     * matching no branch throws InvalidNoteException.
     */
    public static MusicNotes fromString(String note){
        MusicNotes notes;
        if(note.equalsIgnoreCase("d"))
            notes = DO;
        else if(note.equalsIgnoreCase("ds"))
            notes = DOs;
        else if(note.equalsIgnoreCase("rs"))
            notes = REs;
        else if(note.equalsIgnoreCase("r"))
            notes = RE;
        else if(note.equalsIgnoreCase("m"))
            notes = MI;
        else if(note.equalsIgnoreCase("f"))
            notes = FA;
        else if(note.equalsIgnoreCase("fs"))
            notes = FAs;
        else if(note.equalsIgnoreCase("s"))
            notes = SOL;
        else if(note.equalsIgnoreCase("ss"))
            notes = SOLs;
        else if(note.equalsIgnoreCase("l"))
            notes = LA;
        else if(note.equalsIgnoreCase("ls"))
            notes = LAs;
        else if(note.equalsIgnoreCase("i"))
            notes = SI;
        else {
            throw new InvalidNoteException(String.format("The note '%s' does not exist", note));
        }
        return notes;
    }

    /**
     * Returns true only for the five sharp constants; the switch has no default, so every natural
     * note keeps the initial false.
     */
    public boolean isAlteration() {
        boolean alteration = false;
        switch (this) {
            case DOs:case REs: case FAs: case SOLs: case LAs: {
                alteration = true;
            };
        }
        return alteration;
    }
}
