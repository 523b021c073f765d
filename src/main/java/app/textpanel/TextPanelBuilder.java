/*
 * Holds the activity and listener until build() makes a TextStickerPanel from them; the three
 * enums are the alignment, nudge and style values the panel passes to its Listener.
 */
package app.textpanel;

import android.app.Activity;

/**
 * Builds the text tool panel: TextPanelBuilder.create(activity, listener).build(), then init().
 */
public class TextPanelBuilder {
    public enum TextAlignment {LEFT, CENTER, RIGHT}

    public enum NudgeDirection {LEFT, RIGHT, TOP, BOTTOM}

    public enum TextStyle {NORMAL, BOLD, ITALIC}

    private final Activity activity;
    private final TextStickerPanel.Listener listener;

    private TextPanelBuilder(Activity activity, TextStickerPanel.Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static TextPanelBuilder create(Activity activity, TextStickerPanel.Listener listener) {
        return new TextPanelBuilder(activity, listener);
    }

    /**
     * build() does not call init(), so the caller must do so before getView() returns a view.
     */
    public TextStickerPanel build() {
        return new TextStickerPanel(activity, listener);
    }
}
