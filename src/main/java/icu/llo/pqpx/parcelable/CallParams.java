/*
 * Carries a single int call type between screens in a Parcel. writeToParcel writes it, and the
 * Parcel constructor called by CREATOR reads it back.
 */
package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Call type for the mass call screen: 1 video, 2 voice.
 */
public class CallParams implements Parcelable {
    public int type;

    public CallParams(int type) {
        this.type = type;
    }

    protected CallParams(Parcel in) {
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing checks type here, so any int, not only 1 or 2, is written and read back
        // unchanged.
        dest.writeInt(type);
    }

    public static final Parcelable.Creator<CallParams> CREATOR = new Creator<CallParams>() {
        @Override
        public CallParams createFromParcel(Parcel parcel) {
            return new CallParams(parcel);
        }

        @Override
        public CallParams[] newArray(int size) {
            return new CallParams[size];
        }
    };
}
