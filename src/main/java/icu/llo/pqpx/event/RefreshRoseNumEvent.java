package icu.llo.pqpx.event;

/**
 * 刷新礼物数量
 */

public class RefreshRoseNumEvent {
}
