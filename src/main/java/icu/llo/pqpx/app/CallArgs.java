package icu.llo.pqpx.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Arguments handed to AppManager to open the chat or a media player.
 */
public class CallArgs {

    /**
     * The chat peer: user id, IM account, nickname and avatar url. ChatActivity receives it as its
     * "chatParams" (ARouter, JSON), so it stays a plain object. The call service also posts one when
     * a call screen closes, with the voice and video times in the two text fields.
     */
    public static class CallEndEvent {
        public long userId;
        public String account;
        public String nickname;
        public String imageUrl;
        public int flag;

        public CallEndEvent(long userId, String account, String nickname, String imageUrl) {
            this.userId = userId;
            this.account = account;
            this.nickname = nickname;
            this.imageUrl = imageUrl;
        }

        public CallEndEvent(long userId, String account, String imageUrl, String nickname, int flag) {
            this(userId, account, nickname, imageUrl);
            this.flag = flag;
        }
    }

    /**
     * A video to play: its url and the thumbnail shown before it starts.
     */
    public static class MediaMessageParcel implements Parcelable {
        public String url;
        public String thumbnail;

        public MediaMessageParcel(String url, String thumbnail) {
            this.url = url;
            this.thumbnail = thumbnail;
        }

        protected MediaMessageParcel(Parcel in) {
            url = in.readString();
            thumbnail = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(thumbnail);
        }

        public static final Parcelable.Creator<MediaMessageParcel> CREATOR = new Creator<MediaMessageParcel>() {
            @Override
            public MediaMessageParcel createFromParcel(Parcel parcel) {
                return new MediaMessageParcel(parcel);
            }

            @Override
            public MediaMessageParcel[] newArray(int size) {
                return new MediaMessageParcel[size];
            }
        };
    }
}
