/*
 * Base dialog fragment that gives subclasses a title-less dialog on a transparent window, shows at
 * most one instance per subclass, sizes the window and reports dismissals. Showing goes through
 * showIfNotShowing, which tags the fragment with its class's simple name, so one fragment manager
 * holds at most one instance of each subclass. The window helpers act on the live dialog, so they
 * need the dialog that onCreateDialog builds. On dismissal the host activity and every registered
 * listener get that same class-name tag. Rx subscriptions added through addDisposable are cleared
 * when the view is destroyed.
 */
package com.tg.live.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.drip.live.R;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.util.ClickGuard;
import com.tg.live.util.WindowHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Holds subscriptions from addDisposable. onDestroyView clears it rather than disposing it, so
     * it can still be used if the view is created again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Optional nested alert that a subclass may set. dismiss closes it first so it doesn't outlive
     * this fragment.
     */
    protected androidx.appcompat.app.AlertDialog alertDialog;
    /**
     * Created only by the first addListener call, so it stays null when no listener was added,
     * which onDismiss checks.
     */
    private List<DismissListener> listeners;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set, which is why it is done here,
        // right after the dialog is built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // With a transparent window background, the layout's own background and shape show
            // instead of the default dialog frame.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    /**
     * check whether dialog are showing or not
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        // False before onCreateDialog and after the dialog is gone, because getDialog() is null
        // then.
        return dialog != null && dialog.isShowing();
    }

    /**
     * Same as showIfNotShowing, but when ClickGuard.isBlocked() is true nothing is added and false
     * is returned.
     */
    public boolean showDialog(FragmentManager fragmentManager) {
        if (ClickGuard.isBlocked()) {
            return false;
        }
        return showIfNotShowing(fragmentManager);
    }

    /**
     * Overload with no tag parameter that drops the result of showIfNotShowing, so callers can't
     * tell whether the dialog was added.
     */
    public void show(FragmentManager fragmentManager) {
        showIfNotShowing(fragmentManager);
    }

    public boolean showIfNotShowing(FragmentManager fragmentManager) {
        if (fragmentManager == null || isShowing()) {
            return false;
        }
        // The simple class name is the tag, so a second instance of the same subclass is refused
        // while the first is still in the manager, even if its dialog is hidden.
        String tag = getClass().getSimpleName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            return false;
        }
        // commitAllowingStateLoss lets this run after the activity saved its state without
        // throwing. The add may then be lost if that state is restored.
        fragmentManager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss();
        return true;
    }

    /**
     * dialog in bottom
     */
    public void showAtBottom() {
        // Full width, wrap-content height, anchored to the bottom. It also applies the custom
        // popup animation through setWindowSize.
        setWindowSize(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void showFullScreen() {
        // getDialog() is used without a check, so call this only once the dialog exists.
        WindowHelper.setSize(getDialog().getWindow(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void setWindowBackground(int drawableRes) {
        // Also needs the dialog to exist; only a missing window is tolerated.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(drawableRes);
        }
    }

    /**
     * @param gravity dialog gravity, such as Gravity.BOTTOM
     * @param width   window width
     * @param height  window height
     */
    public void setWindowSize(int gravity, int width, int height) {
        // Does nothing before the dialog is created, so a call made before onCreateDialog has no
        // effect.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowHelper.setGravity(window, gravity);
        WindowHelper.setSize(window, width, height);

        // Always replaces any animation set earlier; use setWindowSizeAndAnimation to pick another
        // style.
        window.setWindowAnimations(R.style.Animation_CustomPopup);
    }

    /**
     * @param gravity     dialog gravity, such as Gravity.BOTTOM
     * @param animationId window animation style
     */
    public void setWindowSizeAndAnimation(int gravity,int width, int height, int animationId) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowHelper.setGravity(window, gravity);
        WindowHelper.setSize(window, width, height);

        window.setWindowAnimations(animationId);
    }

    @Override
    public void dismiss() {
        // The nested alert is closed even when this dialog is already hidden.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // The early return stops a second dismiss. The state-loss variant keeps a dismiss after
        // state saving from throwing.
        if (!isShowing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    public void dismissSafely() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Listeners get the same class-name tag used when showing, so one listener can tell
        // subclasses apart.
        String tag = getClass().getSimpleName();
        FragmentActivity activity = getActivity();
        if (activity instanceof DismissListener) {
            ((DismissListener) activity).onDismiss(tag);
        }
        if (listeners == null) {
            return;
        }
        // Null entries, which addListener accepts, are skipped. A listener added twice is called
        // twice.
        for (DismissListener item : listeners) {
            if (item == null) {
                continue;
            }
            item.onDismiss(tag);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so subscriptions stop delivering to views that are about to be
        // released.
        disposables.clear();
        super.onDestroyView();
    }

    public void addListener(DismissListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    protected final boolean addDisposable(Disposable... disposable) {
        return disposables.addAll(disposable);
    }

    protected final void clearDisposables() {
        disposables.clear();
    }

    protected final void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        // Removes every child of the WebView's parent, not only the WebView, and needs that parent
        // to be a ViewGroup. Loading is stopped and history cleared before destroy.
        ViewParent viewParent = webView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeAllViews();
        }

        webView.stopLoading();
        webView.clearHistory();
        webView.destroy();
    }
}
