/*
 * Base fragment holding a ButterKnife unbinder, an Rx subscription bag and a ViewModelProvider
 * built on first use. Subscriptions and view bindings are released together in onDestroyView.
 */
package com.tg.live.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {
    /**
     * Set by a subclass after binding its views; released in onDestroyView.
     */
    protected Unbinder unbinder;

    private CompositeDisposable disposables = new CompositeDisposable();

    protected ViewModelProvider viewModelProvider;

    protected boolean isFragmentReady() {
        return getActivity() != null && isAdded();
    }

    public <T extends Fragment> T findFragmentByTag(String tag) {
        // Unchecked cast: a fragment of another type under this tag fails with ClassCastException
        // where the result is assigned.
        return (T) getParentFragmentManager().findFragmentByTag(tag);
    }

    public <T extends Fragment> T findChildFragment(Bundle savedInstanceState, Class<? extends Fragment> clazz) {
        // The class's simple name is used as the bundle key.
        return findChildFragmentByTag(savedInstanceState, clazz.getSimpleName());
    }

    public <T extends Fragment> T findChildFragmentByTag(Bundle savedInstanceState, String tag) {
        // Reads a fragment reference stored earlier with putFragment under the same key. The key
        // is a bundle key, not a transaction tag.
        return (T) getChildFragmentManager().getFragment(savedInstanceState, tag);
    }


    protected void addDisposable(Disposable... disposable) {
        disposables.addAll(disposable);
    }

    @Override
    public void onDestroyView() {
        // Subscriptions stop before the view is torn down. The unbinder runs after super, so bound
        // fields are released last.
        disposables.clear();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        if (viewModelProvider == null) {
            // Scoped to this fragment rather than its view, so repeated calls return the same
            // model instance for each class.
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(modelClass);
    }


}
