/*
 * Singleton registry that maps a game name to a creator of board fragments. Registration and
 * lookup both key on the name of the GameManager's current game. A creator registered while one
 * game is current is therefore used only when that game is current again. Games with no creator
 * fall back to SimpleBoardContentFragment with the same params.
 */
package com.mimenia.educative.baselibrary.ui.fragments;

import android.os.Bundle;
import android.util.Log;

import com.mimenia.educative.baselibrary.objectmodel.GameManager;
import com.mimenia.educative.baselibrary.objectmodel.Level;

import java.util.HashMap;
import java.util.Map;

public class ContentFragmentFactory {
    private static final String TAG = "ContentFragmentFactory";
    static private ContentFragmentFactory instance;
    Map<String, ContentFragmentCreator> creators = new HashMap<>();

    /**
     * Created lazily without synchronization, so the first call should come from a single thread.
     */
    static public ContentFragmentFactory getInstance() {
        if (instance == null) {
            instance = new ContentFragmentFactory();
        }
        return instance;
    }

    static public BoardContentFragment createContentForLevel(Level lv, Bundle params) {
        GameManager gm = GameManager.getInstance(null);
        return getInstance().createContentFragmentForLevel(gm, lv, params);
    }

    public BoardContentFragment createContentFragmentForLevel(GameManager gameManager, Level lv, Bundle params) {
        BoardContentFragment fragment;
        String gameName = gameManager.getCurrentGame().getName();
        if (creators.containsKey(gameName)) {
            fragment = creators.get(gameName).createContentFragment(lv, params);

        } else {
            Log.d(TAG, "No creator was found");
            fragment = SimpleBoardContentFragment.newInstance(params);
        }
        return fragment;

    }

    public void registerCreator(GameManager gameManager, ContentFragmentCreator creator) {
        // A second registration under the same game name replaces the earlier creator.
        creators.put(gameManager.getCurrentGame().getName(), creator);
    }

    public interface ContentFragmentCreator {
        BoardContentFragment createContentFragment(Level lv, Bundle params);
    }

}
