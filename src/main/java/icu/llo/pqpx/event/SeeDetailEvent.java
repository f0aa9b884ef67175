package icu.llo.pqpx.event;

/**
 * 查看详情
 */

public class SeeDetailEvent {
}
