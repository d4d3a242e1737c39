/*
 * Keeps an ordered list of passed levels, updated in place by level id, and a map of options whose
 * keys are lower-cased on every access. The state travels three ways: as Gson JSON through
 * GameManager, as a Parcel through writeToParcel and CREATOR, which must read the fields in the
 * order they are written, and as a Bundle from toBundle. Lookups by index and by id both go
 * through LevelManager's id conversion and comparison, so they follow its matching rules.
 */
package com.mimenia.educative.baselibrary.objectmodel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.mimenia.educative.baselibrary.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * This class represents the status of the game: the levels passed and the game options.
 * This status can be serialized, to be stored on disk and later restored.
 */
public class GameState  implements Parcelable{
    private static String LEVELS_KEY = "LEVELS_KEY";
    private static String GAME_OPTIONS_KEY = "GAME_OPTIONS_KEY";


    /**
     * toBundle casts this list to ArrayList, so replacing it with another List type would make
     * that cast throw.
     */
    List<LevelPassed> levelsPassed = new ArrayList<LevelPassed>();
    Map<String, Object> gameOptions = new HashMap<String, Object>();

    /**
     * Builds ten levels, level0 to level9, each stamped with the current time and scored 0, 1000
     * and so on up to 9000, plus options option0 to option9 holding the Integers 0 to 9.
     */
    public static GameState getSampleGameStatus() {
        GameState sampleGameState = new GameState();
        for (int i = 0; i < 10; i++) {
            sampleGameState.addLevelPassed(String.format("level%d", i),
                    DateTime.now().getMillis(), 1000 * i);

        }
        for (int i = 0; i < 10; i++) {
            sampleGameState.addOption(String.format("option%d", i), i);
        }
        return sampleGameState;
    }
    /**
     * Levels must match pairwise in list order, so the same levels added in a different order
     * compare unequal. Once the sizes agree, options are compared key by key from this side. An
     * argument that is not a GameState falls back to Object identity, which gives false here.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;
        if (o instanceof GameState) {
            GameState gs = (GameState) o;
            int levelsCount = this.levelsPassed.size();
            result = levelsCount == gs.levelsPassed.size();
            result = result && gameOptions.size() == gs.gameOptions.size();
            if (result) {
                for (int i = 0; i < levelsCount; i++) {
                    LevelPassed thisLp =  this.levelsPassed.get(i);
                    LevelPassed otherLp =  gs.levelsPassed.get(i);
                    result = (result && thisLp.equals(otherLp));
                    if (!result) {
                        break;
                    }
                }
                for (String key : gameOptions.keySet()) {
                    Object thisValue = gameOptions.get(key);
                    Object otherValue = gs.gameOptions.get(key);
                    result = (result && thisValue.equals(otherValue));
                    if (!result) {
                        break;
                    }
                }
            }
        } else {
            result = super.equals(o);
        }
        return result;
    }

    public GameState() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The empty array only supplies the element type for toArray.
        LevelPassed[] lpArray = new LevelPassed[0];
        // Levels are written first and options second; createFromParcel reads them back in that
        // same order.
        dest.writeParcelableArray(levelsPassed.toArray(lpArray), 1);
        Bundle gameOptionsBundle = Utils.mapToBundle(gameOptions);
        dest.writeBundle(gameOptionsBundle);

    }
    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putParcelableArrayList(LEVELS_KEY,  (ArrayList<LevelPassed>) levelsPassed);
        Bundle optionsMapBundle = Utils.mapToBundle(gameOptions);
        b.putBundle(GAME_OPTIONS_KEY, optionsMapBundle);
        return  b;

    }
    public static Parcelable.Creator<GameState> CREATOR = new Parcelable
            .Creator<GameState>() {

        @Override
        public GameState createFromParcel(Parcel source) {
            GameState gs = new GameState();
            // LevelPassed's class loader is needed to rebuild the parcelled elements.
            Parcelable[] levelPassedArray =
                    source.readParcelableArray(LevelPassed.class.getClassLoader());
            for (Parcelable p : levelPassedArray) {
                gs.getLevelsPassed().add((LevelPassed)p);
            }
            Bundle optionsMapBundle = source.readBundle();
            // Replaces the options map created by the constructor with the map converted from the
            // bundle.
            gs.gameOptions = Utils.bundleToMap(optionsMapBundle);
            return gs;
        }

        @Override
        public GameState[] newArray(int size) {
            return new GameState[size];
        }
    };

    public void addLevelPassed(LevelPassed lp) {
        this.updateLevelState(lp.getLevelId(), lp.getLevelTime(), lp.getLevelScore());
    }
    public void addLevelPassed(String levelId, long time, long score) {
        this.updateLevelState(levelId, time, score);
    }
    /**
     * If an entry with a matching id exists, it keeps its place in the list and takes the new time
     * and score; otherwise a new entry is appended. For example, adding level3 twice leaves one
     * entry holding the second values.
     */
    public void updateLevelState(String levelId, long time, long score) {
        LevelPassed lp = this.getLevelPassed(levelId);
        if (lp == null) {
            levelsPassed.add(new LevelPassed(levelId, time, score));
        } else {
            lp.setLevelTime(time);
            lp.setLevelScore(score);
        }
    }

