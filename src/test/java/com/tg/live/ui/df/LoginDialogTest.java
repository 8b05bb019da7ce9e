/*
 * Tests the login dialog that LoginManager shows over the home page: ticking its agreement box,
 * opening AccountLoginActivity from it and signing in with a name and password, the phone and
 * WeChat rows, and showing it again after the home page is recreated. Each test starts its own
 * ApiServer, two of them also start a RoomServer on the same state, and every server is stopped in
 * finally. ClickGuard and LoginManager keep static state between tests, so @Before resets both
 * before each test.
 */
package com.tg.live.ui.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.ui.activity.AccountLoginActivity;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.activity.SplashActivity;
import com.tg.live.ui.fragment.SplashTipDF;
import com.tg.live.util.ClickGuard;
import com.tg.live.util.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.MainLooper;
import standin.RoomServer;
import standin.Screen;

/** The login dialog's account login: AccountLoginActivity, opened from the dialog, signs in through it. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Before
    public void forgetThePreviousRun() throws ReflectiveOperationException {
        // the tap guard's last dialog and the shared login dialog are of the previous test's run of the app
        java.lang.reflect.Field field = ClickGuard.class.getDeclaredField("lastDialog");
        // The field is private, so reflection opens it; setLong(null, 0) works because the field
        // is static and resets it to 0.
        field.setAccessible(true);
        field.setLong(null, 0);
        LoginManager.INSTANCE.release();
    }

    @Test
    public void theAccountLoginSignsInRefusesAWrongPasswordAndIgnoresAnEmptyField() throws Exception {
        ApiServer api = ApiServer.start();
        RoomServer rooms = new RoomServer(api.state).start();
        try {
            api.pointApp();
            AppHolder.isFirstLaunch = false; // as after the splash, else each screen restarts the app
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // as the home page's guest views open it
            LoginManager.INSTANCE.showLoginDialog(home.getSupportFragmentManager(), null);
            // The wait for the dialog and the ticking of its agreement box both happen in
            // agreedLoginDialog.
            LoginDialog dialog = agreedLoginDialog(home);

            AccountLoginActivity account = openAccountLogin(home, dialog);
            // With an empty password the activity must stay open.
            enter(account, "viewer", "");
            assertFalse(account.isFinishing());
            enter(account, "viewer", "wrong");
            // A wrong password finishes the activity at once, the failure toast follows once the
            // answer arrives, and the user index stays 0.
            assertTrue(account.isFinishing());
            MainLooper.await(() -> "登录失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertEquals(0, AppHolder.getInstance().getUserIdx());

            Thread.sleep(2100); // the dialog takes one login every 2 s
            // A new AccountLoginActivity is opened because the previous one has finished.
            enter(openAccountLogin(home, dialog), "viewer", "123456");
            MainLooper.await(() -> "viewer".equals(AppHolder.getInstance().getUserInfo().getUserName()));
            assertEquals(api.state.findByName("viewer").idx, AppHolder.getInstance().getUserIdx());
            // A successful login must also dismiss the login dialog.
            MainLooper.await(() -> !dialog.isShowing());
        } finally {
            rooms.close();
            api.stop();
        }
    }

    @Test
    public void aFreshStartIsAGuestUntilTheAccountLoginSignsIn() throws Exception {
        ApiServer api = ApiServer.start();
        RoomServer rooms = new RoomServer(api.state).start();
        try {
            api.pointApp();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            String tag = SplashTipDF.class.getSimpleName() + 0;
            // The tip dialog's tag is its simple class name with 0 appended, here SplashTipDF0;
            // clicking its bt2 is what makes the splash start the next screen, which is checked
            // right after.
            MainLooper.await(() -> splash.getSupportFragmentManager().findFragmentByTag(tag) != null);
            ((SplashTipDF) splash.getSupportFragmentManager().findFragmentByTag(tag)).binding.bt2.performClick();
            Intent next = shadowOf(splash).getNextStartedActivity(); // no saved account: the home page at once
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            // Starting as a guest must not open any further screen from the home page.
            assertNull("no phone binding for a guest", shadowOf(home).getNextStartedActivity());

            // As a guest, the search button leads to the login dialog instead of the search, and
            // agreedLoginDialog waits for that dialog.
            home.findViewById(R.id.search_button).performClick();
            enter(openAccountLogin(home, agreedLoginDialog(home)), "viewer", "123456");
            MainLooper.await(() -> !AppHolder.getInstance().isGuest());
            assertEquals(api.state.findByName("viewer").idx, AppHolder.getInstance().getUserIdx());

            // The queue is cleared so the check below sees only what the second click starts.
            shadowOf(home).clearNextStartedActivities();
            home.findViewById(R.id.search_button).performClick();
            // Once signed in, the same button starts SearchActivity directly.
            assertEquals(SearchActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            rooms.close();
            api.stop();
        }
    }

    @Test
    public void thePhoneAndWeChatRowsShowTheirWordsAndReachTheirSignInsOnceTheAgreementIsTicked() throws Exception {
        ApiServer api = ApiServer.start();
        try {
            api.pointApp();
            AppHolder.isFirstLaunch = false;
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            LoginManager.INSTANCE.showLoginDialog(home.getSupportFragmentManager(), null);
            MainLooper.await(() -> home.getSupportFragmentManager().findFragmentByTag("LoginDialog") != null);
            // root belongs to this dialog instance, and agreedLoginDialog later ticks the box on
            // the same fragment it finds by tag.
            android.view.View root = ((LoginDialog) home.getSupportFragmentManager().findFragmentByTag("LoginDialog")).getView();
            Screen.tap(root, "微信登录");
            // While the box is unticked, the WeChat row only shows the agreement prompt.
            assertEquals("请阅读并勾选下方协议", String.valueOf(ShadowToast.getTextOfLatestToast()));

            agreedLoginDialog(home);
            Screen.tap(root, "本机号码一键登录"); // the carrier sign-in stand-in never signs in
            assertEquals("登录失败", String.valueOf(ShadowToast.getTextOfLatestToast()));
            Screen.tap(root, "微信登录"); // WeixinLogin: no WeChat on this device
            assertEquals("请先安装微信", String.valueOf(ShadowToast.getTextOfLatestToast()));
        } finally {
            api.stop();
        }
    }

    @Test
    public void theLoginDialogShowsAgainWhenTheHomePageIsRecreated() throws Exception {
        ApiServer api = ApiServer.start();
        try {
            api.pointApp();
            AppHolder.isFirstLaunch = false;
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            LoginManager.INSTANCE.showLoginDialog(home.get().getSupportFragmentManager(), null);
            MainLooper.await(() -> home.get().getSupportFragmentManager().findFragmentByTag("LoginDialog") != null);
            home.recreate(); // as on a turn of the phone: the system makes the dialog anew with no arguments
            // The dialog found after recreate is the new instance, and its phone row must still
            // give the same failure toast as a dialog that was shown directly.
            Screen.tap(agreedLoginDialog(home.get()).getView(), "本机号码一键登录");
            assertEquals("登录失败", String.valueOf(ShadowToast.getTextOfLatestToast()));
        } finally {
            api.stop();
        }
    }

    /** The login dialog once it shows, its agreement ticked. */
    private static LoginDialog agreedLoginDialog(HomeActivity home) {
        // This waits because the fragment may not have been added yet when the helper is called.
        MainLooper.await(() -> home.getSupportFragmentManager().findFragmentByTag("LoginDialog") != null);
        LoginDialog dialog = (LoginDialog) home.getSupportFragmentManager().findFragmentByTag("LoginDialog");
        ((CheckBox) dialog.getView().findViewById(R.id.cb_agreement_dialog)).setChecked(true);
        return dialog;
    }

    private static AccountLoginActivity openAccountLogin(HomeActivity home, LoginDialog dialog) {
        dialog.getView().findViewById(R.id.iv_login_account_dialog).performClick();
        // The account screen is started for a result, so its intent is taken from the queue of
        // starts for result, not from getNextStartedActivity.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(AccountLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull("declared in the manifest", home.getPackageManager().resolveActivity(intent, 0));
        // Robolectric only records the start, so the intent is replayed into a newly built
        // activity.
        return Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().get();
    }

    private static void enter(AccountLoginActivity account, String name, String password) {
        ((EditText) account.findViewById(R.id.username)).setText(name);
        ((EditText) account.findViewById(R.id.password)).setText(password);
        account.findViewById(R.id.login_account).performClick();
        // Idling runs the work the click posted to the main thread, so its immediate effects, such
        // as finishing on a wrong password, are visible to the caller.
        ShadowLooper.idleMainLooper();
    }
}
