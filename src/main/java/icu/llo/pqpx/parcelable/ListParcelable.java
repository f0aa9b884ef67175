package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a list/screen type: 1 and 99 reopen the launch screen on its login/register area, 6 and
 * 7 select the home list (7 when the user's sex is not set yet).
 */
public class ListParcelable implements Parcelable {
    public int type;

    public ListParcelable(int type) {
        this.type = type;
    }

    protected ListParcelable(Parcel in) {
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    public static final Parcelable.Creator<ListParcelable> CREATOR = new Creator<ListParcelable>() {
        @Override
        public ListParcelable createFromParcel(Parcel parcel) {
            return new ListParcelable(parcel);
        }

        @Override
        public ListParcelable[] newArray(int size) {
            return new ListParcelable[size];
        }
    };
}
