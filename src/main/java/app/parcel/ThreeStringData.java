/*
 * Holds three strings immutably and writes them into a Parcel as one object with field ids 1, 2
 * and 3, which ThreeStringDataCreator reads back; both sides must keep the same ids.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class ThreeStringData extends ParcelableBase {
    public static final Parcelable.Creator<ThreeStringData> CREATOR = new ThreeStringDataCreator();

    public final String firstString;
    public final String secondString;
    public final String thirdString;

    public ThreeStringData(
            String firstString,
            String secondString,
            String thirdString) {
        this.firstString = firstString;
        this.secondString = secondString;
        this.thirdString = thirdString;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned by beginObject is handed to finishObject, so every field write
        // must stay between these two calls.
        int outR = ParcelWriter.beginObject(out);
        ParcelWriter.writeString(out, 1, firstString, false);
        ParcelWriter.writeString(out, 2, secondString, false);
        ParcelWriter.writeString(out, 3, thirdString, false);
        ParcelWriter.finishObject(out, outR);
    }
}
