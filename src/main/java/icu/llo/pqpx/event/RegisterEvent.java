package icu.llo.pqpx.event;

/**
 * 注册
 */
public class RegisterEvent {
}
