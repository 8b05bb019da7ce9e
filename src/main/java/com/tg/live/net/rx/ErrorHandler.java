package com.tg.live.net.rx;

import io.reactivex.functions.Consumer;

/**
 * A request's error callback; an error it does not report as handled (false) is logged.
 */
public interface ErrorHandler extends Consumer<Throwable> {

    boolean onError(Throwable e) throws Exception;

    @Override
    default void accept(Throwable e) throws Exception {
        // An error not reported as handled (false) has its stack trace printed.
        if (!onError(e)) {
            e.printStackTrace();
        }
    }
}
