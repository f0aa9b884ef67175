package icu.llo.pqpx.event;

/**
 * 用户视频成功后
 */

class UserVideoTagEvent {
}
