/*
 * Reports whether the device has a connected active network. After register(), it also watches the
 * default network and shows a short no-network toast when it is lost and nothing else is
 * connected.
 */
package com.tg.live.net;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.drip.live.R;

/**
 * Whether there is a network, and a listener that tells the user when the app loses its network.
 */
public class NetworkChecker {

    private final Application application;

    public NetworkChecker(Application application) {
        this.application = application;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * From now on, losing the last network shows the no-network toast.
     */
    public void register() {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                // The callback runs off the main thread, so the toast is posted to the main
                // looper. The check is repeated there because another network may already have
                // taken over.
                main.post(() -> {
                    if (!isNetworkAvailable(application)) {
                        Toast.makeText(application, R.string.no_network, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
