package icu.llo.pqpx.event;

/**
 * 关闭wxActivity
 */

public class FinishWxActivity {
}
