package icu.llo.pqpx.event;

/**
 * 通知进来的页面关闭
 */

public class FinishEvent {
}
