/*
 * Builds an alert dialog with two stacked text fields, prefilled from the key-value store. OK runs
 * connect, which checks the inputs, stores them, sets a debug flag, hands the IP and port to the
 * shared socket and then calls closeSocket. Cancel only dismisses.
 */
package com.tg.live.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.KeyValueStore;

/**
 * Lets a super manager point the room socket at a server of their choice: the IP and port typed
 * are stored for the next logins, the custom server is switched on and the socket reconnects.
 */
public class InputIpDialog extends AlertDialog {

    private final EditText ipInput;
    private final EditText portInput;

    public InputIpDialog(Context context) {
        super(context);
        ipInput = new EditText(context);
        ipInput.setHint("IP");
        ipInput.setText(KeyValueStore.getString("custom_ip", ""));
        portInput = new EditText(context);
        portInput.setHint("Port");
        portInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        portInput.setText(KeyValueStore.getString("custom_port", ""));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(ipInput);
        layout.addView(portInput);
        setView(layout);
        // A null listener makes Cancel just dismiss the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> connect());
    }

    private void connect() {
        String ip = ipInput.getText().toString().trim();
        String port = portInput.getText().toString().trim();
        // A blank IP, a blank port or a port with non-digits changes nothing, though the dialog
        // still closes.
        if (TextUtils.isEmpty(ip) || !TextUtils.isDigitsOnly(port) || TextUtils.isEmpty(port)) {
            return;
        }
        // The stored values prefill both fields the next time this dialog opens.
        KeyValueStore.putString("custom_ip", ip);
        KeyValueStore.putString("custom_port", port);
        KeyValueStore.putBoolean("debug_socket", true);
        BaseSocket socket = BaseSocket.getInstance();
        // The custom server is switched on and given its IP and port before closeSocket, so the
        // new address is in place when the old connection is closed.
        socket.switchIP(true);
        socket.customIP(ip);
        socket.customPort(Integer.parseInt(port));
        socket.closeSocket();
    }
}
