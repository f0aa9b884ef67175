/*
 * Carries a nickname, an age and an avatar as three strings through a Parcel and exposes them only
 * through getters. writeToParcel writes them in that order, and the Parcel constructor reached
 * through CREATOR reads them back the same way.
 */
package icu.llo.pqpx.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile data entered before the video show is recorded: nickname, age and avatar. An empty
 * value means it still has to be filled in.
 */
public class ProfileArgs implements Parcelable {
    /**
     * The fields are private and have getters only, so code receiving a ProfileArgs cannot change
     * it after construction.
     */
    private String nickname;
    /**
     * age is kept as text and is never parsed here, so non-numeric input passes through unchanged.
     */
    private String age;
    private String avatar;

    public ProfileArgs(String nickname, String age, String avatar) {
        this.nickname = nickname;
        this.age = age;
        this.avatar = avatar;
    }

    protected ProfileArgs(Parcel in) {
        nickname = in.readString();
        age = in.readString();
        avatar = in.readString();
    }

    public String getNickname() {
        return nickname;
    }

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(age);
        dest.writeString(avatar);
    }

    public static final Parcelable.Creator<ProfileArgs> CREATOR = new Creator<ProfileArgs>() {
        @Override
        public ProfileArgs createFromParcel(Parcel parcel) {
            return new ProfileArgs(parcel);
        }

        @Override
        public ProfileArgs[] newArray(int size) {
            return new ProfileArgs[size];
        }
    };
}
