/*
 * Shows the time recorded for a just-passed level, speaks a congratulation and offers a button to
 * go on to the next level. The level id and a last-level flag arrive as intent extras. onCreate
 * reads that level's LevelPassed entry from the current game's state, and fillControls fills in
 * the time and wires up the controls. On each window focus gain the time zooms in, a clip plays
 * with a looping talking animation that the sound manager's completion callback stops, and dust
 * rises from a point on the planet. Tapping the planet also adds more dust. Next opens the level
 * after this one, or only closes the screen when no next level is returned.
 */
package com.mimenia.educative.baselibrary;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mimenia.educative.baselibrary.objectmodel.Game;
import com.mimenia.educative.baselibrary.objectmodel.GameManager;
import com.mimenia.educative.baselibrary.objectmodel.GameState;
import com.mimenia.educative.baselibrary.objectmodel.Level;
import com.mimenia.educative.baselibrary.objectmodel.LevelPassed;
import com.mimenia.educative.baselibrary.ui.audio.SoundManager;
import com.mimenia.educative.baselibrary.ui.audio.SoundManagerFactory;
import com.mimenia.educative.baselibrary.utils.PositioningUtils;
import com.mimenia.educative.baselibrary.utils.Utils;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

    public class RewardActivity extends GameActivity {

    public static final String TAG = "REWARD_ACT";
    GameState state;
    String levelId;
    /**
     * Picks one of the three praise clips, using an index from Utils.randInt(0, audios.length -
     * 1).
     */
    public void playRandom() {
        int[] audios = new int[]{
                R.raw.thanks,
                R.raw.very_good,
                R.raw.very_good1};
        int audioIndex = Utils.randInt(0, audios.length - 1);
        soundManager.playAudioFromRaw(audios[audioIndex]);
    }

    /**
     * Played instead of a random praise clip when the intent marks this as the last level.
     */
    public void playLast(){
        soundManager.playAudioFromRaw(R.raw.final_et_01);
    }


    private void stopAudio() {
        soundManager.stopAudio();
    }

    private boolean lastLevel;

    TextView textTimeElapsed;
    private ImageButton btnNext;
    private ParticleSystem particles;

    @Override
    protected void onPause() {
        super.onPause();
        soundManager.stopAudio();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; here it also comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);

        Intent i = getIntent();
        levelId = i.getStringExtra(BaseQALayerActivity.LEVEL);
        // Defaults to false, so a caller that leaves out the extra gets a random praise clip.
        lastLevel = i.getBooleanExtra(BaseQALayerActivity.IS_LAST_LEVEL, false);

        soundManager = SoundManagerFactory.createSoundManager(this);

        game = GameManager.getInstance(this).getCurrentGame();
        state = game.getGameState();
        // The level must already be recorded as passed, because fillControls reads the time and id
        // from this entry without a null check.
        LevelPassed lp = state.getLevelPassed(levelId);
        
        fillControls(lp);

        // Registered after fillControls, which assigns the speakAnimation that the completion
        // callback stops.
        soundManager.registerEventsListener(soundManagerEvents);
    }
    
    SoundManager.SoundManagerEvents soundManagerEvents = new SoundManager.SoundManagerEvents() {
        @Override
        public void onCompletion(SoundManager soundManager) {
            speakAnimation.stop();
        }
    };

    Game game;
    private ImageView etImageView;
    private AnimationDrawable speakAnimation;
    SoundManager soundManager;
    private void fillControls(LevelPassed levelPassed) {

        textTimeElapsed = findViewById(R.id.textTimeElapsed);
        btnNext = findViewById(R.id.btnNext);

        textTimeElapsed.setText(levelPassed.getLevelTimeString());
        // The id used for the next-level lookup is taken from the LevelPassed entry, not from the
        // levelId field.
        final String levelId = levelPassed.getLevelId();
        txtTimeLabel = findViewById(R.id.txtTimeLabel);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap acts, so quick repeated taps cannot start the next level
                // twice. The flag is never reset, because the activity finishes on that tap.
                if(!clicked) {
                    clicked = true;
                    // When no next level is returned, the activity only finishes.
                    Level nextLevel = game.getLevelMgr().getLevelAfterLevelId(levelId);
                    if (nextLevel != null) {
                        Log.d(TAG, String.format("moving to the nextLevel (%s)", nextLevel.getLevelId()));
                        startLevelActivity(nextLevel);
                        RewardActivity.this.finish();
                    } else {
                        RewardActivity.this.finish();
                    }
                }
            }
        });
        
        etImageView = findViewById(R.id.imgEt);
        etImageView.setImageResource(R.drawable.speak_animation);
        speakAnimation = (AnimationDrawable)etImageView.getDrawable();
        speakAnimation.setOneShot(false);
        
        planet = findViewById(R.id.planet);

        // Each tap on the planet starts another dust emitter at the same point.
        planet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDustParticleSystem();
            }
        });
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        // The animations, clip and dust start on the focus gain that follows.
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Every focus gain replays the zoom, the clip and the dust, not just the first one after
        // onResume.
        if (hasFocus) {
            playAnimations();
            showDustParticleSystem();
        }
    }

    /**
     * Sizes the texts the same way the level grid does; for example, h = 384 gives 96 px for the
     * time and 64 px for its label.
     */
    private void setupTextSize(int h) {
        textTimeElapsed.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(h / 4d));
        txtTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(h / 6d));
    }

    PositioningUtils.OnPlaceFound volcanoPlaceListener = new PositioningUtils.OnPlaceFound() {
        @Override
        public void doPlace(Point p) {
            // Uses the same emitter settings as the presentation screen: up to 4 particles with a
            // 3000 ms life, emitted at 10 per second, drifting up, growing over the first second
            // and fading over the last two.
            new ParticleSystem(RewardActivity.this, 4, R.drawable.dust, 3000)
                    .setSpeedByComponentsRange(-0.025f, 0.025f, -0.06f, -0.08f)
                    .setAcceleration(0.00001f, 30)
                    .setInitialRotationRange(0, 360)
                    .addModifier(new AlphaModifier(255, 0, 1000, 3000))
                    .addModifier(new ScaleModifier(0.5f, 2f, 0, 1000))
                    .emit(p.x, p.y, 10);
        }
    };

    void showDustParticleSystem() {
        PositioningUtils.ImageViewPlacer placer = new PositioningUtils.ImageViewPlacer(planet, PositioningUtils.VolcanoWidth, PositioningUtils.VolcanoHeight);
        // Uses point VOLCANO5 of the planet image, where the presentation screen uses VOLCANO2.
        placer.placePointNoOffset(PositioningUtils.VOLCANO5, volcanoPlaceListener);
    }

    private ImageView planet;
    private TextView txtTimeLabel;
    boolean clicked = false;

    private void playAnimations() {
        // The 500 ms zoom-in runs at the same time as the clip that speak starts.
        YoYo.with(Techniques.ZoomIn).duration(500).playOn(textTimeElapsed);
        speak();
    }

    void speak() {
        // The clip is chosen by the last-level flag read from the intent in onCreate.
        if (!lastLevel) {
            playRandom();
        } else {
            playLast();
        }
        if(speakAnimation != null)
            speakAnimation.start();
    }
}
