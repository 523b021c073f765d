// Stand-in for Play services' SafeParcel reader (not served): reads what ParcelWriter writes.
package safeparcel;

import android.os.Parcel;

public final class ParcelReader {

    private ParcelReader() {
    }

    public static int readHeader(Parcel in) {
        return in.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static int readSize(Parcel in, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : (header >>> 16) & 0xFFFF;
    }

    /** Returns the position where the object that starts here ends. */
    public static int readObjectHeader(Parcel in) {
        int header = readHeader(in);
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (getFieldId(header) != ParcelWriter.OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > in.dataSize()) {
            throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static String readString(Parcel in, int header) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = in.readString();
        in.setDataPosition(start + size);
        return value;
    }

    public static void skipField(Parcel in, int header) {
        int size = readSize(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    public static void ensureAtEnd(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }
}
