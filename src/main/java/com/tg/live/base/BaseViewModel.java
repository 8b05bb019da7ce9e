/*
 * Android view model that owns an Rx subscription bag and clears it in onCleared, so work added
 * through addDisposable stops when the model's scope ends.
 */
package com.tg.live.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends AndroidViewModel {

    private CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application context) {
        super(context);
    }

    protected final boolean addDisposable(Disposable... disposable) {
        return disposables.addAll(disposable);
    }

    protected final void clearDisposables() {
        disposables.clear();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        clearDisposables();
    }
}
