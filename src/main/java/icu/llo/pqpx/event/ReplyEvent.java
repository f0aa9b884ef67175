package icu.llo.pqpx.event;

/**
 * 回复
 */
public class ReplyEvent {
}
