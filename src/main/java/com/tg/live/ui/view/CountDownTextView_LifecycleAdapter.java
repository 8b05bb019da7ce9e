/*
 * Forwards lifecycle events to a CountDownTextView. ON_RESUME calls its onResume and ON_DESTROY
 * calls its onDestroy, each only when no MethodCallsLogger is given or the logger approves the
 * call by name. Calls made with onAny set return at once, and every other event is ignored.
 */
package com.tg.live.ui.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CountDownTextView_LifecycleAdapter implements GeneratedAdapter {
    final CountDownTextView view;

    CountDownTextView_LifecycleAdapter(CountDownTextView receiver) {
        this.view = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.view.onResume();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY && (!hasLogger || logger.approveCall("onDestroy", 1))) {
            this.view.onDestroy();
        }
    }
}
