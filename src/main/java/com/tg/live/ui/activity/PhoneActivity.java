/*
 * Hosts the phone bind and register flows in one content area, switching fragments when they post
 * PhoneAction events. The phone_action extra picks the first screen: bind starts at the security
 * check, and register starts at phone number input. Register then moves to captcha (step 1) and to
 * RegisterFragment (step 2), carrying the phone, captcha and password collected so far. Bind moves
 * to phone input (step 0) and then captcha (step 1). Every change to the back stack resets the
 * toolbar title from phoneAction.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drip.live.R;
import com.tg.live.entity.PhoneAction;
import com.tg.live.ui.fragment.PhoneActionCaptchaFragment;
import com.tg.live.ui.fragment.PhoneInputFragment;
import com.tg.live.ui.fragment.RegisterFragment;
import com.tg.live.ui.fragment.SecurityVerifyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneActivity extends BaseActivity {

    FragmentTransaction fragmentTransaction;
    /**
     * Fetched when the activity object is constructed, then reused for every transaction and for
     * the back-stack listener.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Defaults to bind when no phone_action extra is given, and in that case no first fragment is
     * added.
     */
    private String phoneAction = "bind";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so step events from any fragment in the flow reach
        // onEvent.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("phone_action")) {
            phoneAction = intent.getStringExtra("phone_action");
            // Uses toolbar directly, which relies on it being set by the time super.onCreate
            // returns. Any value other than bind gets the register title.
            toolbar.setTitle(phoneAction.equals("bind") ? getString(R.string.bind_phone) : getString(R.string.register));
            // A value that is neither bind nor register sets the title but adds no fragment.
            if (phoneAction.equals("bind")) {
                // Binding starts with the account's security check, which posts bind step 0.
                SecurityVerifyFragment bindPhoneFragment = new SecurityVerifyFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone_action", phoneAction);
                bindPhoneFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.content_layout, bindPhoneFragment);
                fragmentTransaction.commit();
            } else if (phoneAction.equals("register")) {
                PhoneInputFragment phoneInputFragment = new PhoneInputFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone_action", phoneAction);
                phoneInputFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.content_layout, phoneInputFragment);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public String getTitleText() {
        // Any value other than bind, including an unknown one, gives the register title.
        return phoneAction.equals("bind") ? getString(R.string.bind_phone) : getString(R.string.register);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.ac_phone);

        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The title depends only on phoneAction, so every back-stack change sets the same
                // title again.
                toolbar.setTitle(phoneAction.equals("bind") ? getString(R.string.bind_phone) : getString(R.string.register));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneAction action) {
        // Events are routed by their own action string, not by the phoneAction this screen was
        // opened with. Register steps other than 1 and 2, and bind steps other than 0 and 1, are
        // ignored.
        if (action.getAction().equals("register")) {
            if (action.getStep() == 1) {
                PhoneActionCaptchaFragment phoneCodeFragment = new PhoneActionCaptchaFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone_action", "register");
                bundle.putString("phone", action.getPhone());
                phoneCodeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_layout, phoneCodeFragment);
                // Added to the back stack so that back returns to the previous step.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (action.getStep() == 2) {
                RegisterFragment registerFragment = new RegisterFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone_action", "register");
                bundle.putString("phone", action.getPhone());
                // The password travels in the Bundle alongside the captcha to the final
                // registration step.
                bundle.putString("captcha", action.getCaptcha());
                bundle.putString("password", action.getPassword());
                registerFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_layout, registerFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        } else if (action.getAction().equals("bind")) {
            // Step 0 replaces the security check without a back-stack entry, so back from phone
            // input does not return to it. Its bundle takes this screen's phoneAction rather than
            // a fixed bind.
            if (action.getStep() == 0) {
                PhoneInputFragment phoneInputFragment = new PhoneInputFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone_action", phoneAction);
                phoneInputFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_layout, phoneInputFragment);
                fragmentTransaction.commit();
            } else if (action.getStep() == 1) {
                PhoneActionCaptchaFragment phoneCodeFragment = new PhoneActionCaptchaFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone_action", "bind");
                bundle.putString("phone", action.getPhone());
                phoneCodeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_layout, phoneCodeFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
