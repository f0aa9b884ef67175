/*
 * Carries a web page's title, address and bottom-button flag between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package icu.llo.pqpx.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page for CommonWebActivity: its title, url, and whether the bottom button shows.
 */
public class CommonWebParams implements Parcelable {
    public String title;
    public String url;
    public boolean showBottom;

    public CommonWebParams(String title, String url, boolean showBottom) {
        this.title = title;
        this.url = url;
        this.showBottom = showBottom;
    }

    protected CommonWebParams(Parcel in) {
        title = in.readString();
        url = in.readString();
        // The flag travels as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        showBottom = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeByte((byte) (showBottom ? 1 : 0));
    }

    public static final Parcelable.Creator<CommonWebParams> CREATOR = new Creator<CommonWebParams>() {
        @Override
        public CommonWebParams createFromParcel(Parcel parcel) {
            return new CommonWebParams(parcel);
        }

        @Override
        public CommonWebParams[] newArray(int size) {
            return new CommonWebParams[size];
        }
    };
}
