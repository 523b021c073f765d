package app.adapter;

/**
 * What the layer list (StickerPanelFragment) reports. Positions index
 * StickerView.getStickerListWithoutShape().
 */
public abstract class StickerListCallbacks {
    public interface Listener {
        /** The layer's highlight on the canvas is to be cleared. */
        void onStickerDeselected(int position);

        /** The user picked this layer to select it on the canvas. */
        void onStickerChosen(int position);
    }
}
