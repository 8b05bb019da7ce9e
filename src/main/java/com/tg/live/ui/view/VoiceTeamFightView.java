/*
 * Renders one seat of a team-fight voice room from a data-bound layout: avatar, name, battle
 * value, seat number, and mute, talking and live-state overlays. setTeam stores the team that
 * bindUser and setSeatNumber read, so it has to be called before binding for the seat number and
 * battle-value visibility to match. bindUser picks one of three looks: a locked seat, an occupied
 * seat, or an empty seat when idx is 0.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.drip.live.R;
import com.tg.live.databinding.VoiceTeamFightBinding;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.RoomUser;
import com.tg.live.util.DensityUtil;

import java.util.Locale;

public class VoiceTeamFightView extends ConstraintLayout {
    private VoiceTeamFightBinding binding;
    /**
     * Tracks whether the talking animation was started, so repeated setTalking(true) calls do not
     * restart it.
     */
    private boolean animating;

    /**
     * True for team 0. On that team the flag replaces the seat number, and the battle value stays
     * hidden on occupied seats.
     */
    private boolean zeroTeam;
    private int team;

    public VoiceTeamFightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceTeamFightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding=DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.voice_team_fight, this, true);
    }

    public void setOtherMute(boolean state) {
        binding.ivMute.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    public void updateAvatar(int level, int team, String img) {
        if (team == 1) {
            // Only teams 1 and 2 get a 2dp coloured border; other teams keep the zero border that
            // bindUser sets first.
            binding.ivAvatar.setBorderWidth(DensityUtil.dp2px(2.0F));
            binding.ivAvatar.setBorderColor(Color.parseColor("#69D3FF"));
        } else if (team == 2) {
            binding.ivAvatar.setBorderWidth(DensityUtil.dp2px(2.0F));
            binding.ivAvatar.setBorderColor(Color.parseColor("#FFB5B3"));
        }
        binding.ivAvatar.setHead(level, img);

    }

    public void setName(String name) {
        if (TextUtils.isEmpty(name)){
            binding.tvName.setText("");
        }else{
            binding.tvName.setText(name);
        }
    }

    public void setLiveState(int state) {
        if (state == 0) {
            binding.ivLiveState.setVisibility(View.GONE);
        } else if (state == 1) {
            // States other than 0, 1 and 2 leave the overlay as it was.
            binding.ivLiveState.setwebpAnim(R.drawable.injured);
            binding.ivLiveState.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            binding.ivLiveState.setwebpAnim(R.drawable.die);
            binding.ivLiveState.setVisibility(View.VISIBLE);
        }
    }

    public void setGiftVisible(boolean visible){
        // INVISIBLE rather than GONE keeps the value's space in the layout.
        binding.tvBattleVal.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setBattleVal(int value){
        binding.tvBattleVal.setText(formatBattleVal(value));
    }
    private String formatBattleVal(int value){
        // Below 100000 the number is shown as is. From there on it is divided by 10000, shown with
        // one decimal and the 万 suffix, so 123456 becomes 12.3万. Locale.CHINA fixes the decimal
        // point regardless of the device locale.
        if (value < 100000){
            return String.valueOf(value);
        } else{
            return String.format(Locale.CHINA, "%.1f", value / 10000f) + "万";
        }
    }

    public void setNameVisible(boolean flag){
        binding.tvName.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void resetGift(RoomUser user, boolean fromLock){
        binding.emojiView.clear();
    }

    public void setSeatNumber(boolean visible, int index){
        if (team == 2){
            // Team 2 numbers its seats after the first four, so index 0 shows 5 and index 3 shows
            // 8; other teams show index + 1.
            binding.tvSeat.setText(String.valueOf(4 + index + 1));
        }else{
            binding.tvSeat.setText(String.valueOf(index + 1));
        }
    }

    public void bindUser(RoomUser user, int index){
        binding.ivAvatar.setVisibility(VISIBLE);
        // The border is cleared first, so locked and empty seats do not keep a previous occupant's
        // border.
        binding.ivAvatar.setBorderWidth(0);
        if (user.isLock()){
            setNameVisible(false);
            setOtherMute(false);
            setGiftVisible(false);
            resetGift(user, true);
            setSeatNumber(false, index);
            binding.ivAvatar.setHeadFrame(R.drawable.icon_voice_lock);
        }else if (user.getIdx() != 0){
            setNameVisible(true);
            resetGift(user, false);
            setName(user.getNickname());
            setBattleVal(user.getBattleVal());
            setGiftVisible(!zeroTeam);
            // The border colour follows the user's own team type, not the team set by setTeam.
            updateAvatar(user.getnShortLevel(), user.getTeamType(), user.getPhoto());
            setOtherMute(user.isCloseTalk());
            setSeatNumber(true, index);
        }else{
            binding.tvName.setText("虚位以待");
            resetGift(user, false);
            setGiftVisible(false);
            setOtherMute(user.isCloseTalk());
            setSeatNumber(false, index);
            binding.ivAvatar.setHeadFrame(R.drawable.icon_voice_add);
        }
    }
    public void setTalking(boolean flag) {
        PhotoView animView = binding.ivTalking;
        animView.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) {
            if (!animating) {
                animating = true;
                animView.setwebpAnim(R.drawable.yy_webp);
            }
        } else {
            Drawable drawable = animView.getDrawable();
            // Stops the animation only if it was started and is a WebpDrawable; the view itself is
            // hidden above either way.
            if (animating && drawable instanceof WebpDrawable) {
                ((WebpDrawable) drawable).stop();
                animating = false;
            }
        }
    }
    public void showEmoji(Emoji emoji){
        binding.emojiView.showEmoji(emoji);
    }

    public void setTeam(int team) {
        this.team = team;
        // Both zeroTeam and the flag-versus-seat swap follow from this one value.
        zeroTeam = team == 0;
        if (zeroTeam){
            binding.tvSeat.setVisibility(View.GONE);
            binding.ivTeamFlag.setVisibility(View.VISIBLE);
        }else{
            binding.ivTeamFlag.setVisibility(View.GONE);
            binding.tvSeat.setVisibility(View.VISIBLE);
        }
    }
}
