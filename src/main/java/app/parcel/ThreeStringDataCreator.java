/*
 * Rebuilds a ThreeStringData from a Parcel by reading field headers up to the object's end
 * position and dispatching on each field id.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class ThreeStringDataCreator implements Parcelable.Creator<ThreeStringData> {
    @Override
    public final ThreeStringData createFromParcel(Parcel in) {
        // A field missing from the Parcel leaves its string null in the result.
        String firstString = null;
        String secondString = null;
        String thirdString = null;

        int cp = ParcelReader.readObjectHeader(in);
        while (in.dataPosition() < cp) {
            int i = ParcelReader.readHeader(in);
            // Field ids match the indices written in ThreeStringData.writeToParcel
            switch (ParcelReader.getFieldId(i)) {
                case 1:
                    firstString = ParcelReader.readString(in, i);
                    break;
                case 2:
                    secondString = ParcelReader.readString(in, i);
                    break;
                case 3:
                    thirdString = ParcelReader.readString(in, i);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so data carrying extra fields
                    // still parses.
                    ParcelReader.skipField(in, i);
                    break;
            }
        }
        // Runs after the loop to check the read position against cp, the end taken from the object
        // header.
        ParcelReader.ensureAtEnd(in, cp);
        return new ThreeStringData(firstString, secondString, thirdString);
    }

    @Override
    public final ThreeStringData[] newArray(int size) {
        ThreeStringData[] view = new ThreeStringData[size];
        return view;
    }
}
