// Stand-in for the app's wrapper around a carrier one-key (phone number) sign-in SDK, which no registry
// serves: there is no carrier sign-in here, so it never signs in and says the login failed.
package com.tg.live.util;

import android.app.Activity;
import android.widget.Toast;

import com.drip.live.R;

public class OneKeyLoginManager {

    public static void initOneLogin(Activity activity) {
        Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
    }
}
