/*
 * Immutable name and int value pair that writeToParcel writes as two numbered fields, 1 for name
 * and 2 for value. CREATOR is the Parcelable.Creator used to read it back.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringIntParcel extends c5.a_2 {
  public static final Parcelable.Creator<StringIntParcel> CREATOR = new ParcelCreator(0);

  public final String name;

  public final int value;

  public StringIntParcel(String name,
                         int value) {
    this.name = name;
    this.value = value;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int headerSize = a4.e_2.m(20293, out);
    a4.e_2.g(out, 1, this.name);
    a4.e_2.t(out, 2, 4);
    out.writeInt(this.value);
    a4.e_2.s(headerSize, out);
  }
}
