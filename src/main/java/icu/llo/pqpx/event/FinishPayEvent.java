package icu.llo.pqpx.event;

/**
 * 支付方式选择完成
 */

public class FinishPayEvent {
}
