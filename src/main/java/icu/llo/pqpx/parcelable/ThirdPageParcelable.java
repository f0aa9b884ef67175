/*
 * Writes nothing to the Parcel and reads nothing back, so on the receiving side CREATOR rebuilds a
 * fresh instance that holds no state.
 */
package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Marker parcel for the account login page (ThirdPageActivity). It holds no data.
 */
public class ThirdPageParcelable implements Parcelable {

    public ThirdPageParcelable() {
    }

    protected ThirdPageParcelable(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * With no fields, this method must stay empty to match the empty Parcel constructor; adding a
     * field means writing and reading it on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<ThirdPageParcelable> CREATOR = new Creator<ThirdPageParcelable>() {
        @Override
        public ThirdPageParcelable createFromParcel(Parcel parcel) {
            return new ThirdPageParcelable(parcel);
        }

        @Override
        public ThirdPageParcelable[] newArray(int size) {
            return new ThirdPageParcelable[size];
        }
    };
}
