/*
 * Carries one user id string through a Parcel. writeToParcel writes it, and the Parcel constructor
 * called by CREATOR reads it back.
 */
package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the report screen for the user with this id.
 */
public class ReportParcelable implements Parcelable {
    public String userId;

    /**
     * The id is stored as given; a null id is written and read back as null.
     */
    public ReportParcelable(String userId) {
        this.userId = userId;
    }

    protected ReportParcelable(Parcel in) {
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
    }

    public static final Parcelable.Creator<ReportParcelable> CREATOR = new Creator<ReportParcelable>() {
        @Override
        public ReportParcelable createFromParcel(Parcel parcel) {
            return new ReportParcelable(parcel);
        }

        @Override
        public ReportParcelable[] newArray(int size) {
            return new ReportParcelable[size];
        }
    };
}
