package effects;

/**
 * A photo effect that ImageEffectProcessor applies; it tells the blur radius in pixels.
 */
public abstract class Effect {
    public abstract int getRadius();
}
