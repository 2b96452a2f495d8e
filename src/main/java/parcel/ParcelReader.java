/*
 * Reads and writes id-tagged fields in an Android Parcel. Each field opens with a header of two
 * ints: the field's byte size, counted from the header's start, and its id. setOutputField writes
 * a zero size, remembers where it wrote it, and patches it when the next field starts. readField
 * walks the headers from nextRead, jumping ahead by each size. createSubParcel gives a nested
 * reader that shares the caches.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

public final class ParcelReader extends ParcelBase {
    public final Parcel parcel;
    public final int offset;
    public final int end;
    public final String prefix;
    public int currentField = -1;
    public int fieldId = -1;
    public int nextRead;
    /**
     * Header position for each field id; a repeated id overwrites the earlier entry.
     */
    public final SparseIntArray positions = new SparseIntArray();

    public ParcelReader(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(), new ArrayMap(), new ArrayMap());
    }

    public ParcelReader(Parcel parcel, int offset, int end, String prefix, ArrayMap readCache, ArrayMap writeCache, ArrayMap classCache) {
        super(readCache, writeCache, classCache);
        this.parcel = parcel;
        this.offset = offset;
        this.end = end;
        this.nextRead = offset;
        this.prefix = prefix;
    }

    @Override
    public final ParcelReader createSubParcel() {
        Parcel parcel = this.parcel;
        // The nested region ends at the next header, or at this reader's end if no header has been
        // read yet.
        return new ParcelReader(parcel, parcel.dataPosition(), this.nextRead == this.offset ? this.end : this.nextRead, this.prefix + "  ", this.readCache, this.writeCache, this.classCache);
    }

    /** Skips field headers until the given id is reached; ids are ordered by their string form. */
    @Override
    public final boolean readField(int fieldId) {
        while (this.nextRead < this.end) {
            int curFieldId = this.fieldId;
            if (curFieldId == fieldId) {
                return true;
            }
            // Ids compare as strings, so 10 comes before 2: seeking 10 while at 2 gives
            // "2".compareTo("10") > 0, and the search stops.
            if (String.valueOf(curFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            Parcel parcel = this.parcel;
            parcel.setDataPosition(this.nextRead);
            int size = parcel.readInt();
            this.fieldId = parcel.readInt();
            this.nextRead += size;
        }
        return this.fieldId == fieldId;
    }

    /** Closes the previous field by patching its size, then writes the header of the new one. */
    @Override
    public final void setOutputField(int fieldId) {
        Parcel parcel;
        int previousField = this.currentField;
        SparseIntArray sparseIntArray = this.positions;
        parcel = this.parcel;
        if (previousField >= 0) {
            int headerPosition = sparseIntArray.get(previousField);
            int next = parcel.dataPosition();
            parcel.setDataPosition(headerPosition);
            // Example: a header at 100, with the data position now at 140, stores 40, header
            // included.
            parcel.writeInt(next - headerPosition);
            parcel.setDataPosition(next);
        }
        this.currentField = fieldId;
        sparseIntArray.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
