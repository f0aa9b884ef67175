package icu.llo.pqpx.event;

/**
 * 铃声发送完毕
 */

public class RingtoneEvent {
}
