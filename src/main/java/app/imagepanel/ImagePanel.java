/*
 * Builds the tool panel for a selected image sticker as one column of buttons, colour swatches and
 * four seek bars. Every control only reports to the Listener, which changes the sticker. The panel
 * keeps just the opacity and blur bars so the host can show the selected sticker's current values
 * through setOpacity and setBlur. init must run before getView or those setters, since it creates
 * all the views.
 */
package app.imagepanel;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ZALVATO.thumbnailmaker.R;

import app.textpanel.PanelViews;
import app.textpanel.StickerActions;

/**
 * The tools for the selected image sticker: colour, opacity, blur, tilt, border, nudge, rotate,
 * size, duplicate; each reports to the Listener, which applies it to the sticker.
 */
public class ImagePanel {

    /**
     * The rotate, enlarge, shrink, duplicate and close calls come from StickerActions.
     */
    public interface Listener extends StickerActions {
        void onDrawableColorRequested();

        void onImageColorApplied(int color);

        void onImageAlphaChanged(float alpha);

        void onImageBlurChanged(double value);

        void onImageTilt(float rotateY);

        void onImageBorderSize(double value);

        void onImageNudge(ImagePanelBuilder.NudgeDirection direction);
    }

    /** Tilt runs from -60 to 60 degrees; the bar's 0..120 is shifted by this. */
    static final int TILT_OFFSET = 60;

    private final Activity activity;
    private final Listener listener;
    private LinearLayout view;
    /**
     * Set only by init; null until then.
     */
    private SeekBar opacityBar, blurBar;

    ImagePanel(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void init() {
        view = PanelViews.column(activity);
        // The tool buttons report their index in editor_image_tools, so that array's order must
        // match the cases in onTool.
        PanelViews.buttons(view, activity.getResources().getStringArray(R.array.editor_image_tools), this::onTool);
        PanelViews.swatches(view, listener::onImageColorApplied);
        // The four labels are taken by index: opacity, blur, tilt and border, in that order.
        String[] seek = activity.getResources().getStringArray(R.array.editor_image_seek);
        // Progress 0..255 is passed straight through as the alpha.
        opacityBar = PanelViews.seekBar(view, seek[0], 255, p -> listener.onImageAlphaChanged(p));
        blurBar = PanelViews.seekBar(view, seek[1], 25, p -> listener.onImageBlurChanged(p));
        // The bar runs 0..120, and the offset turns it into degrees; progress 90 gives a tilt of
        // 30, and progress 0 gives -60.
        SeekBar tilt = PanelViews.seekBar(view, seek[2], 2 * TILT_OFFSET, p -> listener.onImageTilt(p - TILT_OFFSET));
        // Starting at the middle shows a tilt of 0.
        tilt.setProgress(TILT_OFFSET);
        // Border size 0..20; this bar is not kept, so it has no setter like opacity and blur.
        PanelViews.seekBar(view, seek[3], 20, p -> listener.onImageBorderSize(p));
    }

    public View getView() {
        return view;
    }

    /** Shows the selected sticker's opacity (0-255). */
    public void setOpacity(float opacity) {
        // The cast drops the fraction, so 127.8 shows as 127.
        opacityBar.setProgress((int) opacity);
    }

    public void setBlur(int blur) {
        blurBar.setProgress(blur);
    }

    private void onTool(int index) {
        switch (index) {
            case 0: listener.onDrawableColorRequested(); break;
            // Sends the colour int 0 to the same handler the swatches use.
            case 1: listener.onImageColorApplied(0); break;
            case 2: listener.onImageNudge(ImagePanelBuilder.NudgeDirection.LEFT); break;
            case 3: listener.onImageNudge(ImagePanelBuilder.NudgeDirection.RIGHT); break;
            case 4: listener.onImageNudge(ImagePanelBuilder.NudgeDirection.TOP); break;
            case 5: listener.onImageNudge(ImagePanelBuilder.NudgeDirection.BOTTOM); break;
            case 6: listener.onRotateLeft(); break;
            case 7: listener.onRotateRight(); break;
            case 8: listener.onStickerEnlarge(); break;
            case 9: listener.onStickerShrink(); break;
            case 10: listener.onDuplicateSticker(); break;
            // Any index past 10 closes the panel.
            default: listener.onPanelClosed(); break;
        }
    }
}
