package icu.llo.pqpx.event;

/**
 * 完善个人资料 变动个人信息时  不接受传递数据 只负责通知用户个人资料变化
 */

public class UserInfoChangedEvent {
}
