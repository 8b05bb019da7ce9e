/*
 * Shows a bottom-right panel of extra room functions whose entries launch activities, open other
 * dialogs, or write to VoiceRoom LiveData. onViewCreated sets entry visibility from the current
 * user's isVoiceManager(), a config value and the showExtra flag. It also subscribes to the room
 * mute state and to a LuckyWinManager empty state. Clicks that open something else dismiss the
 * panel, while the mute, game and share entries leave it open.
 */
package com.tg.live.ui.module.voice.df;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.databinding.VoiceMoreBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.manager.Analytics;
import com.tg.live.manager.ConfigManager;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.event.GameClickEvent;
import com.tg.live.util.LuckyWinManager;
import com.tg.live.util.DensityUtil;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.df.AnnouncementDF;
import com.tg.live.ui.df.LucklyBoxDF;
import com.tg.live.ui.df.WinMultipleDF;
import com.tg.live.ui.df.WinningAssistantDF;
import com.tg.live.ui.df.WishDF;
import com.tg.live.ui.module.voice.activity.RoomSettingActivity;

import org.greenrobot.eventbus.EventBus;

public class VoiceMoreDF extends BaseDialogFragment implements View.OnClickListener {


    private VoiceMoreBinding binding;
    private RoomUser currentUser;
    /**
     * Read only in onViewCreated, so setShowExtra must be called before the view is created to
     * take effect.
     */
    private boolean showExtra;//标识是否显示额外按钮

    public static VoiceMoreDF newInstance() {
        return new VoiceMoreDF();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        final Window window = dialog.getWindow();

        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the panel spans the width and wraps its
        // content.
        setWindowSize(Gravity.BOTTOM | Gravity.END, -1, -2);

        // With bottom gravity, y counts up from the bottom edge, lifting the panel 50dp.
        params.y = DensityUtil.dp2px(50);

        window.setAttributes(params);
        // Zero dim keeps the room behind fully visible while the panel is open.
        window.setDimAmount(0f);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.voice_more_function, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String param = ConfigManager.getInstance().getConfigValue(13);
        currentUser = VoiceRoom.getInstance().getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        binding.managerEntryView.setVisibility(currentUser != null && currentUser.isVoiceManager() ? View.VISIBLE : View.GONE);
        // The config entry appears only when config key 13 holds exactly "1000"; a null value
        // hides it.
        binding.configEntryView.setVisibility(TextUtils.equals(param, "1000") ? View.VISIBLE : View.GONE);
        binding.activeAnimView.setwebpAnim(R.drawable.active_newyear);
        observeSharedState();

        if (currentUser != null && currentUser.isVoiceManager()) {
            binding.managerEntryView.setVisibility(View.VISIBLE);
            binding.managerExtraView.setVisibility(View.VISIBLE);
        }

        // Tied to the view lifecycle owner. The selected state of the mute button follows the
        // shared LiveData rather than the click itself, and a null value leaves it unchanged.
        VoiceRoom.getInstance().getMuteRoomVoiceLiveData().observe(getViewLifecycleOwner(), this::updateMuteState);
        binding.extraView.setVisibility(showExtra ? View.VISIBLE : View.GONE);
    }

    private void updateMuteState(Boolean state) {
        if (state != null) {
            binding.roomVoiceView.setSelected(state);
        }
    }

    /**
     * Observed with the fragment itself as owner; the banner is shown while the state is false and
     * hidden while it is true.
     */
    private void observeSharedState() {
        LuckyWinManager.getInstance().getEmptyState().observe(
                this,
                this::updateBannerVisibility
        );
    }

    private void updateBannerVisibility(Boolean empty) {
        binding.bannerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_room_set:
                // currentUser must be non-null here. isMaster is true for getLed() 100 or
                // getLevel() 130; isOwner also accepts getLed() 60.
                Intent intent = new Intent(getActivity(), RoomSettingActivity.class);
                intent.putExtra("isMaster", currentUser.getLed() == 100 || currentUser.getLevel() == 130);
                intent.putExtra("isOwner", currentUser.getLed() == 100 || currentUser.getLed() == 60 || currentUser.getLevel() == 130);
                startActivity(intent);
                dismissSafely();
                break;
            case R.id.iv_lucky_star:
                Intent intentStar = new Intent(getActivity(), WebActivity.class);
                intentStar.putExtra("web_type", "web_luck_star");
                startActivity(intentStar);
                dismissSafely();
                break;

            case R.id.tv_wish:
                WishDF wishDF = new WishDF();
                wishDF.showDialog(getParentFragmentManager());
                dismissSafely();
                break;

            case R.id.tv_temp_announcement:
                AnnouncementDF announcementDF = new AnnouncementDF();
                announcementDF.showDialog(getParentFragmentManager());
                dismissSafely();
                break;
            case R.id.iv_winning_assistant:
                // Needs getActivity() to be non-null, as do the two other support fragment manager
                // cases below.
                WinningAssistantDF.newInstance().showIfNotShowing(getActivity().getSupportFragmentManager());
                dismissSafely();
                break;
            case R.id.iv_room_voice:
                // Writes the inverse of the current selection; the button's selected state changes
                // only when the observer set up in onViewCreated receives the new value.
                VoiceRoom.getInstance().getMuteRoomVoiceLiveData().setValue(!v.isSelected());
                break;
            case R.id.tv_game:
                // Posted on the default EventBus; the panel stays open.
                EventBus.getDefault().post(new GameClickEvent());
                break;
            case R.id.iv_share:
                Analytics.getInstance().track(new ClickParam("party_voice_share_click"));
                // Records the click first, then sets the room's share flag to true without
                // dismissing.
                VoiceRoom.getInstance().getIsShareLiveData().setValue(true);
                break;
            case R.id.iv_winning_multiple:
                new WinMultipleDF().showIfNotShowing(getActivity().getSupportFragmentManager());
                dismissSafely();
                break;

            case R.id.iv_box_activity:
                new LucklyBoxDF().showIfNotShowing(getActivity().getSupportFragmentManager());
                dismissSafely();
                break;
            // Any other clicked id only closes the panel.
            default:
                dismissSafely();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
    }
}
