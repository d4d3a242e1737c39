/*
 * Opens the question screen for a level. The activity class comes from the current game's
 * descriptor, so each game supplies its own screen. The intent carries the level id and whether
 * the level manager reports it as the last one; the Level overload passes the level's id.
 */
package com.mimenia.educative.baselibrary;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.mimenia.educative.baselibrary.objectmodel.Game;
import com.mimenia.educative.baselibrary.objectmodel.GameManager;
import com.mimenia.educative.baselibrary.objectmodel.Level;

/**
 * Base of the game's screens. It opens the current game's question screen for a level.
 */
public class GameActivity extends FragmentActivity {

    protected void startLevelActivity(String levelId) {
        Game game = GameManager.getInstance(this).getCurrentGame();
        Intent intent = new Intent(this, game.getGameDescriptor().getQALayerClass());
        intent.putExtra(BaseQALayerActivity.LEVEL, levelId);
        // The question screen hands this flag on to the reward screen, which uses it to decide
        // between continuing and closing.
        intent.putExtra(BaseQALayerActivity.IS_LAST_LEVEL, game.getLevelMgr().isLastLevel(levelId));
        startActivity(intent);
    }

    protected void startLevelActivity(Level level) {
        startLevelActivity(level.getLevelId());
    }
}
