package com.mimenia.educative.musicspeed.objectmodel;

/**
 * The exception to be thrown when a {@link MusicNotes#fromString}
 * is called whith an invalid parametrer.
 */
public class InvalidNoteException extends RuntimeException {
    /**
     * Unchecked, so callers of fromString and the player need no throws clause.
     */
    public InvalidNoteException(String message){
        super(message);
    }
}
