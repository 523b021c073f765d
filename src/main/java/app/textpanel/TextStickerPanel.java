/*
 * Turns taps on a column of tool buttons, colour swatches and seek bars into calls on a Listener,
 * which makes the actual sticker changes. init() must run before getView(), setTextColor or the
 * other colour setters, since it creates the view and the buttons array they read. Each button's
 * position in the editor_text_tools array picks its action in onTool, so reordering that array
 * changes what each button does. Two tools open a popup of choices, and the font-cycling tool
 * keeps its own position in FontCatalog.fonts, which setFontName can move.
 */
package app.textpanel;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ZALVATO.thumbnailmaker.R;

import app.fonts.FontCatalog;
import app.util.AppConstants;

/**
 * The tools for the selected text sticker: edit, font, colour or pattern, shadow, background,
 * alignment, style, nudge, rotate, size, duplicate; each reports to the Listener, which applies
 * it to the sticker.
 */
public class TextStickerPanel {

    public interface Listener extends StickerActions {
        void onTextEditRequested();

        void onTextFontChanged(String font);

        void onTextFontNameChanged(String fontName);

        void onTextColorRequested();

        void onTextColorApplied(int color);

        void onTextPatternChanged(String pattern);

        void onShadowColorRequested();

        void onTextShadowColorApplied(int color);

        void onTextShadowRadiusChanged(double progress);

        void onTextShadowDistanceChanged(double progress);

        void onBgColorRequested();

        void onTextBgColorApplied(int color);

        void onTextBgAlphaChanged(int alpha);

        void onTextBackgroundCleared();

        void onTextAlignmentChanged(TextPanelBuilder.TextAlignment align);

        void onTextStyleChanged(TextPanelBuilder.TextStyle style);

        void onTextLetterSpacingChanged(float spacing);

        void onTextLineSpacingChanged(float spacing);

        void onTextNudge(TextPanelBuilder.NudgeDirection direction);

        void onTextRotationChanged(float angle);
    }

    private final Activity activity;
    private final Listener listener;
    private LinearLayout view;
    private TextView[] buttons;
    /**
     * Position in FontCatalog.fonts of the last font the cycling tool reported; it starts at 3 and
     * wraps past the end of the list.
     */
    private int fontIndex = 3;

    TextStickerPanel(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void init() {
        view = PanelViews.column(activity);
        // Each tool string becomes a button, and onTool receives that string's position in the
        // array.
        buttons = PanelViews.buttons(view, activity.getResources().getStringArray(R.array.editor_text_tools), this::onTool);
        PanelViews.swatches(view, listener::onTextColorApplied);
        // Entries 0 to 5 label the seek bars; entry 6 is used in onTool as the title of the first
        // pattern choice.
        String[] seek = activity.getResources().getStringArray(R.array.editor_text_seek);
        PanelViews.seekBar(view, seek[0], 25, p -> listener.onTextShadowRadiusChanged(p));
        PanelViews.seekBar(view, seek[1], 20, p -> listener.onTextShadowDistanceChanged(p));
        PanelViews.seekBar(view, seek[2], 255, listener::onTextBgAlphaChanged);
        // Letter spacing is sent as a hundredth of the progress, so a progress of 25 gives 0.25;
        // the other bars pass the progress unchanged, widened to double or float where the
        // Listener asks.
        PanelViews.seekBar(view, seek[3], 50, p -> listener.onTextLetterSpacingChanged(p / 100f));
        PanelViews.seekBar(view, seek[4], 60, p -> listener.onTextLineSpacingChanged(p));
        PanelViews.seekBar(view, seek[5], 360, p -> listener.onTextRotationChanged(p));
    }

    public View getView() {
        return view;
    }

    /** The colour buttons show the sticker's colours in their text. */
    public void setTextColor(int color) {
        // Indexes 3, 5 and 6 are the colour, shadow colour and background colour tools, matching
        // cases 3, 5 and 6 of onTool; calling any of these setters before init() throws
        // NullPointerException because buttons is still null.
        buttons[3].setTextColor(color);
    }

    public void setShadowColor(int color) {
        buttons[5].setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        buttons[6].setTextColor(color);
    }

    /** The font tool goes on from the selected sticker's font (added for TemplateImageMakerActivity). */
    public void setFontName(String fontName) {
        // A name not in FontCatalog.fonts makes indexOf return -1 and leaves fontIndex as it was,
        // so the next cycle continues from the previous font.
        int index = FontCatalog.fonts.indexOf(fontName);
        if (index >= 0) {
            fontIndex = index;
        }
    }

    /**
     * Each menu item's id is its index in names, and that id picks the value at the same index, so
     * values must be at least as long as names.
     */
    private void choose(View anchor, String[] names, String[] values, java.util.function.Consumer<String> onPick) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        for (int i = 0; i < names.length; i++) {
            menu.getMenu().add(0, i, i, names[i]);
        }
        menu.setOnMenuItemClickListener(item -> {
            onPick.accept(values[item.getItemId()]);
            return true;
        });
        menu.show();
    }

