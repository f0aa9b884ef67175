package icu.llo.pqpx.event;

/*
* 未读信息变化发送
* */
public class UnReadMsgEvent {
}
