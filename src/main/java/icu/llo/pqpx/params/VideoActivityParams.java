/*
 * Carries everything needed to open a video call screen as a Parcelable. The Parcel constructor
 * reads the eight fields in exactly the order writeToParcel writes them, and CREATOR lets Android
 * rebuild the object from a Parcel.
 */
package icu.llo.pqpx.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An in-app (Agora) video call: the other user (id, IM account, nickname, avatar), the channel
 * (empty: built from both user ids), the call type (1 video), whether closing the screen keeps
 * the call's resources (skipRelease), and the price per minute.
 */
public class VideoActivityParams implements Parcelable {
    public long userId;
    public String account;
    public String nickname;
    public String avatarUrl;
    public String channel;
    public int callType;
    public boolean skipRelease;
    public String minutePrice;

    /**
     * Stores every argument as given with no checks or defaults, so a null or empty channel or
     * price is kept as is.
     */
    public VideoActivityParams(long userId, String account, String nickname, String avatarUrl, String channel,
                               int callType, boolean skipRelease, String minutePrice) {
        this.userId = userId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.channel = channel;
        this.callType = callType;
        this.skipRelease = skipRelease;
        this.minutePrice = minutePrice;
    }

    protected VideoActivityParams(Parcel in) {
        userId = in.readLong();
        account = in.readString();
        nickname = in.readString();
        avatarUrl = in.readString();
        channel = in.readString();
        callType = in.readInt();
        // skipRelease is one byte in the Parcel; any nonzero byte reads back as true.
        skipRelease = in.readByte() != 0;
        minutePrice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must go at the same position here and in the Parcel constructor, or every later
     * field is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(account);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(channel);
        dest.writeInt(callType);
        dest.writeByte((byte) (skipRelease ? 1 : 0));
        dest.writeString(minutePrice);
    }

    public static final Parcelable.Creator<VideoActivityParams> CREATOR = new Creator<VideoActivityParams>() {
        @Override
        public VideoActivityParams createFromParcel(Parcel parcel) {
            return new VideoActivityParams(parcel);
        }

        @Override
        public VideoActivityParams[] newArray(int size) {
            return new VideoActivityParams[size];
        }
    };
}
