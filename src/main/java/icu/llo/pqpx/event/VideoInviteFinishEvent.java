package icu.llo.pqpx.event;

/**
 * 视频邀请完成
 */

public class VideoInviteFinishEvent {
}
