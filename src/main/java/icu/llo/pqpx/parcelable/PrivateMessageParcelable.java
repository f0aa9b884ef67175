/*
 * Moves one private message through a Parcel: a short type, the text, a media url and an audio
 * duration. writeToParcel writes them in that order, and the Parcel constructor used by CREATOR
 * reads them back the same way.
 */
package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A private (paid) chat message opened in the player: its message type, text, media url and
 * audio duration in seconds.
 */
public class PrivateMessageParcelable implements Parcelable {
    public short type;
    public String content;
    public String url;
    public int audioDuration;

    public PrivateMessageParcelable(short type, String content, String url, int audioDuration) {
        this.type = type;
        this.content = content;
        this.url = url;
        this.audioDuration = audioDuration;
    }

    protected PrivateMessageParcelable(Parcel in) {
        // The short goes out widened to an int and is narrowed back here. Every short fits in an
        // int, so the value is unchanged; for example, 3 is written as 3 and read back as (short)
        // 3.
        type = (short) in.readInt();
        content = in.readString();
        url = in.readString();
        audioDuration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(url);
        // audioDuration is written as given; nothing here checks it against the url or the type.
        dest.writeInt(audioDuration);
    }

    public static final Parcelable.Creator<PrivateMessageParcelable> CREATOR = new Creator<PrivateMessageParcelable>() {
        @Override
        public PrivateMessageParcelable createFromParcel(Parcel parcel) {
            return new PrivateMessageParcelable(parcel);
        }

        @Override
        public PrivateMessageParcelable[] newArray(int size) {
            return new PrivateMessageParcelable[size];
        }
    };
}
