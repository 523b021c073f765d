package app.sticker2;

/**
 * Told by StickerView2 how far the scene build has come. isActive false stops the reports (and
 * the background scaling) while the caller is gone.
 */
public interface ProgressListener {
    boolean isActive();

    /**
     * percent runs 1..100; 100 is sent once every item is built.
     */
    void onProgress(int percent);
}
