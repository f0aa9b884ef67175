/*
 * Packs a starting index and a list of image URL strings into a Parcel so they can travel with an
 * Intent or Bundle. writeToParcel writes the int and then the list, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo viewer on imgUrlList at position index.
 */
public class BigPhotoParcelable implements Parcelable {
    public int index;
    public List<String> imgUrlList;

    public BigPhotoParcelable(int index, List<String> imgUrlList) {
        this.index = index;
        this.imgUrlList = imgUrlList;
    }

    protected BigPhotoParcelable(Parcel in) {
        index = in.readInt();
        // readStringList fills a list that already exists, so a fresh ArrayList is made first; the
        // list read back is an ArrayList whatever list type was written.
        imgUrlList = new ArrayList<>();
        in.readStringList(imgUrlList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor; changing one side
        // alone shifts every later value.
        dest.writeInt(index);
        dest.writeStringList(imgUrlList);
    }

    public static final Parcelable.Creator<BigPhotoParcelable> CREATOR = new Creator<BigPhotoParcelable>() {
        @Override
        public BigPhotoParcelable createFromParcel(Parcel parcel) {
            return new BigPhotoParcelable(parcel);
        }

        @Override
        public BigPhotoParcelable[] newArray(int size) {
            return new BigPhotoParcelable[size];
        }
    };
}
