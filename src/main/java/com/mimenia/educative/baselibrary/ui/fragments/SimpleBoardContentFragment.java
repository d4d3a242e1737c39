/*
 * Default board fragment that shows the current question text in white in the school font, and
 * shows the level label when a level starts. It registers a size listener with the base class so
 * the text follows the board. Each board resize sets the text size to a quarter of the board
 * height in pixels.
 */
package com.mimenia.educative.baselibrary.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mimenia.educative.baselibrary.BaseQALayerActivity;
import com.mimenia.educative.baselibrary.R;
import com.mimenia.educative.baselibrary.objectmodel.Level;
import com.mimenia.educative.baselibrary.objectmodel.Question;

public class SimpleBoardContentFragment extends BoardContentFragment {
    private static String TAG = "SimpleBoardContentFragment";
    TextView questionTextView;


    public SimpleBoardContentFragment() {
        // Required empty public constructor
    }

    /**
     * Builds a SimpleBoardContentFragment but returns it as the base type, nesting data under
     * DATA_PARAM the same way the base factory does.
     */
    public static BoardContentFragment newInstance(Bundle data) {
        BoardContentFragment fragment = new SimpleBoardContentFragment();
        Bundle args = new Bundle();
        args.putBundle(DATA_PARAM, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater
                .inflate(R.layout.simple_question_fragment_board_content,
                        container, false);
        questionTextView = v.findViewById(R.id.txtQuestion);
        setScholarTypeFace(questionTextView);
        // Each call of onCreateView adds one more listener to the base list. All of them resize
        // whatever questionTextView currently holds.
        registerBoardChange(new BaseQALayerActivity.OnBoardChangeListener() {
            @Override
            public void onBoardContentSizeChanged(int width, int height) {
                changeTextSize(width, height);
            }
        });
        questionTextView.setTextColor(Color.WHITE);
        return v;

    }

    private void changeTextSize(int width, int height) {
        // Example: a board 600 px high gives round(600 / 4.0) = 150 px text. Dividing by a double
        // keeps the fraction for rounding, so 602 px gives 150.5, which rounds up to 151.
        setTextSize(questionTextView, Math.round(height / 4.00));
    }

    @Override
    public boolean canQuestionChange(Question newQuestion) {
        return true;
    }

    @Override
    public void questionChanged(Question oldQuestion) {
        Log.d(TAG, String.format("question changed OLD QUESTION: %s", oldQuestion.getQuestion()));
    }

    @Override
    public void questionChange(Question newQuestion) {
        // Uses questionTextView, so question events must arrive after onCreateView. The new text
        // fades in with the abc_fade_in animation.
        questionTextView.setText(newQuestion.getQuestion());
        Animation fadeInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in);
        questionTextView.startAnimation(fadeInAnim);
        Log.d(TAG, String.format("question about to change NEW QUESTION: %s", newQuestion.getQuestion()));
    }

    @Override
    public void levelStart(Level lv) {
        Log.d(TAG, "new level");
        // Replaces the question text with the level's label, resolved against the activity, and
        // needs the view to be created already.
        questionTextView.setText(lv.getLevelDescription().getLevelLabel(getActivity()));

    }

    @Override
    public void levelFinish(Level lv) {
        Log.d(TAG, "end level");
    }

}
