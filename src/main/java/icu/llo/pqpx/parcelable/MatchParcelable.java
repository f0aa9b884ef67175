/*
 * Carries the matched user's id, account, nickname and avatar url through a Parcel. writeToParcel
 * writes the long id and then the three strings, and the Parcel constructor reached through
 * CREATOR reads them in that order.
 */
package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user just matched with, shown by MatchActivity and handed on to the chat.
 */
public class MatchParcelable implements Parcelable {
    public long guid;
    public String account;
    public String nickName;
    public String iconUrlMininum;

    public MatchParcelable(long guid, String account, String nickName, String iconUrlMininum) {
        this.guid = guid;
        this.account = account;
        this.nickName = nickName;
        this.iconUrlMininum = iconUrlMininum;
    }

    protected MatchParcelable(Parcel in) {
        // The long is read first because writeToParcel writes it first. A Parcel holds only
        // positions and no field names, so the order of reads and writes is the whole contract.
        guid = in.readLong();
        account = in.readString();
        nickName = in.readString();
        iconUrlMininum = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(guid);
        dest.writeString(account);
        // A null string passes through writeString and comes back as null on the reading side.
        dest.writeString(nickName);
        dest.writeString(iconUrlMininum);
    }

    public static final Parcelable.Creator<MatchParcelable> CREATOR = new Creator<MatchParcelable>() {
        @Override
        public MatchParcelable createFromParcel(Parcel parcel) {
            return new MatchParcelable(parcel);
        }

        @Override
        public MatchParcelable[] newArray(int size) {
            return new MatchParcelable[size];
        }
    };
}
