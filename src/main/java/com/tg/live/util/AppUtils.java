package com.tg.live.util;

import com.drip.live.R;
import com.tg.live.AppHolder;

/**
 * The distribution channel this build was made for (string resource app_channel). It is sent
 * with requests, names the notification channel, and switches channel-only features.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getChannel() {
        // Read from resources on every call; each build supplies its own app_channel.
        return AppHolder.getInstance().getString(R.string.app_channel);
    }

    public static String getChannelId() {
        // Same value as getChannel.
        return getChannel();
    }

    public static boolean hasFlag(String channel) {
        // Exact, case-sensitive match.
        return getChannel().equals(channel);
    }

    /** Whether this build's channel is one of the given ones. */
    public static boolean isChannel(String[] channels) {
        String current = getChannel();
        for (String channel : channels) {
            if (current.equals(channel)) {
                return true;
            }
        }
        return false;
    }

    public static boolean fromArray(String[] channels) {
        // Same as isChannel.
        return isChannel(channels);
    }
}
