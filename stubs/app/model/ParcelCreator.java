package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the ad SDK's creator of StringIntParcel: reads back what writeToParcel wrote. */
public final class ParcelCreator implements Parcelable.Creator {
    public ParcelCreator(int kind) {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Object header and the first field's header.
        in.setDataPosition(in.dataPosition() + 16);
        String name = in.readString();
        in.setDataPosition(in.dataPosition() + 8);
        return new StringIntParcel(name, in.readInt());
    }

    @Override
    public Object[] newArray(int size) {
        return new StringIntParcel[size];
    }
}
