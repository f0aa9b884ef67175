package icu.llo.pqpx.event;

/**
 * Carries what to do with a photo (PhotoListAdapter's ADD_AVATAR, ADD_PHOTO or DELETE_PHOTO) and,
 * for a delete, the photo's guid. Both fields are public and can be changed after construction.
 */
public class AddOrDeletePhotoEvent {
    public int action;

    public long photoGuid;

    public AddOrDeletePhotoEvent(int action, long photoGuid) {
        this.action = action;
        this.photoGuid = photoGuid;
    }
}
