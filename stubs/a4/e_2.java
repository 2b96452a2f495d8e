package a4;

import android.os.Parcel;

/**
 * Stand-in for the ad SDK's parcel writer, in ParcelReader's format: each header is a size
 * (counted from the header's start) and an id.
 */
public final class e_2 {
    /** Opens a header; s patches its size. */
    public static int m(int id, Parcel out) {
        int start = out.dataPosition();
        out.writeInt(0);
        out.writeInt(id);
        return start;
    }

    public static void s(int start, Parcel out) {
        int end = out.dataPosition();
        out.setDataPosition(start);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    /** The header of a field whose value of the given byte size follows. */
    public static void t(Parcel out, int id, int size) {
        out.writeInt(8 + size);
        out.writeInt(id);
    }

    public static void g(Parcel out, int id, String value) {
        int start = m(id, out);
        out.writeString(value);
        s(start, out);
    }
}
