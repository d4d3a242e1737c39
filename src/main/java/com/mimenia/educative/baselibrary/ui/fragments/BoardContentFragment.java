/*
 * Base fragment for the board area of a question screen. It reads its data bundle from the
 * arguments, binds to the host activity as its interaction listener on attach, and relays board
 * size changes from the activity to listeners registered by subclasses. When the host is also a
 * BoardChangeSubscriber, it subscribes to question and level events, whose default handlers only
 * log. Each resume tells the host the fragment is ready, so the host must be attached and must
 * implement OnFragmentInteractionListener.
 */
package com.mimenia.educative.baselibrary.ui.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.mimenia.educative.baselibrary.BaseQALayerActivity;
import com.mimenia.educative.baselibrary.objectmodel.Level;
import com.mimenia.educative.baselibrary.objectmodel.Question;
import com.mimenia.educative.baselibrary.ui.notifiers.BoardChangeSubscriber;
import com.mimenia.educative.baselibrary.ui.notifiers.QuestionChangeReceiver;
import com.mimenia.educative.baselibrary.utils.PositioningUtils;

import java.util.ArrayList;
import java.util.List;

public class BoardContentFragment extends Fragment implements QuestionChangeReceiver {
    private static String TAG = "BoardContentFragment";
    protected static final String DATA_PARAM = "DATA_PARAM";
    private OnFragmentInteractionListener activityHandler;

    /**
     * Subclass listeners fed by boardChangeListenerHandler; the activity only sees that single
     * relay object.
     */
    List<BaseQALayerActivity.OnBoardChangeListener> boardChangeListenerHandlers = new ArrayList<>();
    /**
     * One relay object is registered with the activity, so onDetach can unregister it by the same
     * reference. It forwards width and height to each subclass listener in insertion order.
     */
    BaseQALayerActivity.OnBoardChangeListener boardChangeListenerHandler = new BaseQALayerActivity.OnBoardChangeListener() {
        @Override
        public void onBoardContentSizeChanged(int width, int height) {
            for (BaseQALayerActivity.OnBoardChangeListener listener : boardChangeListenerHandlers) {
                listener.onBoardContentSizeChanged(width, height);
            }
        }
    };
    Bundle dataParam;
    Typeface scholarTypeFace;

    /**
     * Leaves the view's font unchanged while the asset font is not loaded, which is the case
     * before onAttach.
     */
    public void setScholarTypeFace(TextView tv) {
        if (scholarTypeFace != null) {
            tv.setTypeface(scholarTypeFace);
        }
    }

    /**
     * The caller's bundle is nested under DATA_PARAM so it travels with the fragment arguments
     * across recreation and is unpacked again in onCreate.
     */
    public static BoardContentFragment newInstance(Bundle data) {
        BoardContentFragment fragment = new BoardContentFragment();
        Bundle args = new Bundle();
        args.putBundle(DATA_PARAM, data);
        fragment.setArguments(args);
        return fragment;
    }

    public BoardContentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataParam = getArguments().getBundle(DATA_PARAM);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The font load runs first and relies on getActivity, which super.onAttach has just
            // made available. The cast sits inside the try so that a host without
            // OnFragmentInteractionListener fails with a message naming the required interface.
            scholarTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Escolar_G.ttf");
            activityHandler = (OnFragmentInteractionListener) activity;
            if (activity instanceof BoardChangeSubscriber) {
                ((BoardChangeSubscriber) activity).registerQuestionChange(this);
                // Must follow the activityHandler assignment, since registerMyBoardChange throws
                // while the handler is null.
                registerMyBoardChange();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Must run before activityHandler is cleared, because unregisterMyBoardChange throws on a
        // null handler. It runs whether or not the host is a BoardChangeSubscriber.
        unregisterMyBoardChange();
        activityHandler = null;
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
        Log.d(TAG, String.format("question about to change NEW QUESTION: %s", newQuestion.getQuestion()));
    }

    @Override
    public void levelStart(Level lv) {
        Log.d(TAG, "new level");

    }

    @Override
    public void levelFinish(Level lv) {
        Log.d(TAG, "end level");
    }

    public OnFragmentInteractionListener getActivityHandler() {
        return activityHandler;
    }

    /**
     * Returns null while detached instead of asking the host.
     */
    public PositioningUtils.Size getBoardContentSize() {
        return activityHandler != null ? activityHandler.getBoardContentSize() : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, not only the first. It dereferences activityHandler, so it needs
        // an attached host.
        notifyReady();
    }

    /**
     * Listeners are kept for the fragment's lifetime. Duplicates are allowed, and each copy is
     * called on every size change.
     */
    public void registerBoardChange(BaseQALayerActivity.OnBoardChangeListener boardChangeListener) {
        boardChangeListenerHandlers.add(boardChangeListener);
    }

    private void registerMyBoardChange() {
        if (activityHandler != null) {
            activityHandler.registerBoardChange(boardChangeListenerHandler);
        } else {
            throw new RuntimeException("This operation can be performed only while the handler is not null");
        }
    }

    private void unregisterMyBoardChange() {
        if (activityHandler != null) {
            activityHandler.unregisterBoardChange(boardChangeListenerHandler);
        } else {
            throw new RuntimeException("This operation can be performed only while the handler is not null");
        }
    }

    void unregisterBoardChange(BaseQALayerActivity.OnBoardChangeListener boardChangeListener) {
        boardChangeListenerHandlers.remove(boardChangeListener);

    }

    protected void notifyReady() {

        activityHandler.onFragmentReady();
    }

    protected void notifyReadyForNext() {
        activityHandler.readyForNext();
    }

    /**
     * The size is in raw pixels, not scaled units, so callers pass values derived from the board's
     * pixel size.
     */
    protected void setTextSize(TextView textView, float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Contract the host activity must fulfil; onAttach throws a ClassCastException when it does
     * not.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentReady();

        void readyForNext();

        void gotoNextQuestion();

        PositioningUtils.Size getBoardContentSize();

        void registerBoardChange(BaseQALayerActivity.OnBoardChangeListener boardChangeListener);

        void unregisterBoardChange(BaseQALayerActivity.OnBoardChangeListener boardChangeListener);

    }

}
