package adtypes;

import android.content.Context;

/**
 * Filter 0, Original: the first strip entry, marked before any tap. It keeps every pixel, so
 * choosing it takes a slot back to its unfiltered image.
 */
public class OriginalFilter extends PhotoFilter {

    public OriginalFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        // Filters always start from the slot's original bitmap, so leaving the pixels gives it back.
    }
}
