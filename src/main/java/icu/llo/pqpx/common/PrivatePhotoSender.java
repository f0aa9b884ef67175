package icu.llo.pqpx.common;

import icu.llo.pqpx.ui.photo.GetPhotoActivity;

/**
 * The anchor's "ask for gifts" private photo: picks a photo and sends it (ServerApi.askForGifts
 * "photo").
 */
public class PrivatePhotoSender extends PrivateMessageSender {

    @Override
    public void send() {
        GetPhotoActivity.startWithFileCallback(context, file -> upload("photo", null, file));
    }
}
