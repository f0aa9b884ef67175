/*
 * Moves two prices between screens in a Parcel: the video price as a String and the voice price as
 * an int. writeToParcel writes the string and then the int, and the Parcel constructor used by
 * CREATOR reads them in that order.
 */
package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The anchor's current prices shown by the price setting screen: video price per minute (text)
 * and voice price per minute.
 */
public class PriceParams implements Parcelable {
    /**
     * The video price is carried as text and is never parsed here, while the voice price is an
     * int.
     */
    public String videoPrice;
    public int voicePrice;

    public PriceParams(String videoPrice, int voicePrice) {
        this.videoPrice = videoPrice;
        this.voicePrice = voicePrice;
    }

    protected PriceParams(Parcel in) {
        videoPrice = in.readString();
        voicePrice = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPrice);
        dest.writeInt(voicePrice);
    }

    public static final Parcelable.Creator<PriceParams> CREATOR = new Creator<PriceParams>() {
        @Override
        public PriceParams createFromParcel(Parcel parcel) {
            return new PriceParams(parcel);
        }

        @Override
        public PriceParams[] newArray(int size) {
            return new PriceParams[size];
        }
    };
}