    List<LevelPassed> getLevelsPassed() {
        return levelsPassed;
    }

    /**
     * Lower-casing makes option names case-insensitive: addOption("Speed", v) and
     * getOption("SPEED") reach the same key.
     */
    private String prepareKey(String key) {
        return key.toLowerCase();
    }

    public void addOption(String optionName, Object value ) {
        gameOptions.put(prepareKey(optionName), value);
    }
    /**
     * Casts the stored value to String, so it only suits options stored as strings; an Integer
     * option throws ClassCastException here.
     */
    public String getOption(String key) {
        return (String) gameOptions.get(prepareKey(key));
    }

    public void deleteOption(String optionName) {
        gameOptions.remove(prepareKey(optionName));
    }
    /**
     * When no entry matches the index, remove(null) leaves the list unchanged.
     */
    public void removeLevelInfo(int levelIndex) {
        levelsPassed.remove(findLevelPassedByIndex(levelIndex));
    }
    /**
     * Converts the index to an id through LevelManager and returns the first matching entry, or
     * null.
     */
    private LevelPassed findLevelPassedByIndex(int levelIndex) {
        LevelPassed lp= null;
        String levelKey = LevelManager.indexToId(levelIndex);
        for (LevelPassed l : levelsPassed) {
            if (LevelManager.sameLevelId(l.getLevelId(), levelKey)) {
                lp = l;
                break;
            }
        }
        return lp;
    }
    public LevelPassed getLevelPassedByIndex(int level) {
        return findLevelPassedByIndex(level);
    }
    public LevelPassed getLevelPassed(String levelId) {
        LevelPassed lp= null;
        for (LevelPassed l : levelsPassed) {
            if (LevelManager.sameLevelId(l.getLevelId(), levelId)) {
                lp = l;
                break;
            }
        }
        return lp;
    }
    public void clearLevels() {
        levelsPassed.clear();
    }
    public void clearOptions() {
        gameOptions.clear();
    }
    /**
     * Lower-cases the name inline, just as prepareKey does.
     */
    boolean hasOption(String optionName) {
        return gameOptions.containsKey(optionName.toLowerCase());
    }
    public boolean isLevelPassed(String levelId) {
        LevelPassed lp = this.getLevelPassed(levelId);
        return (lp != null);

    }

    public boolean isLevelPassedByIndex(int levelIndex) {
        LevelPassed lp = getLevelPassedByIndex(levelIndex);
        return (lp != null);
    }

    public String toString() {
        return String.format("levelsPassed: %s, options: %s", levelsPassed, gameOptions);
    }

}
