/*
 * Shows a centered profile-card dialog for one user, with follow, gift, chat, mention, report,
 * guard and moderation actions. onCreateView inflates the binding and observes the followed-id
 * list, and onViewCreated copies the argument bundle into fields, then loadUserInfo posts an
 * encoded request. A successful response replaces roomUser and drives bindCardInfo, which sets
 * each view and which buttons are enabled from chatCard, isRoom and level thresholds. A failed
 * request or a non-positive id shows the card as a robot with its actions disabled. Most clicks
 * and context-menu picks call the RoomUserCallback listener and then dismiss, and onDismiss always
 * calls its onReset; UserActionAdapter is a listener that opens the card with a fixed bundle and
 * sends private chat to ChatActivity.
 */
package com.tg.live.ui.fragment;

import http.client.request.HttpRequest;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.anim.RoomUserCallback;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.crypto.HashUtil;
import com.tg.live.databinding.UserCardBaseBinding;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.UserForCard;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.event.EventFansList;
import com.tg.live.im.util.BitmapUtil;
import com.tg.live.manager.Analytics;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.CryptoUtil;
import com.tg.live.net.FollowApi;
import com.tg.live.crypto.TextDecoder;
import com.tg.live.ui.activity.ChatActivity;
import com.tg.live.ui.activity.ReportActivity;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.LoginManager;
import com.tg.live.util.NobleLevelHelper;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.TextFormatter;
import com.tg.live.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class UserDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    int levelLimit = 40;
    private UserCardBaseBinding binding;
    /**
     * Stays null until the user-info request succeeds, so the guard click and the super-manager
     * menu item check it before use.
     */
    private UserForCard userCard;
    private boolean isRoom;
    /**
     * Read from the bundle only in room mode, so outside a room it stays 0 and only the voice
     * branch of bindMoreButton can show the more button.
     */
    private int myLevel;
    private RoomUserCallback actionListener;
    /**
     * When 1, a follow click posts an EventFansList before sending the follow request.
     */
    private int updateFans;

    /**
     * Starts as the user from the bundle (may be null), is replaced by userCard.toRoomUser() after
     * a successful load, and gets its idx overwritten by a guard click.
     */
    private RoomUser roomUser;
    /**
     * Bundle id used when no RoomUser was passed; follow events and the block action keep using it
     * even after roomUser is replaced.
     */
    private int userIdx;
    /**
     * Selects which action buttons bindActionButtons enables; readArguments forces it to 8 when
     * the room's user list does not hold this user.
     */
    private int chatCard;
    /**
     * Set when the id is not positive or the request fails; a robot card never sends a follow
     * request.
     */
    private boolean isRobot;
    /**
     * Kept so a guard click can rewrite and reuse the same bundle for the next card.
     */
    private Bundle arguments;
    private MobileRoom userList;
    private boolean isAnchor;
    private boolean isCurrentAnchor;
    private boolean showMenu;
    private boolean isVoice;
    private boolean selectChat;
    private boolean isPc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_dialog, container, false);
        binding.setListener(this);
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed. The
        // list value is ignored, and the button state is read again from FollowManager.
        FollowManager.getInstance().getFollowIdsLive()
                .observe(getViewLifecycleOwner(), integers -> refreshFollowState(integers));
        return binding.getRoot();
    }

    private void refreshFollowState(List<Integer> integers) {
        // Prefers roomUser, so after a load has replaced it the button follows the loaded user
        // rather than the bundle id.
        int currentUserId = roomUser != null ? roomUser.getIdx() : userIdx;
        updateFollowButton(currentUserId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (null != window) {
            // 去掉原内容视图背景
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returning here skips reading arguments, so no request is sent while the fragment has no
        // activity.
        if (getActivity() == null || getActivity().getApplication() == null) {
            return;
        }

        readArguments();

        // Example: a bundle with dialog_user idx 5 and dialog_idx 9 loads user 5; with no
        // dialog_user it loads 9, and with neither it loads 0, which is shown as a robot.
        final int userId = roomUser != null ? roomUser.getIdx() : userIdx;
        loadUserInfo(userId);
    }

    private void readArguments() {
        arguments = getArguments();
        // Bundle.getInt returns 0 for a missing key, which loadUserInfo treats as an unknown user.
        userIdx = arguments.getInt("dialog_idx");
        roomUser = (RoomUser) arguments.getSerializable("dialog_user");
        isRoom = arguments.getBoolean("dialog_is_room");
        updateFans = arguments.getInt("update_fans");
        isAnchor = arguments.getBoolean("dialog_anchor", false);
        isPc = arguments.getBoolean("dialog_is_pc", false);
        chatCard = arguments.getInt("chat_card");
        isCurrentAnchor = arguments.getBoolean("dialog_is_current_anchor", false);
        showMenu = arguments.getBoolean("dialog_menu", false);
        isVoice = arguments.getBoolean("voice_isvoice", false);
        selectChat = arguments.getBoolean("voice_selectchat", false);
        // In room mode, a user missing from the passed room list gets chatCard 8, so
        // bindActionButtons enables only private chat; without a list chatCard keeps its bundle
        // value.
        if (isRoom) {
            myLevel = arguments.getInt("dialog_me", 0);
            userList = (MobileRoom) arguments.getSerializable("dialog_user_list");
            if (null != userList) {
                RoomUser roomUserWithId = userList.getRoomUserWithId(roomUser.getIdx());
                if (roomUserWithId == null) {
                    chatCard = 8;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_or_1v1:
                dismissSafely();
                break;
            case R.id.iv_police:
                FragmentActivity activity = getActivity();
                activity.startActivity(new Intent(activity, ReportActivity.class));
                dismissSafely();
                break;
            case R.id.iv_more:
                // With showMenu set, the more icon kicks the user out directly; otherwise it
                // registers ivMedal for a context menu and opens it, and onCreateContextMenu
                // builds its items.
                if (showMenu) {
                    if (this.actionListener != null&&roomUser!=null) {
                        actionListener.onKickOut(roomUser.getIdx());
                        dismissSafely();
                    }
                } else {
                    registerForContextMenu(binding.ivMedal);
                    binding.ivMedal.showContextMenu();
                }

                break;
            case R.id.tv_follow:
                // A guest is never allowed to follow. In room mode, once init is done, the login
                // prompt goes to the room's callback. In every other case the login dialog is
                // shown on the activity's fragment manager.
                if (AppHolder.getInstance().isGuest()) {
                    dismissSafely();
                    if (AppHolder.getInstance().getInitDone()) {
                        if (isRoom) {
                            if (actionListener != null) {
                                actionListener.onClose();
                            }
                        } else {
                            showLoginDialog();
                        }
                    } else {
                        showLoginDialog();
                    }
                    return;
                }
                // Robots cannot be followed. The fans event carries the bundle userIdx, not the
                // loaded id, and is posted before the request.
                if (!isRobot) {
                    if (updateFans == 1) {
                        EventFansList eventFansList = new EventFansList();
                        eventFansList.setIdx(userIdx);
                        EventBus.getDefault().post(eventFansList);
                    }
                    // The button is not changed here; it is redrawn only when the observed
                    // follow-id list changes.
                    followUser();
                }
                break;
            case R.id.tv_send_gift:
                if (actionListener != null&&roomUser!=null) {
                    actionListener.onSendGift(roomUser);
                }
                dismissSafely();
                break;
            case R.id.tv_at:
                if (actionListener != null&&roomUser!=null) {
                    actionListener.onAtUser(roomUser);
                }
                dismissSafely();
                break;
            case R.id.iv_left:
                // The guard id counts as present only when it is neither null, "-1" nor empty,
                // which is the same test bindGuard uses to show the guard icon.
                if (userCard != null && userCard.getGuardIdx1() != null && !"-1".equals(userCard.getGuardIdx1()) && !"".equals(userCard.getGuardIdx1())){
                    Analytics.getInstance().track(new ClickParam("personal_myGuard_click"));
                    // Integer.valueOf throws NumberFormatException for a non-numeric guard id. The
                    // current roomUser is re-pointed at the guard so the rewritten bundle opens
                    // the guard's card.
                    roomUser.setIdx(Integer.valueOf(userCard.getGuardIdx1()));
                    arguments.putSerializable("dialog_user", roomUser);
                    arguments.putSerializable("dialog_user_list", userList);
                    if (this.actionListener != null) {
                        // The listener, when set, rebuilds the card from the bundle; otherwise a
                        // new card is opened here through showDialog. Either way this card is then
                        // dismissed.
                        actionListener.onRestore(arguments);
                    } else {
                        showDialog(arguments);
                    }
                    dismissSafely();
                    clearGuardClick();
                    loadUserInfo(Integer.valueOf(userCard.getGuardIdx1()));
                }

                break;
            case R.id.tv_private_chat:
                // A guest only closes the card when a listener exists; a guest without a listener
                // goes on to the chat branch below.
                if (AppHolder.getInstance().isGuest() && actionListener != null) {
                    actionListener.onClose();
                    dismissSafely();
                    return;
                }
                // With chatCard 6 the chat screen is opened directly with the user; in any other
                // mode it is left to the listener with tab 0.
                if (chatCard == 6) {
                    Intent startIntent = new Intent(getActivity(), ChatActivity.class);
                    startIntent.putExtra("chat_user", roomUser);
                    startActivity(startIntent);
                } else {
                    if (actionListener != null&&roomUser!=null) {
                        actionListener.onUserAction(roomUser, 0);
                    }
                }
                dismissSafely();
                break;
            case R.id.iv_copy:
                if (roomUser == null) {
                    break;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the vanity (good) id when one is set and falls back to idx, matching what
                // bindUserInfo shows. Nothing is copied while roomUser is null.
                ClipData copyText = ClipData.newPlainText("Label", String.valueOf(roomUser.getGoodId() == 0 ? roomUser.getIdx() : roomUser.getGoodId()));
                clipboardManager.setPrimaryClip(copyText);
                ToastUtils.show("已复制IDX");
                break;
        }
    }

    private void showLoginDialog() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        LoginManager.INSTANCE.showLoginDialog(requireActivity().getSupportFragmentManager(), null);
    }

    private void clearGuardClick() {
        // Removes the guard avatar's click handler so the card being replaced cannot start a
        // second guard navigation.
        binding.ivAvatar.setOnClickListener(null);
    }

    public void setActionListener(RoomUserCallback listener) {
        this.actionListener = listener;
    }

    private void loadUserInfo(int userId) {
        // Ids of 0 or below never reach the network and are shown as a robot card at once.
        if (userId <= 0) {
            isRobot = true;
            showUnknownUser();
            return;
        }
        // The random field truncates Math.random() * 99999.0, so it lies in 0..99998; for example
        // 0.5 gives 49999.5, sent as 49999. The whole query string is then encoded into one
        // "param" form field.
        String formatParam = "userId=null&userIdx=" + userId + "&password=" + CryptoUtil.encrypt(HashUtil.hash("null"))
                + "&pType=1&random=" + String.valueOf((Double.valueOf(Math.random() * 99999.0).intValue()));
        // Voice cards add the current voice room id so the response can carry that room's forbid
        // state.
        if (isVoice) {
            formatParam += "&roomId=" + VoiceRoom.getInstance().getRoomId();
        }
        // RxLife.asOnMain delivers results on the main thread and ends the subscription with this
        // fragment, so the callbacks below touch views only while it is alive.
        HttpRequest.post("/live/getuserinfo_v3.aspx").setLiveDomain().add("param", CryptoUtil.encode(formatParam)).asObject(UserForCard.class)
                .as(RxLife.asOnMain(this))
                .subscribe(userForCard -> onUserInfoLoaded(userId, userForCard), throwable -> onUserInfoError(throwable));
    }

    private void onUserInfoLoaded(int userId, UserForCard userForCard) throws Exception {
        // The badge is reset first, then roomUser is replaced before styling and binding, because
        // bindCardInfo reads the level, sex and photo from roomUser.
        resetLevelBadge();
        userCard = userForCard;
        roomUser = userCard.toRoomUser();
        isRobot = false;
        applyLevelStyle(userCard.getLevel());
        bindCardInfo();
        if (isVoice) {
            // Copies the server's forbid flag (1 means forbidden) onto the voice room's own record
            // of this user; nothing is changed when the user is not in the room.
            RoomUser roomUserWithId = VoiceRoom.getInstance().getRoomUserWithId(userId);
            if(roomUserWithId==null){
                return;
            }
            roomUserWithId.setIsforbid(userCard.getIsforbid() == 1);
        }
    }

    private void onUserInfoError(Throwable throwable) throws Exception {
        // A failed request is shown exactly like an unknown id: the badge is cleared and the card
        // shows the robot state.
        resetLevelBadge();
        isRobot = true;
        showUnknownUser();
    }

    private void resetLevelBadge() {
        // Clears the family tag and guard icon so a reused card does not show the previous user's
        // values before the new data arrives.
        binding.tvFamily.setVisibility(View.GONE);
        binding.ivLevelLeft.setImageResource(R.drawable.level_no_data);
    }

    private void showUnknownUser() {
        // Shows whatever the bundle's RoomUser holds (nothing when it is null), disables every
        // action, and replaces the follow click handler with one that only shows a toast.
        bindUserInfo();
        hideAllActions();
        binding.tvFollow.setText(getActivity().getString(R.string.add_follow));
        binding.tvFollow.setOnClickListener(view -> onRobotClick(view));

        // Runs after the listener is set, so the follow button is drawn disabled with the grey
        // icon.
        setActionIcon(binding.tvFollow, false);
    }

    private static void onRobotClick(View view) {
        ToastUtils.show(R.string.is_robot);
    }

    private void bindUserInfo() {
        if (roomUser == null) return;
        // The fans count here comes from the bundle user, and intimacy shows "0" until real card
        // data arrives.
        String str = String.valueOf(roomUser.getFollowNum()) + "人";
        binding.tvFans.setText(str);
        loadPhoto(binding.ivCoverHead, roomUser.getPhoto());
        binding.tvName.setText(roomUser.getNickname());
        if (roomUser.getSex() == 1) {
            binding.ivSex.setImageResource(R.drawable.icon_boy);
        } else {
            binding.ivSex.setImageResource(R.drawable.icon_girl);
        }
        // The shown id is goodId when set, else idx; for example goodId 0 and idx 1234 shows 1234,
        // while goodId 888 shows 888.
        binding.idx.setText(getString(R.string.idx, roomUser.getGoodId() == 0 ? roomUser.getIdx() : roomUser.getGoodId()));
        binding.tvIntimacy.setText("0");
    }

    private void loadPhoto(ImageView imageView, String url) {
        FragmentActivity activity = requireActivity();
        // Screen density adaptation is reapplied before each image load.
        DensityUtil.init(activity);
        DensityUtil.adaptScreen(activity);
        Glide.with(activity).asBitmap().load(url).dontAnimate().into(imageView);
    }

    private void followUser() {
        if (roomUser == null) return;
        // The follow request is sent with no result handling, so errors give no feedback on the
        // card.
        FollowApi.follow(roomUser.getIdx(), 1, true).subscribe();
    }

    private void bindCardInfo() {
        // Steps run in order so later ones win: anchor data overwrites the fans and intimacy set
        // here, bindMoreButton can show ivMedal again after bindActionButtons hides it, and
        // hideSelfActions runs last to strip actions from the viewer's own card.
        updateFollowButton(userCard.getIdx());

        binding.levelView.bindUserCard(userCard);
        binding.levelView.invalidate();
        // The special-id icon and the shown id both use shortidx; a shortidx of 0 falls back to
        // idx.
        binding.ivSpecial.setVisibility(userCard.getShortidx() > 0 ? View.VISIBLE : View.GONE);

        if (userCard.getAnchorLevel() == 0) {
            binding.userStarLevel.setVisibility(View.GONE);
        } else {
            binding.userStarLevel.setVisibility(View.VISIBLE);
            binding.userStarLevel.setLevel(userCard.getAnchorLevel(), userCard.isVoiceAnchor());
        }
        if (TextUtils.isEmpty(userCard.getRoomname())) {
            binding.tvFamily.setVisibility(View.GONE);
        } else {
            binding.tvFamily.setVisibility(View.VISIBLE);
            binding.tvFamily.setText(userCard.getRoomname());
        }
        if (userCard.getIsonetooneanchor() == 1) {
            binding.ivVip.setImageResource(R.drawable.iv_onetoone);
        } else {
            binding.ivVip.setImageResource(R.drawable.close_dialog);
        }

        if (userCard.getSex() == 1) {
            binding.ivSex.setImageResource(R.drawable.icon_boy);
        } else {
            binding.ivSex.setImageResource(R.drawable.icon_girl);
        }

        binding.idx.setText(getString(R.string.idx, userCard.getShortidx() == 0 ? userCard.getIdx() : userCard.getShortidx()));

        String s = String.valueOf(userCard.getFollowNum()) + "人";
        binding.tvFans.setText(s);
        // For non-anchors, intimacy shows the formatted consume total; bindAnchorLevel swaps it
        // for the weekly cash total.
        String formatCountText = TextFormatter.formatCountText(getActivity(), Long.valueOf(userCard.getConsume()));
        binding.tvIntimacy.setText(formatCountText);

        //签名
        String mytitle = userCard.getMytitle();
        // An empty signature shows the default introduction string; otherwise the stored text is
        // decoded before display.
        if (TextUtils.isEmpty(mytitle)) {
            binding.cardIntroduction.setText(R.string.introduction);
        } else {
            binding.cardIntroduction.setText(TextDecoder.decode(mytitle));
        }
        Resources resources = getResources();
        BitmapDrawable bitmapDrawable = (BitmapDrawable) resources.getDrawable(NobleLevelHelper.getLevelIcon(roomUser.getLevel(), roomUser.getSex()));
        Bitmap rawBitmap = bitmapDrawable.getBitmap();
        Bitmap bitmap = BitmapUtil.scale(rawBitmap, DensityUtil.dpToPx(20), DensityUtil.dpToPx(20));
        BitmapDrawable drawable = new BitmapDrawable(requireActivity().getResources(), bitmap);
        // The cover photo comes from roomUser, which onUserInfoLoaded has just rebuilt from the
        // same response.
        loadPhoto(binding.ivCoverHead, roomUser.getPhoto());

        binding.tvName.setText(userCard.getScreenName());

        bindGuard();
        bindCity();
        bindAnchorLevel();
        bindVideoEntry();
        bindActionButtons();
        bindMoreButton();

        hideSelfActions();
    }

    private void bindGuard() {
        // A missing guard, shown by null, "-1" or empty, gets the no-data icon and leaves the
        // guard avatar unloaded.
        if (userCard.getGuardIdx1() == null || "-1".equals(userCard.getGuardIdx1()) || "".equals(userCard.getGuardIdx1())) {
            binding.ivLevelLeft.setImageResource(R.drawable.level_no_data);
        } else {
            binding.ivLevelLeft.setImageResource(R.drawable.live_champion);
            Glide.with(getActivity()).load(userCard.getGuardPhoto1()).into(binding.ivAvatar);
        }
    }

    private void bindAnchorLevel() {
        int anchorLevel = userCard.getAnchorLevel();
        Typeface anchor_level = Typeface.createFromAsset(requireContext().getAssets(), "anchor_level.ttf");
        // An anchor level of 1 or more switches the card to anchor data: guard avatar and badge
        // shown, weekly cash as intimacy, and fansNum in place of followNum.
        if (anchorLevel >= 1) {
            binding.ivIconIntimacy.setVisibility(View.GONE);
            binding.ivAvatar.setVisibility(View.VISIBLE);
            binding.ivLevelLeft.setVisibility(View.VISIBLE);
            binding.tvIntimacyStr.setText("亲密度");
            String format = TextFormatter.formatCountText(getActivity(), Long.valueOf(userCard.getWeekCashAll()));
            binding.tvIntimacy.setText(format);
            binding.tvFans.setText(roomUser.getFansNum() + "人");
        }
    }

    private void bindCity() {
        if (userCard.getCity() != null && !"".equals(userCard.getCity())) {
            binding.userLocation.setVisibility(View.VISIBLE);
            binding.userLocation.setText(userCard.getCity());
        } else {
            binding.userLocation.setVisibility(View.GONE);
        }
    }

    private void bindMoreButton() {
        // && binds tighter than ||, so this reads (not voice and myLevel >= 50) or (voice and
        // (myLevel >= 60 or own level 130)). For example, in a voice room with myLevel 55 the
        // button shows only if the viewer's own level is 130, and selectChat hides it even then.
        if (!isVoice && myLevel >= 50 || (isVoice && (myLevel >= 60 || AppHolder.getInstance().getUserInfo().getLevel() == 130))) {
            binding.ivMedal.setVisibility(selectChat ? View.GONE : View.VISIBLE);
            binding.ivMedal.setImageResource(R.drawable.cardmore);
        } else {
            binding.ivMedal.setVisibility(View.GONE);
        }
    }

    private void bindActionButtons() {
        // Outside rooms chatCard picks the set: 1 enables gift, chat and flag, 2 only gift, 6 only
        // chat, and any other value none. Inside rooms only chatCard 8 changes the icons (chat
        // only), and every other value keeps the layout's defaults.
        if (!isRoom) {
            if (chatCard == 1) {
                setActionIcon(binding.tvGift, true);
                setActionIcon(binding.tvChat, true);
                setActionIcon(binding.tvFlag, true);
                binding.ivMedal.setVisibility(View.GONE);
            } else if (chatCard == 2) {
                setActionIcon(binding.tvGift, true);
                setActionIcon(binding.tvChat, false);
                setActionIcon(binding.tvFlag, false);
                binding.ivMedal.setVisibility(View.GONE);
            } else if (chatCard == 6) {
                setActionIcon(binding.tvGift, false);
                setActionIcon(binding.tvChat, true);
                setActionIcon(binding.tvFlag, false);
                binding.ivMedal.setVisibility(View.GONE);
            } else {
                setActionIcon(binding.tvGift, false);
                setActionIcon(binding.tvChat, false);
                setActionIcon(binding.tvFlag, false);
                binding.ivMedal.setVisibility(View.GONE);
            }
        } else {
            if (chatCard == 8) {
                setActionIcon(binding.tvGift, false);
                setActionIcon(binding.tvChat, true);
                setActionIcon(binding.tvFlag, false);
                binding.ivMedal.setVisibility(View.GONE);
            }
        }
        // The more icon is shown for every card here, and hideSelfActions hides it again on the
        // viewer's own card.
        binding.ivMore.setVisibility(View.VISIBLE);
    }

    private void hideSelfActions() {
        // On the viewer's own card, chat, flag and the menus are removed; gift is removed too only
        // in mode 2.
        if (userCard.getIdx() == AppHolder.getInstance().getUserIdx()) {
            binding.ivMore.setVisibility(View.GONE);
            setActionIcon(binding.tvChat, false);
            setActionIcon(binding.tvFlag, false);
            binding.ivMedal.setVisibility(View.GONE);
            if (chatCard == 2) {
                setActionIcon(binding.tvGift, false);
            }
        }
    }

    private void bindVideoEntry() {
        // The live entry appears for video types "1" and "2", and for type "4" only when the
        // voice-anchor flag is "1"; otherwise it keeps its layout visibility.
        if ("1".equals(userCard.getVideoType()) || "2".equals(userCard.getVideoType()) || ("4".equals(userCard.getVideoType()) && userCard.getIsonetvoiceanchor().equals("1"))) {
            binding.llLiving.setVisibility(View.VISIBLE);
            binding.webpLiving.setwebpAnim(R.drawable.living);
            binding.llLiving.setOnClickListener(view -> enterRoom(view));
        }
    }


    private void enterRoom(View view) {
        // A card opened inside a voice room never navigates away; it only shows a toast.
        if (isVoice) {
            ToastUtils.show(R.string.no_leave1);
            return;
        }
        // roomState is true when init is done or a room is already open, and it blocks opening a
        // video room from outside a room.
        boolean roomState = AppHolder.getInstance().getInitDone() || AppHolder.getInstance().getInRoom();
        if (userCard.getVideoType().equals("4") && userCard.getIsonetvoiceanchor().equals("1")) {
            if (AppHolder.getInstance().getInRoom()) {
                ToastUtils.show(R.string.no_leave1);
            } else {
                VoiceOnline voiceOnline = new VoiceOnline();
                // parseInt throws NumberFormatException if the room or server id is not numeric,
                // before any navigation starts.
                voiceOnline.setRoomid(Integer.parseInt(userCard.getVoiceroomid()));
                voiceOnline.setServerid(Integer.parseInt(userCard.getVoiceserverid()));
                voiceOnline.setRoomphoto("");
                // The static voice user cache is cleared before opening the new room; the room
                // list cache is cleared the same way for video rooms below.
                AppHolder.voiceOnlineUsers = null;
                RoomNavigator.openVoiceRoom(getContext(), voiceOnline);
                dismissSafely();
            }
        } else if (!isRoom && !roomState) {
            AppHolder.roomHomes = null;
            RoomNavigator.openRoom(getContext(), userCard.toRoom());
            dismissSafely();
        } else if (isCurrentAnchor) {
            ToastUtils.show(R.string.no_leave1);
        } else {
            ToastUtils.show(R.string.no_leave);
        }
    }

    private void updateFollowButton(int userId) {
        UserInfo user = AppHolder.getInstance().userInfo;
        // With no logged-in user info the button keeps its previous state.
        if (user == null) return;
        if (user.getIdx() == userId) {
            // The viewer's own card keeps the follow label but disables it, so a user cannot
            // follow themselves.
            binding.tvFollow.setText(getActivity().getString(R.string.add_follow));
            binding.tvFollow.setEnabled(false);
            setActionIcon(binding.tvFollow, false);
        } else {
            if (FollowManager.getInstance().isFollowing(userId)) {
                binding.tvFollow.setText(getActivity().getString(R.string.followed));
                binding.tvFollow.setEnabled(false);
                setActionIcon(binding.tvFollow, false);
            } else {
                binding.tvFollow.setText(getActivity().getString(R.string.add_follow));
                binding.tvFollow.setEnabled(true);
                setActionIcon(binding.tvFollow, true);
            }
        }
    }

    private void hideAllActions() {
        // Used for robot cards: hides both menus and greys out gift, chat and flag.
        binding.ivMore.setVisibility(View.GONE);
        setActionIcon(binding.tvGift, false);
        setActionIcon(binding.tvChat, false);
        setActionIcon(binding.tvFlag, false);
        binding.ivMedal.setVisibility(View.GONE);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.please_select_option);
        // The action_more menu and its extra items are inflated only when the anchor view is
        // iv_more.
        if (v.getId() == R.id.iv_more) {
            getActivity().getMenuInflater().inflate(R.menu.action_more, menu);
            UserInfo userInfo = AppHolder.getInstance().userInfo;
            // The main-mic item needs a non-PC room, the anchor flag and a room level of at least
            // 60, and an analytics event is logged whenever it is added.
            if (!isPc && isAnchor && myLevel >= 60) {
                MobclickAgent.onEvent(getContext(), "voice_embrace_wheat_manage_click");
                menu.add(0, R.id.menu_set_main_mic, 1, R.string.set_main_mic);
            }
            // The off-live item uses the viewer's own level (above 50); the super-manager item
            // needs it to be exactly 130.
            if (isAnchor && userInfo.getLevel() > 50) {
                menu.add(0, R.id.menu_off_live, 0, R.string.off_live);
            }

            if (userInfo.getLevel() == 130) {
                menu.add(0, R.id.menu_super_manager_box, 0, R.string.super_manage_box);
            }
        }
        // Each item gets its own click listener, so a pick is routed through onContextItemSelected
        // directly rather than relying on the activity's menu dispatch.
        MenuItem.OnMenuItemClickListener listener = menuItem -> onMenuItemSelected(menuItem);
        for (int i = 0, size = menu.size(); i < size; i++) {
            MenuItem item = menu.getItem(i);
            item.setOnMenuItemClickListener(listener);
        }
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        onContextItemSelected(menuItem);
        // Returning true marks the pick as handled.
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every pick, including ids not listed here, dismisses the card afterwards.
        switch (item.getItemId()) {
            case R.id.invite_live:
                if (actionListener != null&&roomUser!=null) {
                    actionListener.onInviteLive(roomUser);
                }
                break;

            case R.id.invite_to_be_admin:
                if (actionListener != null&&roomUser!=null) {
                    actionListener.onAddAdmin(roomUser);
                }
                break;

            case R.id.block:
                if (actionListener != null && roomUser != null) {
                    // Block passes the bundle userIdx rather than roomUser's id.
                    actionListener.onForbidTalk(userIdx);
                }
                break;

            case R.id.kick_out:
                if (actionListener != null&&roomUser!=null) {
                    actionListener.onKickOut(roomUser.getIdx());
                }
                break;
            case R.id.menu_off_live:
                if (actionListener != null&&roomUser!=null) {
                    actionListener.onOffLive(roomUser.getIdx());
                }
                break;
            case R.id.menu_set_main_mic: // 设置主麦
                if (actionListener != null&&roomUser!=null) {
                    actionListener.onSetMainMic(roomUser);
                }
                break;
            case R.id.menu_super_manager_box:
                // The super-manager box uses the loaded card's id, so it does nothing before the
                // request succeeds.
                if (actionListener != null && userCard != null) {
                    actionListener.onSuperManagerBox(userCard.getIdx());
                }
                break;
        }
        dismissSafely();
        return super.onContextItemSelected(item);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (actionListener != null) {
            // The listener's onReset runs on every dismissal, before the base class finishes it.
            actionListener.onReset();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is 320dp and height -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT.
        setWindowSize(Gravity.CENTER, DensityUtil.dpToPx(320), -2);
    }

    private void setActionIcon(TextView textView, boolean canClick) {
        // Only the gift, private-chat and follow ids get an icon. Any other view gets a null left
        // drawable, which clears its icon, but is still enabled or disabled.
        Drawable drawable = null;
        int action = textView.getId();
        switch (action) {
            case R.id.tv_send_gift:
                if (canClick) {
                    drawable = getResources().getDrawable(R.drawable.gift_dialog);
                } else {
                    drawable = getResources().getDrawable(R.drawable.gift_hui);
                }
                break;
            case R.id.tv_private_chat:
                if (canClick) {
                    drawable = getResources().getDrawable(R.drawable.private_message);
                } else {
                    drawable = getResources().getDrawable(R.drawable.private_message_hui);
                }
                break;
            case R.id.tv_follow:
                if (canClick) {
                    drawable = getResources().getDrawable(R.drawable.follow_dialog);
                } else {
                    drawable = getResources().getDrawable(R.drawable.follow_hui);
                }
                break;
        }
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size.
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setEnabled(canClick);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public void showDialog(Bundle arguments) {
        // The new instance has no listener, so its callback actions are skipped and onDismiss does
        // nothing extra.
        UserDialogFragment dialog = new UserDialogFragment();
        dialog.setArguments(arguments);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "dialog_user_fragment");
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the risk of losing it on restore.
        transaction.commitAllowingStateLoss();
    }


    private void applyLevelStyle(int level) {
        // getDialog must be non-null here; the window background and inner level background are
        // changed only when the dialog has a window.
        Window window = getDialog().getWindow();
        final int userLevelResource = NobleLevelHelper.getCardBackground(level);
        if (null != window) {
            window.setBackgroundDrawableResource(R.drawable.app_user_dialog_bg);
            binding.constraintInner.setBackground(getResources().getDrawable(userLevelResource));
        }
        binding.ivTopImg.setVisibility(View.GONE);
        // The top decoration is hidden first and shown only when the helper returns a non-zero
        // resource for the level.
        if (NobleLevelHelper.getTopDecoration(userCard.getLevel()) != 0) {
            binding.ivTopImg.setVisibility(View.VISIBLE);
            //经验顶部装饰框
            binding.ivTopImg.setImageResource(NobleLevelHelper.getTopDecoration(userCard.getLevel()));
        }
        binding.viewTop.setVisibility(View.GONE);
        // A level-specific family tag background wins; otherwise a named family gets the yellow
        // default plus the top strip.
        if (NobleLevelHelper.getFamilyTagBackground(level) != 0) {
            //家族标签背景
            binding.tvFamily.setBackground(getResources().getDrawable(NobleLevelHelper.getFamilyTagBackground(level)));
        } else {
            if (!TextUtils.isEmpty(userCard.getRoomname())) {
                binding.tvFamily.setBackground(getResources().getDrawable(R.drawable.family_yellowbacground));
                binding.viewTop.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Listener for cards opened outside a room: it opens the card with a fixed bundle and handles
     * only private chat.
     */
    public static class UserActionAdapter implements RoomUserCallback {
        private Context context;

        public UserActionAdapter(Context c) {
            context = c;
        }

        public void showUserCard(int userId, FragmentManager fragmentManager) {
            UserDialogFragment dialog = new UserDialogFragment();
            Bundle arguments = new Bundle();
            // No dialog_user is passed, so the card loads dialog_idx. Mode 6 outside a room
            // enables only chat, which onClick then opens directly rather than through
            // onUserAction.
            arguments.putInt("dialog_idx", userId);
            arguments.putInt("update_fans", 1);
            arguments.putInt("chat_card", 6);
            dialog.setArguments(arguments);
            dialog.showDialog(fragmentManager);
            // The listener is attached right after the show is requested, which gives the card
            // this adapter's callbacks.
            dialog.setActionListener(this);
        }

        @Override
        public void onKickOut(int userIdx) {

        }

        @Override
        public void onUserAction(RoomUser roomUser, int tab) {
            // Starts the chat screen from the stored context with the user attached; the tab
            // argument is ignored.
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("chat_user", roomUser);
            context.startActivity(intent);
        }

        @Override
        public void onAtUser(RoomUser roomUser) {

        }

        @Override
        public void onRestore(Bundle args) {

        }

        @Override
        public void onReset() {

        }

        @Override
        public void onSendGift(RoomUser roomUser) {

        }

        @Override
        public void onInviteLive(RoomUser roomUser) {

        }

        @Override
        public void onAddAdmin(RoomUser roomUser) {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void onForbidTalk(int userIdx) {
        }

        @Override
        public void onOffLive(int userIdx) {

        }

        @Override
        public void onSuperManagerBox(int userIdx) {

        }

        @Override
        public void onSetMainMic(RoomUser roomUser) {

        }
    }
}
