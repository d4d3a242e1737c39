/*
 * Stand-in for the Leonids particle library's modifier type (see ParticleSystem): nothing is drawn.
 */
package com.plattysoft.leonids.modifiers;

public interface ParticleModifier {
}
