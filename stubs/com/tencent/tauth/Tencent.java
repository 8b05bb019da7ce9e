// Stand-in for the QQ sign-in/share SDK (Tencent, not served): QQ is never signed in, so the
// answers to its requests (login 11101, share 10103, Qzone share 10104) are always "cancelled".
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }
}
