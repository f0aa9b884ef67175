/*
 * Moves five strings describing a free video invitation through a Parcel. writeToParcel writes
 * nickname, icon, video url, account and guid in that order, and the Parcel constructor, called by
 * CREATOR, reads them back in the same order.
 */
package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A free video invitation: the inviting user (nickname, icon, account, guid) and the video that
 * plays once it is accepted.
 */
public class MakeFreeVideoParcelable implements Parcelable {
    public String nickname;
    public String icon;
    public String videoUrl;
    public String account;
    /**
     * ChatParcelable and MatchParcelable hold guid as a long, but this one keeps it as a String,
     * and it is never parsed here.
     */
    public String guid;

    public MakeFreeVideoParcelable(String nickname, String icon, String videoUrl, String account, String guid) {
        this.nickname = nickname;
        this.icon = icon;
        this.videoUrl = videoUrl;
        this.account = account;
        this.guid = guid;
    }

    protected MakeFreeVideoParcelable(Parcel in) {
        // All five fields are strings, so a swap in this read order raises no error and instead
        // silently mixes up values such as icon and video url.
        nickname = in.readString();
        icon = in.readString();
        videoUrl = in.readString();
        account = in.readString();
        guid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(icon);
        dest.writeString(videoUrl);
        dest.writeString(account);
        dest.writeString(guid);
    }

    public static final Parcelable.Creator<MakeFreeVideoParcelable> CREATOR = new Creator<MakeFreeVideoParcelable>() {
        @Override
        public MakeFreeVideoParcelable createFromParcel(Parcel parcel) {
            return new MakeFreeVideoParcelable(parcel);
        }

        @Override
        public MakeFreeVideoParcelable[] newArray(int size) {
            return new MakeFreeVideoParcelable[size];
        }
    };
}
