// Stand-in for the RxLife library (not served): ends a subscription when its LifecycleOwner is destroyed.
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Only Observable is converted; the library's converters also handle Flowable, Single, Maybe and
 * Completable.
 */
public final class RxLife {

    /**
     * The library returns its own ObservableLife type, which allows only subscribe calls, but this
     * converter gives back a plain Observable, so further operators can still follow.
     */
    public static <T> ObservableConverter<T, Observable<T>> as(LifecycleOwner owner) {
        return bind(owner, false);
    }

    /** Like {@link #as}, and events arrive on the main thread. */
    public static <T> ObservableConverter<T, Observable<T>> asOnMain(LifecycleOwner owner) {
        return bind(owner, true);
    }

    private static <T> ObservableConverter<T, Observable<T>> bind(LifecycleOwner owner, boolean onMain) {
        return upstream -> new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                (onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream)
                        .subscribe(new LifeObserver<>(observer, owner.getLifecycle()));
            }
        };
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else AndroidSchedulers.mainThread().scheduleDirect(task);
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private volatile Disposable upstream;
        private volatile boolean disposed;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
            onMain(() -> {
                if (disposed) return;
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) dispose();
                else lifecycle.addObserver(this);
            });
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) dispose();
        }

        @Override
        public void onNext(T t) {
            if (!disposed) downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            if (disposed) return;
            release();
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (disposed) return;
            release();
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            if (disposed) return;
            release();
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        private void release() {
            disposed = true;
            onMain(() -> lifecycle.removeObserver(this));
        }
    }
}
