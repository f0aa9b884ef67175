package icu.llo.pqpx.event;

/**
 * Carries which photo changed and when. Both fields are public and can be changed after
 * construction.
 */
public class AddOrDeletePhotoEvent {
    public int photoId;

    public long timestamp;

    public AddOrDeletePhotoEvent(int photoId, long timestamp) {
        this.photoId = photoId;
        this.timestamp = timestamp;
    }
}
