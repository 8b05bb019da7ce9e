/*
 * A bottom dialog for picking a gift and sending it to one RoomUser. onCreate reads the arguments
 * from newInstance and observes the value shown in tvCoin (sessionIds), backpack changes and
 * LiveGiftManager's count value. onViewCreated merges LiveGiftManager's tabs with
 * BackpackManager's through initData, clears old selections and binds the gift view. Clicking a
 * gift sets currentGift, and onClick sends the send, follow, user-card and recharge actions to the
 * GiftSendCallback or the parent TopLayerFragment. setCallback must be called first, because
 * onClick does nothing while the callback is null.
 */
package com.tg.live.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.anim.GiftSendCallback;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.GiftDialogBaseBinding;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftTab;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.Analytics;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.manager.BackpackManager;
import com.tg.live.net.FollowApi;
import com.tg.live.ui.df.GiftDrawDF;
import com.tg.live.ui.df.RechargeBindDF;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.util.LoginManager;
import com.tg.live.util.ToastUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 送礼面板
 */

public class GiftPanelDF extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Null until onCreateView; of the observers, only the backpack one checks for that.
     */
    public GiftDialogBaseBinding binding;
    private List<GiftTab> giftTabs;
    /**
     * The same map object LiveGiftManager returns, changed in place by initData.
     */
    private LinkedHashMap<GiftTab, List<Gift>> tabGiftsMap;
    private RoomUser user;

    private GiftSendCallback callback;
    /**
     * Last value shown in tvCoin; showCoins compares each new value with it to float the increase.
     */
    private long sessionId;
    private Gift currentGift;
    private int showType;

    /**
     * wishGiftId becomes selectId, which initTab only applies when type is 1.
     */
    public static GiftPanelDF newInstance(RoomUser user, int type, int wishGiftId) {
        GiftPanelDF df = new GiftPanelDF();

        Bundle args = new Bundle();
        args.putSerializable("user", user);
        args.putBoolean("is1V1", false);
        args.putInt("selectId", wishGiftId);
        args.putInt("showType", type);
        df.setArguments(args);

        return df;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, fields keep their defaults and no observers are registered.
        if (getArguments() == null) return;

        Bundle args = getArguments();
        user = (RoomUser) args.getSerializable("user");
        selectId = args.getInt("selectId");
        showType = args.getInt("showType");

        sessionId = AppHolder.getInstance().getSessionId();

        // Each observer uses this fragment as lifecycle owner, so updates stop with the fragment's
        // lifecycle.
        AppHolder.getInstance().getSessionIds().observe(this, sessionIds -> {
            if (sessionIds != null) {
                showCoins(sessionIds);
            }
        });
        // Rebuilds the merged tab list whenever the backpack changes and restores the wish
        // selection; skipped before the view exists.
        BackpackManager.getInstance().getGiftsLiveData().observe(this, giftMap -> {

            if (binding != null) {
                initData();
                binding.giftView.restoreWishSelection(giftTabs, tabGiftsMap);
            }
        });


        // A value of 1 shows the plain recharge icon and clears the first-recharge flag on the
        // user info; any other value shows the first-recharge icon.
        LiveGiftManager.getInstance().getCountLive().observe(this, integer -> {
            if(integer==1){
                binding.ivRecharge.setImageResource(R.drawable.to_recharge);
                AppHolder.getInstance().getUserInfo().setFirstRecharge(false);
            }else
                binding.ivRecharge.setImageResource(R.drawable.icon_gift_first_recharge);
        });

    }

    private int selectId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.gift_panel_df, container, false);
        binding.setClickListener(this);

        // Starts from the value captured in onCreate; later changes arrive through showCoins.
        binding.tvCoin.setText(String.valueOf(sessionId));
        binding.tvNickname.setText(user.getNickname());
        binding.ivAvatar.setImage(user.getPhoto());

        binding.tvNickname.setSelected(true);
        binding.userListLayout.setVisibility(View.GONE);
        binding.singleUserLayout.setVisibility(View.VISIBLE);

        if (AppHolder.getInstance().getUserInfo().isFirstRecharge()) {

            binding.ivRecharge.setImageResource(R.drawable.icon_gift_first_recharge);

        } else {

            binding.ivRecharge.setImageResource(R.drawable.to_recharge);
        }

        //用户自己不能关注自己
        if (user.getIdx() == AppHolder.getInstance().getUserIdx()) {
            binding.topButton2.setImageResource(R.drawable.shape_transparent);
        } else {
            //显示关注
            boolean isFollow = FollowManager.getInstance().isFollowing(user.getIdx());
            binding.topButton2.setImageResource(isFollow ? R.drawable.gift_panel_unfollow : R.drawable.gift_panel_follow);
            binding.topButton2.setVisibility(View.VISIBLE);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // With no cached tabs this only asks LiveGiftManager to load; the tab list is not set up here
        // in that case.
        if (giftTabs == null || tabGiftsMap ==null) {
            LiveGiftManager.getInstance().loadAllData();
        } else {
            // Selection flags live on the shared Gift objects, so they are reset before binding to
            // keep earlier picks from showing as selected.
            clearGiftSelection(tabGiftsMap, giftTabs);
            initTab();
        }
    }
    /**
     * Tabs and gifts from BackpackManager are appended to LiveGiftManager's lists, and tabs with id 999
     * are removed afterwards.
     */
    private void initData() {
        tabGiftsMap = LiveGiftManager.getInstance().getGiftTabMap();
        giftTabs = LiveGiftManager.getInstance().getGiftTabs();
        // When either source is null nothing is merged and the fields stay null, which
        // onViewCreated takes as the signal to load.
        if(tabGiftsMap==null || giftTabs==null)return;
        LinkedHashMap<GiftTab, List<Gift>> backpackGiftsByTab = BackpackManager.getInstance().getGiftsByTab();
        List<GiftTab> backpackTabs = BackpackManager.getInstance().getTabs();
        // The lists from LiveGiftManager are changed in place, so BackpackManager's tabs already there
        // are removed before they are appended.
        giftTabs.removeAll(backpackTabs);
        giftTabs.addAll(backpackTabs);
        // putAll replaces the lists of equal tab keys with the backpack's lists.
        tabGiftsMap.putAll(backpackGiftsByTab);
        // The iterator's remove avoids ConcurrentModificationException; only the tab list loses
        // id-999 tabs, their map entries remain.
        Iterator<GiftTab> iterator = giftTabs.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == 999) {
                iterator.remove();
            }
        }
    }

    private void initTab() {
        // A tab-6 gift opens GiftDrawDF with the same callback and dismisses this panel, and the
        // send label is still set afterwards: 使用 for barrage cards, 赠送 otherwise.
        binding.giftView.setGiftItemClickListener(gift -> {
            currentGift = gift;
            if (gift.getTabId()==6){
                GiftDrawDF giftDrawDF=GiftDrawDF.newInstance(gift,user);
                giftDrawDF.setCallback(callback);
                giftDrawDF.show(getActivity().getSupportFragmentManager(),GiftDrawDF.class.toString());
                dismissSafely();
            }
            if(gift.getIsBarrageCard()){
                binding.giftSend.setText("使用");
            }else {
                binding.giftSend.setText("赠送");
            }
        });
        if(showType==1&&selectId!=0){
            binding.giftView.setWishGiftId(selectId);
        }
        binding.giftView.setData(giftTabs, tabGiftsMap,1);
    }

    private void clearGiftSelection(LinkedHashMap<GiftTab, List<Gift>> map, List<GiftTab> gTabs) {
        // Pairs the k-th tab with its list for k below the map size, skipping indexes past the tab
        // list and tabs with id 999.
        for (int k = 0; k < map.size(); k++) {
            if (gTabs.size() <= k)continue;
            if (gTabs.get(k).getId() == 999) {
                continue;
            }
            List<Gift> list = map.get(gTabs.get(k));
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    Gift gift = list.get(i);
                    gift.setAutoSelect(false);
                    gift.setSelect(false);
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The panel is shown without dimming what lies behind it.
        if (window != null) window.setDimAmount(0F);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        showAtBottom();
    }

    @Override
    public void onClick(View v) {
        if (callback == null) return;
        switch (v.getId()) {
            case R.id.top_button_1:
                if (getParentFragment() != null) {
                    ((TopLayerFragment) getParentFragment()).showUserCard(user.getUserIdx(), user);
                }
                break;
            case R.id.top_button_2:
                // Guests get the login dialog instead of following.
                if (AppHolder.getInstance().isGuest()) {
                    LoginManager.INSTANCE.showLoginDialog(getChildFragmentManager(), null);
                    return;
                }
                boolean isFollow = FollowManager.getInstance().isFollowing(user.getIdx());
                // Already-followed users get no action; otherwise the icon switches right away
                // while the toast waits for the request to succeed.
                if (!isFollow) {
                    FollowApi.follow(user.getIdx(), 1).subscribe(ds -> {
                        ToastUtils.show(R.string.followed);
                    });
                    binding.topButton2.setImageResource(R.drawable.gift_panel_unfollow);
                }
                break;
            case R.id.gift_send:
                // A barrage card opens the public talk input and sets a mode from the gift id
                // (209→1, 210→2, 211→3, any other→0), then closes the panel.
                if(currentGift != null && currentGift.getIsBarrageCard()){
                    assert getParentFragment() != null;
                    ((TopLayerFragment) getParentFragment()).publicTalkIcon.performClick();
                    int mode=0;
                    if(currentGift.getGiftId()==209){
                        mode=1;
                    }else if(currentGift.getGiftId()==210){
                        mode=2;
                    }else if(currentGift.getGiftId()==211){
                        mode=3;
                    }
                    ((TopLayerFragment) getParentFragment()).setBarrageMode(mode);
                    dismissSafely();
                }else {
                    // The click is tracked even with no gift selected; only a selected gift
                    // reaches the callback.
                    Analytics.getInstance().track(new ClickParam("give_gift_click"));
                    if (currentGift != null) {
                        callback.onGiftSentTo(currentGift, null);
                    }
                }
                break;
            case R.id.tv_recharge:
                // When getRetryCount() is 1 and the phone is not verified, RechargeBindDF is shown
                // and onToggle(false) waits for the bind; otherwise it runs at once.
                if(AppHolder.getInstance().getRetryCount()==1&&!AppHolder.getInstance().userInfo.isPhoneVerification()){


                    RechargeBindDF df=RechargeBindDF.newInstance();
                    df.show(getActivity().getSupportFragmentManager());
                    df.setOnBindListener(()->{
                        callback.onToggle(false);
                    });
                }else {
                    callback.onToggle(false);
                }
                break;
        }
    }

    public void setCallback(GiftSendCallback cl) {
        callback = cl;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only with a callback are backpack observers removed and currentGift, possibly null,
        // reported through onUsersGiftSent.
        if (callback != null) {
            BackpackManager.getInstance().getGiftsLiveData().removeObservers(this);
            callback.onUsersGiftSent(null, currentGift);
        }
    }

    /**
     * Uses binding, so it must come after onCreateView; leftover "+n" texts from the previous user
     * are cleared.
     */
    public void setUser(RoomUser user) {
        this.user = user;
        binding.tvNickname.setText(this.user.getNickname());
        binding.ivAvatar.setImage(this.user.getPhoto());
        clearFloatingTexts();
    }

    private void clearFloatingTexts() {
        binding.tvCoinAdd1.setText("");
        binding.tvCoinAdd2.setText("");
    }

    /**
     * E.g. shown 100, new value 130: "+30" floats on tvCoinAdd1, and the next increase uses
     * tvCoinAdd2; a decrease only updates the text.
     */
    private void showCoins(long sessionId) {
        binding.tvCoin.setText(String.valueOf(sessionId));
        if (sessionId > this.sessionId) {
            StringBuffer sb = new StringBuffer();
            if (animIndex == 0) {
                binding.tvCoinAdd1.setText(sb.append("+").append(sessionId - this.sessionId));
                binding.tvCoinAdd1.startAnimation(getFloatAnimation());
            } else {
                binding.tvCoinAdd2.setText(sb.append("+").append(sessionId - this.sessionId));
                binding.tvCoinAdd2.startAnimation(getFloatAnimation());
            }
            // Alternates between 0 and 1, so two quick increases animate on separate views instead
            // of restarting one.
            animIndex = (animIndex + 1) % 2;
        }

        this.sessionId = sessionId;
    }

    //计数动画y轴偏移幅度
    private static final float SCROLL_OFFSET = 1.5F;
    /**
     * Milliseconds, shared by the fade and the rise.
     */
    private static final int DURATION = 1500;
    //缓存两个动画
    private AnimationSet[] animations;
    private int animIndex; //指向要取出的index的有效动画

    /**
     * Both sets are built once on first use: each fades from 1 to 0 and rises by 1.5 times its own
     * height with deceleration, and fillAfter keeps the faded end state; the set at animIndex is
     * returned, read before showCoins advances the index.
     */
    private AnimationSet getFloatAnimation() {
        if (animations == null) {
            animations = new AnimationSet[2];
            for (int i = 0; i < animations.length; i++) {
                animations[i] = new AnimationSet(true);
                AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                alphaAnim.setDuration(DURATION);
                TranslateAnimation translateAnim = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, -SCROLL_OFFSET);
                translateAnim.setDuration(DURATION);
                DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);
                animations[i].addAnimation(alphaAnim);
                animations[i].addAnimation(translateAnim);
                animations[i].setInterpolator(interpolator);
                animations[i].setFillAfter(true);
            }
        }
        return animations[animIndex];
    }
}
