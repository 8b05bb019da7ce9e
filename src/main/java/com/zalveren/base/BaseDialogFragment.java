package com.zalveren.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Dialog with a layout of its own (getLayoutId), no title and a see-through window; by default
 * it sits centred, as wide as the screen less a margin.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog gets content, so this cannot move
        // later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // A clear window background lets only the layout's own shapes and corners show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by now, and setWindowSize does nothing without it.
        setupDialog();
    }

    /**
     * Sizes the window when the dialog starts; a dialog that sizes itself overrides this.
     */
    protected void setupDialog() {
        // Example: 1080 px wide at density 3 gives a 120 px margin on each side and an 840 px
        // dialog.
        int margin = dpToPx(40f);
        setWindowSize(Gravity.CENTER, getResources().getDisplayMetrics().widthPixels - 2 * margin,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds the dialog under its class name unless one with that name is already there.
     */
    public boolean showDialog(FragmentManager fragmentManager) {
        String tag = getClass().getSimpleName();
        // The tag check keeps a second tap from adding a second copy; false means nothing was
        // added.
        if (fragmentManager == null || fragmentManager.findFragmentByTag(tag) != null) {
            return false;
        }
        // commitAllowingStateLoss lets it show after the host saved its state; the dialog may then
        // be lost on restore.
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        return true;
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setWindowSize(int gravity, int width, int height) {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(gravity);
        window.setLayout(width, height);
    }

    protected int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Dismisses the dialog if it is showing, also after the host has saved its state.
     */
    public void dismissSafely() {
        Dialog dialog = getDialog();
        // isAdded keeps dismiss from running on a fragment that was never attached or is already
        // removed.
        if (dialog != null && dialog.isShowing() && isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public void dismissDialog() {
        dismissSafely();
    }
}
