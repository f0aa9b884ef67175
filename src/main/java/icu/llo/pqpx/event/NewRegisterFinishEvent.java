package icu.llo.pqpx.event;

/**
 * 新用户引导页注册完成
 */

public class NewRegisterFinishEvent {
}
