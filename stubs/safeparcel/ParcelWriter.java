// Stand-in for Play services' SafeParcel writer (not served). Each field is an int header (field id in the low 16
// bits, byte size in the high 16, or 0xFFFF there and the size in the next int) followed by its bytes; an object is
// a field of id OBJECT_HEADER whose size is filled in when it is finished.
package safeparcel;

import android.os.Parcel;

public final class ParcelWriter {
    static final int OBJECT_HEADER = 20293;

    private ParcelWriter() {
    }

    public static int beginObject(Parcel out) {
        return beginField(out, OBJECT_HEADER);
    }

    public static void finishObject(Parcel out, int start) {
        finishField(out, start);
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                out.writeInt(id);
            }
            return;
        }
        int start = beginField(out, id);
        out.writeString(value);
        finishField(out, start);
    }

    private static int beginField(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void finishField(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }
}
