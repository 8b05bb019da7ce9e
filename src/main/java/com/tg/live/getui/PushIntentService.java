package com.tg.live.getui;

import android.content.Context;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tg.live.entity.NotifyData;
import com.tg.live.manager.PushHelper;

import java.nio.charset.StandardCharsets;

/**
 * Hears Getui's pass-through messages: each payload (JSON of title, content, custom_content and
 * userIdx) is shown as a notification.
 */
public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        byte[] payload = message.getPayload();
        if (payload == null) {
            return;
        }
        // Decodes the payload as UTF-8. Gson returns null for empty input, hence the check below.
        // Malformed JSON throws out of this method.
        NotifyData data = new Gson().fromJson(new String(payload, StandardCharsets.UTF_8), NotifyData.class);
        if (data != null) {
            PushHelper.showNotification(data);
        }
    }
}
