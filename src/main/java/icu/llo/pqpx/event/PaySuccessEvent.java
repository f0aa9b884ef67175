package icu.llo.pqpx.event;

/**
 * 支付完成
 */

public class PaySuccessEvent {
}
