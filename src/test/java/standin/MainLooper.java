package standin;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the answers of the stand-in servers have come in. */
public final class MainLooper {

    private MainLooper() {
    }

    public static void await(BooleanSupplier done) {
        // Wall-clock deadline of ten seconds, so a missing answer fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            // Gives the server threads a chance to answer between passes.
            Thread.yield();
        }
    }
}
