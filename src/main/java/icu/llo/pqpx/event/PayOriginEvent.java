package icu.llo.pqpx.event;

/**
 * 处理好一个支付环境之后，继续原来的支付流程
 */

public class PayOriginEvent {
}
