/*
 * Carries a permission request's kind, title, description and items into RequestPermissionActivity
 * through an intent. The type is 1 for a single-permission check and 2 for a multi check, as set
 * by PermissionManager.
 */
package com.ellarex.library.permission;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PermissionParcelable implements Parcelable {
    public int type;
    public String title;
    public String description;
    public List<PermissonItem> permissonList;

    public PermissionParcelable(int type, String title, String description, List<PermissonItem> permissonList) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.permissonList = permissonList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: an int, two strings, then the typed
        // list. A null list is written as a marker and read back as null.
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeTypedList(this.permissonList);
    }

    public PermissionParcelable() {
    }

    protected PermissionParcelable(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.permissonList = in.createTypedArrayList(PermissonItem.CREATOR);
    }

    /**
     * Required by Parcelable so Android can recreate the object from the intent extra.
     */
    public static final Parcelable.Creator<PermissionParcelable> CREATOR = new Parcelable.Creator<PermissionParcelable>() {
        @Override
        public PermissionParcelable createFromParcel(Parcel source) {
            return new PermissionParcelable(source);
        }

        @Override
        public PermissionParcelable[] newArray(int size) {
            return new PermissionParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
