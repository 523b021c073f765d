package app.layout;

/**
 * Screen position (top-left x, y), size and rotation of one template slot.
 */
public class StickerPlacement {
    public int x;
    public int y;
    public int width;
    public int height;
    public float rotation;

    public StickerPlacement(int x, int y, int width, int height, float rotation) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
