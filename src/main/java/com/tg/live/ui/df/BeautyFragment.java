/*
 * Shows a SeekBar that starts at the stored level. The level is written to KeyValueStore only when
 * a drag ends, and then AnchorBeautyType is posted. That event carries no value, so the level
 * travels only through the store. When the panel is dismissed, the callback receives the stored
 * level as a string.
 */
package com.tg.live.ui.df;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.BeautyLayoutBinding;
import com.tg.live.entity.event.AnchorBeautyType;
import com.tg.live.util.KeyValueStore;

import org.greenrobot.eventbus.EventBus;

/**
 * The anchor's beauty level (0 to 100, kept under "beauty_level"); each change is posted as
 * AnchorBeautyType for the pusher to apply, and the callback gets the level when the panel
 * closes.
 */
public class BeautyFragment extends BaseDialogFragment {

    private BeautyCallback callback;

    public interface BeautyCallback {
        void onBeautyChanged(String level);
    }

    public void setCallback(BeautyCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BeautyLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.beauty_layout, container, false);
        SeekBar seekBar = binding.getRoot().findViewById(R.id.seek_bar);
        seekBar.setProgress(KeyValueStore.getInt("beauty_level", 0));
        // onProgressChanged is empty, so moving the bar changes nothing by itself. Only the
        // position at the moment the finger lifts is saved and posted.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                KeyValueStore.putInt("beauty_level", bar.getProgress());
                EventBus.getDefault().post(new AnchorBeautyType());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        showAtBottom();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The level is read back from the store, so a dismissal without any drag reports the
        // earlier value, or "0" if nothing was ever saved.
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onBeautyChanged(String.valueOf(KeyValueStore.getInt("beauty_level", 0)));
        }
    }
}
