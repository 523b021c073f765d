/*
 * Builds one photo filter per call for a strip position and keeps the most recent instance for
 * each position in a static array shared by every caller. The array is created on first use. Each
 * call builds into the slot and then reads its result back from that slot.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import adtypes.BlackWhiteFilter;
import adtypes.BrightFilter;
import adtypes.ContrastFilter;
import adtypes.CoolFilter;
import adtypes.DuotoneFilter;
import adtypes.FadeFilter;
import adtypes.GreyFilter;
import adtypes.LimeFilter;
import adtypes.NegativeFilter;
import adtypes.OriginalFilter;
import adtypes.PhotoFilter;
import adtypes.PosterFilter;
import adtypes.SepiaFilter;
import adtypes.SharpenFilter;
import adtypes.SoftFilter;
import adtypes.VignetteFilter;
import adtypes.VintageFilter;
import adtypes.VividFilter;
import adtypes.WarmFilter;
import factory.BaseAdFactory;

/**
 * Builds the photo filters by strip position, 0 to 17. Slot i holds filter i.
 */
public class FilterFactory extends BaseAdFactory {
    /**
     * Static, so every caller shares it; it holds only the instance built most recently for each
     * position.
     */
    private static PhotoFilter[] filters;

    /**
     * Every call constructs a fresh instance and replaces the slot, so nothing is reused. A
     * position outside 0..17 matches no case and then throws ArrayIndexOutOfBoundsException at the
     * return. A failure is logged and returns null.
     */
    public static PhotoFilter createFilter(Context context, int position) {
        // Its length of 18 matches cases 0 to 17, so the position can be used directly as the
        // index.
        if (filters == null) {
            filters = new PhotoFilter[18];
        }

        // A slot whose construction fails is cleared
        try {
            // For example, position 7 stores a new WarmFilter in slot 7; a second call with 7
            // overwrites it with another new WarmFilter.
            switch (position) {
                case 0: filters[position] = new OriginalFilter(context); break;
                case 1: filters [position] = new GreyFilter(context); break;
                case 2: filters[position] = new SepiaFilter(context); break;
                case 3: filters[position] = new NegativeFilter(context); break;
                case 4: filters[position] = new BrightFilter(context); break;
                case 5: filters[position] = new ContrastFilter(context); break;
                case 6: filters[position] = new VividFilter(context); break;
                case 7: filters[position] = new WarmFilter(context); break;
                case 8: filters[position] = new CoolFilter(context); break;
                case 9: filters[position] = new VignetteFilter(context); break;
                case 10: filters[position] = new PosterFilter(context); break;
                case 11: filters[position] = new BlackWhiteFilter(context); break;
                case 12: filters[position] = new VintageFilter(context); break;
                case 13: filters[position] = new FadeFilter(context); break;
                case 14: filters[position] = new LimeFilter(context); break;
                case 15: filters[position] = new DuotoneFilter(context); break;
                case 16: filters[position] = new SharpenFilter(context); break;
                case 17: filters[position] = new SoftFilter(context); break;
            }
        } catch (Throwable e) {
            // Catching Throwable also traps Errors raised by a filter's constructor, so the caller
            // receives null instead of a crash.
            Log.e("FilterFactory", "Failed to create filter at position " + position, e);
            filters[position] = null;
        }

        // Reads back the slot just written: the new filter, or the null set in the catch.
        return filters[position];
    }
}
