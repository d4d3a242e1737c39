/*
 * Loads the current game from a JSON asset, restores its saved state from private storage, and
 * later saves or resets that state. One process-wide instance is created on the first getInstance
 * call. Its constructor parses the asset named after CURRENT_GAME through GameDeserializer, which
 * resolves the descriptor either as the built-in read-speed game or through a creator in the
 * static registry. It then looks up the saved file name in the shared preferences named after
 * CURRENT_GAME and loads that file into the game. Creators and CURRENT_GAME must therefore be set
 * before the first getInstance call.
 */
package com.mimenia.educative.baselibrary.objectmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GameManager  {

    /**
     * Used as the asset base name, lower-cased, and as the shared-preferences file name.
     * Preferences are looked up afresh on each call, but the game itself is loaded only when the
     * instance is built.
     */
    public static String CURRENT_GAME = "read_speed";
    public static final String READ_SPEED = "read_speed";


    /**
     * Keyed by exact game name; registering the same name again replaces the earlier creator.
     */
    static Map<String, GameDescriptorCreator> creators = new HashMap<>();

    public static void registerGameDescriptorCreator(String game, GameDescriptorCreator creator) {
        creators.put(game, creator);
    }
    /**
     * READ_SPEED matches case-insensitively and always gets a string-question descriptor. Any
     * other name needs an exact registry hit; otherwise null is returned, and the Game constructor
     * then throws.
     */
    GameDescriptor getGameDescriptor(String name) {
        GameDescriptor descriptor = null;

        if (name.equalsIgnoreCase(READ_SPEED)) {
            descriptor = new GameDescriptor(new GameDescriptor.StringQuestionDeserializer(),
                    READ_SPEED);
        } else {
            GameDescriptorCreator creator = creators.get(name);
            if (creator != null) {
                descriptor = creator.getGameDescriptor(name);
            }
        }
        return descriptor;
    }
    public static GameManager getInstance(Context ctx) {
        if (instance == null) {
            if (ctx == null) {
                throw new RuntimeException("A context must be provided for creating an instance of GameManager");
            }
            // Keeping the application context rather than ctx avoids holding on to a short-lived
            // context; ctx is ignored on every call after the first.
            Context appCtx = ctx.getApplicationContext();
            instance = new GameManager(appCtx);
        }
        return instance;
    }
    /**
     * The next getInstance call reloads the asset and the saved state from scratch.
     */
    public static void dropInstance() {
        if (instance != null) {
            instance = null;
            Log.d(TAG, "instance dropped");
        }
    }
    private GameManager(Context ctx) {
        this.ctx = ctx;

        // loadGame must run first, because loadGameState stores the restored state on currentGame,
        // which is null until the asset is parsed.
        loadGame();

        FileStatusState s = getGameSaved();
        if (s.saved) {
            loadGameState(s.fileName);
        }
    }
    public boolean isGameSaved() {
        return getGameSaved().saved;
    }
    /**
     * A save counts as present as soon as the preference key exists, whether or not the named file
     * is still there. A missing file then ends in loadGameState's FileNotFoundException branch.
     */
    private  FileStatusState getGameSaved() {
        SharedPreferences settings =
                ctx.getSharedPreferences(CURRENT_GAME, Context.MODE_PRIVATE);
        boolean isSaved = settings.contains(GAME_STATE_FILE);
        String fileName = "";
        if (isSaved) {
            fileName = settings.getString(GAME_STATE_FILE, "");
        }
        return new FileStatusState(isSaved, fileName);
    }
    /**
     * Removes the preference key before deleting the file, so isGameSaved reports false even if
     * the deletion fails. The in-memory game state is left as it is.
     */
    public void resetGameState() {
        SharedPreferences settings =
                ctx.getSharedPreferences(CURRENT_GAME, Context.MODE_PRIVATE);
        String fileName = settings.getString(GAME_STATE_FILE, "");
        SharedPreferences.Editor ed = settings.edit();
        ed.remove(GAME_STATE_FILE);
        ed.commit();
        if (ctx.deleteFile(fileName)) {
            Log.d(TAG, "status file deleted");
        }
    }
    private void setGameSaved(String fileName) {
        SharedPreferences settings =
                ctx.getSharedPreferences(CURRENT_GAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = settings.edit();
        ed.putString(GAME_STATE_FILE, fileName);
        ed.commit();
    }
    /**
     * For a game named read_speed, this yields read_speed_state_file.json.
     */
    private String getStatusFileName() {
        return String.format("%s_state_file.json", currentGame.getName());
    }
    /**
     * Writes the current GameState as Gson JSON, overwriting any earlier file of the same name.
     * The file name is recorded in preferences before the stream closes, so a failing close leaves
     * that record in place while the method returns false.
     */
    public boolean saveGameState() {
        boolean result = false;
        String FILENAME = getStatusFileName();
        Gson gson = new Gson();

        try {
            FileOutputStream fos = ctx.openFileOutput(FILENAME, Context.MODE_PRIVATE);
            try {
                OutputStreamWriter writer = new OutputStreamWriter(fos);
                gson.toJson(currentGame.getGameState(), writer);
                writer.flush();
                fos.flush();
                setGameSaved(FILENAME);
            } finally {
                fos.close();
            }
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces the current game's state with the parsed file. I/O and parse failures are only
     * logged, and the game keeps its fresh state.
     */
    private boolean loadGameState(String FILENAME) {

        Gson gson = new Gson();
        boolean loaded = false;
        try {
            Log.d(TAG, "loading the game state");
            FileInputStream fis = ctx.openFileInput(FILENAME);
            try {
                InputStreamReader reader = new InputStreamReader(fis);

                GameState gs = gson.fromJson(reader, GameState.class);
                // Gson returns null for an empty file; that case keeps the fresh state and falls
                // through to the failure log.
                if (gs != null) {
                    this.getCurrentGame().setGameState(gs);
                    loaded = true;
                    Log.d(TAG, "game state loaded");
                    return loaded;
                }
            } finally {
                fis.close();
            }
        } catch (JsonParseException e) {
            Log.d(TAG, "game state loading failed" + e.getMessage());
        } catch (FileNotFoundException e) {
            Log.d(TAG, "game state loading failed" + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "game state loading failed" + e.getMessage());
        }
        Log.d(TAG, "game state loading failed");
        return loaded;

    }
    public Game getCurrentGame() {
        return currentGame;
    }
    /**
     * Builds a Game from the asset JSON. The top-level game_name picks the descriptor, and each
     * entry of the levels array must carry id, title and time, or the Gson accessors throw.
     */
    public static class GameDeserializer implements JsonDeserializer<Game> {

        private final GameManager gameManager;

        public GameDeserializer(GameManager gameManager) {
            this.gameManager = gameManager;
        }

        @Override
        public Game deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws
                JsonParseException {
            String gameName = json.getAsJsonObject().get("game_name").getAsString();
            GameDescriptor descriptor = gameManager.getGameDescriptor(gameName);
            Game game = new Game(descriptor);

            JsonArray arr = json.getAsJsonObject().getAsJsonArray("levels");
            for (JsonElement e : arr) {
                JsonObject o = e.getAsJsonObject();
                String id = o.get("id").getAsString();
                String title = o.get("title").getAsString();
                int secs = o.get("time").getAsInt();

                // LevelManager builds the level from its JSON object. The level then gets a
                // description holding the parsed seconds, with -1 as its third argument, and is
                // appended in array order.
                Level lv = LevelManager.createLevelFromJson(game, id, o);
                lv.setLevelDescription(new LevelDescription(id, secs, -1, title));
                game.getLevelMgr().addLevel(lv);
            }
            return game;
        }

    }
    /**
     * Joins the asset's lines with no line breaks between them. On any exception it returns
     * whatever was read up to that point.
     */
    public String readFromAssetsfile(String filename, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets()
                    .open(filename, AssetManager.ACCESS_STREAMING);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    /**
     * The asset name is the lower-cased CURRENT_GAME plus .json, for example read_speed.json. An
     * empty result leaves currentGame null, because Gson returns null for empty input.
     */
    private void loadGame() {
        String fileName = String.format("%s.json", CURRENT_GAME.toLowerCase());
        String gameStr = readFromAssetsfile(fileName, ctx);
        Gson g = new GsonBuilder().registerTypeAdapter(Game.class,
                new GameDeserializer(this)).create();
        currentGame = g.fromJson(gameStr, Game.class);
    }

    /**
     * Pairs the saved flag with the recorded file name for the constructor and isGameSaved.
     */
    private class FileStatusState {
        boolean saved;
        String fileName;

        FileStatusState(boolean saved, String fileName) {
            this.saved = saved;
            this.fileName = fileName;
        }
    }
    private final String GAME_STATUS = "game_status";
    /**
     * Preference key under which the state file name is stored.
     */
    private final String GAME_STATE_FILE = "game_state_file";
    private static GameManager instance;
    /**
     * Set by loadGame and null before it runs.
     */
    Game currentGame;
    public static String TAG = "GM";
    Context ctx;
}
