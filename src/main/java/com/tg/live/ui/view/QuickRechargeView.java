package com.tg.live.ui.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.tg.live.crypto.HashUtil;
import com.tg.live.ui.df.WebBottomDF;
import com.tg.live.util.DomainConfig;

/**
 * The room's quick recharge: the room pay page (the one WebActivity opens as "web_active") in a
 * bottom sheet, for the user, room and anchor of the given data ("web_idx", "user",
 * "web_room_id", "web_anchor"). A user card asked for by the page goes to the room's listener.
 */
public class QuickRechargeView extends WebBottomDF {

    private OnRechargeListener listener;

    public interface OnRechargeListener {
        void onRestore(Bundle bundle);
    }

    public static QuickRechargeView newInstance(Bundle data) {
        String userIdx = data.getString("web_idx");
        // useridx and userid come from "web_idx" and "user", roomidx and songeridx from the room
        // and anchor, and mode is always 0. sign is the lower-case hash of the user idx alone.
        String url = DomainConfig.payUrl("/V/9158H5PayRoom/payActive.aspx") + "?useridx=" + userIdx
                + "&userid=" + data.getString("user") + "&mode=0&roomidx=" + data.getString("web_room_id")
                + "&songeridx=" + data.getString("web_anchor") + "&sign=" + HashUtil.hash(userIdx).toLowerCase();
        Bundle args = new Bundle();
        args.putString("webUrl", url);
        QuickRechargeView view = new QuickRechargeView();
        view.setArguments(args);
        return view;
    }

    /** Null when the data names no user to recharge for. */
    public static QuickRechargeView create(Bundle data) {
        // Without both the user idx and the user id there is no page to open.
        if (TextUtils.isEmpty(data.getString("web_idx")) || TextUtils.isEmpty(data.getString("user"))) {
            return null;
        }
        return newInstance(data);
    }

    public void setListener(OnRechargeListener listener) {
        this.listener = listener;
    }

    public void show(androidx.fragment.app.FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    public boolean isShowing() {
        // False before the dialog exists and after it has gone.
        return getDialog() != null && getDialog().isShowing();
    }

    /** Loads the page again, e.g. to show the balance after a recharge elsewhere. */
    public void refresh() {
        // Does nothing until the sheet's view exists.
        if (getView() != null) {
            getWebView().reload();
        }
    }

    @Override
    public void onShowUserCard(int idx) {
        // With no room listener, the card is handled as any web sheet handles it.
        if (listener == null) {
            super.onShowUserCard(idx);
            return;
        }
        // The sheet goes first; then the room gets the card's user as "dialog_idx", flagged as in
        // the room.
        dismissSafely();
        Bundle arg = new Bundle();
        arg.putInt("dialog_idx", idx);
        arg.putBoolean("dialog_is_room", true);
        listener.onRestore(arg);
    }
}
