/*
 * Builds simple tool-panel controls into a vertical column. Buttons and swatches go into
 * horizontally scrolling rows and seek bars into plain rows, and each control reports one int
 * through IntAction to the panel that built it.
 */
package app.textpanel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The tool panels' plain views: rows of labelled buttons, labelled seek bars and colour swatches,
 * each reporting to the panel's callback.
 */
public final class PanelViews {
    /** The quick colours the panels offer beside the full colour picker. */
    public static final int[] SWATCHES = {Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW,
            0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};

    /**
     * Callback taking the index, progress or colour that a control reports.
     */
    public interface IntAction {
        void run(int value);
    }

    private PanelViews() {
    }

    public static LinearLayout column(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    private static LinearLayout row(LinearLayout parent) {
        // Each row sits in its own HorizontalScrollView so a long row scrolls instead of being cut
        // off. The returned row is the inner layout, while the scroll view is what joins the
        // parent.
        HorizontalScrollView scroll = new HorizontalScrollView(parent.getContext());
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(row);
        parent.addView(scroll);
        return row;
    }

    /** One button per label; a click reports the label's index. Returns the buttons. */
    public static TextView[] buttons(LinearLayout parent, String[] labels, IntAction onClick) {
        LinearLayout row = row(parent);
        // 8 dp in pixels: 8 on a density-1 screen, 24 at density 3.
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        TextView[] views = new TextView[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // A final copy of i for each button, so each listener reports its own index.
            final int index = i;
            TextView button = new TextView(parent.getContext());
            button.setText(labels[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(v -> onClick.run(index));
            row.addView(button);
            views[i] = button;
        }
        return views;
    }

    /** A label and a seek bar of 0..max; every user change reports the progress. */
    public static SeekBar seekBar(LinearLayout parent, String label, int max, IntAction onChange) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView name = new TextView(parent.getContext());
        name.setText(label);
        SeekBar bar = new SeekBar(parent.getContext());
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only moves made by the user are reported, so setProgress from code does not call
                // back into the panel.
                if (fromUser) {
                    onChange.run(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        row.addView(name);
        // Width 0 with weight 1 lets the bar take all the width the label leaves.
        row.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        parent.addView(row);
        return bar;
    }

    /** A row of the SWATCHES; a tap reports the colour. */
    public static void swatches(LinearLayout parent, IntAction onColor) {
        LinearLayout row = row(parent);
        // Swatches are 32 dp square, with size / 8 = 4 dp of margin on each side.
        int size = (int) (32 * parent.getResources().getDisplayMetrics().density);
        for (int color : SWATCHES) {
            View swatch = new View(parent.getContext());
            swatch.setBackgroundColor(color);
            // Each lambda captures its own loop colour.
            swatch.setOnClickListener(v -> onColor.run(color));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            row.addView(swatch, params);
        }
    }
}
