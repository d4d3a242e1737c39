/*
 * Question-and-answer screen for the music speed game: it turns off background music, hides the
 * music toggle and asks for ten questions by default.
 */
package com.mimenia.educative.musicspeed;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.mimenia.educative.baselibrary.BaseQALayerActivity;

public class MusicQALayerActivity extends BaseQALayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToggleButton tbMusic = getMusicButton();
        // getMusicButton can yield null, so the toggle is hidden only when one is found.
        if (tbMusic != null) {
            tbMusic.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean hasBgMusic() {
        return false;
    }

    @Override
    protected void onCanNotGoToNextQuestion() {

    }

    @Override
    protected int getDefaultNumberOfQuestions() {
        return 10;
    }

    @Override
    public boolean isInDebugMode() {
        return false;
    }
}
