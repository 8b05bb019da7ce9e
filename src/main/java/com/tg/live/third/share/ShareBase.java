package com.tg.live.third.share;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.util.DomainConfig;

/**
 * The QQ ("qq") and Weixin ("weixin") SDK entry points that sharing and third-party login use.
 */
public class ShareBase {

    /** The picture shown with a share when the user has no head image. */
    public static final String DEFAULT_IMAGE = DomainConfig.mobileUrl("images/share_icon.png");

    // The app ids are filled in when the app is registered with QQ and Weixin.
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * One instance of each SDK object for the whole process, shared by sharing and login.
     */
    private static Tencent tencent;
    private static IWXAPI wxApi;

    /**
     * QQ and Weixin report a share's outcome through the host's activity result; the listener
     * given with the request has nothing more to do.
     */
    static final IUiListener RESULT_IN_ACTIVITY = new IUiListener() {
        // These callbacks are left empty on purpose; see the comment above.
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * The SDK object for type, made on first use and kept.
     */
    public static synchronized Object getApi(String type, Activity activity) {
        // Synchronized, so callers on two threads still get one instance of each.
        if ("qq".equals(type)) {
            if (tencent == null) {
                tencent = (Tencent) createShareApi(type, activity);
            }
            return tencent;
        }
        // Any type other than "qq" gets the Weixin API.
        if (wxApi == null) {
            wxApi = (IWXAPI) createShareApi(type, activity);
        }
        return wxApi;
    }

    /**
     * A new SDK object for type ("qq" or "weixin").
     */
    public static Object createShareApi(String type, Activity activity) {
        if ("qq".equals(type)) {
            // The application context is passed so the kept SDK object holds no activity after it
            // is finished.
            return Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
        }
        return WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
    }
}