    /** Patterns are the overlay textures; entry 0 ("none") is reported as "-1". */
    private void onTool(int index) {
        switch (index) {
            case 0: listener.onTextEditRequested(); break;
            case 1: {
                // The font list is used as both titles and values, so the chosen font's name is
                // what reaches the listener.
                String[] fonts = FontCatalog.fonts.toArray(new String[0]);
                choose(buttons[1], fonts, fonts, listener::onTextFontChanged);
                break;
            }
            case 2:
                // Steps to the next font: with 10 fonts and fontIndex 9, (9 + 1) % 10 gives 0,
                // wrapping back to the first.
                fontIndex = (fontIndex + 1) % FontCatalog.fonts.size();
                listener.onTextFontNameChanged(FontCatalog.fonts.get(fontIndex));
                break;
            case 3: listener.onTextColorRequested(); break;
            case 4: {
                // Cloning leaves the shared TEMPLATE_NAMES array intact; only slot 0 of the copies
                // changes, its title becoming entry 6 of editor_text_seek.
                String[] values = AppConstants.TEMPLATE_NAMES.clone();
                values[0] = "-1";
                String[] names = values.clone();
                names[0] = activity.getResources().getStringArray(R.array.editor_text_seek)[6];
                choose(buttons[4], names, values, listener::onTextPatternChanged);
                break;
            }
            case 5: listener.onShadowColorRequested(); break;
            case 6: listener.onBgColorRequested(); break;
            case 7: listener.onTextBackgroundCleared(); break;
            case 8: listener.onTextAlignmentChanged(TextPanelBuilder.TextAlignment.LEFT); break;
            case 9: listener.onTextAlignmentChanged(TextPanelBuilder.TextAlignment.CENTER); break;
            case 10: listener.onTextAlignmentChanged(TextPanelBuilder.TextAlignment.RIGHT); break;
            case 11: listener.onTextStyleChanged(TextPanelBuilder.TextStyle.NORMAL); break;
            case 12: listener.onTextStyleChanged(TextPanelBuilder.TextStyle.BOLD); break;
            case 13: listener.onTextStyleChanged(TextPanelBuilder.TextStyle.ITALIC); break;
            case 14: listener.onTextNudge(TextPanelBuilder.NudgeDirection.LEFT); break;
            case 15: listener.onTextNudge(TextPanelBuilder.NudgeDirection.RIGHT); break;
            case 16: listener.onTextNudge(TextPanelBuilder.NudgeDirection.TOP); break;
            case 17: listener.onTextNudge(TextPanelBuilder.NudgeDirection.BOTTOM); break;
            case 18: listener.onRotateLeft(); break;
            case 19: listener.onRotateRight(); break;
            case 20: listener.onStickerEnlarge(); break;
            case 21: listener.onStickerShrink(); break;
            case 22: listener.onDuplicateSticker(); break;
            // Every index not matched above, including any beyond 22, closes the panel.
            default: listener.onPanelClosed(); break;
        }
    }
}
