/*
 * Wraps a single video address or file path as a Parcelable so it can be put into an Intent or
 * Bundle.
 */
package icu.llo.pqpx.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video to play: a url or a local file path.
 */
public class PlayParams implements Parcelable {
    public String url;

    public PlayParams(String url) {
        this.url = url;
    }

    protected PlayParams(Parcel in) {
        // Reads the one string written by writeToParcel; a null url is written and read back as
        // null.
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Parcelable.Creator<PlayParams> CREATOR = new Creator<PlayParams>() {
        @Override
        public PlayParams createFromParcel(Parcel parcel) {
            return new PlayParams(parcel);
        }

        @Override
        public PlayParams[] newArray(int size) {
            return new PlayParams[size];
        }
    };
}
