package c5;

import android.os.Parcelable;

/** Stand-in for the ad SDK's Parcelable base: no special contents. */
public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
