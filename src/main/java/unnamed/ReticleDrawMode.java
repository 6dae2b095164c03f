/*
 * Three modes for drawing a reticle: never, over, or under.
 */
package unnamed;

public enum ReticleDrawMode {
    DRAW_RETICLE_NEVER,
    DRAW_RETICLE_OVER,
    DRAW_RETICLE_UNDER;
}
