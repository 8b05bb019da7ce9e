/*
 * Holds the base URLs of the app's services as mutable static fields and builds full URLs by
 * concatenating a base and a path. confirmDomain hands a domain to the socket singleton and,
 * unless the mobile base already contains that domain, reassigns every base field. URLs built
 * before that call keep the old bases. selectHost probes candidates in a fixed order and falls
 * back to the last one.
 */
package com.tg.live.util;

import android.util.Log;

import com.tg.live.net.socket.BaseSocket;

public class DomainConfig {

    public static String testRoomHost = "testroom1.livesite.example";

    /**
     * These fields are non-final, and every builder reads the current value at call time, so
     * reassignments by confirmDomain show up in later calls.
     */
    public static String mobileBaseUrl = "http://mobile.livesite.example/";
    public static String roomBaseUrl = "http://room.livesite.example";
    public static String payBaseUrl = "https://pay.livesite.example";
    public static String loginBaseUrl = "";
    public static String fileBaseUrl = "http://filenew.livesite.example";
    public static String uploadBaseUrl = "";
    public static String extraBaseUrl = "";
    public static String imBaseUrl = "";
    public static String mobclientBaseUrl = "http://mobclient.livesite.example/";
    public static String tuiregBaseUrl = "http://tuireg.livesite.example";
    public static String liveBaseUrl = "http://livetg.livesite.example";
    public static String bizBaseUrl = "";
    public static String altMobileBaseUrl = "https://mobile.altsite.example";
    public static String fengkongUrl = "http://api.fengkongcloud.com/v3/event";
    public static String ipLookupUrl = "http://whois.pconline.com.cn/ipJson.jsp?json=true";
    public static String kidBaseUrl = "https://api.example";
    public static String guardBaseUrl = "http://api.example";
    public static String contractBaseUrl = "http://203.0.113.36";

    /**
     * selectHost reads these by position, front to back.
     */
    private final static String[] hostCandidates = {"", "", ""};

    /**
     * No separator is inserted. This base already ends with a slash, while roomBaseUrl does not,
     * so roomUrl expects subUrl to bring its own leading slash.
     */
    public static String mobileUrl(String subUrl){
        return mobileBaseUrl + subUrl;
    }

    public static String bizUrl(String subUrl){
        return bizBaseUrl + subUrl;
    }

    public static String altMobileUrl(String subUrl){return altMobileBaseUrl + subUrl;}

    public static String roomUrl(String subUrl){
        return roomBaseUrl + subUrl;
    }

    public static String payUrl(String subUrl){
        return payBaseUrl + subUrl;
    }

    public static String loginUrl(String subUrl){
        return loginBaseUrl + subUrl;
    }

    public static String fileUrl(String subUrl){
        return fileBaseUrl + subUrl;
    }

    public static String extraUrl(String subUrl){
        return extraBaseUrl + subUrl;
    }

    public static String imUrl(String subUrl){
        return imBaseUrl + subUrl;
    }

    public static String mobclientUrl(String subUrl){
        return mobclientBaseUrl + subUrl;
    }

    public static String tuiregUrl(String subUrl){
        return tuiregBaseUrl + subUrl;
    }

    public static String liveUrl(String subUrl){
        return liveBaseUrl + subUrl;
    }

    public static void confirmDomain(String domain){
        Log.i("", "confirmDomain=" + domain);
        // The socket receives the domain before the early return, so it is updated even when the
        // URL fields are left unchanged.
        BaseSocket.getInstance().setDomain(domain);
        // The mobile base alone decides whether all bases are treated as already using this
        // domain. Repeating a call with the same domain changes only the socket.
        if(mobileBaseUrl.contains(domain))
            return;
        mobileBaseUrl = mobileBaseUrl.replace("", domain);
        roomBaseUrl = roomBaseUrl.replace("", domain);
        payBaseUrl = payBaseUrl.replace("", domain);
        loginBaseUrl = loginBaseUrl.replace("", domain);
        if(!loginBaseUrl.contains("")){
            loginBaseUrl = loginBaseUrl.replace("https", "http");
        }
        fileBaseUrl = fileBaseUrl.replace("", domain);
        uploadBaseUrl = uploadBaseUrl.replace("", domain);
        extraBaseUrl = extraBaseUrl.replace("", domain);
        imBaseUrl = imBaseUrl.replace("", domain);
        mobclientBaseUrl = mobclientBaseUrl.replace("", domain);
        tuiregBaseUrl = tuiregBaseUrl.replace("", domain);
        liveBaseUrl = liveBaseUrl.replace("", domain);
        testRoomHost = testRoomHost.replace("", domain);
    }

    public static String selectHost(){
        // Only the first candidate is probed with the mobile prefix. The second is probed as it
        // stands, and the third is returned without any check.
        if(NetworkUtil.isHostReachable("mobile." + hostCandidates[0]))
            return hostCandidates[0];
        if(NetworkUtil.isHostReachable(hostCandidates[1]))
            return hostCandidates[1];
        return hostCandidates[2];
    }
}
