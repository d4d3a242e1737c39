/*
 * Keeps a game's levels keyed by id in insertion order and builds levels from JSON. Lookups by
 * index turn position 0 into id "1", and lookups by id ignore case. The next-level answer follows
 * the order of addLevel calls. New levels either wrap raw JSON strings as StringQuestion objects
 * or pass the "questions" array to the game descriptor's question deserializer, with optional
 * extra level data attached.
 */
package com.mimenia.educative.baselibrary.objectmodel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LevelManager {

    private final Game game;
    /**
     * LinkedHashMap keeps insertion order, which getKeyName and getLevelAfterLevelId rely on.
     */
    Map<String, Level> levels;

    public LevelManager(Game game) {

        this.game = game;
        levels = new LinkedHashMap<>();

    }

    public String getKeyName(int index) {
        // Copies the keys into an array on every call and picks by insertion position, so an index
        // outside 0..size-1 throws ArrayIndexOutOfBoundsException.
        return levels.keySet().toArray(new String[0])[index];
    }

    void addLevel(Level level) {

        // Adding a level whose id is already a key throws instead of replacing the stored level.
        if (levels.containsKey(level.getLevelId())) {
            throw new RuntimeException("level already exists");
        }
        levels.put(level.getLevelId(), level);
    }

    public static String indexToId(int index) {
        // Indexes are zero-based while ids are one-based: index 0 gives "1" and index 4 gives "5".
        return Integer.toString(index + 1);
    }

    public static boolean sameLevelId(String id1, String id2) {
        return id1.equalsIgnoreCase(id2);
    }

    public Level getLevel(int index) {

        // Matches keys against the computed id, ignoring case, rather than going by position, so
        // it returns null when no key equals that id.
        for (String l : levels.keySet()) {
            if (l.equalsIgnoreCase(indexToId(index))) {
                return levels.get(l);
            }
        }

        return null;
    }

    public Level getLevelById(String id) {

        for (Map.Entry<String, Level> e : levels.entrySet()) {
            if (sameLevelId(e.getValue().getLevelId(), id)) {
                return e.getValue();
            }
        }

        return null;
    }

    public Level getLevelAfterLevelId(String level_id) {

        // An explicit iterator is kept so the entry after a match can be read with a second next()
        // call.
        for (Iterator<Map.Entry<String, Level>> it = levels.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Level> e = it.next();
            if (sameLevelId(e.getValue().getLevelId(), level_id)) {
                Level level;
                if (it.hasNext()) {
                    level = it.next().getValue();
                } else {
                    // current level is the last of the list
                    level = null;
                }
                return level;
            }
        }
        // Also reached when no level has the id, so isLastLevel reports true for an unknown id
        // too.
        return null;
    }

    public boolean isLastLevel(String level_id) {
        Level nextLevel = getLevelAfterLevelId(level_id);
        return (nextLevel == null);
    }

    public List<Level> getLevels() {
        return new ArrayList<Level>(levels.values());
    }

    public int getLevelsCount() {
        return levels.size();
    }

    public static Level createLevelFromJson(String id, List<JsonElement> question_data) {
        List<Question> questionsData = StringQuestion.fromStrings(question_data);
        return new Level(id, questionsData);
    }

    public static Level createLevelFromJson(Game game, String id, JsonObject levelObj) {
        JsonArray questionsData = levelObj.get("questions").getAsJsonArray();
        List<Question> questions = game.getGameDescriptor().getQuestionDeserializer().deserializeQuestions(questionsData);
        Object levelData=null;

        if (game.getGameDescriptor().hasLevelDeserializer()) {
            levelData = game.getGameDescriptor().getLevelDeserializer().deserializeLevel(levelObj);
        }

        Level level = new Level(id, questions);
        level.setLevelExtraData(levelData);

        return level;
    }
}
