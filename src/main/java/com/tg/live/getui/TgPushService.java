package com.tg.live.getui;

import com.igexin.sdk.PushService;

/**
 * The service Getui's push runs in, in the app's process.
 */
public class TgPushService extends PushService {
}
