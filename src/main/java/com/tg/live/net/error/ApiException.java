package com.tg.live.net.error;

import io.reactivex.functions.Consumer;

/**
 * Handles the failure of an API request; a failure it does not report as handled (false) is
 * logged.
 */
public interface ApiException extends Consumer<Throwable> {

    boolean onError(Throwable e) throws Exception;

    @Override
    default void accept(Throwable e) throws Exception {
        // Returning true keeps the error quiet; false prints its stack trace.
        if (!onError(e)) {
            e.printStackTrace();
        }
    }
}
