package effects;

/**
 * Blur whose strength is a level from 0 (none) to 5; each level adds 5 pixels of radius, so 5
 * gives the widest blur, radius 25.
 */
public class EffectConfig extends Effect {
    private float level = 0f;

    public void setLevel(float level) {
        this.level = level;
    }

    @Override
    public int getRadius() {
        return Math.max(0, Math.min(25, Math.round(level * 5f)));
    }
}
