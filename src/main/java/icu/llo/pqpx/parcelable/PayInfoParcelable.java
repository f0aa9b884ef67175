/*
 * Holds one service being bought and moves it through a Parcel. The six-argument constructor sets
 * serviceDescTwo only, while the seven- and eight-argument ones set the two bonus texts and the
 * phone credit flag instead. Whichever constructor is used, writeToParcel writes all nine fields,
 * so unset ones travel as null or 0.
 */
package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The service being bought, handed to PayActivity (extra "payParams"). type: 1 diamonds, 2 VIP,
 * 3 key, 4 roses. serviceDescSix / serviceDescSeven are the Alipay / WeChat bonus texts of a VIP
 * plan, isGivePhoneFee is 1 when the plan comes with phone credit.
 */
public class PayInfoParcelable implements Parcelable {
    public String serviceId;
    public String serviceName;
    public int type;
    public String price;
    public int paySource;
    public String serviceDescTwo;
    public String serviceDescSix;
    public String serviceDescSeven;
    public int isGivePhoneFee;

    /**
     * With this constructor serviceDescSix and serviceDescSeven stay null and isGivePhoneFee stays
     * 0.
     */
    public PayInfoParcelable(String serviceId, String serviceName, int type, String price, int paySource,
                             String serviceDescTwo) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.type = type;
        this.price = price;
        this.paySource = paySource;
        this.serviceDescTwo = serviceDescTwo;
    }

    public PayInfoParcelable(String serviceId, String serviceName, int type, String price, int paySource,
                             String serviceDescSix, String serviceDescSeven) {
        // Delegates with isGivePhoneFee set to 0, so a plan built this way counts as having no
        // phone credit.
        this(serviceId, serviceName, type, price, paySource, serviceDescSix, serviceDescSeven, 0);
    }

    /**
     * serviceDescTwo is left null by this constructor.
     */
    public PayInfoParcelable(String serviceId, String serviceName, int type, String price, int paySource,
                             String serviceDescSix, String serviceDescSeven, int isGivePhoneFee) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.type = type;
        this.price = price;
        this.paySource = paySource;
        this.serviceDescSix = serviceDescSix;
        this.serviceDescSeven = serviceDescSeven;
        this.isGivePhoneFee = isGivePhoneFee;
    }

    protected PayInfoParcelable(Parcel in) {
        serviceId = in.readString();
        serviceName = in.readString();
        type = in.readInt();
        // price stays a String and is never parsed here, so it arrives exactly as given; for
        // example, "30.00" comes back as "30.00".
        price = in.readString();
        paySource = in.readInt();
        serviceDescTwo = in.readString();
        serviceDescSix = in.readString();
        serviceDescSeven = in.readString();
        isGivePhoneFee = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine values are written in this order and read back in the same order by the Parcel
        // constructor. Ints and strings sit at fixed positions, so inserting a field means
        // changing both sides together.
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeInt(type);
        dest.writeString(price);
        dest.writeInt(paySource);
        dest.writeString(serviceDescTwo);
        dest.writeString(serviceDescSix);
        dest.writeString(serviceDescSeven);
        dest.writeInt(isGivePhoneFee);
    }

    public static final Parcelable.Creator<PayInfoParcelable> CREATOR = new Creator<PayInfoParcelable>() {
        @Override
        public PayInfoParcelable createFromParcel(Parcel parcel) {
            return new PayInfoParcelable(parcel);
        }

        @Override
        public PayInfoParcelable[] newArray(int size) {
            return new PayInfoParcelable[size];
        }
    };
}
