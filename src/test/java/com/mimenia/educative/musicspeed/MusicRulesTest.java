/*
 * Checks the music game's own rules. Note codes must map to MusicNotes, and bad codes must be
 * refused. Questions parsed from JSON must get their notes and a default system, and levels must
 * get a default difficulty. MusicNotesPlayer must stop a running sequence cleanly.
 */
package com.mimenia.educative.musicspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimenia.educative.baselibrary.objectmodel.Game;
import com.mimenia.educative.baselibrary.objectmodel.GameManager;
import com.mimenia.educative.baselibrary.objectmodel.Question;
import com.mimenia.educative.baselibrary.ui.audio.SoundManagerDefault;
import com.mimenia.educative.musicspeed.objectmodel.InvalidNoteException;
import com.mimenia.educative.musicspeed.objectmodel.MusicLevelExtradata;
import com.mimenia.educative.musicspeed.objectmodel.MusicNotes;
import com.mimenia.educative.musicspeed.objectmodel.MusicNotesPlayer;
import com.mimenia.educative.musicspeed.objectmodel.MusicQuestion;
import com.mimenia.educative.musicspeed.serialization.MusicQuestionDeserializer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

/** The music game's rules that its levels rest on. */
public class MusicRulesTest extends AppTestBase {

    @Test
    public void noteCodesReadEveryNoteAndRefuseOthers() {
        // The codes are listed in MusicNotes declaration order. The first seven are plain notes
        // and the last five are alterations, which is why index 7 onward must report isAlteration.
        String[] codes = {"d", "r", "m", "f", "s", "l", "i", "DS", "rs", "fs", "ss", "ls"};
        for (int i = 0; i < codes.length; i++) {
            MusicNotes note = MusicNotes.fromString(codes[i]);
            assertEquals(MusicNotes.values()[i], note);
            assertEquals(i >= 7, note.isAlteration());
        }
        assertThrows(InvalidNoteException.class, () -> MusicNotes.fromString("x"));
        // A question string is split on dashes into notes, so the unknown code "do" in "d-do"
        // makes the constructor throw.
        assertThrows(InvalidNoteException.class, () -> new MusicQuestion("d-do", new JsonObject(), "normal"));
    }

    @Test
    public void questionsAndLevelsGetTheirDefaults() {
        // "d-rs-m" becomes DO, REs, MI. The first question has no system and is expected to get
        // "normal".
        JsonArray json = JsonParser.parseString("[{\"q\": \"d-rs-m\"}, {\"q\": \"s\", \"system\": \"other\"}]").getAsJsonArray();
        List<Question> questions = new MusicQuestionDeserializer().deserializeQuestions(json);
        assertEquals(Arrays.asList(MusicNotes.DO, MusicNotes.REs, MusicNotes.MI), ((MusicQuestion) questions.get(0)).getNotes());
        String[] systems = {"normal", "other"};
        for (int i = 0; i < 2; i++) {
            Parcel parcel = Parcel.obtain();
            questions.get(i).writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // The first string in the parcel is skipped, and the second is read as the question's
            // system.
            parcel.readString();
            assertEquals(systems[i], parcel.readString());
        }

        Game game = GameManager.getInstance(app()).getCurrentGame();
        // A level with no difficulty gets 0. Level 3 of the app has 3.
        JsonObject level = JsonParser.parseString("{\"questions\": []}").getAsJsonObject();
        Object extra = game.getGameDescriptor().getLevelDeserializer().deserializeLevel(level);
        assertEquals(0, ((MusicLevelExtradata) extra).getDifficulty());
        assertEquals(3, ((MusicLevelExtradata) game.getLevelMgr().getLevelById("3").getLevelExtraData()).getDifficulty());
    }

    @Test
    public void theNotesPlayerStopsItsSequence() {
        MusicNotesPlayer player = new MusicNotesPlayer(new SoundManagerDefault(app()));
        player.playSequence(Arrays.asList(MusicNotes.DO, MusicNotes.RE, MusicNotes.MI));
        // After one SOUND_MS, the first note has ended and the second has just started, so two
        // players exist: note_do and re.
        idle(SOUND_MS);
        assertEquals(Arrays.asList("note_do", "re"), played(0));
        // Stopping returns true while a sequence is running and ends the current player.
        assertTrue(player.stopPlayingSequence());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        idle(SOUND_MS * 4);
        // After idling, no third player has been made, so the sequence did not go on. A second
        // stop returns false.
        assertEquals(2, players.size());
        assertFalse(player.stopPlayingSequence());
    }
}
