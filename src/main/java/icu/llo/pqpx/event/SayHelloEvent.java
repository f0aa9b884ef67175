package icu.llo.pqpx.event;

/**
 * 打招呼
 */

public class SayHelloEvent {
}
