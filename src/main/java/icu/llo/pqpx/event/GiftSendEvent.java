package icu.llo.pqpx.event;

/**
 * 赠送礼物
 */

public class GiftSendEvent {
}
