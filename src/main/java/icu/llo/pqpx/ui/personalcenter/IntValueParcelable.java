/*
 * Wraps a single int so it can travel in a Parcel, for example inside an Intent or saved state.
 * writeToParcel writes the value, and CREATOR rebuilds the object through the Parcel constructor.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

public class IntValueParcelable implements Parcelable {
    public int value;

    public IntValueParcelable(int value) {
        this.value = value;
    }

    public IntValueParcelable(Parcel in) {
        // Reads back the one int that writeToParcel wrote, so both sides must keep the same
        // one-field layout.
        value = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IntValueParcelable> CREATOR =
            new Creator<IntValueParcelable>()
            {
                @Override
                public IntValueParcelable createFromParcel(Parcel parcel)
                {
                    return new IntValueParcelable(parcel);
                }

                @Override
                public IntValueParcelable[] newArray(int size)
                {
                    return new IntValueParcelable[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }
}
