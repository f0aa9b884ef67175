package icu.llo.pqpx.event;

/**
 * 第一次购买失败
 */

public class FirstPayFaildEvent {
}
