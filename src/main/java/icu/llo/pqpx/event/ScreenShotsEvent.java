package icu.llo.pqpx.event;

/**
 * 处理完截屏事件
 */

public class ScreenShotsEvent {
}
