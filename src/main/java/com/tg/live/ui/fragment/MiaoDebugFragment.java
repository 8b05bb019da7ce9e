/*
 * Debug settings screen built from the debug_setting preference XML. It shows the build channel,
 * opens a network check screen, and lets a debug socket switch and a custom IP and port
 * reconfigure the shared BaseSocket. The IP and port are cached in fields when the screen is
 * created and updated by their change listeners. Every change that applies to the socket goes
 * through reconnectSocket, which sets the endpoint and then closes the current socket.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.drip.live.R;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.NetWorkCheckActivity;
import com.tg.live.util.AppUtils;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.ToastUtils;

public class MiaoDebugFragment extends PreferenceFragmentCompat {

    /**
     * Last accepted custom values. Null or empty makes reconnectSocket fall back to its built-in
     * address and port.
     */
    private String customIp;
    private String customPort;

    public static MiaoDebugFragment newInstance() {
        Bundle args = new Bundle();
        MiaoDebugFragment fragment = new MiaoDebugFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.debug_setting);

        // Seeds the cache from values stored under the same keys as the preferences, so toggling
        // debug_socket before editing either field still uses the stored endpoint.
        customIp = KeyValueStore.getString("custom_ip", null);
        customPort = KeyValueStore.getString("custom_port", null);

        Preference channel = findPreference("channel");
        channel.setSummary(AppUtils.getChannel());
        findPreference("network_check")
            .setOnPreferenceClickListener(this::onNetworkCheckClick);
        findPreference("debug_socket")
            .setOnPreferenceChangeListener(this::onDebugSocketChanged);
        findPreference("custom_ip")
            .setOnPreferenceChangeListener(this::onCustomIpChanged);
        findPreference("custom_port")
            .setOnPreferenceChangeListener(this::onCustomPortChanged);
    }

    private boolean onNetworkCheckClick(Preference preference) {
        Intent intent = new Intent(getActivity(), NetWorkCheckActivity.class);
        startActivity(intent);
        return false;
    }

    private boolean onDebugSocketChanged(Preference preference, Object newValue) {
        // The switch value arrives as a Boolean. Turning it off also reconfigures and closes the
        // socket, with switchIP(false).
        reconnectSocket((Boolean) newValue, customIp, customPort);
        return true;
    }

    private boolean onCustomIpChanged(Preference preference, Object newValue) {
        customIp = (String) newValue;
        // Reads the stored switch state, so an IP edit reconnects only while debug_socket is on.
        // Otherwise the value is only cached, and returning true lets the preference keep it.
        if (KeyValueStore.getBoolean("debug_socket", false))
            reconnectSocket(true, customIp, customPort);
        return true;
    }

    private boolean onCustomPortChanged(Preference preference, Object newValue) {
        String port = (String) newValue;
        // isDigitsOnly accepts the empty string, so clearing the field passes: customPort becomes
        // "" and reconnectSocket then uses 9007. Returning false on other input keeps the old
        // preference value.
        if (!TextUtils.isDigitsOnly(port)) {
            ToastUtils.show("输入纯数字");
            return false;
        }
        customPort = port;
        if (KeyValueStore.getBoolean("debug_socket", false))
            reconnectSocket(true, customIp, customPort);

        return true;
    }

    private void reconnectSocket(boolean newValue, String customIp, String customPort) {
        BaseSocket.getInstance().switchIP(newValue);
        if (!TextUtils.isEmpty(customIp))
            BaseSocket.getInstance().customIP(customIp);
        else
            BaseSocket.getInstance().customIP("203.0.113.10");
        if (!TextUtils.isEmpty(customPort))
            BaseSocket.getInstance().customPort(Integer.parseInt(customPort));
        else {
            BaseSocket.getInstance().customPort(9007);
        }

        // The switch and endpoint are set first and the socket is closed last. No new connection
        // is opened here.
        BaseSocket.getInstance().closeSocket();
    }

}
