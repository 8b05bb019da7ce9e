/*
 * Builds request strings: Base64 of encrypted or raw text, a pipe-separated room parameter string,
 * and a payment play URL. The play URL carries the current user's index and name and a lowercase
 * hash of the index, all read from the AppHolder singleton.
 */
package com.tg.live.util;

import android.util.Base64;

import com.tg.live.AppHolder;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.crypto.HashUtil;

import io.agora.rtc.R;

public class UrlBuilder {

    public static String tokenQuery(String postUrl){
        // The text's bytes use the platform default charset and are encrypted, then Base64-encoded
        // without line breaks so the token stays on one line.
        return "?token=" + Base64.encodeToString(CryptoUtil.encrypt("".getBytes(),
                postUrl.getBytes()), Base64.NO_WRAP);
    }

    public static String encryptBase64(String content){
        return Base64.encodeToString(CryptoUtil.encrypt("".getBytes(),
                content.getBytes()), Base64.NO_WRAP);
    }

    public static String base64Encode(String enc){
        return Base64.encodeToString(enc.getBytes(), Base64.NO_WRAP);
    }

    public static String buildRoomParams(int anchorIdx, int roomId){
        // For example, user 12, anchor 34 and room 56 give useridx=12|anchoridx=34|roomid=56.
        return "useridx=" + AppHolder.getInstance().getUserIdx() + "|" +
                "anchoridx=" + anchorIdx + "|" +
                "roomid=" + roomId;
    }

    public static String buildPlayUrl(String playUrl){
        // Without user info, it returns empty text instead of a URL.
        if(AppHolder.getInstance().getUserInfo() == null){
            return "";
        }
        int userIdx = AppHolder.getInstance().getUserIdx();
        String userName = AppHolder.getInstance().getUserInfo().getUserName();
        // The sign is the hash of the decimal index string, lowercased.
        String sign = HashUtil.hash(userIdx + "").toLowerCase();
        return DomainConfig.payUrl(playUrl) + "?useridx=" + userIdx +
                "&userid=" + userName +
                "&mode=0&roomidx=0&songeridx=0&sign=" +  sign + "" +
                AppHolder.getInstance().getString(R.string.app_name) +
                "&channelid=" + AppUtils.getChannelId() +
                "&buddleid=com.drip.live" +
                "&level=0&from=app";
    }

}
