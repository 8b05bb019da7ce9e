package com.tg.live.net.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread; callers choose where its answer is observed.
 */
public class ResponseTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Only the subscription moves to io. Without an observeOn further down, answers arrive on
        // an io thread.
        return upstream.subscribeOn(Schedulers.io());
    }
}
