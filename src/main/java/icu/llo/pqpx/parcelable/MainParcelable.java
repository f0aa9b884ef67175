package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The other side of a video call, as handed to the call helper or, from a notification, to the
 * main screen ("intent_key_main_parcelable"): whether it is an incoming invitation, the user's
 * id, IM account, nickname and avatar, the call type and the price per minute.
 */
public class MainParcelable implements Parcelable {
    public boolean isInvite;
    public long guid;
    public String account;
    public String nickname;
    public String iconUrl;
    public int callType;
    public int minutePrice;

    public MainParcelable(boolean isInvite, long guid, String account, String nickname, String iconUrl,
                          int callType, int minutePrice) {
        this.isInvite = isInvite;
        this.guid = guid;
        this.account = account;
        this.nickname = nickname;
        this.iconUrl = iconUrl;
        this.callType = callType;
        this.minutePrice = minutePrice;
    }

    protected MainParcelable(Parcel in) {
        isInvite = in.readByte() != 0;
        guid = in.readLong();
        account = in.readString();
        nickname = in.readString();
        iconUrl = in.readString();
        callType = in.readInt();
        minutePrice = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isInvite ? 1 : 0));
        dest.writeLong(guid);
        dest.writeString(account);
        dest.writeString(nickname);
        dest.writeString(iconUrl);
        dest.writeInt(callType);
        dest.writeInt(minutePrice);
    }

    public static final Parcelable.Creator<MainParcelable> CREATOR = new Creator<MainParcelable>() {
        @Override
        public MainParcelable createFromParcel(Parcel parcel) {
            return new MainParcelable(parcel);
        }

        @Override
        public MainParcelable[] newArray(int size) {
            return new MainParcelable[size];
        }
    };
}
