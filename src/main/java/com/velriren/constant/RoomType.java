/*
 * Source-only int constants for the call media, video 8 or voice 9, passed as roomType.
 */
package com.velriren.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RoomType {
    /**
     * 视频
     */
    int VIDEO_CALL = 8;
    /**
     * 语音
     */
    int VOICE_CALL = 9;

}
