package com.tg.live.base;

public abstract class BaseObserver<T> extends io.a.f.a_2<T> {

    @Override
    public void I_() {
    }

    @Override
    public void onError(Throwable e) {

    }
}
