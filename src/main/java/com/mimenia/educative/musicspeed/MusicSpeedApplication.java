/*
 * Sets up the music speed game at application start: it marks it as the current game, registers a
 * creator that builds its GameDescriptor with question and level deserializers and the QA layer
 * activity, and registers a factory creator that makes the board fragment from a bundle.
 * super.onCreate runs before these registrations.
 */
package com.mimenia.educative.musicspeed;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.mimenia.educative.baselibrary.BaseEducativeApplication;
import com.mimenia.educative.baselibrary.objectmodel.GameDescriptor;
import com.mimenia.educative.baselibrary.objectmodel.GameDescriptorCreator;
import com.mimenia.educative.baselibrary.objectmodel.GameManager;
import com.mimenia.educative.baselibrary.objectmodel.Level;
import com.mimenia.educative.baselibrary.ui.fragments.BoardContentFragment;
import com.mimenia.educative.baselibrary.ui.fragments.ContentFragmentFactory;
import com.mimenia.educative.musicspeed.objectmodel.MusicLevelExtradata;
import com.mimenia.educative.musicspeed.serialization.MusicQuestionDeserializer;
import com.mimenia.educative.musicspeed.ui.fragments.MusicBoardContentFragment;

public class MusicSpeedApplication extends BaseEducativeApplication {

    public static final String DIFFICULTY = "difficulty";
    public static String MUSIC_SPEED = "music_speed";

    @Override
    public void onCreate() {
        super.onCreate();
        GameManager.CURRENT_GAME = MUSIC_SPEED;

        GameManager.registerGameDescriptorCreator(MUSIC_SPEED, new GameDescriptorCreator() {
            @Override
            public GameDescriptor getGameDescriptor(String name) {
                GameDescriptor gd = null;
                // Names match ignoring case, so "Music_Speed" also matches; any other name leaves
                // the descriptor null.
                if (name.equalsIgnoreCase(MUSIC_SPEED)) {
                    gd = new GameDescriptor(new MusicQuestionDeserializer(), MUSIC_SPEED);
                    gd.setLevelDeserializer(new GameDescriptor.LevelDeserializer<Object>() {
                        @Override
                        public Object deserializeLevel(JsonObject jo) {
                            // Levels without a difficulty key default to 0; for example
                            // {"difficulty": 3} gives MusicLevelExtradata(3) and {} gives
                            // MusicLevelExtradata(0).
                            int difficulty = 0;
                            if (jo.has(DIFFICULTY)) {
                                difficulty = jo.get(DIFFICULTY).getAsInt();
                            }
                            return new MusicLevelExtradata(difficulty);
                        }
                    });
                    // Sets the activity that shows this game's questions.
                    gd.setQALayerClass(MusicQALayerActivity.class);
                }
                return gd;
            }
        });

        ContentFragmentFactory.getInstance().registerCreator(GameManager.getInstance(this), new ContentFragmentFactory.ContentFragmentCreator() {
            @Override
            public BoardContentFragment createContentFragment(Level level, Bundle bundle) {
                return MusicBoardContentFragment.newInstance(bundle);
            }
        });
    }
}
