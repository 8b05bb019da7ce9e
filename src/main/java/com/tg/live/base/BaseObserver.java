/*
 * Rx observer base with empty onComplete and onError, so subclasses need only onNext; errors are
 * dropped unless overridden.
 */
package com.tg.live.base;

public abstract class BaseObserver<T> extends io.reactivex.observers.DisposableObserver<T> {

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {

    }
}
