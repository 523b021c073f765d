package app.filter;

import android.content.Context;
import android.graphics.Bitmap;

import adtypes.PhotoFilter;

/**
 * Runs one photo filter (FilterFactory.createFilter) over a source bitmap. render returns a new bitmap
 * and leaves the source unchanged, so a slot can always be filtered again from its original.
 */
public class FilterRenderer {
    private PhotoFilter filter;
    private Bitmap source;

    public FilterRenderer(Context context) {
    }

    public void setFilter(PhotoFilter filter) {
        this.filter = filter;
    }

    public void setSource(Bitmap source) {
        this.source = source;
    }

    public Bitmap render() {
        return filter.apply(source);
    }

    /**
     * Drops the filter and source; the renderer is not used again.
     */
    public void release() {
        filter = null;
        source = null;
    }
}
