// Stand-in for Play services' SafeParcelable base class (not served).
package safeparcel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
