/*
 * Stand-in for the Leonids particle library's ParticleSystem, which no registry serves here. It is
 * an effects renderer, so it draws nothing: it takes the settings that the screens chain and logs
 * where it would emit.
 */
package com.plattysoft.leonids;

import android.app.Activity;
import android.util.Log;

import com.plattysoft.leonids.modifiers.ParticleModifier;

public class ParticleSystem {
    private static final String TAG = "ParticleSystem";
    private final int maxParticles;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.maxParticles = maxParticles;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem addModifier(ParticleModifier modifier) {
        return this;
    }

    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
        Log.d(TAG, String.format("would emit %d particles a second (at most %d) at (%d, %d)",
                particlesPerSecond, maxParticles, emitterX, emitterY));
    }
}
