package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.StringPairParcel;

/** Stand-in for the ad SDK's creator of StringPairParcel: reads back what writeToParcel wrote. */
public final class a_2 implements Parcelable.Creator {
    public a_2(int kind) {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Object header and the first field's header.
        in.setDataPosition(in.dataPosition() + 16);
        String first = in.readString();
        in.setDataPosition(in.dataPosition() + 8);
        return new StringPairParcel(first, in.readString());
    }

    @Override
    public Object[] newArray(int size) {
        return new StringPairParcel[size];
    }
}
