/*
 * Empty subclass giving the push SDK's PushService an app-owned class name.
 */
package icu.llo.pqpx.receiver;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
}
