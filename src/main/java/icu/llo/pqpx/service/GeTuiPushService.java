package icu.llo.pqpx.service;

import com.igexin.sdk.PushService;

/**
 * 继承 PushService 处理个推 SDK 一些事件
 */
public class GeTuiPushService extends PushService {
}
