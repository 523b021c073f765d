package app.util;

import android.content.Context;
import android.util.Log;

import adtypes.BaseAd;
import adtypes.EighteenthAd;
import adtypes.EighthAd;
import adtypes.EleventhAd;
import adtypes.FifteenthAd;
import adtypes.FifthAd;
import adtypes.FirstAd;
import adtypes.FourteenthAd;
import adtypes.FourthAd;
import adtypes.NinthAd;
import adtypes.SecondAd;
import adtypes.SeventeenthAd;
import adtypes.SeventhAd;
import adtypes.SixteenthAd;
import adtypes.SixthAd;
import adtypes.TenthAd;
import adtypes.ThirdAd;
import adtypes.ThirteenthAd;
import adtypes.TwelfthAd;
import factory.BaseAdFactory;

/**
 * Builds ads by position, 0 to 17. Slot i holds the (i+1)th ad type.
 */
public class AdFactory extends BaseAdFactory {
    private static BaseAd[] ads;

    /**
     * Every call constructs a fresh instance and replaces the slot, so nothing is reused. A
     * position outside 0..17 matches no case and then throws ArrayIndexOutOfBoundsException at the
     * return. A failure is logged and returns null.
     */
    public static BaseAd createAd(Context context, int position) {
        if (ads == null) {
            // Static and shared across all callers. Each slot keeps the Context it was built with.
            ads = new BaseAd[18];
        }

        // A slot whose construction fails is cleared
        try {
            switch (position) {
                case 0: ads[position] = new FirstAd(context); break;
                case 1: ads [position] = new SecondAd(context); break;
                case 2: ads[position] = new ThirdAd(context); break;
                case 3: ads[position] = new FourthAd(context); break;
                case 4: ads[position] = new FifthAd(context); break;
                case 5: ads[position] = new SixthAd(context); break;
                case 6: ads[position] = new SeventhAd(context); break;
                case 7: ads[position] = new EighthAd(context); break;
                case 8: ads[position] = new NinthAd(context); break;
                case 9: ads[position] = new TenthAd(context); break;
                case 10: ads[position] = new EleventhAd(context); break;
                case 11: ads[position] = new TwelfthAd(context); break;
                case 12: ads[position] = new ThirteenthAd(context); break;
                case 13: ads[position] = new FourteenthAd(context); break;
                case 14: ads[position] = new FifteenthAd(context); break;
                case 15: ads[position] = new SixteenthAd(context); break;
                case 16: ads[position] = new SeventeenthAd(context); break;
                case 17: ads[position] = new EighteenthAd(context); break;
            }
        } catch (Throwable e) {
            Log.e("AdFactory", "Failed to create ad at position " + position, e);
            ads[position] = null;
        }

        return ads[position];
    }
}
