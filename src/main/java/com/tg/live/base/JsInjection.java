/*
 * Bridge object whose @JavascriptInterface methods page JavaScript can call once it is registered
 * on a WebView. Each call hops to the activity's UI thread with runOnUiThread. From there it
 * either forwards to a LiveCallback, posts an EventBus event, or starts a screen or dialog itself.
 * The activity is held through a WeakReference so the bridge does not keep it alive. Many
 * JavaScript names share one handler: several close and back calls go to onBack, and the coin
 * calls all go to onGetMoreCoin.
 */
package com.tg.live.base;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.AudioSwitch;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.WishData;
import com.tg.live.entity.event.EventRoomUI;
import com.tg.live.manager.GameLauncher;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.RechargeActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.util.ChatLogger;
import com.tg.live.util.LoginManager;
import com.tg.live.util.PayHelper;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.UrlBuilder;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class JsInjection {

    private static final String TAG = "JsInjection";

    /**
     * Weak so a WebView that outlives its screen doesn't keep the activity alive.
     */
    private WeakReference<FragmentActivity> mWeakReference;
    /**
     * Never null after construction; see the constructor's fallback order.
     */
    private LiveCallback mInjectionCallback;

    public JsInjection(FragmentActivity activity) {
        this(activity, null);
    }

    /**
     * The callback is chosen in this order: the one passed in, then the activity if it implements
     * LiveCallback, then an empty anonymous implementation whose default methods do nothing.
     */
    public JsInjection(FragmentActivity activity, LiveCallback injectionCallback) {
        mWeakReference = new WeakReference<>(activity);
        if (injectionCallback != null) {
            mInjectionCallback = injectionCallback;
        } else if (activity instanceof LiveCallback) {
            mInjectionCallback = (LiveCallback) activity;
        } else {
            mInjectionCallback = new LiveCallback() {
            };
        }
    }

    @JavascriptInterface
    public void SaveImgtoAlbum(final String url) {
        // Bridge methods are called on a WebView background thread, so callbacks and UI work are
        // posted to the main thread.
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onSaveImage(url));
    }

    @JavascriptInterface
    public void CopyText(final String str) {
        mWeakReference.get().runOnUiThread(() -> {
            ClipboardManager cm;
            try {
                // The try covers both the clipboard lookup and the write; any exception shows the
                // failure toast instead.
                cm = (ClipboardManager) mWeakReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(str);
                Toast.makeText(mWeakReference.get(), "公众号名称已复制", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(mWeakReference.get(), "复制失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void CloseWxpublicPage() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onClose());
    }


    @JavascriptInterface
    public void closeAudio() {
        // Posts AudioSwitch(0) to EventBus subscribers instead of going through the callback.
        mWeakReference.get().runOnUiThread(() -> EventBus.getDefault().post(new AudioSwitch(0)));
    }

    @JavascriptInterface
    public void getGameInfo(final int gameIndex) {
        mWeakReference.get().runOnUiThread(() -> {
            GameLauncher.launchGame(mWeakReference.get(), gameIndex);
        });
    }


    @JavascriptInterface
    public void gotoRoom(final int format) {
        // gotoRoom and the one-argument enterRoom both open the user card through RoomNavigator
        // with the same argument.
        mWeakReference.get().runOnUiThread(() -> RoomNavigator.showUserCard(mWeakReference.get(), format));
    }


    @JavascriptInterface
    public void enterRoom(final int format) {
        mWeakReference.get().runOnUiThread(() -> RoomNavigator.showUserCard(mWeakReference.get(), format));
    }

    @JavascriptInterface
    public void showUserCard(final int userIdx) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onShowUserCard(userIdx));
    }

    @JavascriptInterface
    public void closeGame() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onClose());
    }


    @JavascriptInterface
    public void showGiftMenu() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onGiftMenu());
    }


    @JavascriptInterface
    public void GoReward() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onGiftMenu());
    }

    @JavascriptInterface
    public void GoSendMessage() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onSendMessage());
    }

    @JavascriptInterface
    public void downloadApk(final String url, final String fileName) {
        mWeakReference.get().runOnUiThread(() -> {
            // fileName is not used. The URL goes to whatever app handles ACTION_VIEW, and nothing
            // happens if none resolves.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(mWeakReference.get().getPackageManager()) != null) {
                mWeakReference.get().startActivity(intent);
            }
        });
    }


    @JavascriptInterface
    public void enterRoom(final int roomId, final int serverId, final int gameId, final int gameCode, final String roomPhoto) {
        mWeakReference.get().runOnUiThread(() -> {
            mInjectionCallback.onEnterRoom(roomId, serverId, gameId, gameCode, roomPhoto);
        });
    }

    @JavascriptInterface
    public void goBackApp(final String json) {
        // The JSON argument is ignored; both goBackApp forms only call onBack.
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    @JavascriptInterface
    public void goBackApp() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    @JavascriptInterface
    public void GoShareLive() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onShareLive());
    }

    @JavascriptInterface
    public void closeMyServer() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    @JavascriptInterface
    public void closeGoodIdView() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }


    @JavascriptInterface
    public void goRecharge() {
        mWeakReference.get().runOnUiThread(() -> {
            // Guests get the login dialog instead of the recharge screen; payLiang and payCrown
            // use the same check.
            if (AppHolder.getInstance().isGuest()) {
                LoginManager.INSTANCE.showLoginDialog(mWeakReference.get().getSupportFragmentManager(), null);
                return;
            }
            Intent rechargIntent = new Intent(mWeakReference.get(), RechargeActivity.class);
            Bundle bundle = new Bundle();
            // Marks the recharge screen as opened from outside a room.
            bundle.putBoolean("from_room", false);
            rechargIntent.putExtras(bundle);
            mWeakReference.get().startActivity(rechargIntent);
        });
    }

    @JavascriptInterface
    public void closeOrder() {
        mWeakReference.get().runOnUiThread(() -> {
            // Finishes the activity directly instead of going through the callback.
            mWeakReference.get().finish();
        });
    }


    @JavascriptInterface
    public void onPay(final int type, final String payAmount) {
        mWeakReference.get().runOnUiThread(() -> {
            PayHelper.payByType(mWeakReference.get(), type, payAmount);
        });
    }


    @JavascriptInterface
    public void enterRoom(final int roomId, final int serverId, final int gameId, final String gameCode, final String roomPhoto) {
        // Takes gameCode as text. "12" becomes 12 and reaches onEnterRoom like the int overload,
        // while text that isn't an integer ends the call with nothing done.
        mWeakReference.get().runOnUiThread(() -> {
            int code;
            try {
                code = Integer.parseInt(gameCode);
            } catch (NumberFormatException e) {
                return;
            }
            mInjectionCallback.onEnterRoom(roomId, serverId, gameId, code, roomPhoto);
        });
    }


    @JavascriptInterface
    public void aspectRatio(float ratio){
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onAspectRatio(ratio));

    }


    @JavascriptInterface
    public void discountInfo(String priceId, double price){
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onDiscountInfo(priceId,price));
    }

    @JavascriptInterface
    public void confirmRecharge(String type){
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onConfirmRecharge(type));
    }

    @JavascriptInterface
    public void payLiang() {
        mWeakReference.get().runOnUiThread(() -> {

            if (AppHolder.getInstance().isGuest()) {
                LoginManager.INSTANCE.showLoginDialog(mWeakReference.get().getSupportFragmentManager(), null);
                return;
            }

            // Both pay pages open in WebActivity, and web_type tells it which page this is. The
            // VIP page also gets a title from resources.
            Intent intent = new Intent(mWeakReference.get(), WebActivity.class);
            intent.putExtra("web_type", "beauty_num");
            intent.putExtra("web_url", UrlBuilder.buildPlayUrl("/V/9158H5Pay/buyNumber/liang.aspx?darkmode=0"));
            mWeakReference.get().startActivity(intent);
        });
    }

    @JavascriptInterface
    public void payCrown() {
        mWeakReference.get().runOnUiThread(() -> {
            if (AppHolder.getInstance().isGuest()) {
                LoginManager.INSTANCE.showLoginDialog(mWeakReference.get().getSupportFragmentManager(), null);
                return;
            }
            Intent vipIntent = new Intent(mWeakReference.get(), WebActivity.class);
            vipIntent.putExtra("web_type", "vip_pay");
            vipIntent.putExtra("web_title", mWeakReference.get().getString(R.string.vip_pay_center));
            vipIntent.putExtra("web_url", UrlBuilder.buildPlayUrl("/V/9158H5Pay/vip_v1/level.aspx"));
            mWeakReference.get().startActivity(vipIntent);
        });
    }

    @JavascriptInterface
    public void enterVoiceRoom(final int roomId, final int serverId, final String roomPhoto) {
        mWeakReference.get().runOnUiThread(() -> {
            // The shared online-user list is reset before RoomNavigator opens the room. Only room
            // id, server id and photo are set on VoiceOnline.
            AppHolder.voiceOnlineUsers = null;
            VoiceOnline voiceOnline = new VoiceOnline();
            voiceOnline.setRoomid(roomId);
            voiceOnline.setServerid(serverId);
            voiceOnline.setRoomphoto(roomPhoto);

            RoomNavigator.openVoiceRoom(mWeakReference.get(), voiceOnline);
        });
    }

    @JavascriptInterface
    public void goHome(String toTab) {
        mWeakReference.get().runOnUiThread(() -> {
            Intent intent2 = new Intent(mWeakReference.get(), HomeActivity.class);
            mWeakReference.get().startActivity(intent2);
        });
    }

    @JavascriptInterface
    public void showAnchorInfo(int userIdx) {
        mWeakReference.get().runOnUiThread(() -> {
            // The dialog's arguments are the user index, a not-in-room flag and chat_card set to
            // 6. It is added under a fixed tag with commitAllowingStateLoss, so the call doesn't
            // throw after state was saved.
            UserDialogFragment userDialogFragment = new UserDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("dialog_idx", userIdx);
            bundle.putBoolean("dialog_is_room", false);
            bundle.putInt("chat_card", 6);
            userDialogFragment.setArguments(bundle);
            androidx.fragment.app.FragmentTransaction ft = mWeakReference.get().getSupportFragmentManager().beginTransaction();
            ft.add(userDialogFragment, "dialog_user_fragment");
            ft.commitAllowingStateLoss();
        });
    }

    @JavascriptInterface
    public void enterRoomRank(final int roomId, final int serverId, final int gameId, final int gameCode, final String roomPhoto) {
        mWeakReference.get().runOnUiThread(() -> {
            mInjectionCallback.onEnterRoomRank(roomId, serverId, gameId, gameCode, roomPhoto);
        });
    }


    @JavascriptInterface
    public void getMoreCoin() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onGetMoreCoin());
    }

    @JavascriptInterface
    public void GoWatchLive() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    /**
     * The int is ignored; this behaves like getMoreCoin().
     */
    @JavascriptInterface
    public void getMoreCoin(int i) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onGetMoreCoin());
    }

    @JavascriptInterface
    public void changeIdentity(final int identity) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onChangeIdentity(identity));
    }

    @JavascriptInterface
    public void suggestionsBack() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    @JavascriptInterface
    public void viewAnimation(final int code) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onViewAnimation(code));
    }

    @JavascriptInterface
    public void contactRoomServer() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onContactRoomServer());
    }

    @JavascriptInterface
    public void otherMoreMoney() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onGetMoreCoin());
    }

    @JavascriptInterface
    public void goActivityPage(String data) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onGoActivityPage(data));
    }

    @JavascriptInterface
    public void openTheSafe() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onOpenSafe());
    }

    @JavascriptInterface
    public void visitorLimit() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onVisitorLimit());
    }

    @JavascriptInterface
    public void closeTeamFightView() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    @JavascriptInterface
    public void goBackGuard() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    @JavascriptInterface
    public void GoBoost(int wishid, int giftidx, int anchoridx, int code) {
        // code is not used. The wish id, gift index and anchor index go into WishData, which is
        // posted in an EventRoomUI event before the page closes through onClose.
        mWeakReference.get().runOnUiThread(() -> {
            ChatLogger.logError(TAG, "心愿单$wishid, $giftidx ,$anchoridx");
            WishData wishData = new WishData();
            wishData.id = wishid;
            wishData.giftindex = giftidx;
            wishData.anchoridx = anchoridx;
            EventBus.getDefault().post(new EventRoomUI(131072, wishData));
            mInjectionCallback.onClose();
        });
    }
}
