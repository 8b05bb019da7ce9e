package com.zalveren.rtmpplay;

import android.text.TextUtils;

/**
 * Play URLs from an anchor's stream address: an rtmp://host/app/stream address can be played over
 * HTTP(S) as host/app/stream.flv.
 */
public class RtmpUrlBuilder {

    /**
     * Null when there is no address; an rtmp address becomes an http (https when https is true)
     * FLV address when flv is true; any other address is played as it is.
     */
    public static String buildPlayUrl(String address, boolean https, boolean flv) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        if (!flv || !address.startsWith("rtmp://")) {
            return address;
        }
        String url = (https ? "https://" : "http://") + address.substring("rtmp://".length());
        return url.endsWith(".flv") ? url : url + ".flv";
    }
}
