package icu.llo.pqpx.event;

/*
* 有新的问答消息到达
* */
public class MessageQAArrive {
}
