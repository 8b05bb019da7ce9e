package com.tg.live.entity;

/**
 * A game of /game/urlgo.aspx: an app (package, activity, apk to download) or a web game (url,
 * key, mode 0 = browser, otherwise an in-app page with orientation mode - 1).
 */
public class GameInfo {

    private String gameId;
    private String name;
    private String packageName;
    private String activity;
    private String apkUrl;
    private String url;
    private String key;
    /**
     * With mode 0 the url opens in the browser. Any other value opens an in-app page whose
     * orientation mode is mode - 1, so mode 2 gives orientation mode 1.
     */
    private int mode;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getActivity() {
        return activity;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public int getMode() {
        return mode;
    }
}
