package icu.llo.pqpx.event;

/**
 * 关闭群聊，视频，语音聊天界面
 */
public class FinishMassVideoOrVoiceActivity {
}
