/*
 * Starts the app's SDKs in one call: the X5 web environment through QbSdk, the speech SDK through
 * SpeechUtility with an app id string, and a NetworkChecker registered on the application.
 */
package com.tg.live.util;

import com.iflytek.cloud.SpeechUtility;
import com.tencent.smtt.sdk.QbSdk;
import com.tg.live.AppHolder;
import com.tg.live.net.NetworkChecker;

public class SdkInitializer {

    public static void initSdks(){
        AppHolder application = AppHolder.getInstance();
        // Both callbacks ignore their results, so nothing here waits for or reports the outcome of
        // this initialization.
        QbSdk.initX5Environment(application.getApplicationContext(),
                new QbSdk.PreInitCallback() {

                    @Override
                    public void onViewInitFinished(boolean b) {

                    }

                    @Override
                    public void onCoreInitFinished() {
                    }
                });
        SpeechUtility.createUtility(application, "appid=YOUR_APP_ID");
        new NetworkChecker(application).register();
    }

}
