/*
 * Makes the image tool panel through a static create and build, keeping the activity and listener
 * until build passes them to a new ImagePanel.
 */
package app.imagepanel;

import android.app.Activity;

/**
 * Builds the image tool panel: ImagePanelBuilder.create(activity, listener).build(), then init().
 */
public class ImagePanelBuilder {
    public enum NudgeDirection {LEFT, RIGHT, TOP, BOTTOM}

    private final Activity activity;
    private final ImagePanel.Listener listener;

    private ImagePanelBuilder(Activity activity, ImagePanel.Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static ImagePanelBuilder create(Activity activity, ImagePanel.Listener listener) {
        return new ImagePanelBuilder(activity, listener);
    }

    /**
     * Each call makes a new panel without views; the caller must still call init.
     */
    public ImagePanel build() {
        return new ImagePanel(activity, listener);
    }
}
