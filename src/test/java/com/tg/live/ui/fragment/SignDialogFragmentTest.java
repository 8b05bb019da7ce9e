/*
 * Logs an account in through the login helper the way the splash does, then opens the home page
 * and waits for the contract dialog that it shows on its own. Tapping agree in that dialog should
 * make the server record the account's real name as the contract name and set its sign flag. The
 * API server and the room server share one state, so the account object read here reflects what
 * the app later sends. Both servers are closed in finally, so a failed wait or assertion still
 * frees them.
 */
package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.manager.LoginHelper;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.ApiState;
import standin.MainLooper;
import standin.RoomServer;

/** An anchor's electronic contract, offered by the home page and signed in its dialog. */
@RunWith(RobolectricTestRunner.class)
public class SignDialogFragmentTest {

    @Test
    public void anAnchorWithARealNameSignsTheContract() throws Exception {
        ApiServer api = ApiServer.start();
        RoomServer server = new RoomServer(api.state).start();
        try {
            api.pointApp();
            ApiState.Account lily = api.state.findByName("lily");
            // The real name is set on the server before login so that the contract sent on agree
            // carries it; the assertion on contractName checks it.
            lily.realName = "李丽";
            AppHolder.isFirstLaunch = false; // the splash has run: a screen opened before it restarts the app
            // The splash's login: on its success the user's info is refreshed, with the session's token.
            LoginHelper login = new LoginHelper(Robolectric.buildActivity(Activity.class).create().get());
            login.onLoginInfo(new LoginParams(0, "lily", "123456"));
            // The login answer arrives asynchronously, so the main looper is run until the user
            // name is filled in; only then may onLoginSuccess refresh the info.
            MainLooper.await(() -> "lily".equals(AppHolder.getInstance().getUserInfo().getUserName()));
            login.onLoginSuccess(false);
            MainLooper.await(() -> AppHolder.getInstance().getUserInfo().getToken() != null);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The dialog is added after the home page's own requests answer, so it is polled for
            // by tag rather than read right after setup.
            MainLooper.await(() -> home.getSupportFragmentManager().findFragmentByTag("SignDialogFragment") != null);
            SignDialogFragment sign = (SignDialogFragment) home.getSupportFragmentManager().findFragmentByTag("SignDialogFragment");
            sign.requireView().findViewById(R.id.tv_agree).performClick();
            MainLooper.await(() -> "电子签名成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("李丽", lily.contractName);
            // The sign flag changes from the server's side only when the agree request succeeds.
            assertEquals(1, lily.electronicSign);
        } finally {
            server.close();
            api.stop();
        }
    }
}
