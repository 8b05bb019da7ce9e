/*
 * Turns teen mode on and off at the kid server through the kid screen. After login, the home page
 * shows a start notice whose enter button starts the kid screen. The submit and open helpers drive
 * that screen: open waits until the status page's button reads the expected text and then taps
 * through to the password page, and submit types a password and taps the same button. The test
 * sets a password, checks that the server records the lock, then checks that a wrong password
 * leaves the lock in place and that the right one clears it.
 */
package com.zalveren.kid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.manager.LoginHelper;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.KidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.MainLooper;
import standin.RoomServer;

/** Teen mode at the kid server, through the kid screen the home page's start notice opens. */
@RunWith(RobolectricTestRunner.class)
public class KidSdkTest {

    /**
     * The password page reuses the status page's button, so the same id both advances and submits.
     */
    private static void submit(KidActivity kid, String password) {
        ((EditText) kid.findViewById(R.id.et_kid_pwd)).setText(password);
        kid.findViewById(R.id.btn_kid).performClick();
    }

    /** Opens the kid screen and goes from its status page (its button reading status) to the password page. */
    private static KidActivity open(Intent intent, String status) {
        KidActivity kid = Robolectric.buildActivity(KidActivity.class, intent).setup().get();
        TextView button = kid.findViewById(R.id.btn_kid);
        // The button text comes from the kid server's answer, so it is waited for before the tap.
        MainLooper.await(() -> status.equals(button.getText().toString()));
        button.performClick();
        MainLooper.await(() -> kid.findViewById(R.id.et_kid_pwd).isShown());
        return kid;
    }

    @Test
    public void turnsOnWithAFourDigitPasswordAndOffOnlyWithThatPassword() throws Exception {
        ApiServer api = ApiServer.start();
        RoomServer server = new RoomServer(api.state).start();
        try {
            api.pointApp();
            new LoginHelper(null).onLoginInfo(new LoginParams(0, "viewer", "123456"));
            MainLooper.await(() -> "viewer".equals(AppHolder.getInstance().getUserInfo().getUserName()));
            // The account's idx as a string is the key used to read its lock status from the kid
            // server.
            String me = String.valueOf(AppHolder.getInstance().getUserIdx());
            AppHolder.isFirstLaunch = false; // the splash has run: a screen opened before it restarts the app
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The notice is shown by the home page after setup, so it is polled for by tag.
            MainLooper.await(() -> home.getSupportFragmentManager().findFragmentByTag("KidTipDF") != null);
            DialogFragment tip = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("KidTipDF");
            tip.requireView().findViewById(R.id.tv_enter_kid).performClick();
            Intent opened;
            while (!KidActivity.class.getName().equals((opened = shadowOf(home).getNextStartedActivity()).getComponent().getClassName())) ;

            KidActivity kid = open(opened, "开启青少年模式");
            submit(kid, "1234");
            // After a password that the server accepts, the kid screen finishes, and lockStatus
            // reads 1.
            MainLooper.await(kid::isFinishing);
            assertEquals(1, api.kid.status(1, me).lockStatus);

            // A plain intent opens the kid screen again; now the status button is expected to show
            // the other text.
            kid = open(new Intent(home, KidActivity.class), "关闭青少年模式");
            submit(kid, "4321");
            // A wrong password only shows the error toast; the screen stays open and the lock
            // stays at 1.
            MainLooper.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, api.kid.status(1, me).lockStatus);
            submit(kid, "1234");
            MainLooper.await(kid::isFinishing);
            // The first password clears the lock, and lockStatus returns to 0.
            assertEquals(0, api.kid.status(1, me).lockStatus);
        } finally {
            server.close();
            api.stop();
        }
    }
}
