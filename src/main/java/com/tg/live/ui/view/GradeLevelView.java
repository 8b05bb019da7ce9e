/*
 * Renders a user's badge row: a level icon, former-level digits, and optional special-number,
 * payment medal, mount, activity and guard badges. The data comes from a Chat, a RoomUser, a
 * UserForCard or plain numbers, and every binder shares bindGrandLevel for the digits. bindChat
 * also returns the row's width in pixels by adding a fixed dp amount for each badge it shows.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.databinding.GradeLevelBinding;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.UserForCard;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.NobleLevelHelper;
import com.tg.live.util.ResourceHelper;

public class GradeLevelView extends RelativeLayout {
    private GradeLevelBinding binding;

    public GradeLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_grade_level, this, true);
    }

    /**
     * When roomUser is non-null, its fields decide the special number, medal, mount and activity
     * badges; otherwise the chat's fields do. The width starts at 44dp and adds 21 for the special
     * number, 42 for a medal, 28 each for mount and activity and 60 for the guard badge. For
     * example, a special number plus a guard gives 44+21+60 = 125dp.
     */
    public int bindChat(Chat chat, RoomUser roomUser, Boolean showGuardName) {
        int width = DensityUtil.dp2px(44);
        binding.ivLevel.setImageResource(NobleLevelHelper.getLevelIcon(chat.getFromLevel(), chat.getFromSex()));
        //用户曾经等级
        bindGrandLevel(chat.getFromGrandLevel());

        boolean isSpecialNum = roomUser == null ? chat.getIsSpecialNum() : roomUser.getGoodId() > 0;
        binding.ivSpecialNum.setVisibility(isSpecialNum ? View.VISIBLE : View.GONE);
        if (isSpecialNum) {
            width += DensityUtil.dp2px(21);
        }

        //大佬，新手
        int incomeVipe = roomUser == null ? chat.getPaymedel() : roomUser.getfRecharge();
        if (incomeVipe == 0) {
            binding.ivPayMedal.setVisibility(View.GONE);
        } else if (incomeVipe == 1) {
            binding.ivPayMedal.setVisibility(View.VISIBLE);
            binding.ivPayMedal.setImageResource(R.drawable.potential_icon);
        } else if (incomeVipe == 2) {
            binding.ivPayMedal.setVisibility(View.VISIBLE);
            binding.ivPayMedal.setImageResource(R.drawable.new_here);
        }
        // Any positive medal value adds width, while only 1 and 2 choose an icon.
        if (incomeVipe > 0) {
            width += DensityUtil.dp2px(42);
        }

        boolean mount = roomUser == null ? chat.getIsMountCard() : roomUser.getMoonMedal() == 1;
        binding.ivMount.setVisibility(mount ? View.VISIBLE : View.GONE);
        // The image comes from AppHolder's user info, not from chat or roomUser.
        binding.ivMount.setImage(AppHolder.getInstance().getUserInfo().getMoonHead());
        if (mount) {
            width += DensityUtil.dp2px(28);
        }
        //活动
        boolean isActivity = roomUser == null ? chat.getIsActivityCard() : roomUser.getActivityMedal() == 1;
        binding.ivActivity.setVisibility(isActivity ? View.VISIBLE : View.GONE);
        binding.ivActivity.setImage(AppHolder.getInstance().getUserInfo().getsActivMedal());
        if (isActivity) {
            width += DensityUtil.dp2px(28);
        }
        //守护
        if (roomUser == null || !chat.isGuard()) {
            binding.tvGuard.setVisibility(View.GONE);
        } else {
            binding.tvGuard.setBackgroundResource(ResourceHelper.getGuardIcon(chat.getGuardType(), chat.getFansLevel()));
            binding.tvGuard.setVisibility(View.VISIBLE);
            // showGuardName picks the chat's guard medal name over the room user's fans name.
            if (showGuardName) {
                binding.tvGuard.setText(chat.getGuardmedalname());
            } else {
                binding.tvGuard.setText(roomUser.getFansName());
            }
            width += DensityUtil.dp2px(60);
        }
        return width;
    }

    /**
     * Hides every child of layoutLevel and shows the empty placeholder instead.
     */
    public void showEmptyState() {
        int count = binding.layoutLevel.getChildCount();
        for (int i = 0; i < count; i++)
            binding.layoutLevel.getChildAt(i).setVisibility(View.GONE);
        binding.viewEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * The special-number badge is always hidden here. The medal shows only when getIsHavePayMedal
     * is 1, and its image is left as it was.
     */
    public void bindUserCard(UserForCard userForCard) {
        binding.ivLevel.setImageResource(NobleLevelHelper.getLevelIcon(userForCard.getLevel(), userForCard.getSex()));
        bindGrandLevel(userForCard.getFrogLevel());
        binding.ivSpecialNum.setVisibility(View.GONE);
        binding.ivPayMedal.setVisibility(userForCard.getIsHavePayMedal() == 1 ? VISIBLE : GONE);
    }

    /**
     * Only an fRecharge of 1 shows the medal here, while bindChat also shows one for 2; the
     * medal's image is not set here.
     */
    public void bindRoomUser(RoomUser user) {
        binding.ivLevel.setImageResource(NobleLevelHelper.getLevelIcon(user.getLevel(), user.getSex()));
        bindGrandLevel(user.getGrandLevel());
        binding.ivSpecialNum.setVisibility(user.getGoodId() > 0 ? View.VISIBLE : View.GONE);
        binding.ivPayMedal.setVisibility(user.getfRecharge() == 1 ? VISIBLE : GONE);
        binding.ivSpecialNum.setImageResource(R.drawable.beauty_num);
    }

    /**
     * A level of -1 keeps the current level icon, and a grandLevel of -1 keeps the current digits.
     */
    public void bindLevel(int level, int grandLevel, int sex) {
        if (level != -1)
            binding.ivLevel.setImageResource(NobleLevelHelper.getLevelIcon(level, sex));
        bindGrandLevel(grandLevel);
    }

    /** Same as bindLevel: level and sex pick the level icon, grandLevel the former-level digits. */
    public void setLevel(int level, int grandLevel, int sex) {
        bindLevel(level, grandLevel, sex);
    }

    /**
     * The guard badge is always made visible, whatever guardType holds.
     */
    public void bindGuard(int level, int grandLevel, int sex, int guardType, int fansLevel, String guardName) {
        if (level != -1)
            binding.ivLevel.setImageResource(NobleLevelHelper.getLevelIcon(level, sex));
        binding.tvGuard.setVisibility(View.VISIBLE);
        binding.tvGuard.setBackgroundResource(ResourceHelper.getGuardIcon(guardType, fansLevel));
        binding.tvGuard.setText(guardName);
        bindGrandLevel(grandLevel);
    }

    /**
     * 设置曾经等级
     */
    private void bindGrandLevel(int grandLevel) {
        ImageView ivGradeOne = binding.ivGradeOne;
        ImageView ivGradeTwo = binding.ivGradeTwo;
        ImageView ivGradeThree = binding.ivGradeThree;
        // -1 leaves the previous background and digit images in place.
        if (grandLevel == -1) {
            return;
        }
        //等级为0时按1显示
        if (grandLevel == 0) grandLevel = 1;
        binding.layoutGrade.setBackgroundResource(ResourceHelper.getGrandLevelBackground(grandLevel));
        // Each entry is used as the image resource for one slot, first to third. An array whose
        // length is not 1 to 3 changes no slot but keeps the new background.
        int[] ints = ResourceHelper.splitDigits(grandLevel);
        if (ints.length == 1) {
            ivGradeOne.setImageResource(ints[0]);
            ivGradeOne.setVisibility(View.VISIBLE);
            ivGradeTwo.setVisibility(View.GONE);
            ivGradeThree.setVisibility(View.GONE);
        } else if (ints.length == 2) {
            ivGradeOne.setImageResource(ints[0]);
            ivGradeOne.setVisibility(View.VISIBLE);
            ivGradeTwo.setImageResource(ints[1]);
            ivGradeTwo.setVisibility(View.VISIBLE);
            ivGradeThree.setVisibility(View.GONE);
        } else if (ints.length == 3) {
            ivGradeOne.setImageResource(ints[0]);
            ivGradeOne.setVisibility(View.VISIBLE);
            ivGradeTwo.setImageResource(ints[1]);
            ivGradeTwo.setVisibility(View.VISIBLE);
            ivGradeThree.setImageResource(ints[2]);
            ivGradeThree.setVisibility(View.VISIBLE);
        }
    }
}
