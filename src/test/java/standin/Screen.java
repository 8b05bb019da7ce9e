package standin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What a user sees of a screen: a word that shows, with nothing drawn over it, and is tapped. */
public final class Screen {

    private Screen() {
    }

    /** Taps the word as a user would: it must show, have a size and be the topmost view at its centre; the word or the nearest clickable view holding it answers. */
    public static void tap(View root, String word) {
        View view = shown(root, word);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The point tested is the centre of the word in screen coordinates.
        View top = topmost(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        // The hit must be the word's own view; anything else means it is drawn over.
        assertSame(word + " is covered by " + top, view, top);
        View touched = view; // a touch that the word doesn't take goes to the row that holds it
        // Walks up until a clickable view or the root.
        while (!touched.isClickable() && touched.getParent() instanceof View) {
            touched = (View) touched.getParent();
        }
        // performClick returns false when no click listener is set.
        assertTrue(word + " does nothing", touched.performClick());
    }

    /** The TextView that shows the word. */
    public static TextView shown(View root, String word) {
        TextView view = find(root, word);
        assertNotNull("no " + word + " on the screen", view);
        assertTrue(word + " is hidden", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    private static TextView find(View view, String word) {
        // contentEquals compares with any CharSequence, so styled text matches too.
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), word);
            // A match that is hidden is passed over, so a shown copy later in the tree can still
            // be found.
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** The view drawn last at the point: a later sibling draws over an earlier one; a bare, untappable layout draws nothing. */
    private static View topmost(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Only this view's own visibility and bounds; its ancestors were checked on the way down.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Children are tried last first, as the last drawn lies on top.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = topmost(((ViewGroup) view).getChildAt(i), x, y);
            if (hit != null) {
                return hit;
            }
        }
        // A TextView counts as drawn even without a background.
        return view.getBackground() != null || view.isClickable() || view instanceof TextView ? view : null;
    }
}
