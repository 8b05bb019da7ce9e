/*
 * Reports whether the device is online by asking the connectivity service for the active network;
 * the overloads without a context use the application object from AppHolder. ensureNetwork can
 * also show a short toast when offline, and isHostReachable probes a named host directly instead
 * of reading local state.
 */
package com.tg.live.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.drip.live.R;
import com.tg.live.AppHolder;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Network state from the system's connectivity service.
 */
public final class NetworkUtil {

    private static final int REACH_TIMEOUT_MS = 3000;

    private NetworkUtil() {
    }

    /**
     * Gives the same result as isConnected(); both check through the application context.
     */
    public static boolean isNetworkAvailable() {
        return isConnected(AppHolder.getInstance());
    }

    public static boolean isConnected() {
        return isConnected(AppHolder.getInstance());
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A null NetworkInfo means no active network, so being offline gives false rather than an
        // exception.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only a connected Wi-Fi network counts; mobile data or any other type gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether there is a network; when there is none and showTip is set, says so in a toast. */
    public static boolean ensureNetwork(Context context, boolean showTip) {
        // Falls back to the application context, so a null caller still gets an answer and the
        // toast.
        Context ctx = context != null ? context : AppHolder.getInstance();
        boolean connected = isConnected(ctx);
        if (!connected && showTip) {
            Toast.makeText(ctx, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    /** Whether the host's name resolves and the host answers within three seconds. */
    public static boolean isHostReachable(String host) {
        try {
            // Blocks for the name lookup plus up to three seconds of probing, so it belongs off
            // the main thread.
            return InetAddress.getByName(host).isReachable(REACH_TIMEOUT_MS);
        } catch (IOException e) {
            // An unresolvable name throws UnknownHostException, an IOException, so it also gives
            // false.
            return false;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Guards against a missing service; getActiveNetworkInfo itself returns null when no
        // network is active.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
