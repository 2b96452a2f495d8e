/*
 * Immutable pair of strings written to a Parcel as numbered fields 1 and 2, between the opening
 * call m and the closing call s, which takes the value m returned. CREATOR reads it back.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairParcel extends c5.a_2 {
  public static final Parcelable.Creator<StringPairParcel> CREATOR = new androidx.activity.result.a_2(29);

  public final String first;

  public final String second;

  public StringPairParcel(String first,
                          String second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int headerSize = a4.e_2.m(20293, out);
    a4.e_2.g(out, 1, this.first);
    a4.e_2.g(out, 2, this.second);
    a4.e_2.s(headerSize, out);
  }
}
