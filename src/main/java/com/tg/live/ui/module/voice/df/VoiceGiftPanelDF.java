/*
 * Gift dialog for a voice room. It lets the user pick recipients, merges regular and backpack gift
 * tabs into one panel, and passes the chosen gift and recipients to a GiftSendCallback. Arguments
 * from newInstance are read in onCreate, the recipient header or list is built in onCreateView,
 * and gift pages are set up in onViewCreated after the tab merge. The static selectedUser outlives
 * each dialog, so later list-mode panels reopen on that user until the back button or
 * resetSelectedUser clears it. GiftRoomUser wrappers are drawn from, and returned to, a small
 * static pool that every instance shares.
 */
package com.tg.live.ui.module.voice.df;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.anim.GiftSendCallback;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.GiftDialogBaseBinding;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftRoomUser;
import com.tg.live.entity.GiftTab;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.manager.Analytics;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.manager.BackpackManager;
import com.tg.live.net.FollowApi;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.MicroUserAdapter;
import com.tg.live.ui.df.RechargeBindDF;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.util.DialogHelper;
import com.tg.live.util.LoginManager;
import com.tg.live.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class VoiceGiftPanelDF extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Set from outside through setSendListener. While it is null, onClick ignores every click,
     * including taps on the empty area.
     */
    private GiftSendCallback sendListener;

    /**
     * Both collections are replaced by mergeGiftTabs with GiftManager's own map and list, so these
     * initial empty collections only matter before the first merge.
     */
    private LinkedHashMap<GiftTab, List<Gift>> giftsByTab = new LinkedHashMap<>();
    private List<GiftTab> tabs = new LinkedList<>();

    /**
     * True when the dialog is opened for a fixed recipient. The header then shows the first passed
     * user, and dismissal keeps targetUsers as given instead of rebuilding it from the checkboxes.
     */
    private boolean giftStyle;
    /**
     * Recipients passed in the arguments. In list mode this same list is cleared and refilled from
     * the checked rows on send and on dismiss.
     */
    private List<RoomUser> targetUsers;

    /**
     * Last gift tapped in the gift view. It picks the send button label and the barrage-card
     * branch, while the gift actually sent is found by its select flag in sendSelectedGift.
     */
    private Gift selectedGift;

    /**
     * Alternates between 0 and 1, so consecutive balance increases use the two overlay labels and
     * the two cached animation sets in turn.
     */
    private int animToggle;
    private AnimationSet[] animationSets;

    /**
     * Last shown balance, which animateBalance uses to compute the increase. It is seeded in
     * onCreate from AppHolder's getSessionId().
     */
    private long balance;
    private boolean anchorPresent;
    public GiftDialogBaseBinding binding;

    /**
     * One wrapper per connected anchor, built by buildUserList. In list mode the row check flags
     * mark who receives the gift.
     */
    private List<GiftRoomUser> giftUsers;
    private MicroUserAdapter adapter;
    /**
     * Static, so it outlives the fragment. A later instance that is not in gift style opens
     * straight into the single-user view for this user.
     */
    private static RoomUser selectedUser;

    /**
     * 许愿礼物id
     */
    private int selectId;

    /**
     * 是否显示许愿礼物开关
     */
    private int showType;

    /**
     * The list is stored with putSerializable, so the caller must pass a List implementation that
     * is Serializable; otherwise the cast throws ClassCastException.
     */
    public static VoiceGiftPanelDF newInstance(List<RoomUser> roomUsers, boolean giftStyle, int showType, int selectId) {
        VoiceGiftPanelDF df = new VoiceGiftPanelDF();
        Bundle args = new Bundle();
        args.putBoolean("voice_gift_style", giftStyle);
        args.putSerializable("voice_gift_user", (Serializable) roomUsers);
        args.putInt("selectId", selectId);
        args.putInt("showType", showType);

        df.setArguments(args);
        return df;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field keeps its default and no observers are registered.
        if (getArguments() == null) {
            return;
        }
        Bundle arguments = getArguments();
        targetUsers = (List<RoomUser>) arguments.getSerializable("voice_gift_user");
        giftStyle = arguments.getBoolean("voice_gift_style");
        anchorPresent = isAnchorOnline();
        balance = AppHolder.getInstance().getSessionId();
        selectId = arguments.getInt("selectId");
        showType = arguments.getInt("showType");


        // These observers are bound to the fragment lifecycle. The backpack observer is also
        // removed explicitly in onDismiss.
        AppHolder.getInstance().getSessionIds().observe(this, this::onBalanceUpdated);
        BackpackManager.getInstance().getGiftsLiveData().observe(this, this::refreshGiftPanel);
        //观察第一次充值状态的变化
        LiveGiftManager.getInstance().getCountLive().observe(this, this::onFirstRechargeChanged);

    }

    /**
     * Null emissions are ignored. Any other value is shown and animated against the previous
     * balance.
     */
    private void onBalanceUpdated(Long aLong) {
        if (aLong != null) {
            animateBalance(aLong);
        }
    }

    /**
     * The emitted map is not read. The panel is rebuilt from the managers through mergeGiftTabs,
     * and the view keeps its wish selection. Emissions that arrive before onCreateView sets
     * binding are dropped.
     */
    private void refreshGiftPanel(LinkedHashMap<GiftTab, List<Gift>> giftTabListLinkedHashMap) {
        if (binding != null) {
            mergeGiftTabs();
            binding.giftView.restoreWishSelection(tabs, giftsByTab);
        }
    }

    /**
     * 观察第一次充值状态的变化 更改充值按钮背景
     */
    private void onFirstRechargeChanged(Integer integer) {
        ImageView recharge = binding.ivRecharge;
        // A value of 1 shows the normal recharge icon and clears the first-recharge flag on the
        // stored user info, which onCreateView reads next time. Any other value shows the
        // first-recharge icon.
        if (integer==1){
            recharge.setImageResource(R.drawable.to_recharge);
            AppHolder.getInstance().getUserInfo().setFirstRecharge(false);
        } else {
            recharge.setImageResource(R.drawable.icon_gift_first_recharge);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.gift_panel_df, container, false);
        binding.setClickListener(this);
        // Shows the balance captured in onCreate. Later changes arrive through onBalanceUpdated.
        binding.tvCoin.setText(String.valueOf(balance));

        // This must run before the header branch below, because showSingleUser calls containsSelf
        // and showUserList binds this list.
        giftUsers = buildUserList();

        if (AppHolder.getInstance().getUserInfo().isFirstRecharge()) {
            binding.ivRecharge.setImageResource(R.drawable.icon_gift_first_recharge);
        }else {
            binding.ivRecharge.setImageResource(R.drawable.to_recharge);
        }

        // Gift style always shows the first passed user. Otherwise a remembered selectedUser wins
        // over the checkbox list. For example, a list-mode panel opened after an earlier panel was
        // left on a single user starts on that user.
        if (giftStyle) {
            showSingleUser(targetUsers.get(0));
        } else {
            if (selectedUser != null) {
                showSingleUser(selectedUser);
            } else {
                showUserList();
            }
        }
        return binding.getRoot();
    }

    private void showUserList() {
        binding.userListLayout.setVisibility(View.VISIBLE);
        binding.singleUserLayout.setVisibility(View.GONE);
        // The all_micro icon appears only when every row is checked.
        binding.ivSendAllMicro.setImageResource(isAllChecked() ? R.drawable.all_micro : R.drawable.cancel_all_micro);

        // A new adapter is created on every call, including each return from the single-user view
        // through the back button.
        adapter = new MicroUserAdapter(giftUsers, getActivity());
        binding.rvMicroUsers.setAdapter(adapter);
        adapter.setOnItemClickListener((group, itemView, roomUser, position) -> {
            // Tapping a row flips only that row's check. The select-all icon is then recomputed
            // and the whole list redrawn.
            GiftRoomUser appUser = giftUsers.get(position);
            appUser.setCheck(!appUser.isCheck());
            binding.ivSendAllMicro.setImageResource(isAllChecked() ? R.drawable.all_micro : R.drawable.cancel_all_micro);
            adapter.notifyDataSetChanged();
        });
    }

    private void showSingleUser(RoomUser appUser) {
        // Remembered statically, so the send path in onClick skips rebuilding targetUsers from the
        // checkboxes while this is set.
        selectedUser = appUser;
        binding.tvNickname.setText(appUser.getNickname());
        binding.ivAvatar.setImage(appUser.getPhoto());
        binding.tvNickname.setSelected(true);

        binding.userListLayout.setVisibility(View.GONE);
        binding.singleUserLayout.setVisibility(View.VISIBLE);

        // For the user's own seat, while the user is among the connected anchors, the first button
        // is the down-mic action and the second is selected when audio is off. Otherwise the
        // buttons show profile data and follow or unfollow.
        if (appUser.getIdx() == AppHolder.getInstance().getUserIdx() && containsSelf()) {
            binding.topButton2.setSelected(!appUser.isAudioOn());
            binding.topButton1.setImageResource(R.drawable.down_micro);
        } else {
            binding.topButton1.setImageResource(R.drawable.gift_panel_data);
            if (!FollowManager.getInstance().isFollowing(appUser.getIdx())) {
                binding.topButton2.setImageResource(R.drawable.gift_panel_follow);
            } else {
                binding.topButton2.setImageResource(R.drawable.gift_panel_unfollow);
            }
            //如果唯一的目标是自己，则让按钮看不见
            if (targetUsers.size() == 1 && appUser.getIdx() == AppHolder.getInstance().getUserIdx()) {
                binding.topButton2.setImageResource(R.drawable.shape_transparent);
            }
        }
    }

    /**
     * Returns false for a null or empty list, so the select-all button shows its unchecked icon
     * when nobody is on the mic.
     */
    private boolean isAllChecked() {
        if (giftUsers == null || giftUsers.size() == 0) {
            return false;
        }
        for (GiftRoomUser user : giftUsers) {
            if (!user.isCheck()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //清空所有礼物的selected状态
        mergeGiftTabs();
        // Clears the auto-select and select flags on the merged lists, so no gift starts marked as
        // selected.
        resetGiftSelection(giftsByTab, tabs);
        setupGiftList();
        // Uses the view lifecycle, so this mute observer is dropped when the view is destroyed.
        VoiceRoom.getInstance().getMuteLiveData().observe(getViewLifecycleOwner(), this::onMuteChanged);
    }

    /**
     * 监听静音按钮的状态
     *
     * @param aBoolean true 静音
     *                 false 非静音
     */
    private void onMuteChanged(Boolean aBoolean) {
        // Applies only when the sole recipient is the current user, the case where the second top
        // button acts as the mute toggle.
        if (aBoolean != null && targetUsers.size() == 1 && targetUsers.get(0).getIdx() == AppHolder.getInstance().getUserIdx()) {
            binding.topButton2.setSelected(aBoolean);
        }
    }

    /**
     * 把普通礼物和包裹礼物放一起
     */
    private void mergeGiftTabs() {
        // This reassigns both fields from GiftManager and then appends bag tabs and gifts from
        // BackpackManager into those same returned objects. The shared collections are therefore
        // mutated every time this is called.
        giftsByTab = GiftManager.getInstance().getGiftTabMap();
        tabs = GiftManager.getInstance().getGiftTabs();
        if (giftsByTab != null && tabs != null) {
            LinkedHashMap<GiftTab, List<Gift>> bags = BackpackManager.getInstance().getGiftsByTab();
            List<GiftTab> bagTabs = BackpackManager.getInstance().getTabs();
            // Tabs equal to a bag tab are removed before the bag tabs are appended, so repeated
            // merges move them to the end instead of duplicating them. For example, [A, B, bag1]
            // merged with [bag1] stays [A, B, bag1] rather than becoming [A, B, bag1, bag1].
            tabs.removeAll(bagTabs);
            tabs.addAll(bagTabs);
            // Bag entries overwrite any entries in the map that have the same key.
            giftsByTab.putAll(bags);
            Iterator<GiftTab> iterator = tabs.iterator();
            while (iterator.hasNext()) {
                GiftTab next = iterator.next();
                // Tabs with id 999 are dropped from the tab list only; their map entries stay.
                if (next.getId() == 999) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Loops as many times as the map has entries but indexes the tab list, so positions beyond the
     * list's length are skipped. Tabs with id 999 are skipped too.
     */
    private void resetGiftSelection(LinkedHashMap<GiftTab, List<Gift>> gifts, List<GiftTab> groupTabs) {
        for (int i = 0; i < gifts.size(); i++) {
            if (groupTabs.size() > i && groupTabs.get(i).getId() != 999) {
                List<Gift> list = gifts.get(groupTabs.get(i));
                if (list == null || list.size() == 0) {
                    continue;
                }
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setAutoSelect(false);
                    list.get(j).setSelect(false);
                }
            }
        }
    }

    private void setupGiftList() {
        binding.giftView.setGiftItemClickListener(this::onGiftSelected);
        // The wish gift is marked only when showType equals 1 and a non-zero id was passed.
        if (showType == 1 && selectId != 0) {
            binding.giftView.setWishGiftId(selectId);
        }
        // Unlike the refresh in refreshGiftPanel, this builds the pages for gift type 2.
        binding.giftView.setData(tabs, giftsByTab, 2);
    }

    /**
     * Barrage cards get the use label, and every other gift gets the give label.
     */
    private void onGiftSelected(Gift gift) {
        selectedGift = gift;
        if (gift.getIsBarrageCard()) {
            binding.giftSend.setText("使用");
        } else {
            binding.giftSend.setText("赠送");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A dim amount of zero leaves the screen behind the panel undimmed.
            window.setDimAmount(0);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        showAtBottom();
    }

    @Override
    public void onClick(View v) {
        if (sendListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.view_empty:
                dismissSafely();
                break;
            case R.id.tv_recharge:
                // When the retry count equals 1 and the phone is not verified, a binding dialog
                // opens instead. The panel toggles only after binding reports back through
                // onRechargeBound.
                if (AppHolder.getInstance().getRetryCount()==1&&!AppHolder.getInstance().userInfo.isPhoneVerification()){
                    RechargeBindDF rechargeBindDF = RechargeBindDF.newInstance();
                    rechargeBindDF.show(getActivity().getSupportFragmentManager());
                    rechargeBindDF.setOnBindListener(() -> onRechargeBound());
                    break;
                }

                // Otherwise the listener is told right away to toggle with false.
                sendListener.onToggle(false);
                break;
            case R.id.gift_send:
                //选中的是弹幕卡时直接使用
                if (selectedGift != null && selectedGift.getIsBarrageCard()) {
                    // The parent's header image is clicked, the horn view is shown with the mapped
                    // card style, and the panel closes. No gift reaches the listener on this path.
                    assert getParentFragment() != null;
                    ((VoiceMainFragment) getParentFragment()).headerImage.performClick();
                    // Maps the card's gift id to a horn style: 209 gives 1, 210 gives 2, 211 gives
                    // 3, and any other id leaves 0.
                    int isSameCard = 0;
                    if (selectedGift.getGiftId() == 209) {
                        isSameCard = 1;
                    } else if (selectedGift.getGiftId() == 210) {
                        isSameCard = 2;
                    } else if (selectedGift.getGiftId() == 211) {
                        isSameCard = 3;
                    }
                    ((VoiceMainFragment) getParentFragment()).binding.hornView.setVisibilityHorn(isSameCard);
                    dismissSafely();
                } else {
                    //点击 发送礼物
                    Analytics.getInstance().track(new ClickParam("give_gift_click"));

                    // In list mode the recipients are rebuilt from the checked rows just before
                    // sending. With a remembered single user, the existing targetUsers are kept.
                    if (selectedUser == null) {
                        targetUsers.clear();
                        for (GiftRoomUser user : giftUsers) {
                            if (user.isCheck()) {
                                targetUsers.add(user.getRoomUser());
                            }
                        }
                    }
                    // selectedGift only decides whether a send happens. The gift actually sent is
                    // the first one flagged as selected in the merged map.
                    if (selectedGift != null) {
                        sendSelectedGift(giftsByTab);
                    }
                }
                break;
            case R.id.iv_back_list:
                // Because the cleared field is static, later panels also open on the list.
                selectedUser = null;
                showUserList();
                break;
            case R.id.send_all_micro:
                // Toggles between all and none: if every row is checked they are all unchecked,
                // otherwise all are checked. With an empty list it returns before touching the
                // adapter.
                if (isAllChecked()) {
                    for (GiftRoomUser user : giftUsers) {
                        user.setCheck(false);
                    }
                    binding.ivSendAllMicro.setImageResource(R.drawable.cancel_all_micro);
                } else {
                    if (giftUsers == null || giftUsers.size() == 0) {
                        return;
                    }
                    for (GiftRoomUser user : giftUsers) {
                        user.setCheck(true);
                    }
                    binding.ivSendAllMicro.setImageResource(R.drawable.all_micro);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.top_button_1:
                // On the user's own mic seat, a confirmation dialog comes first and then
                // requestVoicePhone runs. Otherwise the parent shows the first target's card and
                // the panel closes.
                if (targetUsers.get(0).getIdx() == AppHolder.getInstance().getUserIdx() && containsSelf()) {
                    DialogHelper.getInstance().showOkCancelDialog(getActivity(), getActivity().getString(R.string.voice_down_lines_dialog), this::requestVoicePhone);
                } else {
                    if (getParentFragment() != null) {
                        //传输的是 targetUsers.get(0)
                        ((VoiceMainFragment) getParentFragment()).showUserCard(targetUsers.get(0));
                        dismissSafely();
                    }
                }
                break;
            case R.id.top_button_2:
                //是否是单个用户样式 并且 当前选中的用户不是自己
                if (giftStyle && targetUsers.size() == 1 && targetUsers.get(0).getIdx() != AppHolder.getInstance().getUserIdx()) {

                    // Guests get the login dialog instead of a follow.
                    if (AppHolder.getInstance().isGuest()) {
                        LoginManager.INSTANCE.showLoginDialog(getChildFragmentManager(), null);
                    } else {

                        // Follows only when not already following. The icon changes immediately,
                        // while the toast waits for the request's response.
                        if (!FollowManager.getInstance().isFollowing(targetUsers.get(0).getIdx())) {
                            FollowApi.follow(targetUsers.get(0).getIdx(), 1, true)
                                    .subscribe(VoiceGiftPanelDF::showFollowedToast);
                            binding.topButton2.setImageResource(R.drawable.gift_panel_unfollow);
                        }
                    }
                } else {
                    // In every other case the button toggles mute by posting the opposite of its
                    // selected state; onMuteChanged then updates the button when the sole target
                    // is the current user.
                    VoiceRoom.getInstance().getMuteLiveData().setValue(!v.isSelected());
                }
                break;
            default:
                break;
        }
    }



    /**
     * 点击充值之后
     */
    private void onRechargeBound() {
        // The same toggle as the direct recharge path, run after binding completes.
        sendListener.onToggle(false);
    }

    private void requestVoicePhone() {
        // Sends the request for the first target with false. The top buttons then switch to the
        // layout used for other users, with the second hidden behind a transparent shape.
        BaseSocket.getInstance().voiceRequestPhone(targetUsers.get(0).getIdx(), targetUsers.get(0).getPhoneNo(), false);
        binding.topButton1.setImageResource(R.drawable.gift_panel_data);
        binding.topButton2.setImageResource(R.drawable.shape_transparent);
    }

    /**
     * The response text is not used; any emission shows the same followed message.
     */
    private static void showFollowedToast(String nobleResponse) throws Exception {
        ToastUtils.show(R.string.followed);
    }

    /**
     * True when the current user's idx matches any connected anchor row; false for a null or empty
     * list.
     */
    private boolean containsSelf() {
        if (giftUsers == null || giftUsers.size() == 0) {
            return false;
        }
        for (GiftRoomUser user : giftUsers) {
            if (user.getRoomUser().getIdx() == AppHolder.getInstance().getUserIdx()) {
                return true;
            }
        }
        return false;
    }

    private void sendSelectedGift(LinkedHashMap<GiftTab, List<Gift>> giftsByTab) {
        // Sends only the first gift marked selected, stamping it with its tab id. Null or empty
        // tabs are skipped, and the search goes on with the tabs after them.
        for (GiftTab tabId : giftsByTab.keySet()) {
            List<Gift> gifts = giftsByTab.get(tabId);
            if (gifts == null || gifts.size() == 0) continue;
            for (int j = 0; j < gifts.size(); j++) {
                Gift powerGift = gifts.get(j);
                if (powerGift.isSelect()) {
                    powerGift.setTabId(tabId.getId());
                    sendListener.onGiftSentTo(powerGift, targetUsers);
                    return;
                }
            }
        }
    }


    public void setSendListener(GiftSendCallback giftSendListener) {
        this.sendListener = giftSendListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After the backpack observer is removed, list mode rebuilds targetUsers from the checked
        // rows and offers each wrapper back to the static pool. The callback then gets the final
        // recipients and the last tapped gift, which may be null.
        super.onDismiss(dialog);
        BackpackManager.getInstance().getGiftsLiveData().removeObservers(this);
        if (!giftStyle) {
            targetUsers.clear();
            for (GiftRoomUser user : giftUsers) {
                if (user.isCheck()) {
                    targetUsers.add(user.getRoomUser());
                }
                recycleUser(user);
            }
        }
        if (sendListener != null) {
            sendListener.onUsersGiftSent(targetUsers, selectedGift);
        }
    }

    /**
     * When a user leaves the mic, the method scans from the end and removes the last row whose
     * phone number matches. When a user joins, it appends a new unchecked wrapper created directly
     * rather than taken from the pool. The adapter is refreshed only once the list exists.
     */
    public void onUserTalkChanged(RoomUser appUser) {
        if (!appUser.isTalk()) {
            for (int i = giftUsers.size() - 1; i >= 0; i--) {
                GiftRoomUser user = giftUsers.get(i);
                if (user.getRoomUser() != null && user.getRoomUser().getPhoneNo() == appUser.getPhoneNo()) {
                    giftUsers.remove(user);
                    break;
                }
            }
        } else {
            giftUsers.add(new GiftRoomUser(appUser, false));
        }
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Always shows the new value but animates only increases. For example, going from 100 to 150
     * with animToggle at 0 puts "+50" on the first label, and animToggle becomes 1 so the next
     * increase uses the second label.
     */
    private void animateBalance(long currentBalance) {
        GiftDialogBaseBinding binding = this.binding;
        binding.tvCoin.setText(String.valueOf(currentBalance));
        if (currentBalance > balance) {
            StringBuffer stringBuffer = new StringBuffer();
            if (animToggle == 0) {
                binding.tvCoinAdd1.setText(stringBuffer.append("+").append(currentBalance - balance));
                binding.tvCoinAdd1.startAnimation(getFlyAnimation());
            } else {
                binding.tvCoinAdd2.setText(stringBuffer.append("+").append(currentBalance - balance));
                binding.tvCoinAdd2.startAnimation(getFlyAnimation());
            }
            animToggle = (animToggle + 1) % 2;
        }
        balance = currentBalance;
    }

    /**
     * Built once on first use and then reused. The two identical sets fade from opaque to
     * transparent while moving up by 1.5 times the view's own height over 1500 ms, with a
     * decelerate factor of 2, and hold their end state. The set returned matches animToggle, so
     * each label keeps its own set.
     */
    private AnimationSet getFlyAnimation() {
        if (animationSets == null) {
            animationSets = new AnimationSet[2];
            for (int i = 0; i < animationSets.length; i++) {
                animationSets[i] = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(1500);

                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0F,
                        Animation.RELATIVE_TO_SELF, 0F,
                        Animation.RELATIVE_TO_SELF, 0F,
                        Animation.RELATIVE_TO_SELF, -1.5F
                );
                translateAnimation.setDuration(1500);
                DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2f);

                animationSets[i].addAnimation(alphaAnimation);
                animationSets[i].addAnimation(translateAnimation);
                animationSets[i].setInterpolator(decelerateInterpolator);
                animationSets[i].setFillAfter(true);
            }
        }
        return animationSets[animToggle];
    }

    private boolean isAnchorOnline() {
        // True when there are no targets, or when the first target's idx is found among the room's
        // anchors.
        return targetUsers == null || targetUsers.size() <= 0 || VoiceRoom.getInstance().getAnchorWithId(targetUsers.get(0).getIdx()) != null;
    }

    /**
     * A pool of up to four reusable wrappers shared by every instance. Access is guarded by
     * synchronizing on this array.
     */
    private static final GiftRoomUser[] recycledUsers = new GiftRoomUser[4];

    /**
     * Keeps the anchors with a non-zero idx, bubble-sorts them by phone number in ascending order,
     * and wraps each one. Rows whose idx appears in targetUsers start checked; if none match, the
     * first row is checked. For example, anchors with phone numbers 3, 1, 2 and no targets give
     * rows 1, 2, 3 with row 1 checked.
     */
    private List<GiftRoomUser> buildUserList() {
        List<RoomUser> connected = VoiceRoom.getInstance().getAnchorList();
        if (connected != null && connected.size() > 0) {
            List<RoomUser> roomUserList = new LinkedList<>();
            for (int i = 0; i < connected.size(); i++) {
                if (connected.get(i).getIdx() != 0) {
                    roomUserList.add(connected.get(i));
                }
            }
            for (int i = 0; i < roomUserList.size(); i++) {
                for (int j = 0; j < roomUserList.size() - 1 - i; j++) {
                    if (roomUserList.get(j).getPhoneNo() > roomUserList.get(j + 1).getPhoneNo()) {
                        RoomUser tem = roomUserList.get(j);
                        roomUserList.set(j, roomUserList.get(j + 1));
                        roomUserList.set(j + 1, tem);
                    }
                }
            }
            List<GiftRoomUser> result = new LinkedList<>();
            boolean hasCheck = false;
            for (int i = 0; i < roomUserList.size(); i++) {
                GiftRoomUser user = obtainUser();
                user.setRoomUser(roomUserList.get(i));
                user.setCheck(false);
                result.add(user);
                if (targetUsers != null && targetUsers.size() > 0) {
                    for (int j = 0; j < targetUsers.size(); j++) {
                        if (targetUsers.get(j).getIdx() == roomUserList.get(i).getIdx()) {
                            user.setCheck(true);
                            hasCheck = true;
                        }
                    }
                }
            }
            if (!hasCheck && result.size() > 0) {
                result.get(0).setCheck(true);
            }
            return result;
        }
        // No anchors yields an empty mutable list, which leaves list mode with no rows to check.
        return new ArrayList<>();
    }

    private void recycleUser(GiftRoomUser user) {
        // The wrapper is cleared before pooling. When all four slots are full, it is not kept.
        user.recycle();
        synchronized (recycledUsers) {
            int size = recycledUsers.length;
            for (int i = 0; i < size; i++) {
                if (recycledUsers[i] == null) {
                    recycledUsers[i] = user;
                    break;
                }
            }
        }
    }

    /**
     * Takes the first non-null slot and empties it, and creates a new wrapper when the pool is
     * empty.
     */
    private GiftRoomUser obtainUser() {
        synchronized (recycledUsers) {
            int size = recycledUsers.length;
            for (int i = 0; i < size; i++) {
                GiftRoomUser user = recycledUsers[i];
                if (user != null) {
                    recycledUsers[i] = null;
                    return user;
                }
            }
        }
        return new GiftRoomUser();
    }

    /**
     * Lets other code make the next list-mode panel open on the list instead of the remembered
     * user.
     */
    public static void resetSelectedUser() {
        selectedUser = null;
    }
}
