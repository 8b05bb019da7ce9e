package com.tg.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drip.live.R;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.SplashActivity;
import com.tg.live.ui.fragment.SplashTipDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.ApiServer;
import standin.RoomServer;
import standin.Screen;

/**
 * The program's start, with the host's part done here: the stand-in servers run on loopback and the
 * app is pointed at them, the launcher opens, the user agrees to the terms, and each activity the
 * app starts is launched until the home page shows. Prints the texts on screen and saves
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void startReachesTheHomePage() throws Exception {
        ApiServer api = ApiServer.start();
        // The room server gets the api's state, so both answer from the same data.
        RoomServer rooms = new RoomServer(api.state).start();
        // This is done before the first activity is built, so the app's first requests already
        // reach the local servers.
        api.pointApp();
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Gives the splash time to do its start work and show the terms dialog.
            run(Duration.ofMillis(500));
            // The splash asks for agreement to the terms first: agree, as a user would.
            SplashTipDF tip = (SplashTipDF) ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentByTag(SplashTipDF.class.getSimpleName() + 0);
            System.out.println("Splash tip: " + texts(tip.getDialog().getWindow().getDecorView()));
            tip.binding.bt2.performClick();
            // At most 40 rounds of 500 ms, about 20 s. Robolectric does not start activities
            // itself, so each round launches the one the last activity asked for.
            for (int i = 0; i < 40 && !(activity instanceof HomeActivity || activity instanceof LoginActivity); i++) {
                run(Duration.ofMillis(500));
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    // The started intent is passed on, so the new activity gets its extras.
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                }
            }
            // Three more seconds for the home page's lists to load and lay out.
            run(Duration.ofSeconds(3));
            View screen = activity.getWindow().getDecorView();
            String shown = texts(screen);
            System.out.println(activity.getClass().getSimpleName() + ":" + shown);
            save(screen, new File("target/start.png"));
            // The loop also stops on LoginActivity, but only the home page passes.
            assertTrue("the start ends on " + activity.getClass().getSimpleName(), activity instanceof HomeActivity);
            // The home page lists the live rooms of the seed, the most watched first.
            assertTrue(shown, shown.contains("[Lily的直播间] [Lily主播] [128]"));
            // The first card shows its room name and its anchor apart, not drawn over each other.
            View card = (View) Screen.shown(screen, "Lily的直播间").getParent();
            Rect name = bounds(card.findViewById(R.id.family));
            Rect anchor = bounds(card.findViewById(R.id.nickname));
            // An empty rect means the view was not laid out or has no size.
            assertTrue(name + " " + anchor, !name.isEmpty() && !anchor.isEmpty() && !Rect.intersects(name, anchor));
        } finally {
            rooms.close();
            api.stop();
        }
    }

    /** Lets the main looper run for a while, with the servers' answers coming in on other threads. */
    private static void run(Duration duration) throws InterruptedException {
        // In steps of 50 ms, e.g. 500 ms is 10 steps. The real sleep lets the server threads
        // answer, and idleFor runs the looper's tasks due in that time.
        for (long t = 0; t < duration.toMillis(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only texts that are shown, with some visible area and not empty, are collected, in
        // depth-first order.
        if (view.isShown() && view.getGlobalVisibleRect(new Rect()) && view instanceof TextView
                && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        // Screen coordinates let views in different parents be compared.
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void save(View view, File file) throws Exception {
        // The view must be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
