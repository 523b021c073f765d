/*
 * Lists the StickerView's stickers other than shapes as rows built in code, and reports each row's
 * index into getStickerListWithoutShape to the listener, which must use that same list.
 * attachViews must run before the list can fill, because refresh does nothing without a
 * stickerView, and setListener must run before taps are reported. highlighted holds the index of
 * the long-pressed sticker so the next open, tap or long press can have the listener deselect it.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xiaopo.flying.sticker.StickerView;

import java.util.List;

import app.adapter.StickerListCallbacks;
import app.sticker.CanvasElement;
import app.sticker.TextBitmapRenderer;

/**
 * The layer list beside the canvas: one row per sticker, top layer first, with a small picture
 * and, for text, its words. A tap chooses the layer; a long press highlights it on the canvas
 * until the list is opened again or another layer is chosen.
 */
public class StickerPanelFragment extends Fragment {
    /**
     * Thumbnail side in dp; refresh converts it with the display density, so 48 dp at density 2
     * gives 96 pixels.
     */
    private static final int THUMB_DP = 48;
    private StickerListCallbacks.Listener listener;
    private StickerView stickerView;
    private ImageView menuButton;
    private LinearLayout rows;
    private int highlighted = -1;

    public void setListener(StickerListCallbacks.Listener listener) {
        this.listener = listener;
    }

    /** The canvas whose layers are listed, the container the list slides in, and the button that reopens it. */
    public void attachViews(StickerView stickerView, FrameLayout container, ImageView menuButton) {
        this.stickerView = stickerView;
        this.menuButton = menuButton;
    }

    /** Opening clears the last highlight and lists the layers as they are now. */
    public void setPanelOpen(boolean open) {
        if (open) {
            clearHighlight();
            if (menuButton != null) {
                menuButton.setVisibility(View.GONE);
            }
            refresh();
        } else if (menuButton != null) {
            menuButton.setVisibility(View.VISIBLE);
        }
    }

    private void clearHighlight() {
        // The bounds check skips deselecting when stickers have been removed since the highlight,
        // so an index no longer in the list is never reported; highlighted is reset either way.
        if (highlighted >= 0 && listener != null && stickerView != null
                && highlighted < stickerView.getStickerListWithoutShape().size()) {
            listener.onStickerDeselected(highlighted);
        }
        highlighted = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        // Fills the rows at once if attachViews has already run; otherwise the list stays empty
        // until refresh or setPanelOpen(true).
        refresh();
        return scroll;
    }

    private Bitmap thumbnail(CanvasElement sticker, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fits the sticker's larger side to the thumbnail: a 200x100 sticker at size 96 uses 0.48,
        // and the max with 1 keeps a zero-sized sticker from dividing by zero.
        float scale = (float) size / Math.max(1, Math.max(sticker.getWidth(), sticker.getHeight()));
        canvas.scale(scale, scale);
        // Shifts the drawing back by the sticker's own position, so a sticker drawn where it sits
        // on the canvas lands at the thumbnail's origin.
        canvas.translate(-sticker.getX(), -sticker.getY());
        sticker.drawOn(canvas);
        return bitmap;
    }

    /** Rebuilds the rows from the canvas. */
    public void refresh() {
        // Until both the rows and the canvas exist there is nothing to fill.
        if (rows == null || stickerView == null) {
            return;
        }
        rows.removeAllViews();
        List<CanvasElement> stickers = stickerView.getStickerListWithoutShape();
        int size = (int) (THUMB_DP * getResources().getDisplayMetrics().density);
        // Runs from the last index down so the top layer is the first row; index keeps the list
        // position, so with three stickers the first row reports 2.
        for (int position = stickers.size() - 1; position >= 0; position--) {
            final int index = position;
            CanvasElement sticker = stickers.get(position);
            LinearLayout row = new LinearLayout(rows.getContext());
            ImageView picture = new ImageView(rows.getContext());
            picture.setImageBitmap(thumbnail(sticker, size));
            row.addView(picture, new LinearLayout.LayoutParams(size, size));
            // Only text stickers get a label, taken from the renderer's text and cut to one line.
            if (sticker instanceof TextBitmapRenderer) {
                TextView text = new TextView(rows.getContext());
                text.setText(((TextBitmapRenderer) sticker).getText());
                text.setMaxLines(1);
                row.addView(text);
            }
            row.setOnClickListener(v -> {
                clearHighlight();
                if (listener != null) {
                    listener.onStickerChosen(index);
                }
            });
            row.setOnLongClickListener(v -> {
                // Any earlier highlight is deselected before this sticker is highlighted, so at
                // most one sticker is highlighted at a time.
                clearHighlight();
                highlighted = index;
                stickerView.highlightSticker(sticker);
                return true;
            });
            rows.addView(row);
        }
    }
}
