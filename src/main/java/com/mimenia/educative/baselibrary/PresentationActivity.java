/*
 * Plays a spoken introduction together with a looping talking-figure animation and a puff of dust
 * particles above a point on the planet image. Each time the window gains focus, and on each tap
 * of replay, doPresentation starts the clip, the frame animation and a new dust emitter together.
 * The sound manager's completion callback stops the frames when the clip ends. Next stops the
 * audio and closes the screen, and pausing also stops the audio.
 */
package com.mimenia.educative.baselibrary;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.mimenia.educative.baselibrary.ui.audio.SoundManager;
import com.mimenia.educative.baselibrary.ui.audio.SoundManagerFactory;
import com.mimenia.educative.baselibrary.utils.PositioningUtils;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

public class PresentationActivity extends GameActivity {

    private ImageButton btnNext, btnReplay;
    AnimationDrawable speakAnimation;
    SoundManager soundManager;
    private ImageView planet;

    /**
     * Registered in onCreate after speakAnimation is assigned, so the animation is set by the time
     * the clip ends.
     */
    private SoundManager.SoundManagerEvents soundManagerEvents = new SoundManager.SoundManagerEvents() {
        @Override
        public void onCompletion(SoundManager soundManager) {
            speakAnimation.stop();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate but still before setContentView, which is the order the
        // window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_presentation);

        ImageView imageET = findViewById(R.id.imgEt);
        imageET.setImageResource(R.drawable.speak_animation);
        speakAnimation = (AnimationDrawable)imageET.getDrawable();
        // The frames loop until the completion callback stops them, so the figure keeps talking
        // for as long as the clip plays.
        speakAnimation.setOneShot(false);

        soundManager = SoundManagerFactory.createSoundManager(this);
        soundManager.registerEventsListener(soundManagerEvents);

        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.stopAudio();
                PresentationActivity.this.finish();
            }
        });
        planet = findViewById(R.id.planet);

        btnReplay = findViewById(R.id.btnReplay);
        btnReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPresentation();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_presentation, menu);
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus gain, including a return from another screen or dialog, so the
        // presentation restarts each time.
        if (hasFocus) {
            doPresentation();
        }
    }

    private void doPresentation() {
        soundManager.playAudioFromRaw(R.raw.present_readspeed);
        speakAnimation.start();
        showDustParticleSystem();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    PositioningUtils.OnPlaceFound volcanoPlaceListener = new PositioningUtils.OnPlaceFound() {
        @Override
        public void doPlace(Point p) {
            // Holds up to 4 dust particles at once, each living 3000 ms, emitted at 10 per second
            // from the placed point. Y speeds between -0.08 and -0.06 send them upward while the x
            // speed drifts either way. Each particle grows from half to double size in its first
            // second, then fades out between 1000 ms and 3000 ms.
            new ParticleSystem(PresentationActivity.this, 4, R.drawable.dust, 3000)
                    .setSpeedByComponentsRange(-0.025f, 0.025f, -0.06f, -0.08f)
                    .setAcceleration(0.00001f, 30)
                    .setInitialRotationRange(0, 360)
                    .addModifier(new AlphaModifier(255, 0, 1000, 3000))
                    .addModifier(new ScaleModifier(0.5f, 2f, 0, 1000))
                    .emit(p.x, p.y, 10);
        }
    };

    void showDustParticleSystem() {
        // The placer maps the VOLCANO2 point onto the planet view using the VolcanoWidth and
        // VolcanoHeight sizes, then passes the resulting Point to volcanoPlaceListener.doPlace.
        PositioningUtils.ImageViewPlacer placer = new PositioningUtils.ImageViewPlacer(planet, PositioningUtils.VolcanoWidth, PositioningUtils.VolcanoHeight);
        placer.placePointNoOffset(PositioningUtils.VOLCANO2, volcanoPlaceListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clip so it does not keep playing while the screen is hidden.
        soundManager.stopAudio();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
