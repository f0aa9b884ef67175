package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens a purchase screen (diamonds, roses, recharge). type is the pay-way group to load ("1"),
 * from the entry point (1 selects the last page of the recharge screen) and paySource the source
 * code that is reported with the order (3 chat/gift, 6 personal center).
 */
public class PayParcelable implements Parcelable {
    public String type;
    public int from;
    public int paySource;

    public PayParcelable(String type, int from, int paySource) {
        this.type = type;
        this.from = from;
        this.paySource = paySource;
    }

    protected PayParcelable(Parcel in) {
        type = in.readString();
        from = in.readInt();
        paySource = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(from);
        dest.writeInt(paySource);
    }

    public static final Parcelable.Creator<PayParcelable> CREATOR = new Creator<PayParcelable>() {
        @Override
        public PayParcelable createFromParcel(Parcel parcel) {
            return new PayParcelable(parcel);
        }

        @Override
        public PayParcelable[] newArray(int size) {
            return new PayParcelable[size];
        }
    };
}
