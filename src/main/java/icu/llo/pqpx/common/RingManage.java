/*
 * Plays and stops the device's default ringtone as an incoming-message alert through one shared
 * instance. The Ringtone is looked up once, when the instance is created, from the application
 * context. openRing and closeRing check isPlaying first, so a repeated open does not restart the
 * tone and a repeated close does nothing.
 */
package icu.llo.pqpx.common;

import android.media.Ringtone;
import android.media.RingtoneManager;

import icu.llo.pqpx.base.BaseApplication;

/**
 * @Describe 收信通知
 */
public class RingManage {
    private static RingManage sInstance;

    private RingManage(){
    }

    public static RingManage getInstance(){
        // Double-checked creation: the inner check stops two threads that both saw null from
        // creating two instances.
        if (sInstance == null){
            synchronized (RingManage.class){
                if (sInstance == null){
                    sInstance = new RingManage();
                }
            }
        }
        return sInstance;
    }

    //获取Ringtone对象
    //mContext上下文，传activity都可以,type:ringtone类型 ，分别为 响铃，提示音，闹铃，通知
    Ringtone ringtone = RingtoneManager.getRingtone(
            BaseApplication.getAppContext(),
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE) //默认系统手机铃声
    );

    /**
     * 打开来电提醒
     */
    public void openRing() {
        //开启铃声
        if (ringtone != null && !ringtone.isPlaying()) {
            // Reached only when a ringtone was found and is not already sounding.
            ringtone.play();//播放铃声
        }
    }

    /**
     * 关闭来电提醒
     */
    public void closeRing() {
        //关闭铃声
        if (ringtone != null && ringtone.isPlaying()) {
            // Reached only while the tone is sounding, so calling closeRing when nothing is
            // playing does nothing.
            ringtone.stop();
        }
    }
}
