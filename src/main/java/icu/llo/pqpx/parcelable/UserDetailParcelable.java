package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens a user's detail page. remoteUid is the shown user's id. With fromType 1 a like on the page
 * is handed back to the opening list (LikeEvent); otherwise the page requests the match itself.
 */
public class UserDetailParcelable implements Parcelable {
    public String remoteUid;
    public int fromType;

    public UserDetailParcelable(String remoteUid) {
        this.remoteUid = remoteUid;
    }

    protected UserDetailParcelable(Parcel in) {
        remoteUid = in.readString();
        fromType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remoteUid);
        dest.writeInt(fromType);
    }

    public static final Parcelable.Creator<UserDetailParcelable> CREATOR = new Creator<UserDetailParcelable>() {
        @Override
        public UserDetailParcelable createFromParcel(Parcel parcel) {
            return new UserDetailParcelable(parcel);
        }

        @Override
        public UserDetailParcelable[] newArray(int size) {
            return new UserDetailParcelable[size];
        }
    };
}
