/*
 * Stand-in for the Leonids particle library's fade modifier (see ParticleSystem): nothing is drawn.
 */
package com.plattysoft.leonids.modifiers;

public class AlphaModifier implements ParticleModifier {
    public AlphaModifier(int initialValue, int finalValue, long startMilis, long endMilis) {
    }
}
