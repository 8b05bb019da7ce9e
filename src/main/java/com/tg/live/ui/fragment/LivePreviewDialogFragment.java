/*
 * Pre-broadcast preview dialog where the user picks at most one of five share targets, switches
 * location on or off, opens beauty settings, exits or starts. The chosen target (1 to 5, or 0 for
 * none) and the location flag are kept here and handed to TaskCallback.onStateChanged on start;
 * beauty and exit are forwarded to the same listener. The icon arrays are built in onCreate and
 * the buttons are filled in onViewCreated, and selectShare indexes all three with the type minus
 * one. A back press on the dialog finishes the host activity.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.drip.live.R;
import com.tg.live.anim.TaskCallback;
import com.tg.live.databinding.LivePreviewBinding;
import com.tg.live.permission.PermissionHelper;
import com.tg.live.ui.df.BeautyFragment;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.DeviceChecker;
import com.tg.live.util.ToastUtils;

import java.util.List;

public class LivePreviewDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Indexed by share type minus one, in the order wechat, moments, qq, zone, weibo. The enabled
     * array and shareButtons must use the same order.
     */
    private int[] disabledIcons;
    private int[] enabledIcons;
    private LivePreviewBinding binding;
    private ImageView[] shareButtons = new ImageView[5];
    /**
     * Starts at 2 (moments). onViewCreated does not redraw this button, so its first look comes
     * from the layout.
     */
    private int selectedShare = 2;
    private boolean localEnabled = false;
    private TaskCallback listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disabledIcons = new int[]{
                R.drawable.start_share_weixin_disable,
                R.drawable.start_share_friend_disable,
                R.drawable.start_share_qq_disable,
                R.drawable.start_share_qzone_disable,
                R.drawable.start_share_weibo_disable
        };

        enabledIcons = new int[]{
                R.drawable.start_share_weixin,
                R.drawable.start_share_friend,
                R.drawable.start_share_qq,
                R.drawable.start_share_qzone,
                R.drawable.start_share_weibo
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_preview, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DensityUtil.setupWindow(getDialog().getWindow());
        shareButtons[0] = binding.wechat;
        shareButtons[1] = binding.moments;
        shareButtons[2] = binding.qq;
        shareButtons[3] = binding.zone;
        shareButtons[4] = binding.weibo;
        updateLocalIcon(localEnabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each share button maps to its type 1 to 5, and that type is also its slot plus one
            // in the arrays.
            case R.id.wechat:
                selectShare(1);
                break;
            case R.id.moments:
                selectShare(2);
                break;
            case R.id.qq:
                selectShare(3);
                break;
            case R.id.zone:
                selectShare(4);
                break;
            case R.id.weibo:
                selectShare(5);
                break;
            case R.id.local:
                // With location permission already held, the flag toggles at once. Otherwise
                // ACCESS_FINE_LOCATION is requested, the flag toggles on grant, and a toast points
                // the user to the settings on denial.
                if (DeviceChecker.hasLocationPermission(getContext())) {
                    toggleLocal();
                } else {
                    PermissionHelper.with(getContext())
                            .setForceCheck(true)
                            .permission("android.permission.ACCESS_FINE_LOCATION").onGranted(this::onLocationGranted)
                            .onDenied(LivePreviewDialogFragment::showLocationPermissionTip)
                            .request();
                }
                break;
            case R.id.beauty:
                listener.onBeauty();
                break;
            case R.id.exit:
                listener.onExit();
                break;
            case R.id.start:
                listener.onStateChanged(selectedShare, localEnabled);
                break;
            // The controls stay hidden while BeautyFragment is open, and onBeautyChanged shows
            // them again when that fragment calls back.
            case R.id.btn_beauty_face:
                binding.controlLayout.setVisibility(View.GONE);
                BeautyFragment beautyFragment = new BeautyFragment();
                beautyFragment.show(getChildFragmentManager());
                beautyFragment.setCallback(this::onBeautyChanged);
                break;
            default:

        }
    }

    private void onLocationGranted(List<String> s) {
        toggleLocal();
    }

    private static void showLocationPermissionTip(List<String> s) {
        ToastUtils.show((CharSequence) "请前往手机权限设置开启定位信息");
    }

    private void onBeautyChanged (String s) {
        binding.controlLayout.setVisibility(View.VISIBLE);
    }

    private void toggleLocal() {
        // The assignment flips the flag and passes the new value to the icon update in one step.
        updateLocalIcon(localEnabled = !localEnabled);
    }

    /**
     * The current selection is greyed first and then toggled. For example, with 2 selected,
     * tapping 2 greys it and leaves 0 (none), while tapping 4 greys 2 and lights 4. The guard
     * skips the greying step when nothing is selected.
     */
    private void selectShare(int type) {
        if (selectedShare != 0 && selectedShare <= 5) {
            shareButtons[selectedShare - 1].setImageResource(disabledIcons[selectedShare - 1]);
        }

        if (type == selectedShare) {
            selectedShare = 0;
        } else {
            selectedShare = type;
            shareButtons[selectedShare - 1].setImageResource(enabledIcons[selectedShare - 1]);
        }
    }

    private void updateLocalIcon(boolean enabled) {
        ImageView iv = binding.local;
        if (enabled)
            iv.setImageResource(R.drawable.start_share_local_click);
        else
            iv.setImageResource(R.drawable.start_share_local_click_disable);
    }

    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A back press finishes the host activity before the normal dismiss, so leaving the
        // preview also leaves its screen.
        return new Dialog(getActivity(), R.style.ActivityDialog_MainDialog) {
            @Override
            public void onBackPressed() {
                getActivity().finish();
                super.onBackPressed();
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
