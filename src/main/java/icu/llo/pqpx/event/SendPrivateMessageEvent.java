package icu.llo.pqpx.event;

/**
 * 发送一条私聊消息
 */

public class SendPrivateMessageEvent {
}
