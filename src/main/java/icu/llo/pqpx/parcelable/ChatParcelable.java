/*
 * Carries a chat peer's identity and display data between screens as a Parcel: a long id, three
 * strings and an int. writeToParcel and the Parcel constructor used by CREATOR handle the fields
 * in one fixed order: guid, account, nickname, image url, flag.
 */
package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The chat peer handed to ChatActivity: user id, IM account, nickname and avatar url. flag is
 * passed on unchanged (0 from every present caller).
 */
public class ChatParcelable implements Parcelable {
    public long guid;
    public String account;
    public String nickname;
    public String imageUrl;
    public int flag;

    public ChatParcelable(long guid, String account, String nickname, String imageUrl, int flag) {
        this.guid = guid;
        this.account = account;
        this.nickname = nickname;
        this.imageUrl = imageUrl;
        this.flag = flag;
    }

    protected ChatParcelable(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; a new field must be
        // added at the same position on both sides.
        guid = in.readLong();
        account = in.readString();
        nickname = in.readString();
        imageUrl = in.readString();
        flag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(guid);
        // writeString accepts null and readString then returns null, so a missing account,
        // nickname or url arrives as null rather than as an empty string.
        dest.writeString(account);
        dest.writeString(nickname);
        dest.writeString(imageUrl);
        dest.writeInt(flag);
    }

    public static final Parcelable.Creator<ChatParcelable> CREATOR = new Creator<ChatParcelable>() {
        @Override
        public ChatParcelable createFromParcel(Parcel parcel) {
            return new ChatParcelable(parcel);
        }

        @Override
        public ChatParcelable[] newArray(int size) {
            return new ChatParcelable[size];
        }
    };
}
