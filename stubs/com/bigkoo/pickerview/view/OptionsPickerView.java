// Stand-in for the Android-PickerView library (com.contrarywind, not served): a one-column option list
// shown in a dialog; picking a row reports its index to the listener and closes the dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final Dialog dialog;
    private final FrameLayout container;
    private final ListView listView;

    /**
     * isDialog is ignored and a Dialog is always built, whereas the library shows a non-dialog
     * picker inside the activity's own view.
     */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean isDialog) {
        this.context = context;
        this.listener = listener;
        dialog = new Dialog(context);
        FrameLayout root = new FrameLayout(context);
        container = new FrameLayout(context);
        listView = new ListView(context);
        container.addView(listView);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void setPicker(List<T> options) {
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Only one column exists, so the second and third indexes are always 0.
            listener.onOptionsSelect(position, 0, 0, view);
            // A row tap picks and closes here, whereas the library reports the choice from its
            // confirm button.
            dialog.dismiss();
        });
    }

    public void show() {
        dialog.show();
    }
}
