package com.zalveren.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drip.live.R;
import com.zalveren.kid.view.KidView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KidSdkTest {

    /** A kid mode screen as the app's KidActivity hosts it. */
    public static class Host extends AppCompatActivity implements KidView {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_kid);
            KidSdk.INSTANCE.attach(getIntent(), this);
        }

        @Override public FragmentManager getHostFragmentManager() { return getSupportFragmentManager(); }
        @Override public void setToolbarVisible(boolean visable) { }
        @Override public void showTitle(String title) { setTitle(title); }
        @Override public int getContainerId() { return R.id.fragment; }
    }

    private final List<Boolean> modes = new ArrayList<>();

    private Host open() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private void submit(Host host, String text) {
        if (text != null) ((EditText) host.findViewById(R.id.et_kid_pwd)).setText(text);
        host.findViewById(R.id.btn_kid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String button(Host host) {
        return ((TextView) host.findViewById(R.id.btn_kid)).getText().toString();
    }

    @Test
    public void turnsOnWithAFourDigitPasswordAndOffOnlyWithThatPassword() {
        KidSdk.KidSdkEvents.register(1, "app", "7", "a@b.c", Host.class);
        KidSdk.INSTANCE.setOnModeChangeListener(on -> { modes.add(on); return kotlin.Unit.INSTANCE; });

        Host host = open();
        assertEquals("开启青少年模式", button(host));
        submit(host, null);
        assertEquals("设置监护密码", host.getTitle().toString());
        submit(host, "12");
        assertFalse(KidSdk.INSTANCE.isKidMode());
        submit(host, "1234");
        assertTrue(KidSdk.INSTANCE.isKidMode());
        assertTrue(host.isFinishing());

        host = open();
        assertEquals("关闭青少年模式", button(host));
        submit(host, null);
        assertFalse(KidSdk.INSTANCE.canGoBack(host.getIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关闭青少年模式", button(host));
        assertTrue(KidSdk.INSTANCE.canGoBack(host.getIntent()));
        submit(host, null);
        submit(host, "4321");
        assertTrue(KidSdk.INSTANCE.isKidMode());
        submit(host, "1234");
        assertFalse(KidSdk.INSTANCE.isKidMode());
        assertEquals(List.of(true, false), modes);
    }

    @Test
    public void offersKidModeAtStartAndOpensItsScreen() {
        KidSdk.KidSdkEvents.register(1, "app", "8", "a@b.c", Host.class);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] closed = {false};
        KidSdk.INSTANCE.init(activity, activity.getSupportFragmentManager(), () -> closed[0] = true);
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("KidTipDF");
        tip.requireView().findViewById(R.id.tv_enter_kid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Host.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(closed[0]);
    }
}
