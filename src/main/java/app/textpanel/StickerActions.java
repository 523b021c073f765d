package app.textpanel;

/**
 * The tools the text and image panels share; the editor applies them to the selected sticker,
 * whichever kind it is.
 */
public interface StickerActions {
    void onRotateLeft();

    void onRotateRight();

    void onStickerEnlarge();

    void onStickerShrink();

    void onDuplicateSticker();

    void onPanelClosed();
}
