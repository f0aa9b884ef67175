/*
 * Holds one flag fixed at construction; NotificationClickReceiver posts it with true.
 */
package icu.llo.pqpx.event;

/**
 * @desc 关闭彩铃
 */
public class CloseRingtoneEvent {

    private boolean closed;

    public CloseRingtoneEvent(boolean closed) {
        this.closed = closed;
    }

    /**
     * 获取 状态
     */
    public boolean getClosed() {
        return closed;
    }
}
