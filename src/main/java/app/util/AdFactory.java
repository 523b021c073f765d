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
 * Builds ads by position, 0 to 17. Slot i holds the (i+1)th ad type.
 */
public class AdFactory extends BaseAdFactory {
    private static PhotoFilter[] ads;

    /**
     * Every call constructs a fresh instance and replaces the slot, so nothing is reused. A
     * position outside 0..17 matches no case and then throws ArrayIndexOutOfBoundsException at the
     * return. A failure is logged and returns null.
     */
    public static PhotoFilter createAd(Context context, int position) {
        if (ads == null) {
            // Static and shared across all callers. Each slot keeps the Context it was built with.
            ads = new PhotoFilter[18];
        }

        // A slot whose construction fails is cleared
        try {
            switch (position) {
                case 0: ads[position] = new OriginalFilter(context); break;
                case 1: ads [position] = new GreyFilter(context); break;
                case 2: ads[position] = new SepiaFilter(context); break;
                case 3: ads[position] = new NegativeFilter(context); break;
                case 4: ads[position] = new BrightFilter(context); break;
                case 5: ads[position] = new ContrastFilter(context); break;
                case 6: ads[position] = new VividFilter(context); break;
                case 7: ads[position] = new WarmFilter(context); break;
                case 8: ads[position] = new CoolFilter(context); break;
                case 9: ads[position] = new VignetteFilter(context); break;
                case 10: ads[position] = new PosterFilter(context); break;
                case 11: ads[position] = new BlackWhiteFilter(context); break;
                case 12: ads[position] = new VintageFilter(context); break;
                case 13: ads[position] = new FadeFilter(context); break;
                case 14: ads[position] = new LimeFilter(context); break;
                case 15: ads[position] = new DuotoneFilter(context); break;
                case 16: ads[position] = new SharpenFilter(context); break;
                case 17: ads[position] = new SoftFilter(context); break;
            }
        } catch (Throwable e) {
            Log.e("AdFactory", "Failed to create ad at position " + position, e);
            ads[position] = null;
        }

        return ads[position];
    }
}
