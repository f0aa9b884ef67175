/*
 * Permission entry holding the Android permission string, the name shown in PermissionAdapter rows
 * and an icon resource id. It is Parcelable so lists of it can cross into
 * RequestPermissionActivity.
 */
package com.ellarex.library.permission;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissonItem implements Parcelable {
    public String permission;
    public String permissionName;
    public int permissionIconRes;

    public PermissonItem(String permission, String permisionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permisionName;
        this.permissionIconRes = permissionIconRes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor: permission, name, then icon id.
        // Changing only one side mixes up the fields.
        dest.writeString(this.permission);
        dest.writeString(this.permissionName);
        dest.writeInt(this.permissionIconRes);
    }

    /**
     * The no-arg constructor leaves every field null or zero.
     */
    public PermissonItem() {
    }

    protected PermissonItem(Parcel in) {
        this.permission = in.readString();
        this.permissionName = in.readString();
        this.permissionIconRes = in.readInt();
    }

    /**
     * Used by PermissionParcelable to rebuild its typed list.
     */
    public static final Parcelable.Creator<PermissonItem> CREATOR = new Parcelable.Creator<PermissonItem>() {
        @Override
        public PermissonItem createFromParcel(Parcel source) {
            return new PermissonItem(source);
        }

        @Override
        public PermissonItem[] newArray(int size) {
            return new PermissonItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
