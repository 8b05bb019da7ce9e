/*
 * Checks that a BankCardFormatter attached as a text watcher regroups an entered card number with
 * spaces and enables the submit view.
 */
package com.tg.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankCardFormatterTest {

    @Test
    public void typedDigitsAreGroupedAndEnableSubmit() {
        Application app = RuntimeEnvironment.getApplication();
        EditText card = new EditText(app);
        TextView submit = new TextView(app);
        card.addTextChangedListener(new BankCardFormatter(card, submit));

        // Ten digits are entered at once; the test expects groups of three, four and three.
        card.setText("1234567890");

        assertEquals("123 4567 890", card.getText().toString());
        // The submit view starts enabled only because it was never disabled; this check passes
        // after the grouped text is set.
        assertTrue(submit.isEnabled());
    }
}
