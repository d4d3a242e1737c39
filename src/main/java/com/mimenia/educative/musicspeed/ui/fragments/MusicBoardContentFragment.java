/*
 * The board for a music level. It shows the simple board's content and, on each question change,
 * plays the question's notes in sequence through its own MusicNotesPlayer. The sequence is stopped
 * when the level finishes and when the fragment is destroyed.
 */
package com.mimenia.educative.musicspeed.ui.fragments;

import android.os.Bundle;

import com.mimenia.educative.baselibrary.objectmodel.Level;
import com.mimenia.educative.baselibrary.objectmodel.Question;
import com.mimenia.educative.baselibrary.ui.audio.SoundManagerFactory;
import com.mimenia.educative.baselibrary.ui.fragments.BoardContentFragment;
import com.mimenia.educative.baselibrary.ui.fragments.SimpleBoardContentFragment;
import com.mimenia.educative.musicspeed.objectmodel.MusicNotesPlayer;
import com.mimenia.educative.musicspeed.objectmodel.MusicQuestion;

/**
 * The board of a music level: the simple board's text, and each question's notes played one
 * after another.
 */
public class MusicBoardContentFragment extends SimpleBoardContentFragment {
    private MusicNotesPlayer notesPlayer;

    public MusicBoardContentFragment() {
        // Required empty public constructor
    }

    public static BoardContentFragment newInstance(Bundle data) {
        BoardContentFragment fragment = new MusicBoardContentFragment();
        Bundle args = new Bundle();
        // The caller's data is nested under DATA_PARAM inside the arguments, so it survives
        // fragment recreation.
        args.putBundle(DATA_PARAM, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment instance gets its own sound manager and note player.
        notesPlayer = new MusicNotesPlayer(SoundManagerFactory.createSoundManager(getActivity()));
    }

    @Override
    public void questionChange(Question newQuestion) {
        super.questionChange(newQuestion);
        // The cast requires every question of the level to be a MusicQuestion; any other type
        // throws ClassCastException.
        notesPlayer.playSequence(((MusicQuestion) newQuestion).getNotes());
    }

    @Override
    public void levelFinish(Level lv) {
        super.levelFinish(lv);
        // Stopping at level end keeps the last notes from running on into the reward screen.
        notesPlayer.stopPlayingSequence();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notesPlayer.stopPlayingSequence();
    }
}
