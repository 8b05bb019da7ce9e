/*
 * Drives the top overlay of a live room: the anchor header, chat list, input bar with its barrage
 * modes, gift channels, banners and the dialogs opened from them. Data arrives three ways:
 * onRoomEvent(int, Object) dispatches numbered events, EventBus subscribers react to app-wide
 * events, and LiveData observers track follows, props, tasks and wishes. User actions leave
 * through ClickHandler, mostly as BaseSocket calls or new dialogs. Nearly every method reads the
 * shared MobileRoom in room, plus fragment state such as selectedUser, atUser, barrageMode and
 * inputOpen. onCreateView reads room and runs initViews before refreshRoom, and onRoomEvent
 * ignores everything until initRoomUserList sets listReady.
 */
package com.tg.live.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.barrageview.BarrageControlLayout;
import com.tg.barrageview.BarrageItem;
import com.tg.barrageview.BarrageRoadLayout;
import com.tg.live.AppHolder;
import com.tg.live.anim.GiftCallback;
import com.tg.live.anim.GiftSendCallback;
import com.tg.live.anim.RoomUserCallback;
import com.tg.live.anim.TextCallback;
import com.tg.live.anim.TextWatcherAdapter;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.BaseObserver;
import com.tg.live.base.DismissListener;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.entity.ALInfo;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.Chat;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.ClickParamType;
import com.tg.live.entity.FanOverdueMapWrapper;
import com.tg.live.entity.FansOverDueEvent;
import com.tg.live.entity.FreeRoomBarrage;
import com.tg.live.entity.Gift;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.MyCompany;
import com.tg.live.entity.MyCompanyList;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomEvent;
import com.tg.live.entity.RoomStickerInfo;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.ShareTask;
import com.tg.live.entity.StickerEvent;
import com.tg.live.entity.SuperManageBox;
import com.tg.live.entity.ThreeHourRank;
import com.tg.live.entity.UserEnterInfo;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.WishData;
import com.tg.live.entity.event.EventAction;
import com.tg.live.entity.event.EventChangeAnchor;
import com.tg.live.entity.event.EventDismissWindow;
import com.tg.live.entity.event.EventGift;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventLiveAction;
import com.tg.live.entity.event.EventPrivateDel;
import com.tg.live.entity.event.EventQuickRecharge;
import com.tg.live.entity.event.EventRefreshAnchorInfo;
import com.tg.live.entity.event.EventRoomUI;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.entity.event.EventToMobileRoom;
import com.tg.live.entity.event.EventWatermark;
import com.tg.live.entity.socket.AdminToUserMsg;
import com.tg.live.manager.Analytics;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.BackpackManager;
import com.tg.live.manager.GiftStack;
import com.tg.live.manager.ShareManager;
import com.tg.live.manager.TaskManager;
import com.tg.live.manager.UserManager;
import com.tg.live.manager.WishManager;
import com.tg.live.net.FollowApi;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.permission.PermissionHelper;
import com.tg.live.screenshot.ActivityUtil;
import com.tg.live.screenshot.ScreenshotCapture;
import com.tg.live.screenshot.ScreenshotListener;
import com.tg.live.third.banner.RoomEventBannerHolder;
import com.tg.live.ui.activity.PhoneActivity;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.SelectChatActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.AnchorListAdapter;
import com.tg.live.ui.adapter.ChatMessageAdapter;
import com.tg.live.ui.adapter.RoomDrawerAdapter;
import com.tg.live.ui.adapter.RoomUserAdapter;
import com.tg.live.ui.df.BeautyFragment;
import com.tg.live.ui.df.BoxVipDF;
import com.tg.live.ui.df.FasterMsgDF;
import com.tg.live.ui.df.InterceptGiftTipDF;
import com.tg.live.ui.df.FontAdjustPopup;
import com.tg.live.ui.df.GuardRankDF;
import com.tg.live.ui.df.LucklyBoxDF;
import com.tg.live.ui.df.MoreFunctionDF;
import com.tg.live.ui.df.StickerTemplateDF;
import com.tg.live.ui.df.WebBottomDF;
import com.tg.live.ui.df.WebWeiXinDF;
import com.tg.live.ui.df.WishDF;
import com.tg.live.ui.module.voice.df.EmojiDialogFragment;
import com.tg.live.ui.view.AnchorListPopup;
import com.tg.live.ui.view.AtEditText;
import com.tg.live.ui.view.AudioRecordButton;
import com.tg.live.ui.view.ChatInputSheet;
import com.tg.live.ui.view.ChatUserListDialog;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.CustomView;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.FasterLayout;
import com.tg.live.ui.view.FollowDF;
import com.tg.live.ui.view.GiftChannelLayout;
import com.tg.live.ui.view.GiftControlLayout;
import com.tg.live.ui.view.GiftPanelDF;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.InterceptGiftBanner;
import com.tg.live.ui.view.LiveMoreDialog;
import com.tg.live.ui.view.MarqueeView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.QuickGiftLayout;
import com.tg.live.ui.view.QuickRechargeView;
import com.tg.live.ui.view.SbLayout;
import com.tg.live.ui.view.SharePopup;
import com.tg.live.ui.view.ShowFullEnterView;
import com.tg.live.ui.view.SlideSwitch;
import com.tg.live.ui.view.SpaceItemDecoration;
import com.tg.live.ui.view.StickerConstrainLayout;
import com.tg.live.ui.view.StickerEditConstrainLayout;
import com.tg.live.ui.view.StickerUserShowConstrainLayout;
import com.tg.live.ui.view.TransDoorView;
import com.tg.live.ui.view.WishBanner;
import com.tg.live.util.BarrageViewFactory;
import com.tg.live.util.ClickGuard;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.DialogHelper;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.GlobalState;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.LevelInfoHolder;
import com.tg.live.util.LoginManager;
import com.tg.live.util.LuckyWinManager;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.SoftKeyboardWatcher;
import com.tg.live.util.TextFormatter;
import com.tg.live.util.ToastUtils;
import com.tg.live.util.UrlBuilder;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频最上层Fragment
 */
public class TopLayerFragment extends BaseFragment implements DismissListener, GiftCallback, GiftSendCallback,
        TextCallback, RoomUserCallback, ScreenshotListener, SoftKeyboardWatcher.SoftKeyboardListener,
        BarrageViewFactory.OnBarrageClickListener, AnchorListAdapter.OnAnchorChangeListener,
        RoomDrawerAdapter.OnUserClickListener, FasterMsgDF.OnFasterMsgListener, GiftChannelLayout.OnGiftListener,
        QuickGiftLayout.OnGiftActionListener, QuickRechargeView.OnRechargeListener, ShowFullEnterView.OnEnterListener,
        ChatInputSheet.OnSheetReturnListener, ChatUserListDialog.OnChatUserListener {

    /**
     * Main chat input. @-mentions are inserted with insertAtUser, and its text watcher opens the
     * member picker when a single '@' is typed.
     */
    private AtEditText inputEdit;
    private View rootView;
    private TextView nameText;
    private TextView followCountText;
    private TextView shareTipText;
    private View cancelView;
    /**
     * The room being watched, read from the "room" argument in onCreateView. Almost every method
     * dereferences it, so that argument has to be supplied.
     */
    private MobileRoom room;
    private int roomPeopleCount;
    private ListView messageList;
    private ChatMessageAdapter messageAdapter;
    private RoomUser atUser;
    private TaskListDialogFragment taskDialog;
    private GiftChannelLayout giftChannel;
    private GiftControlLayout giftControl;
    private ChatUserListDialog userListDialog;
    private ChatInputSheet chatDialog;
    private GiftPanelDF giftPanel;
    private CountDownTimer countdownTimer;
    /**
     * Target for gifts. Null means the watched anchor, which showGiftPanel and onGiftSentTo fill
     * in lazily. refreshRoom and switchAnchor reset it, so a gift does not go to the previous
     * anchor by default.
     */
    private RoomUser selectedUser;
    /**
     * Gift last sent through onGiftSentTo. onUsersGiftSent builds the quick gift button only while
     * this is non-null, and countdownFinish clears it when that button's countdown ends.
     */
    private Gift selectedGift;
    private UserDialogFragment userDialog;
    private QuickRankDialogFragment quickRankDialog;
    private GuideDialogFragment guideDialog;
    /**
     * Set by initRoomUserList. onRoomEvent returns at once while this is false, because most of
     * its branches touch the lists and adapters built there.
     */
    private boolean listReady;
    private BarrageControlLayout barrageLayout;
    private View emojiView;
    private TextView transferTip;
    private FasterLayout fasterLayout;
    private FasterMsgDF fasterMsgDialog;
    private View anchorListView;
    private ConstraintLayout anchorLayout;
    private AnchorListPopup anchorPopup;
    private AnchorListAdapter anchorAdapter;
    /**
     * 0 while the anchor list popup is closed and 1 while it is open. toggleAnchorPopup flips it,
     * and the popup's dismiss listener sets it back to 0.
     */
    private int anchorPopupState;
    private ImageView anchorArrow;
    private TextView anchorCountText;
    private TextView hornContentText;
    private ImageView moreFunctionIcon;
    private ImageView moreDot;
    private ScreenshotCapture screenshotHelper;
    private TextView catFoodText;
    private TransDoorView transDoorView;
    private FollowDF followDialog;
    private SpannableStringBuilder cashText;
    private SuperManageFragment superManageFragment;
    private TextView messageCountText;
    private PhotoView taskIcon;
    private LinearLayout quickRankingLayout;
    private QuickRechargeView quickRechargeView;
    private ImageView keyboardIcon;
    private SlideSwitch slideSwitch;
    private int screenWidth;
    private ImageView followIcon;
    private PhotoView guardHead;
    private RelativeLayout guardSeat;
    /**
     * Cash value last shown for the watched anchor; event 7 floats the difference to the new
     * value. 0 means there is no baseline yet, so the first update only records a value.
     */
    private long lastCashCount;
    /**
     * Alternates between 0 and 1, so successive cash gains use the two float TextViews and the two
     * cached AnimationSets in turn. One float can still be running while the next one starts.
     */
    private int floatIndex;
    private AnimationSet[] floatAnimations;
    private SbLayout sbLayout;
    /**
     * Screen Y of the latest winning gift channel, taken by updateGiftChannelY. The coin effects
     * in sbLayout start at this height.
     */
    private int giftChannelY;
    private TextView unreadText;
    /**
     * True while the chat list is not scrolled to its last item. While it is true,
     * refreshMessageList counts new messages as unread instead of marking them seen.
     */
    private boolean autoScroll;
    /**
     * Number of chat messages treated as seen. The unread badge shows the message count minus this
     * value.
     */
    private int lastSeenCount;
    private RelativeLayout rewardLayout;
    private RoomUserAdapter roomUserAdapter;
    /**
     * True while the sticker text input is open. handleSoftKeyboard uses it to lift that input
     * above the keyboard and to close the input when the keyboard goes.
     */
    private boolean stickerInputShown;
    private RoomStickerInfo stickerInfo;
    private InterceptGiftBanner interceptBanner;
    private TextView rewardText;
    private TextView hornButton;
    private ShowFullEnterView showFullEnter;
    private SharePopup giftPopup;
    private AudioRecordButton recordButton;
    private FrameLayout bottomLayout;
    private ConvenientBanner bannerView;
    private LiveMoreDialog liveMoreDialog;
    private ScreenDialogFragment screenDialog;
    private CountDownTimer firstGiftTimer;
    private CountDownTimer giftTipTimer;
    private QuickGiftLayout quickGiftLayout;
    private SoftKeyboardWatcher keyboardListener;
    private ImageView redEnvelopeIcon;
    private MarqueeView marqueeView;
    private PhotoView boxActivityIcon;
    private FontAdjustPopup fontSizeDialog;
    private CustomView customView;
    private WishBanner wishBanner;
    public RelativeLayout bottomButtons;
    public RoomPanelListener roomPanelListener;
    /**
     * Set just before hideInputPanel, so that onLayoutRestored shows the bottom buttons and tells
     * the listener; onLayoutRestored then clears it. While it is set, handleSoftKeyboard and the
     * FasterMsgDF dismissal skip restoreLayout.
     */
    public boolean inputOpen;
    View topLayout;
    public ImageView publicTalkIcon;
    protected StickerConstrainLayout stickerLayout;
    protected StickerUserShowConstrainLayout stickerUserShow;
    protected StickerEditConstrainLayout stickerInput;
    protected EditText stickerEditText;
    protected View fansOverdueTip;
    /**
     * Barrage kind for the next message: 0 plain chat, 1 room, 2 full server, 3 transfer. The
     * values match the type argument of sendChatMessage, and the horn button cycles 1, 2, 3
     * through switchBarrageMode.
     */
    public int barrageMode;
    /**
     * Weak reference to the host activity, so this fragment does not keep it alive. onDestroy
     * clears the reference and sets the field to null.
     */
    private WeakReference<Activity> activityRef;
    private ConstraintLayout inputLayout;
    private HeadFrameView headView;
    private RecyclerView roomUserRecycler;
    private PhotoView giftIcon;
    private ImageView privateTalkIcon;
    private ImageView screenshotIcon;
    private ImageView liveMoreIcon;
    private ImageView giftRemindIcon;
    private ImageView shareIcon;
    private Button sendButton;
    /**
     * True while the top bar and catFoodText sit at rest, and false while expandInputBar has slid
     * them away. The floating cash animation plays only while it is true.
     */
    private boolean layoutExpanded = true;
    private List<MyCompany> guardList = new ArrayList<>();
    /**
     * Free room barrage counts for one anchor. Event 41 replaces the whole object, event 42
     * decrements it, and the three hint builders read it.
     */
    private FreeRoomBarrage freeBarrage = new FreeRoomBarrage();

    /**
     * Single-shot 10 s timer, since its interval equals its length, that hides the reward banner.
     * showRewardBanner restarts it for each new reward.
     */
    CountDownTimer rewardTimer = new CountDownTimer(10000, 10000) {
        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {
            rewardLayout.setVisibility(View.GONE);
            rewardTimer.cancel();
        }
    };

    /**
     * Stays true until the transfer tip has been handled. updateBarrageUI also copies the stored
     * "first" flag into it, so once it is false it stays false for this fragment.
     */
    private boolean firstTipShown = true;

    /**
     * Hides the transfer tip 5 s after it appears and stores "first" as false, so later fragments
     * do not show it again.
     */
    CountDownTimer transferTimer = new CountDownTimer(5000, 5000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            transferTip.setVisibility(View.GONE);
            firstTipShown = false;
            KeyValueStore.putBoolean("first", false);
            transferTimer.cancel();
        }
    };

    /**
     * Posts the delayed follow prompt, the guard tip and the admin warning timeout. onDestroy
     * removes every callback and message on it, which cancels all three.
     */
    private Handler handler = new Handler();

    /**
     * Runs two minutes after scheduleAnchorFollowCheck. It prompts to follow only when the
     * fragment is still attached, the watched anchor is not followed, the room is not in live
     * mode, the anchor is not the current user and the anchor is still in the room's anchor list.
     */
    private Runnable anchorFollowTask = new Runnable() {
        @Override
        public void run() {
            RoomUser user = room.getAnchorWithId(room.getWatchAnchorId());

            if (getActivity() != null && !FollowManager.getInstance().isFollowing(room.getWatchAnchorId())
                    && !room.isLive() && room.getWatchAnchorId() != AppHolder.getInstance().getUserIdx() && user != null) {
                followDialog = FollowDF.newInstance(user);
                followDialog.setCallback(TopLayerFragment.this);
                followDialog.showDialog(getChildFragmentManager());
            }
        }
    };

    /**
     * Passed to ChatUserListDialog when it opens. onChatHintCount sets it, and a private message
     * from the system sender (idx -1) sets it to 2.
     */
    private int chatHintCount = 0;
    /**
     * Created once and then reused, so removeCallbacks in scheduleGuardAutoShow and cancelGuardTip
     * can find the pending instance.
     */
    private Runnable guardTipTask = null;

    /**
     * Host callbacks about panels, input and room type. onLayoutRestored, onBarrageTransferClick
     * and showGuideDialog call it without a null check, so setRoomPanelListener has to run before
     * those paths.
     */
    public interface RoomPanelListener {
        void onAnchorSelected(RoomUser user);

        void onGuideShown();

        void onPanelsHidden(boolean hidden);

        void onInputStateChanged(boolean open);

        void onInputPanelHidden();

        void onRoomTypeChanged(boolean isMobileRoom);
    }

    /**
     * Builds the layer in a fixed order: inflate, create the keyboard watcher, register on
     * EventBus, read room, bind the views, enter the room, then hook up LiveData. The observers
     * use getViewLifecycleOwner, so they stop with the view. onDestroy undoes the EventBus
     * registration.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_top_layer, container, false);
        // Watches the root layout for the keyboard. Its listener is attached further down, after
        // the views it touches exist.
        keyboardListener = new SoftKeyboardWatcher(rootView);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            room = (MobileRoom) args.get("room");
        }

        initViews();
        setFasterLabels(ConfigManager.getInstance().getQuickMessages());

        // When the share task is not finished, meaning the total count is above the done count
        // (for example 3 against 1), a one-shot 60 s timer shows the share tip above the quick
        // gift button.
        ShareTask task = ShareManager.getInstance().getShareTask();

        if (task != null && task.getAllNum() > task.getNum()) {
            firstGiftTimer = new CountDownTimer(60000, 60000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    showTempTip();
                    if (firstGiftTimer != null) {
                        firstGiftTimer.cancel();
                        firstGiftTimer = null;
                    }
                }
            }.start();
        }

        // false marks a fresh entry: join the room socket and clear the public chat before the
        // lists are built.
        refreshRoom(false);

        room.getWatchAnchorIdLiveData().observe(getViewLifecycleOwner(), this::onWatchAnchorIdChanged);
        BackpackManager.getInstance().getPropsUpdatedLiveData().observe(getViewLifecycleOwner(), this::updateGiftRemind);

        // The key is the current user's idx as text. A stored true shows the gift reminder dot at
        // once, before the props LiveData reports anything.
        if (KeyValueStore.getBoolean(String.valueOf(AppHolder.getInstance().getUserIdx()), false)) {
            giftRemindIcon.setVisibility(View.VISIBLE);
        }

        BackpackManager.getInstance().getUpdatedPropLiveData().observe(getViewLifecycleOwner(), this::onPropertyChanged);
        TaskManager.getInstance().getTasksChangedLiveData().observe(getViewLifecycleOwner(), this::updateTaskIcon);
        keyboardListener.setListener(this);
        giftControl = rootView.findViewById(R.id.gift_container);
        giftControl.setOnCurrentListener(this);

        // First-entry gift guide. The stored flag defaults to true and is stored as false straight
        // away, so the guide shows once, and never in live mode. An open guide, gift panel or
        // recharge view is closed first so the guide ends up on top.
        if (KeyValueStore.getBoolean("PrefsFile_send", true) && !room.isLive()) {

            KeyValueStore.putBoolean("PrefsFile_send", false);

            if (guideDialog != null) {
                guideDialog.dismissAllowingStateLoss();
            }
            if (giftPanel != null) {
                giftPanel.dismissSafely();
            }

            if (quickRechargeView != null) {
                quickRechargeView.dismissSafely();
            }

            showGuideDialog(1);
        }

        ALInfo info = LevelInfoHolder.getInstance().getLevelInfo();

        // boxVipPopState is reset to 0 before the dialog opens, so it opens once each time the
        // state has been set back to 1.
        if (info.getnNeedPop() != 0 && GlobalState.boxVipPopState == 1) {
            GlobalState.boxVipPopState = 0;
            BoxVipDF.newInstance(info).showIfNotShowing(getChildFragmentManager());
        }
        observeWishBanner();
        return rootView;
    }

    /**
     * Runs on each change of watched anchor. It observes the follow ids to refresh the follow
     * button, reloads the guard seat when getLoggedIn() is false, and hides the sticker overlay
     * shown for the previous anchor.
     */
    private void onWatchAnchorIdChanged(Integer anchorId) {
        FollowManager.getInstance().getFollowIdsLive().observe(getViewLifecycleOwner(), l -> onAnchorListChanged(anchorId, (List) l));

        if (!AppHolder.getInstance().getLoggedIn()) {
            refreshGuardSeat(anchorId.intValue());
        }

        if (stickerUserShow != null) {
            stickerUserShow.hide();
        }
    }

    /**
     * The list itself is not read; any change of follow ids just recomputes the follow button for
     * the anchor.
     */
    private void onAnchorListChanged(Integer anchorId, List l) {
        updateFollowButton(anchorId.intValue());
    }

    private void updateGiftRemind(Boolean show) {
        giftRemindIcon.setVisibility(show.booleanValue() ? View.VISIBLE : View.GONE);
    }

    private void onPropertyChanged(PropertyInfo info) {
        updateBarrageUI();
    }

    /**
     * Shows an animated icon while the tasks LiveData reports true, and the static icon otherwise.
     */
    private void updateTaskIcon(Boolean show) {
        if (show) {
            taskIcon.setwebpAnim(R.drawable.live_complete_task);
        } else {
            taskIcon.setImageResource(R.drawable.live_task_icon);
        }
    }

    /**
     * Clears the cached guard list. The seat is then shown, and its entries loaded, only when the
     * anchor's UserInfo in the room info map has nAnchorLevel above 0. An anchor missing from the
     * map hides the seat.
     */
    public void refreshGuardSeat(int anchorIdx) {
        guardList.clear();
        UserInfo userInfo = UserManager.getRoomInfo().mapUserList.get(String.valueOf(anchorIdx));
        if (userInfo != null && userInfo.getnAnchorLevel() > 0) {
            guardSeat.setVisibility(View.VISIBLE);
            loadGuardSeatList(anchorIdx);
        } else {
            guardSeat.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the accompany seat list for this user, anchor and room. Results come back on the
     * main thread, and RxLife ties the subscription to this fragment. On success the entries are
     * appended to guardList and the first entry's photo is shown; an error empties the list and
     * clears the image.
     */
    public void loadGuardSeatList(int idx) {
        http.client.request.HttpRequest.createVoice("/Guard/GetAnchorAccompanySeatList").setVoiceDomain()
                .add("useridx", Integer.valueOf(AppHolder.getInstance().getUserIdx()))
                .add("anchoridx", Integer.valueOf(idx))
                .add("roomid", Integer.valueOf(room.getRoom().getRoomId()))
                .asObject(MyCompanyList.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(list -> {
                    guardList.addAll(list.getData());
                    guardHead.setImage(list.getData().get(0).getMyphoto());
                }, e -> {
                    guardList.clear();
                    guardHead.setImageResource(0);
                });
    }

    /**
     * Keyboard open: mark it on room, hide the wish banner and slide the top bar away. The height
     * is stored in screenState, and bottomLayout is lifted by it; an open sticker input is lifted
     * too and the bar is hidden. Keyboard closed: everything is put back, unless the quick message
     * panel is occupying the keyboard's space.
     */
    private void handleSoftKeyboard(boolean open, int h) {

        room.setOpenKeyBoard(open);
        setWishBannerVisible(!open);

        if (open) {
            expandInputBar();
            // screenState holds the last keyboard height. showFasterMsgPanel sizes its panel with
            // it and treats 0 as no keyboard seen yet.
            AppHolder.getInstance().screenState = h;
            if (Build.VERSION.SDK_INT >= 19) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
                layoutParams.bottomMargin = h;
                bottomLayout.setLayoutParams(layoutParams);

                // getParentFragment() must be a MainDialogFragment, otherwise this cast throws.
                MainDialogFragment mainDialogFragment = (MainDialogFragment) getParentFragment();
                mainDialogFragment.hideAnchorView();
            }
            if (stickerInput != null && stickerInputShown) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stickerInput.getLayoutParams();
                layoutParams.bottomMargin = h;
                stickerInput.setLayoutParams(layoutParams);
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            // The quick message panel sits in the keyboard's space. Returning here keeps
            // bottomLayout raised above it.
            if (fasterMsgDialog != null && fasterMsgDialog.isShowing() && AppHolder.getInstance().screenState != 0) {
                return;
            }
            if (!inputOpen) {
                restoreLayout();
            }

            if (roomPanelListener != null) {
                roomPanelListener.onInputStateChanged(false);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
            // A negative height is clamped to 0, so the margin never goes below the bottom edge.
            layoutParams.bottomMargin = h < 0 ? 0 : h;
            bottomLayout.setLayoutParams(layoutParams);
            if (stickerInputShown && stickerInput != null) {
                stickerInputOff();
                bottomLayout.setVisibility(View.VISIBLE);
                stickerInputShown = false;
            }
        }
    }

    /**
     * The context must be an Activity, otherwise the cast throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityRef = new WeakReference<>((Activity) context);
    }

    /**
     * Only usable between onAttach and onDestroy, because onDestroy sets activityRef to null.
     */
    public Activity getHostActivity() {
        return activityRef.get();
    }

    /**
     * Only mobile rooms get the follow prompt, and only while the watched anchor is not followed.
     */
    private void refreshWatchTimer() {
        if (room != null && room.getRoom() != null && room.getRoom().isMobileRoom()
                && !FollowManager.getInstance().isFollowing(room.getWatchAnchorId())) {
            scheduleAnchorFollowCheck();
        }
    }

    private void scheduleAnchorFollowCheck() {
        // Removing first keeps a single pending prompt, and each call restarts the two-minute
        // (120000 ms) wait.
        handler.removeCallbacks(anchorFollowTask);
        handler.postDelayed(anchorFollowTask, 2 * 60 * 1000);
    }

    /**
     * isExitChat true means a return from a chat view: the socket is not re-entered and the public
     * chat is kept. In live mode the more button appears and the room actions are disabled. The
     * lists, follow timer and barrages are refreshed only while the fragment is attached.
     */
    public void refreshRoom(boolean isExitChat) {

        selectedUser = null;

        if (room != null && !isExitChat) {
            enterRoomSocket();
        }

        if (room != null && room.isLive()) {
            liveMoreIcon.setVisibility(View.VISIBLE);
            disableRoomActions();
        } else {
            liveMoreIcon.setVisibility(View.GONE);
        }

        if (!isExitChat) {
            room.getPublicChatList().clear();
        }

        if (getActivity() == null) {
            return;
        }

        initRoomUserList();
        refreshWatchTimer();

        if (barrageLayout != null) {
            // Drops barrages that no longer apply after re-entry; see removeBarragesOfAnchor.
            removeBarragesOfAnchor(room.getWatchAnchorId(), barrageLayout);
        }
    }

    /**
     * 移除主播所在房间的弹幕
     */
    public void removeBarragesOfAnchor(int anchorId, BarrageControlLayout controlLayout) {
        // Scans each barrage road. Types 2 and 4 stay, type 3 is removed only when it was sent for
        // anchorId, and every other type is removed unless isFullServer() is true. Example: a type
        // 3 barrage for anchor 500 goes when anchorId is 500 and stays when it is 600. The
        // continue in the default case moves to the next road, which break would also do here.
        List<BarrageRoadLayout> roadLayouts = controlLayout.getBarrageRoadLayoutList();
        for (BarrageRoadLayout roadLayout : roadLayouts) {
            BarrageItem barrage = roadLayout.getBarrage();
            if (barrage instanceof Barrage) {
                Barrage systemBarrage = (Barrage) barrage;
                switch (systemBarrage.getType()) {
                    case 2:
                    case 4:
                        break;

                    case 3:
                        if (systemBarrage.getAnchorId() == anchorId) {
                            roadLayout.removeBarrage();
                        }
                        break;

                    default:
                        if (systemBarrage.isFullServer()) continue;
                        roadLayout.removeBarrage();
                }
            }
        }
    }

    /**
     * Releases the keyboard watcher, the custom view timer, the gift stack, the EventBus
     * registration, the activity reference, the handler callbacks, the follow dialog, the recorder
     * and the countdown timers. The superclass call comes last.
     */
    @Override
    public void onDestroy() {
        releaseKeyboardWatcher();
        customView.stopTimer();
        GiftStack.getInstance(getActivity()).clear();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        // null removes every pending callback and message, including anchorFollowTask,
        // guardTipTask and the admin warning timeout.
        handler.removeCallbacksAndMessages(null);
        if (followDialog != null) {
            followDialog.dismissSafely();
            followDialog = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (rewardTimer != null) {
            rewardTimer.cancel();
            rewardTimer = null;
        }

        if (showFullEnter != null) {
            showFullEnter.release();
        }

        if (recordButton != null) {
            recordButton.stopRecord();
        }

        if (firstGiftTimer != null) {
            firstGiftTimer.cancel();
            firstGiftTimer = null;
        }

        if (giftTipTimer != null) {
            giftTipTimer.cancel();
            giftTipTimer = null;
        }

        super.onDestroy();
    }

    /**
     * Returns the root inflated in onCreateView. The getView() null checks in this class can
     * therefore only fail before inflation.
     */
    @Override
    public View getView() {
        return rootView;
    }

    public void setRoomPanelListener(RoomPanelListener listener) {
        this.roomPanelListener = listener;
    }

    /**
     * Publishes the room in AppHolder.currentRoom, which sendChatMessage later reads for
     * full-server and transfer messages. The socket enter is sent only in live mode. For mobile
     * rooms the header is filled from the watched anchor when that anchor is present and the
     * fragment is attached.
     */
    public void enterRoomSocket() {
        Room room = this.room.getRoom();
        AppHolder.currentRoom = room;
        if (this.room.isLive()) {
            BaseSocket.getInstance().enterRoom(room.getRoomId(), room.getPassword(), room.isMobileRoom(), room.isHide(), this.room.getWatchAnchorId());
        }

        if (this.room.getRoom() != null && this.room.getRoom().isMobileRoom()) {
            RoomUser user = this.room.getAnchorWithId(this.room.getWatchAnchorId());

            if (user != null && getActivity() != null) {
                setCashText(user.getCashCount());

                nameText.setText(user.getNickname());
                bindHeadFrame(user);
            }
        }
    }

    /**
     * Binds every view and moves the top bar below the status bar. All taps are routed through one
     * ClickHandler by view id. It then sets up voice input, the text watcher and the send action,
     * and loads the unread counts, the room activity banners and the badge observer.
     */
    private void initViews() {
        customView = rootView.findViewById(R.id.custom_view);
        nameText = rootView.findViewById(R.id.tv_name);
        nameText.setSelected(true);
        followCountText = rootView.findViewById(R.id.tv_followCount);
        followCountText.setSelected(true);
        topLayout = rootView.findViewById(R.id.linearLayout_top);

        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
            layoutParams.topMargin = DensityUtil.statusBarHeight(getActivity());
            topLayout.setLayoutParams(layoutParams);
        }

        liveMoreIcon = rootView.findViewById(R.id.live_more);
        publicTalkIcon = rootView.findViewById(R.id.iv_public_talk);
        inputEdit = rootView.findViewById(R.id.edit_input);
        inputLayout = rootView.findViewById(R.id.relativeLayout_input);
        showFullEnter = rootView.findViewById(R.id.rl_ShowFull);
        showFullEnter.setShowFullListener(this);
        guardHead = rootView.findViewById(R.id.guard_head);
        emojiView = rootView.findViewById(R.id.view_emj);
        slideSwitch = rootView.findViewById(R.id.ss_switch);
        bottomButtons = rootView.findViewById(R.id.rl_bottom_button);
        headView = rootView.findViewById(R.id.iv_player_head);
        taskIcon = rootView.findViewById(R.id.icon_task);
        privateTalkIcon = rootView.findViewById(R.id.iv_private_talk);
        screenshotIcon = rootView.findViewById(R.id.screenshot);
        bottomLayout = rootView.findViewById(R.id.layout_bottom);
        messageCountText = rootView.findViewById(R.id.tv_message_count);
        quickRankingLayout = rootView.findViewById(R.id.quick_ranking);
        quickRankingLayout.setVisibility(View.GONE);
        marqueeView = rootView.findViewById(R.id.marqueeView);
        cancelView = rootView.findViewById(R.id.view_cancel);
        sendButton = rootView.findViewById(R.id.bt_send);
        keyboardIcon = rootView.findViewById(R.id.iv_keyboard);
        // One listener for all the buttons. ClickHandler.onClick switches on the view id and gates
        // tourists first.
        ClickHandler clickHandler = new ClickHandler();
        giftIcon = rootView.findViewById(R.id.iv_gift);
        shareTipText = rootView.findViewById(R.id.tv_share_tip);
        followIcon = rootView.findViewById(R.id.iv_follow);
        guardSeat = rootView.findViewById(R.id.guard_seat);
        sbLayout = rootView.findViewById(R.id.sb_layout);
        unreadText = rootView.findViewById(R.id.unread_message);
        rewardLayout = rootView.findViewById(R.id.rl_reward);
        rewardText = rootView.findViewById(R.id.tv_reward);
        anchorCountText = rootView.findViewById(R.id.tv_anchorCount);
        hornButton = rootView.findViewById(R.id.bt_room_horn);
        anchorLayout = rootView.findViewById(R.id.ll_anchor);
        anchorListView = rootView.findViewById(R.id.rl_anchorList);
        anchorArrow = rootView.findViewById(R.id.iv_isOpenList);
        hornContentText = rootView.findViewById(R.id.tv_hornContent);
        moreFunctionIcon = rootView.findViewById(R.id.iv_more_function);
        moreDot = rootView.findViewById(R.id.iv_more_dot);
        redEnvelopeIcon = rootView.findViewById(R.id.iv_red_envelopes);
        bannerView = rootView.findViewById(R.id.convenientBanner);
        giftRemindIcon = rootView.findViewById(R.id.iv_gift_remind);
        fasterLayout = rootView.findViewById(R.id.faster_input);
        shareIcon = rootView.findViewById(R.id.iv_share);
        boxActivityIcon = rootView.findViewById(R.id.iv_box_activity);
        transDoorView = rootView.findViewById(R.id.trans_door_view);
        transDoorView.barrageViewFactory = new BarrageViewFactory(this);
        fansOverdueTip = rootView.findViewById(R.id.fans_overdue);
        boxActivityIcon.setOnClickListener(clickHandler);
        hornContentText.setSelected(true);
        catFoodText = rootView.findViewById(R.id.tv_catFood);
        catFoodText.setOnClickListener(clickHandler);
        screenWidth = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        taskIcon.setOnClickListener(clickHandler);
        quickRankingLayout.setOnClickListener(clickHandler);
        headView.setOnClickListener(clickHandler);
        sendButton.setOnClickListener(clickHandler);
        keyboardIcon.setOnClickListener(clickHandler);
        privateTalkIcon.setOnClickListener(clickHandler);
        moreFunctionIcon.setOnClickListener(clickHandler);
        giftIcon.setOnClickListener(clickHandler);
        liveMoreIcon.setOnClickListener(clickHandler);
        publicTalkIcon.setOnClickListener(clickHandler);
        screenshotIcon.setOnClickListener(clickHandler);
        followIcon.setOnClickListener(clickHandler);
        guardSeat.setOnClickListener(clickHandler);
        unreadText.setOnClickListener(clickHandler);
        cancelView.setOnClickListener(clickHandler);
        hornButton.setOnClickListener(clickHandler);
        nameText.setOnClickListener(clickHandler);
        redEnvelopeIcon.setOnClickListener(clickHandler);
        shareIcon.setOnClickListener(clickHandler);
        giftIcon.setImageResource(R.drawable.icon_send_gift);

        // The red envelope entry shows when config value 11 is "1" and getHasPermission() is
        // false; any other combination hides it.
        if (ConfigManager.getInstance().getConfigValue(11).equals("1") && !AppHolder.getInstance().getHasPermission()) {
            redEnvelopeIcon.setVisibility(View.VISIBLE);
        } else {
            redEnvelopeIcon.setVisibility(View.GONE);
        }

        giftIcon.setImageResource(R.drawable.icon_send_gift);
        String showPeople = ConfigManager.getInstance().getConfigValue(13);
        // Shown only when config value 13 is exactly "1000". TextUtils.equals also copes with a
        // null value.
        boxActivityIcon.setVisibility(TextUtils.equals(showPeople, "1000") ? View.VISIBLE : View.GONE);
        boxActivityIcon.setwebpAnim(R.drawable.active_newyear);

        if (ActivityUtil.isScreenshotAllowed()) {
            screenshotIcon.setVisibility(View.GONE);
        } else {
            screenshotIcon.setVisibility(View.GONE);
        }

        // inputOpen is set before hiding, so onLayoutRestored brings the bottom buttons back while
        // the emoji dialog takes over.
        emojiView.setOnClickListener((v) -> {
            inputOpen = true;
            hideInputPanel();
            MobclickAgent.onEvent(getContext(), "expression_button_click");
            EmojiDialogFragment.newInstance(EmojiDialogFragment.Scene.LIVE).showDialog(getChildFragmentManager());
        });

        // Switch on selects the room barrage (1), and off returns to plain chat (0).
        // updateBarrageUI then redraws the horn button and the hints.
        slideSwitch.setOnChangeListener((ss, b) -> {
            if (b) {
                barrageMode = 1;
            } else {
                inputEdit.setBackgroundResource(R.drawable.shape_send_msg);
                barrageMode = 0;
            }
            updateBarrageUI();
        });

        recordButton = rootView.findViewById(R.id.record_button);

        // While recording, the watched anchor's audio is stopped through RoomActivity, and it
        // restarts when text is recognised. Non-empty text is appended, and the bar switches to
        // text mode with the send button.
        recordButton.setOnRecognitionListener(new AudioRecordButton.OnRecognitionListener() {
            @Override
            public void onRecordStart() {
                ((RoomActivity) getActivity()).stopAnchorAudio(room.getWatchAnchorId());
            }

            @Override
            public void onRecognized(String s) {
                ((RoomActivity) getActivity()).startAnchorAudio(room.getWatchAnchorId());
                Editable editable = inputEdit.getText();
                if (!TextUtils.isEmpty(s) && editable != null) {//防止会空指针
                    editable.append(s);
                    inputEdit.setVisibility(View.VISIBLE);
                    recordButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    keyboardIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Records only with the microphone permission. Without it, the permission is requested
        // (code 105) with a rationale, and a denial opens the settings prompt. Returning false
        // leaves the long click unconsumed.
        recordButton.setOnLongClickListener(v -> {
            if (PermissionHelper.hasPermission(getActivity(), "android.permission.RECORD_AUDIO")) {
                recordButton.startRecord();
            } else {
                PermissionHelper.with(getContext())
                        .requestCode(105)
                        .permission("android.permission.RECORD_AUDIO")
                        .rationale(getString(R.string.pexpliant_audio, getString(io.agora.rtc.R.string.app_name)))
                        .onGranted(permissions -> { })
                        .onDenied(permissions -> showPermissionSettings())
                        .request();
            }
            return false;
        });

        // Watches edits of the chat input to swap the send and voice buttons, drop the @ target
        // and open the member picker.
        inputEdit.addTextChangedListener(new TextWatcherAdapter() {
            int curLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Length before the edit, so onTextChanged can tell a deletion from an insertion.
                curLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                if (length > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    keyboardIcon.setVisibility(View.INVISIBLE);

                    // Shorter than before means a deletion. If the "@nickname," prefix no longer
                    // appears, the message stops being addressed. Example: "@Tom,hi" with the
                    // comma removed becomes "@Tomhi", so atUser is cleared.
                    if (length < curLength) {//删除一个字符
                        if (atUser != null && !s.toString().contains("@" + atUser.getNickname() + ",")) {//消息体内不再包含用户名
                            atUser = null;
                        }
                        return;
                    }
                    // A single inserted '@' opens the picker with request code 1; start is the
                    // position of the inserted character. The picker's answer comes back through
                    // onActivityResult.
                    if (s.charAt(start) == '@' && count == 1) {//输入@
                        Intent intent = new Intent(getActivity(), SelectChatActivity.class);
                        intent.putExtra("room", (Serializable) room.getRoomUserList());
                        intent.putExtra("watch_anchor_id", room.getWatchAnchorId());
                        startActivityForResult(intent, 1);
                        KeyboardUtil.hideKeyboard(inputEdit);
                    }
                } else {
                    // Empty input swaps the send button for the voice toggle.
                    sendButton.setVisibility(View.INVISIBLE);
                    keyboardIcon.setVisibility(View.VISIBLE);

                    keyboardIcon.setImageResource(R.drawable.icon_voice);
                }
            }
        });

        // The IME send key acts like the send button. Returning true consumes every editor action.
        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendButton.performClick();
            }
            return true;
        });

        wishBanner = rootView.findViewById(R.id.vs_wish);
        wishBanner.setOnClickListener(clickHandler);

        refreshUnreadState();
        loadRoomActivities();
        observeBadgeState();
    }

    private void showPermissionSettings() {
        PermissionHelper.showSettingDialog(this, R.string.permission_audio_record, R.string.setting, R.string.cancel,
                (dialogInterface, i) -> showNoPermission(dialogInterface, i));
    }

    private static void showNoPermission(DialogInterface dialogInterface, int i) {
        ToastUtils.show(R.string.no_permission);
    }

    /**
     * With more than one event, the banner turns every 3000 ms, loops and shows page indicators.
     * With one event or none it does not loop and shows no indicators. A tap opens that event's
     * page.
     */
    private void showBanners(List<RoomEvent> events) {
        bannerView.setPages(RoomEventBannerHolder::new, events)
                .setPageIndicator(new int[]{R.drawable.shape_indicator_normal, R.drawable.shape_indicator_select});

        if (events.size() > 1) {
            bannerView.startTurning(3000L);
            bannerView.setCanLoop(true);
            bannerView.setPointViewVisible(true);
        } else {
            bannerView.setCanLoop(false);
            bannerView.setPointViewVisible(false);
        }

        bannerView.setOnItemClickListener(idx -> openEventWeb(events.get(idx)));
    }

    /**
     * Opens a room event in WebActivity; addresses containing the game URL are not opened here at
     * all. Hosts recognised by isAppDomain get a token query. It is built from the user idx,
     * stored password and platform joined with '|', passed through CryptoUtil.encrypt and Base64
     * without line wraps. Any exception leaves the address without a token.
     */
    private void openEventWeb(RoomEvent event) {
        //不是游戏连接，都带token
        if (event.getAddress().toLowerCase().contains(DomainConfig.roomUrl("/game/index.aspx")))
            return;

        String token = "";

        if (isAppDomain(event.getAddress())) {
            String tkn1 = "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getPassword() + "|from=android";
            try {
                byte[] tbs = CryptoUtil.encrypt("".getBytes(), tkn1.getBytes());
                token = "?token=" + Base64.encodeToString(tbs, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }

        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_url", event.getAddress() + token);
        intent.putExtra("web_title", event.getName());
        intent.putExtra("web_type", "web_default");
        getActivity().startActivity(intent);
    }

    private static boolean isAppDomain(String url) {
        String host = url == null ? null : Uri.parse(url.trim()).getHost();
        if (host == null) {
            return false;
        }
        String[] bases = {DomainConfig.roomUrl("/game/index.aspx"),
                DomainConfig.mobileUrl("weixinpublic_new/index.html"),
                DomainConfig.loginUrl("/Guard/AnchorWishList")};
        for (String base : bases) {
            if (base != null && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求房间活动
     */
    private void loadRoomActivities() {
        // Fetches the room activities for the user's vip level and grade, with room type 1. The
        // list feeds showBanners, and any error hides the banner. The subscription is handed to
        // addDisposable.
        addDisposable(new io.reactivex.disposables.Disposable[]{http.client.request.HttpRequest.get("/live/get_roomac_v3.aspx").setLiveDomain()
                .add("viplevel", Integer.valueOf(AppHolder.getInstance().userInfo.getLevel()))
                .add("grade", Integer.valueOf(AppHolder.getInstance().userInfo.getGradeLevel()))
                .add("roomtype", Integer.valueOf(1))
                .asList(RoomEvent.class)
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(l -> showBanners(l), e -> {
                    bannerView.setVisibility(View.GONE);
                })});
    }

    /**
     * Dispatches on resultCode whatever the requestCode, except for the screenshot permission
     * branch. 1 makes the picked member the @ target. 2 deletes the character before the cursor.
     * Both of those then reopen public talk. 100 to 102 run the gift, action or @ path for the
     * returned user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            atUser = (RoomUser) data.getSerializableExtra("user");
            inputEdit.insertAtUser(atUser);
            publicTalkIcon.callOnClick();
        }
        if (resultCode == 2) {
            Editable editable = inputEdit.getText();
            if (editable != null) {
                int index = inputEdit.getSelectionStart();
                if (index > 0) {
                    // Removes the character before the cursor. When the picker was opened by
                    // typing '@', that character is the '@'.
                    editable.delete(index - 1, index);
                }
            }
            publicTalkIcon.callOnClick();
        }
        if (requestCode == ScreenshotCapture.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            if (screenshotHelper != null) {
                screenshotHelper.startCapture(data);
            }
        }

        switch (resultCode) {
            // 100 sends a gift to the member. 101 runs a member action, and guests get the login
            // dialog instead. 102 addresses the member. Other codes fall through to the
            // superclass.
            case 100://选定成员
                onSendGift((RoomUser) data.getSerializableExtra("user"));
                break;
            case 101://选定操作
                if (AppHolder.getInstance().isGuest()) {//游客登录
                    showLoginDialog();
                    return;
                }
                onUserAction((RoomUser) data.getSerializableExtra("user"), data.getIntExtra("checkItem", 0));
                break;
            case 102://@成员
                atUser = (RoomUser) data.getSerializableExtra("user");
                onAtUser(atUser);
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the input bar and the keyboard, tells the host, then slides the layout back through
     * restoreLayout.
     */
    public void hideInputPanel() {
        inputLayout.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(inputEdit);
        if (roomPanelListener != null) {
            roomPanelListener.onInputPanelHidden();
        }
        restoreLayout();
    }

    /**
     * catFoodText at translation 0 means the layout is already at rest, so only the follow-up
     * runs. Otherwise the ranking and catFoodText slide back over 300 ms and the top bar over 140
     * ms, with onLayoutRestored running when the top bar finishes. The barrage and gift layouts
     * are anchored below catFoodText again.
     */
    private void restoreLayout() {
        if (catFoodText.getTranslationX() == 0) {
            onLayoutRestored();
            return;
        }
        layoutExpanded = true;
        quickRankingLayout.animate().translationX(0).setDuration(300).start();
        catFoodText.animate().translationX(0).setDuration(300).start();
        topLayout.animate().translationY(0).setDuration(140).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onLayoutRestored();
            }
        }).start();

        if (barrageLayout != null) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) barrageLayout.getLayoutParams();
            p.addRule(RelativeLayout.BELOW, R.id.tv_catFood);
            barrageLayout.setLayoutParams(p);
        }

        if (giftControl != null) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) giftControl.getLayoutParams();
            p.addRule(RelativeLayout.BELOW, R.id.tv_catFood);
            giftControl.setLayoutParams(p);
        }
    }

    /**
     * Opposite of restoreLayout. It slides the ranking and catFoodText 150 dp left and the top bar
     * 70 dp up, and recomputes the gift channel Y when done. The BELOW rule is removed (subject 0)
     * so the barrage and gift layouts can move up. Non-mobile rooms hide the anchor list bar.
     */
    private void expandInputBar() {
        if (getActivity() == null) return;
        layoutExpanded = false;
        float offsetX = DensityUtil.dp(-150);
        quickRankingLayout.animate().translationX(offsetX).setDuration(300).start();
        catFoodText.animate().translationX(offsetX).setDuration(300).start();
        float offsetY = DensityUtil.dp(-70);
        topLayout.animate().translationY(offsetY).setDuration(140).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                updateGiftChannelY(giftChannel);
            }
        }).start();

        if (barrageLayout != null) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) barrageLayout.getLayoutParams();
            p.addRule(RelativeLayout.BELOW, 0);
            barrageLayout.setLayoutParams(p);
        }

        if (giftControl != null) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) giftControl.getLayoutParams();
            p.addRule(RelativeLayout.BELOW, 0);
            giftControl.setLayoutParams(p);
        }

        if (!room.getRoom().isMobileRoom()) {
            anchorLayout.setVisibility(View.INVISIBLE);
        }

        // If bottomLayout has still not been lifted after 1 s (margin 0 or less), no keyboard
        // appeared, so the layout is put back.
        bottomLayout.postDelayed(() -> {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
            if (lp.bottomMargin <= 0) {
                restoreLayout();
            }
        }, 1000);
    }

    /**
     * Refreshes the gift channel Y. When inputOpen was set by the closing path, it shows the
     * bottom buttons, tells the listener the panels are back and clears the flag.
     */
    private void onLayoutRestored() {
        updateGiftChannelY(giftChannel);

        if (inputOpen) {
            bottomButtons.setVisibility(View.VISIBLE);

            roomPanelListener.onPanelsHidden(false);

            inputOpen = false;
        }
    }

    /**
     * Releases the watcher and removes it from the root's global layout listeners, since it is
     * registered there.
     */
    private void releaseKeyboardWatcher() {
        if (keyboardListener != null) {
            keyboardListener.release();
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
    }

    /**
     * Hides the keyboard and each dialog and popup listed here, and disables the screenshot
     * helper. Dialogs that are recreated on demand are also set to null.
     */
    private void dismissAllWindows() {
        KeyboardUtil.hideKeyboard(inputEdit);
        if (guideDialog != null) guideDialog.dismissAllowingStateLoss();
        if (giftPopup != null) giftPopup.dismiss();
        if (giftPanel != null) giftPanel.dismissSafely();
        if (chatDialog != null) chatDialog.dismiss();
        if (userListDialog != null) userListDialog.dismiss();

        if (liveMoreDialog != null) {
            liveMoreDialog.dismiss();
        }

        if (screenshotHelper != null) {
            screenshotHelper.dismissDialog();
            screenshotHelper.setDisabled(true);
        }

        if (screenDialog != null) {
            screenDialog.dismissAllowingStateLoss();
        }

        if (followDialog != null) {
            followDialog.dismissSafely();
            followDialog = null;
        }

        if (userDialog != null) {
            userDialog.dismissSafely();
            userDialog = null;
        }

        if (taskDialog != null) {
            taskDialog.dismissSafely();
            taskDialog = null;
        }

        if (quickRankDialog != null) {
            quickRankDialog.dismissSafely();
            quickRankDialog = null;
        }

        if (fasterMsgDialog != null) {
            fasterMsgDialog.dismissSafely();
            fasterMsgDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDismissWindow eventDismissWindow) {
        dismissAllWindows();
    }

    /**
     * Formats the count with TextFormatter into the room_cash string.
     */
    private void setCashText(long cashCount) {//设置现金
        cashText = new SpannableStringBuilder(getString(R.string.room_cash, TextFormatter.formatCountText(getActivity(), cashCount)));
        catFoodText.setText(cashText);
    }

    /**
     * Acts only under RoomActivity. It passes the anchor to showVideoForAnchor, then sends
     * enterLiveRoom with the new idx and the old one; this must happen before watchAnchorId
     * changes, because the second argument reads it. Non-mobile rooms keep the room name and the
     * fixed head frame. The follow button and prompt are recomputed, and the chat height is always
     * updated.
     */
    public void switchAnchor(RoomUser roomUser) {//选定主播
        if (getActivity() instanceof RoomActivity) {
            selectedUser = null;
            RoomActivity roomActivity = (RoomActivity) getActivity();
            roomActivity.showVideoForAnchor(roomUser);
            BaseSocket.getInstance().enterLiveRoom(roomUser.getIdx(), room.getWatchAnchorId());
            room.setWatchAnchorId(roomUser.getIdx());
            if (!room.getRoom().isMobileRoom()) {
                nameText.setText(UserManager.getRoomInfo().roomName);
                headView.setHeadFrame(R.drawable.icon_9158);
            } else {
                bindHeadFrame(roomUser);
                nameText.setText(roomUser.getNickname());
            }
            if (getView() != null && getActivity() != null) {
                setCashText(roomUser.getCashCount());
            }

            if (anchorPopup != null) {
                anchorPopup.onItemSelected(roomUser.getIdx());
            }

            updateFollowButton(roomUser.getIdx());
            scheduleAnchorFollowCheck();
        }

        updateChatListHeight();
    }

    /**
     * Mobile rooms use a fixed 230 dp. Otherwise the height is the screen height minus 50, 42, 120
     * and 10 dp and three quarters of the navigation bar. Example at 3 px per dp, a 2000 px screen
     * and a 120 px bar: 2000-150-126-360-30-90 = 1244 px. initRoomUserList subtracts 22 dp where
     * this subtracts 42.
     */
    private void updateChatListHeight() {
        ViewGroup.LayoutParams layoutParams = messageList.getLayoutParams();
        if (room.getRoom().isMobileRoom()) {
            layoutParams.height = DensityUtil.dp(230);
        } else {
            int height = DensityUtil.screenHeight(getActivity()) - DensityUtil.dp(50) - DensityUtil.dp(42) - DensityUtil.dp(120) - DensityUtil.navigationBarHeight(getContext()) * 3 / 4 - DensityUtil.dp(10);
            layoutParams.height = height;
        }

        messageList.setLayoutParams(layoutParams);
    }

    /**
     * An anchor picked from the anchor list is ignored in live mode. Otherwise the rank marquee
     * stops, the new anchor's rank is requested, the anchor is switched and the host is told.
     */
    @Override
    public void onItemClick(RoomUser user) {
        if (room.isLive()) {
            return;
        }
        marqueeView.stop();
        BaseSocket.getInstance().requestAnchorRankInfo(room.getRoom().getRoomId(), user.getIdx());
        switchAnchor(user);
        if (roomPanelListener != null) {
            roomPanelListener.onAnchorSelected(user);
        }
        Analytics.getInstance().track(new ClickParam("room_mic_click"));
    }

    /**
     * Closes the chat list and opens the private chat sheet for the user on the given tab. It
     * makes room for the sheet by lifting the gift channels and hiding the room panels.
     */
    @Override
    public void showUserMenu(RoomUser user, int tab) {
        if (userListDialog != null) {
            userListDialog.dismiss();
            userListDialog = null;
        }
        chatDialog = new ChatInputSheet(getActivity(), this, user, this, tab);
        chatDialog.show();
        adjustGiftControlHeight(ChatInputSheet.class.getSimpleName());
        hideRoomPanels();
    }

    @Override
    public void onChatListChanged() {
        refreshUnreadState();
    }

    /**
     * Reloads the chat list from ChatDbManager into room. Any entry with unread messages shows the
     * badge with getUnreadTotal(); otherwise the badge is hidden.
     */
    private void refreshUnreadState() {//刷新未读消息
        List<RoomUser> list = ChatDbManager.getInstance(getActivity()).getChatList();
        room.setChatUserList(list);
        for (RoomUser user : list) {
            if (user.getUnreadCount() != 0) {
                messageCountText.setVisibility(View.VISIBLE);
                messageCountText.setText(getUnreadTotal());
                return;
            }
        }
        messageCountText.setVisibility(View.GONE);
    }

    /**
     * Sums the unread counts over the stored chat list and caps the text at 9. Example: 4 and 7
     * unread give 11, which is shown as "9".
     */
    private String getUnreadTotal() {//获得总未读数
        int unreadTotal = 0;
        List<RoomUser> chatList = ChatDbManager.getInstance(getActivity()).getChatList();
        for (RoomUser user : chatList) {
            unreadTotal += user.getUnreadCount();
        }
        return String.valueOf(Math.min(unreadTotal, 9));
    }

    private void observeBadgeState() {
        LuckyWinManager.getInstance().getEmptyState().observe(getViewLifecycleOwner(), this::updateMoreDot);
    }

    private void updateMoreDot(Boolean empty) {
        moreDot.setVisibility(empty.booleanValue() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onChatHintCount(int count) {
        this.chatHintCount = count;
        showChatUserList();
        refreshUnreadState();
    }

    /**
     * Tapping a gift sender's head: a sender who has left gets a toast. With the input bar open
     * (bottom buttons GONE), the sender becomes the @ target. Otherwise the user card opens.
     */
    @Override
    public void onHeadClick(Gift gift) {
        RoomUser user = room.getUserIndexMap().get("" + gift.getFromUserIdx());
        if (user == null) {
            ToastUtils.show(getString(R.string.user_leave));
        } else if (bottomButtons.getVisibility() == View.GONE) {
            recordButton.setVisibility(View.GONE);
            inputEdit.setVisibility(View.VISIBLE);
            inputEdit.insertAtUser(user);
            atUser = user;
        } else {
            showUserCard(user.getIdx(), user);
        }
    }

    /**
     * A gift channel won a display slot. It is remembered, its screen Y is read, and the coin
     * effect starts there.
     */
    @Override
    public void onGiftWin(GiftChannelLayout layout) {
        giftChannel = layout;
        updateGiftChannelY(layout);
        startCoinEffect(layout);
    }

    /**
     * A full-server barrage whose sender is not in this room still opens a card, by idx with no
     * RoomUser. Any other absent sender gets a toast.
     */
    @Override
    public void onBarrageUserClick(Barrage barrage) {
        RoomUser user = room.getUserIndexMap().get("" + barrage.getFromIdx());

        if (user == null) {
            if (barrage.isFullServer()) {
                showUserCard(barrage.getFromIdx(), (RoomUser) null);
            } else {
                ToastUtils.show(getString(R.string.user_leave));
            }
        } else {
            showUserCard(user.getIdx(), user);
        }
    }

    /**
     * Transfer barrages cannot be followed in live mode. Otherwise the input bar closes and the
     * bottom buttons return before RoomActivity handles the barrage.
     */
    @Override
    public void onBarrageTransferClick(Barrage barrage) {
        if (room.isLive()) {
            ToastUtils.show(getString(R.string.live_transfer));
            return;
        }

        inputLayout.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        bottomButtons.setVisibility(View.VISIBLE);

        roomPanelListener.onPanelsHidden(false);

        KeyboardUtil.hideKeyboard(inputEdit);
        FragmentActivity activity = getActivity();
        if (activity instanceof RoomActivity) {
            ((RoomActivity) activity).checkBarrageTransport(barrage);
        }
    }

    @Override
    public void onBarrageLinkClick(Barrage barrage) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_url", barrage.getUrl());
        intent.putExtra("web_title", barrage.getTitle());
        intent.putExtra("web_type", "web_default");
        startActivity(intent);
    }

    /**
     * Builds the chat line for a user who enters. Entering for the current user and a plain entry
     * are marked as enter messages. The leave branch does not mark its chat, and only marked chats
     * are added below. Consecutive enter messages collapse: a trailing enter message is removed
     * before the new one is added. The full enter view then refreshes for the VIP users.
     */
    @Override
    public void onUserEnter(RoomUser user) {
        if (getActivity() == null) {
            return;
        }
        UserInfo me = AppHolder.getInstance().userInfo;
        UserEnterInfo info = user.getEnterInfo();
        Chat chat = new Chat();
        if (info.getToAnchorId() == me.getIdx()) {
            chat.setContent(getString(R.string.live_enter_for_you));
            chat.setUserEnterMsg(true);
            chat.setEnterForYou(true);
        } else if (info.getPreviousAnchorId() == me.getIdx() && info.getUserIdx() != me.getIdx()) {
            chat.setContent(getString(R.string.live_leave_you, user.getNickname()));
        } else {
            chat.setContent(getString(R.string.user_enter));
            chat.setUserEnterMsg(true);
            chat.setEnterForYou(false);
        }
        chat.setFromUserIdx(user.getIdx());
        chat.setFromUserName(user.getNickname());
        chat.setFromLevel(user.getLevel());
        chat.setFromGrandLevel(user.getGrandLevel());
        chat.setnShortIdx(user.getGoodId());
        chat.setGuardType(user.getGuardType());
        chat.setGuardmedalname(user.getFansName());
        chat.setFansLevel(user.getFansLevel());
        chat.setAnchorIdx(user.getAnchorIdx());
        chat.setPaymedel(user.getfRecharge());
        chat.setnShortLevel(user.getnShortLevel());
        if (chat.isUserEnterMsg()) {
            Chat lastChat = room.findLastChat();
            if (lastChat != null && lastChat.isUserEnterMsg()) {
                room.removeChat(lastChat);
            }
            // room.addChat returns a boolean, and the list is refreshed only when it is true.
            if (room.addChat(chat)) {
                refreshMessageList(messageAdapter);
            }
            showFullEnter.showEnter(room.getVipUsers(), room.getWatchAnchorId());
        }
    }

    @Override
    public void onUserClicked(RoomUser user) {
        switchAnchor(user);
        if (roomPanelListener != null) {
            roomPanelListener.onAnchorSelected(user);
        }
    }

    /**
     * Closes the anchor popup and detaches its adapter listener, so the old room's list no longer
     * calls back. It then disables sliding, lets RoomActivity switch rooms and resizes the chat
     * list for the new room type.
     */
    @Override
    public void onRoomChanged(MobileRoom liveRoom) {
        if (liveRoom == null) return;
        if (anchorPopup != null && anchorPopup.isShowing()) {
            anchorPopup.dismiss();
            if (anchorAdapter != null) {
                anchorAdapter.setOnAnchorChangeListener(null);
                anchorAdapter = null;
            }
            anchorPopup = null;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof RoomActivity) {
            RoomActivity roomActivity = (RoomActivity) activity;
            roomActivity.setSlideEnabled(false);
            roomActivity.switchToRoom(liveRoom);
        }
        updateChatListHeight();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventToMobileRoom eventToMobileRoom) {
        onRoomChanged(eventToMobileRoom.getLiveRoom());
    }

    /**
     * Before capture, hides the room user row and the action buttons, and asks for the watermark
     * through EventBus. onScreenshotEnd reverses both except the buttons, which
     * onScreenshotCaptured re-enables.
     */
    @Override
    public void onScreenshotStart() {
        roomUserRecycler.setVisibility(View.GONE);
        disableActionButtons();

        EventWatermark eventWatermark = new EventWatermark();
        eventWatermark.setShow(true);
        org.greenrobot.eventbus.EventBus.getDefault().post(eventWatermark);
    }

    @Override
    public void onScreenshotEnd() {
        roomUserRecycler.setVisibility(View.VISIBLE);

        EventWatermark eventWatermark = new EventWatermark();
        eventWatermark.setShow(false);
        org.greenrobot.eventbus.EventBus.getDefault().post(eventWatermark);
    }

    /**
     * runOnUiThread re-enables the buttons on the main thread, whichever thread delivers this
     * callback. ScreenDialogFragment is then added to the activity manager with the bitmap and
     * path, with state loss allowed.
     */
    @Override
    public void onScreenshotCaptured(Bitmap screenshot, String path) {
        getActivity().runOnUiThread(() -> enableActionButtons());
        screenDialog = new ScreenDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("wb_screenshot", screenshot);
        arguments.putString("screenshot_path", path);
        screenDialog.setArguments(arguments);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(screenDialog, "ScreenDialogFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Amount from the red packet dialog. It must be decimal integer text, otherwise
     * Integer.valueOf throws NumberFormatException.
     */
    @Override
    public void onInput(String input) {
        BaseSocket.getInstance().launchRedPacket(Integer.valueOf(input));
    }

    public void showLoginDialog() {
        LoginManager.INSTANCE.showLoginDialog(getChildFragmentManager(), LoginManager.INSTANCE::onLoginResult);
    }

    /**
     * Builds and sends one message. The content comes from the send button, where it is already
     * the input text, or from a quick label. If it does not contain the typed text, the typed text
     * is put in front. Example: input "hi" and label "welcome" send "hiwelcome". With the barrage
     * switch on, barrageMode picks room, full server or transfer; otherwise plain chat is sent.
     */
    private void sendMessageText(String content) {//发送消息
        if (TextUtils.isEmpty(content)) {
            return;
        }

        String inputText = inputEdit.getText().toString().trim();
        String message;
        if (!content.contains(inputText)) {
            message = inputText + content;
        } else {
            message = content;
        }

        if (message.trim().length() == 0) {
            return;
        }

        if (slideSwitch.isOpen()) {//弹幕模式
            // A viewer sends the combined text; an anchor watching their own room sends only the
            // content. Either way, barrages over 40 characters are refused here.
            if (room.getWatchAnchorId() != AppHolder.getInstance().getUserIdx()) {
                content = message;
            }
            if (content.length() > 40) {
                ToastUtils.show(getString(R.string.msg_content));
                return;
            }
            if (barrageMode == 1) {
                sendChatMessage(content, 1, null);
                // After a room barrage the hint is rebuilt, so the free count it shows reflects
                // what is left.
                updateFreeBarrageHint("100");
            } else if (barrageMode == 2) {
                sendChatMessage(content, 2, null);
            } else if (barrageMode == 3) {
                sendChatMessage(content, 3, null);
            }
        } else {
            sendChatMessage(message, 0, null);
        }
    }

    //type:0普通；1房间；2全服；3传送；4私聊
    public void sendChatMessage(String content, int type, RoomUser roomUser) {
        // Types: 0 plain, 1 room, 2 full server, 3 transfer, 4 private. Over 40 characters is
        // refused. For types 0 to 3, a leading "@nickname," of atUser is stripped. While public
        // chat is forbidden, senders with getLeader() below 40 are refused. Example: atUser Tom
        // and "@Tom,hello" send "hello" to Tom's idx.
        if (content.length() > 40) {
            ToastUtils.show(getString(R.string.msg_content));
            return;
        }
        if (type != 4) {
            if (atUser != null && content.startsWith("@" + atUser.getNickname() + ",")) {
                content = content.replace("@" + atUser.getNickname() + ",", "");
            }
            if (room.isForbidPublicChat() && UserManager.getCurrentUser().getLeader() < 40) {//禁止发普通消息
                ToastUtils.show(getString(R.string.room_can_not_talk));
                return;
            }
        }
        if (content.length() == 0) {
            ToastUtils.show(getString(R.string.room_can_not_send_empty_message));
            return;
        }
        // Target: atUser when set, else the watched anchor. The target is 0 when the anchor is the
        // sender or not found.
        int toUserIdx;
        String nickname = null;
        if (atUser != null) {
            nickname = atUser.getNickname();
            toUserIdx = atUser.getIdx();
        } else {
            RoomUser user = room.getAnchorWithId(room.getWatchAnchorId());
            if (user != null) {
                nickname = user.getNickname();
                toUserIdx = room.getWatchAnchorId();
                if (toUserIdx == AppHolder.getInstance().getUserIdx()) {
                    toUserIdx = 0;
                }
            } else {
                toUserIdx = 0;
            }
        }
        // Private messages need roomUser. A recipient in this room with client type 2 or 3 gets
        // sendPhoneChat on channel 1; anyone else gets sendMessage with the full profile.
        if (type == 4) {//聊天小窗口
            if (roomUser == null) {
                return;
            }
            RoomUser user = room.getRoomUserWithId(roomUser.getIdx());
            if (user != null && (user.getClientType() == 2 || user.getClientType() == 3)) {
                BaseSocket.getInstance().sendPhoneChat(1, content, user.getIdx());
            } else {
                BaseSocket.getInstance().sendMessage(roomUser.getIdx(), roomUser.getNickname(), roomUser.getPhoto()
                        , roomUser.getSex(), roomUser.getLevel(), roomUser.getGrandLevel(), roomUser.getIsStart(), content);
            }
        } else if (type == 1) {
            BaseSocket.getInstance().sendPhoneChat(2, content, toUserIdx);
        } else if (type == 0) {
            BaseSocket.getInstance().sendPhoneChat(0, content, toUserIdx);
        } else if (type == 2) {
            UserManager.getInstance().sendChat(UserManager.getCurrentUser().getNick(), nickname,
                    UserManager.getCurrentUser().getIdx(), content, AppHolder.currentRoom.getRoomId()
                    , UserManager.getCurrentUser().getLevel());
        } else if (type == 3) {//投递
            // AppHolder.currentRoom is set by enterRoomSocket. The flag is 1 for mobile rooms and
            // 0 otherwise.
            int isMobileRoom = AppHolder.currentRoom.isMobileRoom() ? 1 : 0;

            BaseSocket.getInstance().sendTransfer(isMobileRoom, content, toUserIdx, UserManager.getCurrentUser().getLevel());
        }
    }

    /**
     * Sets listReady and builds the horizontal room user row and the chat ListView over room. It
     * runs on every refreshRoom, so the adapters and listeners are replaced each time.
     */
    private void initRoomUserList() {
        listReady = true;
        roomUserRecycler = rootView.findViewById(R.id.recycler_room_user);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        roomUserRecycler.setHorizontalFadingEdgeEnabled(true);
        roomUserRecycler.setFadingEdgeLength(50);
        roomUserRecycler.setLayoutManager(linearLayoutManager);
        roomUserRecycler.addItemDecoration(new SpaceItemDecoration(0));
        roomUserAdapter = new RoomUserAdapter(getActivity(), room);
        roomUserRecycler.setAdapter(roomUserAdapter);
        // Tapping a user closes the input bar first, with inputOpen set so the bottom buttons
        // return, then opens the card.
        roomUserAdapter.setOnUserClickListener((v, u) -> {
            if (inputLayout.getVisibility() == View.VISIBLE) {
                inputOpen = true;
                hideInputPanel();
            }
            showUserCard(u.getIdx(), u);
        });

        messageList = rootView.findViewById(R.id.recycler_message);
        messageList.setVerticalFadingEdgeEnabled(true);
        messageList.setFadingEdgeLength(50);

        messageAdapter = new ChatMessageAdapter(room);
        messageList.setAdapter(messageAdapter);

        // Non-mobile rooms size the list from the screen height; see updateChatListHeight.
        if (!room.getRoom().isMobileRoom()) {
            int height = DensityUtil.screenHeight(getActivity()) - DensityUtil.dp(50) - DensityUtil.dp(22) - DensityUtil.dp(120) - DensityUtil.navigationBarHeight(getContext()) * 3 / 4 - DensityUtil.dp(10);
            ViewGroup.LayoutParams layoutParams = messageList.getLayoutParams();
            layoutParams.height = height;
            messageList.setLayoutParams(layoutParams);
        }

        // go_attend on a new-attend message follows the anchor and shows the remind dialog.
        // Tapping a message background opens its URL first; red packet, share cash and guard (chat
        // type 1) messages then take their own paths. A sender idx of 0 stops there. Otherwise, in
        // input mode the sender becomes the @ target, and outside it their card opens.
        messageAdapter.setOnItemChildClickListener((action, idx) -> {
            Chat chat = room.getPublicChatList().get(idx);
            if (action == R.id.go_attend) {
                if (chat.isNewAttend()) {
                    showLiveRemindDialog();
                }
            } else if (action == R.id.rl_message_bg) {
                if (!TextUtils.isEmpty(chat.getUrl())) {
                    WebActivity.open(getActivity(), chat.getUrl());
                }

                if (chat.isRedPacket()) {
                    BaseSocket.getInstance().openRedPacketInfo(chat.getRedPacketIndex());
                    return;
                }
                if (chat.isShareCash()) {
                    if (inputLayout.getVisibility() == View.VISIBLE) {
                        inputOpen = true;
                        hideInputPanel();
                    }
                    Analytics.getInstance().track(new ClickParam("room_sharemetoo_click"));
                    showShareDialog();
                    return;
                }
                if (chat.getChatType() == 1) {//守护
                    showGuardDialogEntry();
                    return;
                }
                if (chat.getFromUserIdx() == 0) {
                    return;
                }
                RoomUser roomUser = room.getUserIndexMap().get("" + chat.getFromUserIdx());
                if (roomUser == null) {
                    ToastUtils.show(getString(R.string.user_leave));
                    return;
                }

                if (bottomButtons.getVisibility() == View.GONE) {
                    recordButton.setVisibility(View.GONE);
                    inputEdit.setVisibility(View.VISIBLE);
                    inputEdit.insertAtUser(roomUser);
                    atUser = roomUser;
                } else {
                    showUserCard(roomUser.getIdx(), roomUser);
                }
            }
        });

        // If an unread badge was showing, jump to the end and hide the badge for the new list.
        if (unreadText.getVisibility() == View.VISIBLE) {
            messageList.setSelection(messageList.getBottom());
            autoScroll = false;
            unreadText.setVisibility(View.GONE);
        }

        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // At the last item, the list keeps following new messages (always scroll), everything
            // is marked seen and the badge hides. Elsewhere it stops following, lastSeenCount
            // rises to the last visible position plus one, and the rest is shown as unread.
            // Example: 30 messages with position 19 last visible: lastSeenCount becomes 20 if it
            // was lower, and the badge text reads 10.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int count = room.getPublicChatList().size();
                int lastVisiblePosition = view.getLastVisiblePosition();

                if (view.getLastVisiblePosition() == count - 1) {//划到底了
                    view.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    autoScroll = false;
                    unreadText.setVisibility(View.GONE);
                    lastSeenCount = count;
                } else {
                    view.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                    autoScroll = true;
                    int itemsLessThanVisible = lastVisiblePosition + 1;
                    if (itemsLessThanVisible > lastSeenCount) {
                        lastSeenCount = itemsLessThanVisible;
                    }
                    int unread = count - lastSeenCount;
                    if (unread > 0) {
                        unreadText.setText(getString(R.string.num, Integer.valueOf(unread)));
                    }
                }
                // At the bottom, when the last visible child matches the last position, the newest
                // chat's emoji plays 100 ms later, but only for an emoji that has not played yet.
                if (!autoScroll && lastVisiblePosition >= 0 && lastVisiblePosition == totalItemCount - 1) {//播放横幅表情
                    View lastVisibleChild = null;
                    int childrenLimit = 0;
                    if (visibleItemCount > 0) {
                        lastVisibleChild = messageList.getChildAt(visibleItemCount - 1);
                        childrenLimit = firstVisibleItem + visibleItemCount;
                    }

                    if (lastVisibleChild != null && childrenLimit - 1 == lastVisiblePosition) {
                        EmojiWebpView imageView = lastVisibleChild.findViewById(R.id.iv_svga);
                        if (imageView == null) return;
                        Chat lastChat = room.findLastChat();
                        if (lastChat != null && lastChat.isEmoji() && !lastChat.getEmoji().isPlay()) {//没有播放过的表情
                            messageList.postDelayed(() -> playEmoji(lastChat, imageView), 100);
                        }
                    }
                }
            }

            // Marks the emoji as played first, so later scroll callbacks do not start it again.
            private void playEmoji(Chat lastChat, EmojiWebpView imageView) {
                lastChat.getEmoji().setStatic(false);
                lastChat.getEmoji().setPlay(true);//已经播放过
                imageView.play(lastChat.getEmoji());
            }
        });

        initRoomModeViews();
    }

    public void trackCallMicOrder() {
        if (room.getRoom().isMobileRoom()) {
            Analytics.getInstance().track(new ClickParamType("room_call_mic_order", "click"));
        }
    }

    /**
     * Puts the quick gift button back above bottomLayout, with 30 px right and 20 px bottom
     * margins, and hides the share tip.
     */
    private void resetQuickGiftPosition() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.setMargins(0, 0, 30, 20);
        if (quickGiftLayout != null && quickGiftLayout.getVisibility() == View.VISIBLE) {
            quickGiftLayout.setLayoutParams(params);
        }
        shareTipText.setVisibility(View.GONE);
    }

    /**
     * Shows the share tip for 5 s with the quick gift button moved above it. When the one-shot
     * timer ends, the button moves back.
     */
    private void showTempTip() {
        giftTipTimer = new CountDownTimer(5000, 5000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                resetQuickGiftPosition();
                if (giftTipTimer != null) {
                    giftTipTimer.cancel();
                    giftTipTimer = null;
                }
            }
        }.start();

        shareTipText.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, shareTipText.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.setMargins(0, 0, 30, 20);
        if (quickGiftLayout != null && quickGiftLayout.getVisibility() == View.VISIBLE) {
            quickGiftLayout.setLayoutParams(params);
        }
    }

    /**
     * Clears the space for a bottom panel. The anchor list bar is hidden only in non-mobile rooms
     * while no share popup is open.
     */
    private void hideRoomPanels() {
        messageList.setVisibility(View.INVISIBLE);
        unreadText.setVisibility(View.GONE);
        bottomButtons.setVisibility(View.INVISIBLE);
        if (quickGiftLayout != null) {
            quickGiftLayout.setVisibility(View.INVISIBLE);
        }

        if (giftPopup == null && !room.getRoom().isMobileRoom()) {
            anchorLayout.setVisibility(View.INVISIBLE);
        }

        if (roomPanelListener != null) {
            roomPanelListener.onPanelsHidden(true);
        }
    }

    /**
     * Reverse of hideRoomPanels. giftPopup is cleared so the next hideRoomPanels can hide the
     * anchor bar again. The quick gift button comes back only while its progress is above 0.
     */
    private void showRoomPanels() {
        messageList.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.setMargins(0, 0, 30, 20);

        refreshMessageList(messageAdapter);

        bottomButtons.setVisibility(View.VISIBLE);

        if (roomPanelListener != null) {
            roomPanelListener.onPanelsHidden(false);
        }

        giftPopup = null;

        if (quickGiftLayout != null && quickGiftLayout.getCurrentProgress() > 0) {
            quickGiftLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tourists get the login dialog. The target is selectedUser, reset to the watched anchor when
     * it is null or showAll is true; with no target, a toast asks for one. The panels hide only
     * when showDialog reports that the panel was shown.
     */
    public void showGiftPanel(boolean showAll, int tabIndex, int giftIndex) {
        if (LoginManager.INSTANCE.isTourist()) {
            LoginManager.INSTANCE.showLoginDialog(requireActivity().getSupportFragmentManager(), LoginManager.INSTANCE::onLoginResult);
            return;
        }
        if (selectedUser == null || showAll) {
            selectedUser = room.getAnchorWithId(room.getWatchAnchorId());
        }
        RoomUser user = selectedUser;
        if (user == null) {
            ToastUtils.show(getString(R.string.select_gift_user));
            return;
        }
        giftPanel = GiftPanelDF.newInstance(user, tabIndex, giftIndex);
        giftPanel.setCallback(this);
        if (giftPanel.showDialog(getChildFragmentManager())) {
            hideRoomPanels();
        }
        adjustGiftControlHeight(GiftPanelDF.class.getSimpleName());
    }

    public void showGiftPanelDefault(boolean showAll) {
        showGiftPanel(showAll, 0, 0);
    }

    /**
     * The share image is the watched anchor's photo, so nothing happens without that anchor.
     */
    public void showShareDialog() {
        if (room.getAnchorWithId(room.getWatchAnchorId()) == null) {
            return;
        }
        giftPopup = new SharePopup(getActivity(),
                room,
                1,
                null,
                null,
                room.getAnchorWithId(room.getWatchAnchorId()).getPhoto(),
                null,
                3);

        giftPopup.setShareText((String) null);
        giftPopup.show();

        giftPopup.setOnShareListener(this);
        adjustGiftControlHeight(SharePopup.class.getSimpleName());
        hideRoomPanels();
        resetQuickGiftPosition();
    }

    public void showUserCardById(int idx) {
        showUserCard(idx, room.getRoomUserWithId(idx));
    }

    /**
     * Tourists get the login dialog. An idx that is neither an anchor nor in the PC list opens the
     * member card. Anyone else opens the anchor card, marked current when it is the watched anchor
     * or in live mode.
     */
    public void showUserCard(int idx, RoomUser roomUser) {
        if (LoginManager.INSTANCE.isTourist()) {
            LoginManager.INSTANCE.showLoginDialog(requireActivity().getSupportFragmentManager(), LoginManager.INSTANCE::onLoginResult);
            return;
        }
        RoomUser user = room.getAnchorWithId(idx);

        if (user == null && !room.isInPcList(idx)) {//显示成员卡片
            if (giftPanel != null && giftPanel.isShowing()) {
                giftPanel.dismissSafely();
            }
            // userDialog stays set until onReset, so a second tap does nothing while a card is up.
            if (userDialog != null) {
                return;
            }

            if (roomUser != null && roomUser.isGuest()) {
                ToastUtils.show(R.string.no_info);
                return;
            }

            // The current user's own RoomUser supplies the "dialog_me" value; without it no card
            // opens.
            RoomUser me = room.getUserIndexMap().get(String.valueOf(AppHolder.getInstance().getUserIdx()));
            if (me == null) return;
            userDialog = new UserDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("dialog_idx", idx);
            bundle.putSerializable("dialog_user", roomUser);
            bundle.putInt("dialog_me", me.getLed());
            bundle.putSerializable("dialog_user_list", room);
            if (roomUser != null) {
                bundle.putBoolean("dialog_is_room", true);//是否是某一房间的成员显示卡片
            }
            userDialog.setArguments(bundle);
            userDialog.setActionListener(this);
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(userDialog, "dialog_user_fragment");
            fragmentTransaction.commitAllowingStateLoss();
            return;
        }
        //显示主播卡片
        showAnchorCard(idx, idx == room.getWatchAnchorId() || room.isLive());
    }

    /**
     * With the gift panel open, the tap only retargets the gift to this anchor. A card already
     * showing blocks a new one.
     */
    private void showAnchorCard(int idx, boolean isCurrent) {//显示主播卡片
        RoomUser userDialogUser = room.getUserIndexMap().get(String.valueOf(idx));
        if (userDialogUser != null && giftPanel != null && giftPanel.isShowing()) {
            selectedUser = userDialogUser;
            giftPanel.setUser(userDialogUser);
            return;
        }
        if (userDialog != null && userDialog.getDialog() != null && userDialog.getDialog().isShowing()) {
            return;
        }
        RoomUser me = room.getUserIndexMap().get(String.valueOf(AppHolder.getInstance().getUserIdx()));
        if (me == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", idx);
        bundle.putSerializable("dialog_user", userDialogUser);
        bundle.putBoolean("dialog_anchor", true);
        bundle.putBoolean("dialog_is_current_anchor", isCurrent);
        bundle.putInt("dialog_me", me.getLed());
        bundle.putBoolean("dialog_is_pc", room.isInPcList(idx));
        bundle.putBoolean("dialog_is_room", true);
        onRestore(bundle);
    }

    /**
     * Creates the user card from a ready bundle. showAnchorCard calls it, and it also serves as
     * the callback override of that name.
     */
    @Override
    public void onRestore(Bundle bundle) {
        userDialog = new UserDialogFragment();
        userDialog.setArguments(bundle);
        userDialog.setActionListener(this);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(userDialog, "dialog_user_fragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Acts only for the watched, non-zero anchor. A user watching themself gets a message refresh
     * instead. Otherwise the icon offers follow for an unfollowed anchor in the room, or open
     * guard for anchors with nAnchorLevel above 0; if neither applies it is hidden.
     */
    private void updateFollowButton(int anchorIdx) {
        if (room != null && followIcon != null) {
            FollowManager followManager = FollowManager.getInstance();
            if (anchorIdx != 0 && anchorIdx == room.getWatchAnchorId()) {
                if (AppHolder.getInstance().getUserIdx() == anchorIdx) {
                    onRoomEvent(4, null);
                } else {
                    followIcon.setVisibility(View.VISIBLE);
                    boolean isFollow = followManager.isFollowing(room.getWatchAnchorId());
                    if (room.getRoomUserWithId(anchorIdx) != null && !isFollow) {
                        followIcon.setImageResource(R.drawable.follow_anchor);
                    } else if (UserManager.getRoomInfo().mapUserList.get(String.valueOf(anchorIdx)) != null
                            && UserManager.getRoomInfo().mapUserList.get(String.valueOf(anchorIdx)).getnAnchorLevel() > 0) {
                        followIcon.setImageResource(R.drawable.open_guard);
                    } else {
                        followIcon.setVisibility(View.GONE);
                    }

                    // The tag holds the anchor the guard tip was scheduled for. Following a
                    // different anchor schedules it: tag 0 against anchor 500 schedules, and the
                    // tag then becomes 500. The same anchor again does not reschedule. Not
                    // following cancels the tip and resets the tag to 0.
                    int previousIdx = followIcon.getTag() == null ? 0 : ((Integer) followIcon.getTag()).intValue();
                    if (isFollow) {
                        if (room.getWatchAnchorId() != previousIdx) {
                            scheduleGuardAutoShow();
                        }
                    } else {
                        cancelGuardTip();
                        followIcon.setTag(Integer.valueOf(0));
                    }
                }
            }
        }
    }

    /**
     * Calls the follow API for the watched anchor with 1, and shows the remind dialog from the
     * first result.
     */
    private void showLiveRemindDialog() {
        int idx = room.getWatchAnchorId();
        RoomUser anchor = room.getAnchorWithId(idx);
        if (anchor == null) return;
        FollowApi.follow(idx, 1).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                onFollowResult((String) o);
            }

            public void onFollowResult(String result) {
                LiveRemindDialogFragment.newInstance(anchor)
                        .show(getChildFragmentManager(), LiveRemindDialogFragment.class.toString());
            }
        });
    }

    /**
     * Only for users in the room with guard type 0. Any pending tip is cancelled, the tag records
     * the anchor, and the tip is posted 5 s later.
     */
    private void scheduleGuardAutoShow() {
        RoomUser user = room.getUserIndexMap().get(String.valueOf(AppHolder.getInstance().getUserIdx()));
        if (user == null) {
            return;
        }
        if (user.getGuardType() != 0) {
            return;
        }
        if (guardTipTask != null) {
            handler.removeCallbacks(guardTipTask);
        } else {
            guardTipTask = () -> sendGuardTipChat();
        }
        followIcon.setTag(Integer.valueOf(room.getWatchAnchorId()));
        handler.postDelayed(guardTipTask, 5 * 1000);
    }

    /**
     * Adds an empty chat of type 1, for which the chat list's tap handler opens the guard dialog.
     * The list is refreshed only when addChat accepts it.
     */
    private void sendGuardTipChat() {//发送守护提示
        RoomUser anchor = room.getAnchorWithId(room.getWatchAnchorId());
        if (anchor == null) return;
        Chat chat = new Chat();
        chat.setChatType(1);
        chat.setContent("");
        if (room.addChat(chat)) {
            onRoomEvent(4, chat);
        }
    }

    private void cancelGuardTip() {
        if (guardTipTask != null) {
            handler.removeCallbacks(guardTipTask);
        }
    }

    /**
     * The list dialog gets the stored chats, the watched anchor and chatHintCount, and the panels
     * are hidden to make room.
     */
    private void showChatUserList() {//显示聊过天的用户
        userListDialog = new ChatUserListDialog(getActivity(), this, room.getChatUserList(), room.getAnchorWithId(room.getWatchAnchorId()), chatHintCount, false);
        userListDialog.setOnChatUserListener(this);
        userListDialog.show();
        adjustGiftControlHeight(ChatUserListDialog.class.getSimpleName());
        hideRoomPanels();
    }

    /**
     * 房间事件
     *
     * @param eventState 事件号
     * @param obj        不定参数
     */
    public void onRoomEvent(int eventState, Object obj) {
        // Dispatches room events by code; what obj holds depends on the code. Nothing runs while
        // detached or before initRoomUserList, and codes with no branch are ignored.
        if (getActivity() == null) {
            return;
        }

        if (!listReady) {
            return;
        }

        // 1 refreshes the header: the room name and fixed frame for non-mobile rooms, the watched
        // anchor for mobile rooms.
        if (eventState == 1) {
            if (!room.getRoom().isMobileRoom()) {
                nameText.setText(UserManager.getRoomInfo().roomName);
                headView.setHeadFrame(R.drawable.icon_9158);
            } else {
                RoomUser user = room.getUserIndexMap().get(String.valueOf(room.getWatchAnchorId()));
                nameText.setText(user.getNickname());
                bindHeadFrame(user);
            }
        } else if (eventState == 3) {
            // 3 reselects the watched anchor in the popup and refreshes the header and cash from
            // the anchor list. It records that cash as the float baseline and requests the
            // anchor's rank.
            if (anchorPopup != null) {
                anchorPopup.onItemSelected(room.getWatchAnchorId());
                anchorCountText.setText(R.string.anchor_count);
            }
            RoomUser user = null;
            for (RoomUser roomUser : room.getAnchorList()) {
                if (roomUser.getIdx() == room.getWatchAnchorId()) {
                    user = roomUser;
                    break;
                }
            }

            if (user != null) {
                if (user.getPhoto() != null && user.getPhoto().length() > 0) {
                    user.getPhoto();
                } else {
                    getContext().getPackageName();
                }

                if (!room.getRoom().isMobileRoom()) {
                    nameText.setText(UserManager.getRoomInfo().roomName);
                    headView.setHeadFrame(R.drawable.icon_9158);
                } else {
                    bindHeadFrame(user);
                    nameText.setText(user.getNickname());
                }

                if (getView() != null && getActivity() != null) {
                    setCashText(user.getCashCount());
                    lastCashCount = user.getCashCount();
                }
                BaseSocket.getInstance().requestAnchorRankInfo(room.getRoom().getRoomId(), user.getIdx());
            }
        } else if (eventState == 4) {
            // 4 redraws the chat list through refreshMessageList, which also keeps the unread
            // badge current.
            refreshMessageList(messageAdapter);
        } else if (eventState == 2) {
            // 2 redraws the room user row.
            roomUserRecycler.getAdapter().notifyDataSetChanged();
        } else if (eventState == 20) {
            // 20 carries the people count as an Integer, shown in followCountText.
            roomPeopleCount = (Integer) obj;
            if (getActivity() != null) {
                followCountText.setText(getActivity().getString(R.string.room_people, Integer.valueOf(roomPeopleCount)));//当前进入房间人数
            }
        } else if (eventState == 15) {
            // 15 fills the horn text only while it is empty, so the first text stays.
            if (TextUtils.isEmpty(hornContentText.getText().toString())) {
                hornContentText.setText(obj.toString());
            }
        } else if (eventState == 31) {//禁言
            // 31: the user was silenced. obj is the UserInfo, and confirming the dialog opens the
            // barrage input.
            if (obj == null) {
                return;
            }
            UserInfo user = (UserInfo) obj;
            DialogHelper.getInstance().showConfirmDialog(getActivity(),
                    getString(R.string.room_be_stop_talk, user.getNick()),
                    getString(R.string.room_barrage_talk),
                    getString(R.string.room_barrage_sure),
                    () -> showBarrageInput());
        } else if (eventState == 6) {
            // 6: a private message. chatDialogVisible is true when the open chat sheet is with
            // either party.
            Chat chat = (Chat) obj;
            Boolean chatDialogVisible = false;
            if (chatDialog != null && chatDialog.isShowing() && (chatDialog.getUser().getIdx() == chat.getFromUserIdx() || chatDialog.getUser().getIdx() == chat.getToUserIdx())) {//聊天面板已显示
                chatDialogVisible = true;
            }
            RoomUser user = new RoomUser();
            // The stored conversation is keyed by the other party. -1 is the system sender (hint
            // count 2). Another sender uses the sender's profile, and a message sent by the
            // current user uses the recipient's.
            if (chat.getFromUserIdx() == -1) {
                user.setIdx(chat.getFromUserIdx());
                user.setNickname(getString(R.string.system_cat));
                chatHintCount = 2;
            } else if (chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx() && chat.getFromUserIdx() != -1) {
                user.setIdx(chat.getFromUserIdx());
                user.setNickname(chat.getFromUserName());
                user.setPhoto(chat.getFromHead());
                user.setSex(chat.getFromSex());
                user.setLevel(chat.getFromLevel());
                user.setGrandLevel(chat.getFromGrandLevel());
                user.setIsStart(chat.getFromstart());
            } else {//自己
                user.setIdx(chat.getToUserIdx());
                user.setNickname(chat.getToUserName());
                user.setPhoto(chat.getToHead());
                user.setSex(chat.getToSex());
                user.setLevel(chat.getToLevel());
                user.setGrandLevel(chat.getToGrandLevel());
                user.setIsStart(chat.getTostart());
            }
            // The visible flag is passed so that a message read in the open sheet is not counted
            // as unread; the message is then saved.
            ChatDbManager.getInstance(getActivity()).updateChatList(user, chat, chatDialogVisible.booleanValue());//未读消息
            ChatDbManager.getInstance(getActivity()).saveChatContent(chat);//保存聊天内容
            // With the list dialog open, only that row and the badge refresh. Otherwise incoming
            // messages refresh the badge, and the open sheet gets the line.
            if (userListDialog != null && userListDialog.isShowing()) {
                userListDialog.refreshUser(chat.getFromUserIdx());
                refreshUnreadState();
            } else {
                if (chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                    refreshUnreadState();
                }
                if (chatDialog != null && chatDialogVisible) {
                    chatDialog.addChat(chat);
                }
            }
        } else if (eventState == 33) {
            // 33 appends a chat to the open chat sheet.
            Chat chat = (Chat) obj;
            if (chatDialog != null) {
                chatDialog.addChat(chat);
            }
        } else if (eventState == 7 && obj != null) {//经费更新
            // 7: a cash update for the anchor in obj. It shows the new text and floats the gain.
            RoomUser user = (RoomUser) obj;

            if (getView() != null && getActivity() != null) {
                setCashText(user.getCashCount());

                TextView floatCash1 = getView().findViewById(R.id.tv_catFoodFloat1);
                TextView floatCash2 = getView().findViewById(R.id.tv_catFoodFloat2);
                // Example: 1000 recorded and 1250 now: "+250" floats on the current float view,
                // and floatIndex moves to the other view. No change shows nothing, and a 0
                // baseline only records the value. The index still moves when the layout is
                // collapsed and no float plays.
                long cash = user.getCashCount() - lastCashCount;
                if (cash == 0) {
                    return;
                }

                if (lastCashCount == 0) {
                    lastCashCount = user.getCashCount();
                    return;
                }

                lastCashCount = user.getCashCount();
                if (layoutExpanded) {
                    if (floatIndex == 0) {
                        floatCash1.setText("+" + cash);
                        floatCash1.startAnimation(buildFloatAnimation());
                    } else {
                        floatCash2.setText("+" + cash);
                        floatCash2.startAnimation(buildFloatAnimation());
                    }
                }
                floatIndex = (floatIndex + 1) % 2;
            }
        } else if (eventState == 8) {
            // 8 sets the quick gift title.
            String title = (String) obj;
            if (quickGiftLayout != null) {
                quickGiftLayout.setTitleText(String.valueOf(title));
            }
        } else if (eventState == 10) {
            // 10 shows the reward banner from the chat content.
            showRewardBanner(((Chat) obj).getContent());
        } else if (eventState == 12) {
            // 12 refreshes the VIP enter view and the room user row.
            showFullEnter.showEnter(room.getVipUsers(), room.getWatchAnchorId());
            roomUserAdapter.notifyDataSetChanged();
        } else if (eventState == 14) {
            // 14 puts plain text into the open chat sheet as a chat line.
            String content = (String) obj;
            if (chatDialog != null) {
                Chat chat = new Chat();
                chat.setContent(content);
                chatDialog.addChat(chat);
            }
        } else if (eventState == 23) {//管理员警告收到
            // 23: an admin warning. Only AdminToUserMsg is accepted, and handler hides the text
            // after 5 minutes (300000 ms).
            if (!(obj instanceof AdminToUserMsg)) {
                return;
            }
            if (rootView == null || handler == null) {
                return;
            }
            AdminToUserMsg warn = (AdminToUserMsg) obj;

            TextView warnText = rootView.findViewById(R.id.admin_warn);

            warnText.setText(warn.text);
            warnText.setVisibility(View.VISIBLE);

            handler.postDelayed(() -> warnText.setVisibility(View.GONE), 5 * 60 * 1000);//5分钟后消失
        } else if (eventState == 24 || eventState == 27) {//封印
            // 24 and 27 open the manage dialog for the SuperManageBox. 28 and 29 later pass the
            // server and anchor locations to that same dialog.
            SuperManageBox seal = (SuperManageBox) obj;
            if (seal == null) {
                return;
            }

            superManageFragment = new SuperManageFragment();
            Bundle arg = new Bundle();
            arg.putInt("super_anchor_id", Integer.valueOf(seal.getIdx()));
            arg.putInt("super_room_id", room.getRoom().getRoomId());
            superManageFragment.setArguments(arg);
            superManageFragment.setSuperManageBox(seal);
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(superManageFragment, "dialog_seal_fragment");
            fragmentTransaction.commitAllowingStateLoss();
        } else if (eventState == 28) {
            String remark = (String) obj;
            if (superManageFragment != null) {
                superManageFragment.setServerLocation(remark);
            }
        } else if (eventState == 29) {
            String content = (String) obj;
            if (superManageFragment != null) {
                superManageFragment.setAnchorLocation(content);
            }
        } else if (eventState == 25) {
            // 25 replaces any guide with guide 5.
            if (guideDialog != null) {
                guideDialog.dismissAllowingStateLoss();
            }
            showGuideDialog(5);
        } else if (eventState == 26) {
            // 26 resets the room UI.
            resetRoomUI();
        } else if (eventState == 30) {
            // 30 asks the user to bind a phone number.
            DialogHelper.getInstance().showConfirmDialog(getActivity(),
                    getString(R.string.phone_bind),
                    getString(R.string.sure_bind),
                    getString(R.string.cancel_bind),
                    () -> startBindPhone());
        } else if (eventState == 34) {
            // 34 shows a barrage.
            showBarrage((BarrageItem) obj);
        } else if (eventState == 1128) {//显示礼物
            // 1128 adds a gift to the channels.
            giftControl.addGift((Gift) obj);
        } else if (eventState == 1215) {//更新惊喜礼物连击
            // 1215 shows lucky win combos, skipped while the per-user "gift_type" flag toggled by
            // SWITCH_GIFT is set. The sender's level is filled in from the room list when known.
            if (KeyValueStore.getBoolean("gift_type" + AppHolder.getInstance().getUserIdx(), false)) {//不显示惊喜连击
                return;
            }
            LuckyWin lucky = (LuckyWin) obj;
            RoomUser user = room.getRoomUserWithId(lucky.getFromUserIdx());
            if (user != null) {
                lucky.setLevel(user.getLevel());
            }

            giftControl.addLuckyWin(lucky);
        } else if (eventState == 35) {
            // 35: three-hour rank marquee. Above 20 it shows the rank and the rank_3 intimacy
            // line; 2 to 20, the rank and the rank_2 line; 1, the rank only; lower ranks give an
            // empty list. Example: rank 5 with intimacy 1200 gives two lines, the second from
            // rank_2. Hidden when getIsVisible() is not 1.
            ThreeHourRank threeHourRank = (ThreeHourRank) obj;
            if (threeHourRank.getIsVisible() == 1) {
                List<String> list = new LinkedList<>();
                int rank = threeHourRank.getRank();
                if (rank > 20) {
                    list.add(getString(R.string.three_hour_rank_1, Integer.valueOf(rank)));
                    list.add(getString(R.string.three_hour_rank_3, Long.valueOf(threeHourRank.getIntimacy())));
                } else if (rank > 1) {
                    list.add(getString(R.string.three_hour_rank_1, Integer.valueOf(rank)));
                    list.add(getString(R.string.three_hour_rank_2, Long.valueOf(threeHourRank.getIntimacy())));
                } else if (rank == 1) {
                    list.add(getString(R.string.three_hour_rank_1, Integer.valueOf(rank)));
                }
                marqueeView.startWithList(list);
                quickRankingLayout.setVisibility(View.VISIBLE);
            } else {
                quickRankingLayout.setVisibility(View.GONE);
            }
        } else if (eventState == 36) {
            // 36 and 37 show or remove intercept gifts, 38 closes the input bar, and 39 pushes a
            // gift onto the GiftStack and reloads the icon.
            showInterceptGift(((Integer) obj).intValue());
        } else if (eventState == 37) {
            updateInterceptGift(((Integer) obj).intValue());
        } else if (eventState == 38) {
            inputOpen = true;
            hideInputPanel();
        } else if (eventState == 39) {
            if (obj == null) return;
            GiftStack.getInstance(getActivity().getApplicationContext()).push((Gift) obj);
            customView.loadGiftIcon();
        } else if (eventState == 268539463) {
            new HotPushNoticeDialogFragment().showDialog(getChildFragmentManager());
        } else if (eventState == 40) {
            // 40: in live mode, reloads the current user's guard seat, and shows the sticker layer
            // for anchors with nAnchorLevel above 0.
            if (room.isLive()) {
                refreshGuardSeat(AppHolder.getInstance().getUserIdx());
                if (AppHolder.getInstance().getUserInfo().getnAnchorLevel() > 0) {
                    showStickerLayout();
                }
            }
        } else if (eventState == 41) {
            // 41 replaces the free barrage counts. 42 spends one: the user's own free barrages are
            // set to 0 when there are any, otherwise the room count drops by one.
            freeBarrage = (FreeRoomBarrage) obj;
        } else if (eventState == 42) {
            if (AppHolder.getInstance().userInfo.getnFreeBarrage() > 0) {
                AppHolder.getInstance().userInfo.setnFreeBarrage(0);
            } else {
                freeBarrage.setFreemsg(freeBarrage.getFreemsg() - 1);
            }
        } else if (eventState == 43) {
            // 43 reloads the guard seat. 44 stores the sticker info and shows it when
            // getLoggedIn() is false.
            guardSeat.setVisibility(View.VISIBLE);
            guardList.clear();
            refreshGuardSeat(room.getWatchAnchorId());
        } else if (eventState == 44) {
            stickerInfo = (RoomStickerInfo) obj;
            if (!AppHolder.getInstance().getLoggedIn()) {
                showStickerUserShow();
            }
        } else if (eventState == 268539477) {
            cancelGuardTip();
        }
    }

    /**
     * Opens the text input in room barrage mode (1), with the keyboard raised after 100 ms. A
     * silenced user reaches this by confirming the event 31 dialog.
     */
    private void showBarrageInput() {
        barrageMode = 1;
        bottomButtons.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
        inputEdit.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
        sendButton.setVisibility(View.VISIBLE);
        keyboardIcon.setVisibility(View.INVISIBLE);
        KeyboardUtil.showKeyboard(inputEdit, 100);
    }

    /**
     * Opens PhoneActivity with the "bind" action.
     */
    private void startBindPhone() {
        Intent intent = new Intent(getActivity(), PhoneActivity.class);
        intent.putExtra("phone_action", "bind");
        startActivity(intent);
    }

    /**
     * Inflates the intercept banner from its stub once. After inflation the stub is gone, so later
     * calls use interceptBanner. The banner is then stacked above the quick gift or the bottom
     * bar.
     */
    private void showInterceptGift(int giftId) {
        InterceptGiftBanner banner = interceptBanner;
        if (banner == null) {
            ViewStub stub = rootView.findViewById(R.id.vs_intercept_gf);
            if (stub != null) {
                banner = (InterceptGiftBanner) stub.inflate();
                interceptBanner = banner;
            }
            banner.setInterceptGiftListener(this);
        }
        if (banner != null) {
            banner.showInterceptGift(giftId);
        }
        updateInterceptLayout();
    }

    /**
     * Inflates the sticker display once and bounds it by catFoodText's bottom and the chat list's
     * top, then binds the latest info.
     */
    private void showStickerUserShow() {
        if (stickerInfo != null) {
            if (stickerUserShow == null) {
                ViewStub stub = rootView.findViewById(R.id.vs_sticker_user_show);
                if (stub != null) {
                    stickerUserShow = (StickerUserShowConstrainLayout) stub.inflate();
                    int topMargin = messageList.getTop();
                    int startMargin = catFoodText.getBottom();
                    stickerUserShow.setBounds(startMargin, topMargin);
                }
            }
            stickerUserShow.bindInfo(stickerInfo, room);
        }
    }

    private void updateInterceptGift(int giftId) {
        if (interceptBanner != null) {
            interceptBanner.onGiftRemoved(giftId);
        }
    }

    public void hideKeyboardAndPopup() {
        KeyboardUtil.hideKeyboard(inputEdit);
        if (chatDialog != null && chatDialog.isShowing()) {
            chatDialog.dismiss();
        }
    }

    /**
     * Two animation sets, built once. Each fades from 1 to 0 while moving up 1.5 times the view's
     * height over 1000 ms, decelerating with factor 2 and holding the end state. floatIndex picks
     * the set, so each float TextView has its own.
     */
    private AnimationSet buildFloatAnimation() {
        if (floatAnimations == null) {
            floatAnimations = new AnimationSet[2];
            for (int i = 0; i < 2; i++) {
                floatAnimations[i] = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
                alphaAnimation.setDuration(1000);

                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                        0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimation.setDuration(1000);

                DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);

                floatAnimations[i].addAnimation(alphaAnimation);
                floatAnimations[i].addAnimation(translateAnimation);

                floatAnimations[i].setInterpolator(interpolator);
                floatAnimations[i].setFillAfter(true);
            }
        }

        return floatAnimations[floatIndex];
    }

    /**
     * While the list is scrolled up, new messages raise the unread badge (count minus
     * lastSeenCount, hidden at 0 or less). Otherwise everything counts as seen.
     */
    private void refreshMessageList(ChatMessageAdapter adapter) {
        if (adapter == null) {
            return;
        }
        if (autoScroll) {
            adapter.notifyDataSetChanged();
            int unreadCount = adapter.getCount() - lastSeenCount;
            unreadText.setText(getString(R.string.num, Integer.valueOf(unreadCount)));
            if (unreadCount > 0) {
                unreadText.setVisibility(View.VISIBLE);
            } else {
                unreadText.setVisibility(View.GONE);
            }
        } else {
            adapter.notifyDataSetChanged();
            lastSeenCount = adapter.getCount();
        }
    }

    /**
     * Sets the mode, redraws the bar and turns the barrage switch on.
     */
    public void setBarrageMode(int mode) {
        barrageMode = mode;
        updateBarrageUI();
        slideSwitch.setSwitchState(true);
    }

    /**
     * Cycles room, full server, transfer and back to room. Plain chat (0) is left unchanged.
     */
    public void switchBarrageMode() {
        if (barrageMode == 1) {
            barrageMode = 2;
        } else if (barrageMode == 2) {
            barrageMode = 3;
        } else if (barrageMode == 3) {
            barrageMode = 1;
        }

        updateBarrageUI();
    }

    /**
     * Mode 0 hides the horn button and uses a 10 dp left padding; modes 1 to 3 show it and pad 50
     * dp for it. Each barrage mode sets its own label, icon, background and hint, with a price
     * from config value 4, 7 or 6. Values 4 and 7 must be integer text, because Integer.valueOf
     * throws otherwise.
     */
    private void updateBarrageUI() {
        if (barrageMode == 0) {
            if (hornButton.getVisibility() == View.VISIBLE) {
                hornButton.setVisibility(View.GONE);
                inputEdit.setPadding(DensityUtil.dp(10), 0, 0, 0);
                recordButton.setPadding(DensityUtil.dp(10), 0, 0, 0);
            }
            slideSwitch.setBackgroundResource(R.drawable.bg_no_barrage);
            inputEdit.setBackgroundResource(R.drawable.shape_send_msg);
            inputEdit.setHint(R.string.edt_hint);

            recordButton.setEnabled(true);
            recordButton.setDefaultText(getString(R.string.press_speak));
        } else if (barrageMode == 1 || barrageMode == 2 || barrageMode == 3) {
            if (hornButton.getVisibility() == View.GONE) {
                hornButton.setVisibility(View.VISIBLE);
                inputEdit.setPadding(DensityUtil.dp(50), 0, 0, 0);
                recordButton.setPadding(DensityUtil.dp(50), 0, 0, 0);
            }
            slideSwitch.setBackgroundResource(R.drawable.bg_barrage);
        }

        if (barrageMode == 2) {//全服
            hornButton.setText(getString(R.string.horn));
            hornButton.setTextColor(getResources().getColor(R.color.white));
            hornButton.setBackgroundResource(R.drawable.shape_bt_horn);
            hornButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_full), null);
            String countText = ConfigManager.getInstance().getConfigValue(4);
            String cash = TextFormatter.formatWonText(getActivity(), Integer.valueOf(countText).intValue());
            inputEdit.setBackgroundResource(R.drawable.shape_full_send_msg);
            updateHornHint(cash);
        } else if (barrageMode == 3) {
            // Short-circuit: the stored "first" flag is read, and copied into firstTipShown, only
            // while firstTipShown is still true, so the tip shows at most once.
            if (firstTipShown && (firstTipShown = KeyValueStore.getBoolean("first", true))) {
                transferTip = rootView.findViewById(R.id.tv_transfer);
                transferTip.setVisibility(View.VISIBLE);
                transferTimer.start();
            }
            hornButton.setText(getString(R.string.delivery));
            hornButton.setTextColor(getResources().getColor(R.color.white));
            hornButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_barrage), null);
            hornButton.setBackgroundResource(R.drawable.shape_bt_delivery);
            inputEdit.setBackgroundResource(R.drawable.shape_delivery_send_msg);
            String countText = ConfigManager.getInstance().getConfigValue(7);
            updateDeliveryHint(TextFormatter.formatWonText(getActivity(), Integer.valueOf(countText).intValue()));
        } else if (barrageMode == 1) {//房间
            hornButton.setText(getString(R.string.room));
            hornButton.setTextColor(getResources().getColor(R.color.white));
            hornButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_barrage), null);
            hornButton.setBackgroundResource(R.drawable.shape_bt_room_horn);
            inputEdit.setBackgroundResource(R.drawable.shape_send_msg);
            updateFreeBarrageHint(ConfigManager.getInstance().getConfigValue(6));
        }
    }

    /**
     * Hint priority: a backpack prop with gift id 209 and stock shows freemsg plus that stock.
     * Next, free counts for the watched anchor plus the user's own show that total. Otherwise the
     * given price text is shown. Example: freemsg 2, own 1, same anchor and no prop give
     * free_barrage with 3.
     */
    private void updateFreeBarrageHint(String text) {
        String hintText;
        PropertyInfo pro = BackpackManager.getInstance().getPropertyByGiftId(209);
        if (pro != null && pro.getSurplusNum() > 0) {
            hintText = getString(R.string.free_barrage_prop, Integer.valueOf(freeBarrage.getFreemsg() + pro.getSurplusNum()));
        } else if (room.getWatchAnchorId() == freeBarrage.getAnchoridx()
                && freeBarrage.getFreemsg() + AppHolder.getInstance().userInfo.getnFreeBarrage() > 0) {
            hintText = getString(R.string.free_barrage, Integer.valueOf(freeBarrage.getFreemsg() + AppHolder.getInstance().userInfo.getnFreeBarrage()));
        } else {
            hintText = getString(R.string.barrage, text);
        }

        inputEdit.setHint(hintText);
        recordButton.setDefaultText(getString(R.string.press_speak) + "(" + hintText + ")");
    }

    /**
     * Same pattern as updateFreeBarrageHint with prop 210, without the per-anchor free count.
     */
    private void updateHornHint(String text) {
        String hintText;
        PropertyInfo pro = BackpackManager.getInstance().getPropertyByGiftId(210);
        if (pro != null && pro.getSurplusNum() > 0) {
            hintText = getString(R.string.free_barrage_prop, Integer.valueOf(freeBarrage.getFreemsg() + pro.getSurplusNum()));
        } else {
            hintText = getString(R.string.barrage, text);
        }

        inputEdit.setHint(hintText);
        recordButton.setDefaultText(getString(R.string.press_speak) + "(" + hintText + ")");
    }

    /**
     * Same pattern with prop 211.
     */
    private void updateDeliveryHint(String text) {
        String hintText;
        PropertyInfo pro = BackpackManager.getInstance().getPropertyByGiftId(211);
        if (pro != null && pro.getSurplusNum() > 0) {
            hintText = getString(R.string.free_barrage_prop, Integer.valueOf(freeBarrage.getFreemsg() + pro.getSurplusNum()));
        } else {
            hintText = getString(R.string.barrage, text);
        }

        inputEdit.setHint(hintText);
        recordButton.setDefaultText(getString(R.string.press_speak) + "(" + hintText + ")");
    }

    /**
     * Both guest types end in the same login dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest eventGuest) {
        int type = eventGuest.getType();
        if (type == 1) {
            LoginManager.INSTANCE.showLoginDialog(getChildFragmentManager(), LoginManager.INSTANCE::onLoginResult);
        } else if (type == 2) {
            showLoginDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPrivateDel eventPrivateDel) {
        refreshUnreadState();
    }

    /**
     * Linear search of the room users by idx. A missing user still opens a card, with null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowCard eventShowCard) {
        List<RoomUser> roomUserList = room.getRoomUserList();
        RoomUser user = null;
        for (int i = 0; i < roomUserList.size(); i++) {
            if (roomUserList.get(i).getIdx() == eventShowCard.getIdx()) {
                user = roomUserList.get(i);
                break;
            }
        }
        showUserCard(eventShowCard.getIdx(), user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshAnchorInfo eventRefreshAnchorInfo) {
        if (!room.getRoom().isMobileRoom()) {
            nameText.setText(UserManager.getRoomInfo().roomName);
            headView.setHeadFrame(R.drawable.icon_9158);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventQuickRecharge eventQuickRecharge) {
        if (quickRechargeView != null && quickRechargeView.isShowing()) {
            quickRechargeView.refresh();
        }
    }

    /**
     * Opening the gift panel from a web page clicks the gift icon, so ClickHandler's tourist gate
     * and guide logic apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGift eventGift) {
        switch (eventGift.getAction()) {
            case "open_gift_from_web":
                giftIcon.performClick();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeAnchor eventChangeAnchor) {
        onItemClick(eventChangeAnchor.getRoomUser());
    }

    /**
     * Type 3 goes to the transfer door view. Other types go to the barrage layout, inflated from
     * its stub on first use with a factory for click callbacks.
     */
    private void showBarrage(BarrageItem barrage) {
        if (barrage.getType() == 3) {
            transDoorView.addBarrage((Barrage) barrage);
        } else {
            BarrageControlLayout layout = barrageLayout;
            if (layout == null) {
                layout = (BarrageControlLayout) ((ViewStub) rootView.findViewById(R.id.vs_barrage_control_layout)).inflate();
                barrageLayout = layout;
                layout.setBarrageViewFactory(new BarrageViewFactory(this));
            }
            layout.addBarrage(barrage);
        }
    }

    /**
     * Called only after onUsersGiftSent has inflated quickGiftLayout. While the share tip shows,
     * the button sits above it.
     */
    private void showQuickGift(Gift gift) {
        QuickGiftLayout layout = quickGiftLayout;
        if (shareTipText.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, shareTipText.getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.setMargins(0, 0, 30, 20);
            layout.setLayoutParams(params);
        }
        layout.setVisibility(View.VISIBLE);
        layout.showGift(gift);
        updateInterceptLayout();
    }

    /**
     * Keeps the intercept banner stacked above the quick gift button when that button is visible,
     * and above bottomLayout otherwise.
     */
    private void updateInterceptLayout() {
        if (interceptBanner == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) interceptBanner.getLayoutParams();
        if (quickGiftLayout != null && quickGiftLayout.getVisibility() == View.VISIBLE) {
            layoutParams.addRule(RelativeLayout.ABOVE, quickGiftLayout.getId());
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 30, 20);
        if (interceptBanner != null) {
            interceptBanner.setLayoutParams(layoutParams);
        }
    }

    /**
     * Guests log in first. Other users get the quick recharge view with the user, room and anchor
     * ids.
     */
    @Override
    public void onToggle(boolean isOpen) {
        if (AppHolder.getInstance().isGuest()) {
            showLoginDialog();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("web_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
        bundle.putString("user", AppHolder.getInstance().userInfo.getUserName());
        bundle.putString("web_room_id", String.valueOf(room.getRoom().getRoomId()));
        bundle.putString("web_anchor", String.valueOf(room.getWatchAnchorId()));
        bundle.putBoolean("", isOpen);
        quickRechargeView = QuickRechargeView.newInstance(bundle);
        quickRechargeView.setListener(this);
        quickRechargeView.showDialog(getChildFragmentManager());
    }

    /**
     * Sends the gift to selectedUser, defaulting to the watched anchor; userList is not read.
     * isCocosGift() gifts go through sendCocosGift with both profiles. Gift id 2500 closes the
     * panel and opens LaunchPacketDialogFragment, whose amount comes back in onInput. Otherwise
     * getFrom() 0 uses sendGift and 1 uses sendProperty. Exceptions are caught and dropped.
     */
    @Override
    public void onGiftSentTo(Gift gift, List<RoomUser> userList) {
        if (AppHolder.getInstance().isGuest()) {
            showLoginDialog();
            return;
        }
        if (selectedUser == null) {//选用主播
            selectedUser = room.getAnchorWithId(room.getWatchAnchorId());
        }
        if (selectedUser == null) {
            return;
        }
        selectedGift = gift;
        try {
            if (gift.isCocosGift()) {
                BaseSocket.getInstance().sendCocosGift(gift.getGiftId(), UserManager.getCurrentUser().getNick()
                        , selectedUser.getIdx(), selectedUser.getNickname(), UserManager.getCurrentUser().getHeadUrl()
                        , selectedUser.getPhoto(), selectedUser.getLevel(), selectedUser.getGrandLevel());
            } else if (gift.getGiftId() == 2500) {
                if (giftPanel != null) {
                    giftPanel.dismissSafely();
                }
                // The packet dialog is shown only while isFragmentReady() is true.
                if (isFragmentReady()) {
                    LaunchPacketDialogFragment dialogFragment = new LaunchPacketDialogFragment();
                    dialogFragment.setListener(this);
                    dialogFragment.show(getParentFragmentManager(), "LaunchPacketDialogFragment");
                }
            } else if (gift.getFrom() == 0) {
                BaseSocket.getInstance().sendGift(selectedGift.getGiftId(), selectedUser.getIdx(), gift.getCount());
            } else if (gift.getFrom() == 1) {
                BaseSocket.getInstance().sendProperty(selectedUser.getIdx(), 1, gift.getFuntype(), gift.getGiftId(), gift.getCount());
            }
        } catch (Exception e) {
        }
    }

    /**
     * After sending, the panel is treated as closed, the panels come back, and the gift channel Y
     * is re-read 100 ms later once layout has settled. Only a gift sent through onGiftSentTo
     * (selectedGift non-null) builds the quick gift button, and tab 6 gifts never do. The layout
     * is inflated once and reset for each gift.
     */
    @Override
    public void onUsersGiftSent(List<RoomUser> userList, Gift gift) {
        onDismiss(GiftPanelDF.class.getSimpleName());
        showRoomPanels();
        handler.postDelayed(this::restoreGiftChannel, 100);
        if (selectedGift != null && gift != null) {
            selectedGift = gift;

            if (gift.getTabId() == 6) {
                return;
            }

            if (quickGiftLayout == null) {
                ViewStub stub = rootView.findViewById(R.id.vs_quick_send_gift);
                if (stub != null) {
                    QuickGiftLayout layout = (QuickGiftLayout) stub.inflate();
                    quickGiftLayout = layout;
                    layout.setCountdownListener(this);
                    layout.setOnGiftActionListener(this);
                    layout.reset();
                }
            } else {
                quickGiftLayout.reset();
            }

            showQuickGift(gift);
        }
    }

    private void restoreGiftChannel() {//恢复礼物动画位置
        updateGiftChannelY(giftChannel);
    }

    /**
     * Ends the quick gift countdown. selectedGift is cleared, so a later panel close without a
     * send shows no button, and the intercept banner is re-stacked.
     */
    @Override
    public void countdownFinish() {
        if (shareTipText.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, shareTipText.getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.setMargins(0, 0, 30, 20);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.setMargins(0, 0, 30, 20);
        }
        selectedGift = null;
        updateInterceptLayout();
    }

    /**
     * Closes the user card and the chat sheet keyboard, and stops recording.
     */
    public void onRecordTimeout() {
        if (userDialog != null) {
            userDialog.dismissSafely();
            userDialog = null;
        }
        if (chatDialog != null) {
            KeyboardUtil.hideKeyboard(chatDialog.getInputEditText());
        }
        if (recordButton != null) {
            recordButton.stopRecord();
        }
    }

    /**
     * Adds ActionTipDialogFragment with the action, target idx and name. onEvent(EventAction) is
     * where each action id reaches the socket.
     */
    private void showActionTip(int action, int param, String text) {
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        ActionTipDialogFragment tipDialog = new ActionTipDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("action", action);
        arguments.putInt("idx", param);
        arguments.putString("user", text);
        tipDialog.setArguments(arguments);
        fragmentTransaction.add(tipDialog, "ActionTipDialogFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Retargets an open gift panel. Otherwise it opens the panel with selectedUser already set,
     * which showGiftPanel keeps because showAll is false.
     */
    @Override
    public void onSendGift(RoomUser user) {
        selectedUser = user;

        if (giftPanel != null && giftPanel.isShowing()) {
            giftPanel.setUser(selectedUser);
        } else {
            showGiftPanelDefault(false);
        }
    }

    @Override
    public void onUserAction(RoomUser user, int tab) {
        showUserMenu(user, tab);
    }

    /**
     * Opens the input bar in text mode with the user inserted as the @ target.
     */
    @Override
    public void onAtUser(RoomUser user) {
        bottomButtons.setVisibility(View.GONE);
        recordButton.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        inputEdit.insertAtUser(user);
        atUser = user;
        publicTalkIcon.callOnClick();
    }

    /**
     * A user who has already left gets a toast instead of the kick confirmation.
     */
    @Override
    public void onKickOut(int userIdx) {
        if (room.getUserIndexMap().get(String.valueOf(userIdx)) == null) {
            ToastUtils.show(getString(R.string.user_leave));
            return;
        }
        showActionTip(EventAction.KICK_OUT, userIdx, "");
    }

    /**
     * Carries out an action through BaseSocket: kick (with 600), silence, live invite, add admin,
     * off live or main mic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAction eventAction) {
        if (eventAction.getAction() == EventAction.KICK_OUT) {//踢出房间
            BaseSocket.getInstance().kickOut(eventAction.getIdx(), 600);
        } else if (eventAction.getAction() == EventAction.FORBIDDEN_TALK) {
            BaseSocket.getInstance().forbiddenTalk(true, eventAction.getIdx());
        } else if (eventAction.getAction() == EventAction.INVITE_LIVE) {
            BaseSocket.getInstance().requestPhone(eventAction.getIdx());
        } else if (eventAction.getAction() == EventAction.ADD_ADMIN) {
            BaseSocket.getInstance().addAdmin(eventAction.getIdx());
        } else if (eventAction.getAction() == EventAction.OFF_LIVE) {
            BaseSocket.getInstance().offLive(eventAction.getIdx());
        } else if (eventAction.getAction() == EventAction.MAIN_MIC) {
            BaseSocket.getInstance().setMainMic(eventAction.getIdx());
        }
    }

    @Override
    public void onForbidTalk(int userIdx) {
        showActionTip(EventAction.FORBIDDEN_TALK, userIdx, "");
    }

    @Override
    public void onInviteLive(RoomUser user) {
        // Users already on the anchor list cannot be invited.
        if (room.getAnchorWithId(user.getIdx()) != null) {
            ToastUtils.show(getString(R.string.live_invite_fail_already));
            return;
        }
        showActionTip(EventAction.INVITE_LIVE, user.getIdx(), user.getNickname());
    }

    @Override
    public void onAddAdmin(RoomUser user) {
        showActionTip(EventAction.ADD_ADMIN, user.getIdx(), user.getNickname());
    }

    @Override
    public void onOffLive(int userIdx) {
        showActionTip(EventAction.OFF_LIVE, userIdx, "");
    }

    @Override
    public void onSetMainMic(RoomUser user) {
        showActionTip(EventAction.MAIN_MIC, user.getIdx(), user.getNickname());
    }

    @Override
    public void onSuperManagerBox(int userIdx) {
        BaseSocket.getInstance().getUserTransIp(userIdx);
    }

    /**
     * Clears the card reference so that showUserCard can open a new card.
     */
    @Override
    public void onReset() {
        if (userDialog != null) {
            userDialog = null;
        }
    }

    @Override
    public void onClose() {
        showLoginDialog();
    }

    /**
     * For the current user's own gift, 30 ticks 50 ms apart, starting at once, each add 2 coins:
     * 60 coins over about 1.5 s. Gifts from other senders get a single throw effect. Both start at
     * giftChannelY.
     */
    private void startCoinEffect(GiftChannelLayout channel) {
        if (channel.getCurrentGift().getFromUserIdx() == AppHolder.getInstance().getUserIdx()) {//自己在送金币
            addDisposable(new io.reactivex.disposables.Disposable[]{Observable.intervalRange(0L, 30L, 0L, 50L, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(l -> playCoinBurst(l))});
        } else {
            sbLayout.showThrowCoin(giftChannelY);
        }
    }

    private void playCoinBurst(Long seq) throws Exception {
        for (int j = 0; j < 2; j++) {//2个金币
            sbLayout.addCoin(giftChannelY);
        }
    }

    /**
     * Null-safe; takes the screen Y from getLocationOnScreen.
     */
    private void updateGiftChannelY(GiftChannelLayout channel) {
        if (channel == null) {
            return;
        }
        int[] location = new int[2];
        channel.getLocationOnScreen(location);
        giftChannelY = location[1];
    }

    private void showRewardBanner(String content) {
        rewardLayout.setVisibility(View.VISIBLE);
        rewardText.setText(content);
        rewardTimer.start();
    }

    /**
     * An open input bar closes first, so the guide bubble points at the bottom buttons. The guide
     * is added on the child manager with state loss allowed, under the tag also used for user
     * cards.
     */
    private void showGuideDialog(int type) {
        if (inputLayout.getVisibility() == View.VISIBLE) {//输入消息模式下，气泡需要回到底部
            inputLayout.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
            bottomButtons.setVisibility(View.VISIBLE);
        }

        roomPanelListener.onGuideShown();

        guideDialog = new GuideDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("dialog_type", type);
        guideDialog.setArguments(arguments);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(guideDialog, "dialog_user_fragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Mobile rooms hide the anchor bar. Other rooms build the anchor adapter and popup and wire
     * the bar to toggle them. The listener learns the room type either way.
     */
    private void initRoomModeViews() {
        if (room.getRoom().isMobileRoom()) {
            anchorLayout.setVisibility(View.INVISIBLE);
            publicTalkIcon.setImageResource(R.drawable.icon_public_talk);
            privateTalkIcon.setImageResource(R.drawable.icon_private_talk);
            giftIcon.setImageResource(R.drawable.icon_send_gift);
            screenshotIcon.setImageResource(R.drawable.icon_screenshot);
            if (roomPanelListener != null) {
                roomPanelListener.onRoomTypeChanged(true);
            }
        } else {
            publicTalkIcon.setImageResource(R.drawable.icon_public_talk);
            privateTalkIcon.setImageResource(R.drawable.icon_private_talk);
            giftIcon.setImageResource(R.drawable.icon_send_gift);
            screenshotIcon.setImageResource(R.drawable.icon_screenshot);
            anchorAdapter = new AnchorListAdapter(room.getAnchorList(), room.getWatchAnchorId(), room);
            anchorAdapter.setOnAnchorChangeListener(this);
            if (roomPanelListener != null) {
                roomPanelListener.onRoomTypeChanged(false);
            }
            anchorPopup = new AnchorListPopup(anchorAdapter);
            anchorPopup.setOnDismissListener(() -> onAnchorPopupDismiss());
            anchorListView.setOnClickListener(view -> toggleAnchorPopup(view));
        }
    }

    private void onAnchorPopupDismiss() {
        anchorArrow.setImageResource(R.drawable.home_btn_pull_down);
        anchorPopupState = 0;
    }

    /**
     * State 0 closes the chat list dialog, opens the popup on anchorLayout and turns the arrow.
     * State 1 closes the popup.
     */
    private void toggleAnchorPopup(View view) {
        if (anchorPopupState == 0) {
            if (userListDialog != null) {
                userListDialog.dismiss();
            }
            anchorPopup.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            anchorPopup.showAsDropDown(anchorLayout);
            anchorArrow.setImageResource(R.drawable.home_btn_pull_down1);
            anchorPopupState = 1;
        } else if (anchorPopupState == 1 && anchorPopup != null) {
            anchorArrow.setImageResource(R.drawable.home_btn_pull_down);
            anchorPopup.dismiss();
            anchorPopupState = 0;
        }
    }

    private void bindHeadFrame(RoomUser user) {
        headView.setHead(user.getnShortLevel(), false, user.getPhoto(), user.headID);
    }

    /**
     * Code 1 reports the share. Then, when an anchor is being watched, it sends a socket message
     * whose body is JSON with the user and anchor idx, for example {"useridx":7, "anchoridx":500}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShareSuccess eventShareSuccess) {
        if (eventShareSuccess.getCode() == 1) {
            ShareManager.getInstance().reportShare(getActivity(), AppHolder.getInstance().getUserIdx(), room.getWatchAnchorId(), room.getRoom().getRoomId());
            if (eventShareSuccess.getCode() == 1 && room.getWatchAnchorId() != 0) {
                String json = "{\"useridx\":" + AppHolder.getInstance().getUserIdx() + ", \"anchoridx\":" + room.getWatchAnchorId() + "}";
                BaseSocket.getInstance().sendMsg(268539479, 2, json.getBytes());
            }
        }
    }

    /**
     * Recreated on each open, and its dismissal brings the panels back. The guard entry shows for
     * anchors with nAnchorLevel above 0.
     */
    private void showLiveMoreDialog() {
        if (liveMoreDialog != null) {
            liveMoreDialog.dismiss();
            liveMoreDialog = null;
        }
        liveMoreDialog = new LiveMoreDialog(getActivity());
        liveMoreDialog.show();
        hideRoomPanels();
        liveMoreDialog.setOnDismissListener(dialog -> showRoomPanels());
        liveMoreDialog.setGuardVisible(UserManager.getRoomInfo().mapUserList.get(String.valueOf(room.getWatchAnchorId())) != null
                && UserManager.getRoomInfo().mapUserList.get(String.valueOf(room.getWatchAnchorId())).getnAnchorLevel() > 0);
    }

    /**
     * Pairs with enableRoomActions and covers catFoodText as well as the action buttons.
     */
    public void disableRoomActions() {
        disableActionButtons();
        catFoodText.setEnabled(false);
    }

    public void enableRoomActions() {
        enableActionButtons();
        catFoodText.setEnabled(true);
    }

    /**
     * A live start turns the room actions off until MainDialogFragment's countdown ends and calls
     * enableRoomActions.
     */
    public void setLiveState(boolean liveState) {
        if (liveState) {
            disableRoomActions();
        } else {
            enableRoomActions();
        }
    }

    public void setLayerVisible(boolean visible) {
        if (visible) {
            showRoomPanels();
        } else {
            hideRoomPanels();
        }
    }

    /**
     * Screenshot start uses only this part, so catFoodText stays enabled during capture.
     */
    private void disableActionButtons() {
        liveMoreIcon.setEnabled(false);
        publicTalkIcon.setEnabled(false);
        privateTalkIcon.setEnabled(false);
        giftIcon.setEnabled(false);
        screenshotIcon.setEnabled(false);
    }

    private void enableActionButtons() {
        liveMoreIcon.setEnabled(true);
        publicTalkIcon.setEnabled(true);
        privateTalkIcon.setEnabled(true);
        giftIcon.setEnabled(true);
        screenshotIcon.setEnabled(true);
    }

    /**
     * Clears the gifts and intercept gifts, closes the barrage switch, empties the input, stops
     * the marquee and hides the ranking.
     */
    private void resetRoomUI() {
        if (giftControl != null) {
            giftControl.clearGifts();
        }
        if (slideSwitch != null && slideSwitch.isOpen()) {
            slideSwitch.close();
        }
        inputEdit.setText("");
        marqueeView.stop();
        quickRankingLayout.setVisibility(View.GONE);
        if (interceptBanner != null) {
            interceptBanner.clearGifts();
        }
    }

    public void setBannerHidden(boolean hidden) {
        if (hidden) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores state according to which panel closed. ChatInputSheet unregisters its receiver;
     * when no chat list is open, the badge refreshes, the panels return and the gift channel
     * height goes back to 10 dp. The list dialog and share popup restore in a similar way, and
     * FasterMsgDF returns bottomLayout to the bottom.
     */
    @Override
    public void onDismiss(String tag) {
        if (ChatInputSheet.class.getSimpleName().equals(tag)) {
            chatDialog.unregisterScreenReceiver();
            // showUserMenu sets userListDialog to null when a sheet opens from the list, so
            // closing that sheet brings the panels back.
            if (userListDialog == null) {
                refreshUnreadState();
                showRoomPanels();
            }
            if (userListDialog == null) {
                giftControl.setGiftControlLayoutHeight(DensityUtil.dp(10));
            }
            chatDialog = null;
            // A new Handler hides the keyboard 100 ms later, after the sheet has gone.
            new Handler().postDelayed(() -> KeyboardUtil.hideKeyboard(inputEdit), 100);
        } else if (ChatUserListDialog.class.getSimpleName().equals(tag)) {
            if (userListDialog != null) {
                userListDialog.release();
            }
            if (chatDialog == null) {
                showRoomPanels();
                giftControl.setGiftControlLayoutHeight(DensityUtil.dp(10));
            }
        } else if (GiftPanelDF.class.getSimpleName().equals(tag)) {
            giftControl.setGiftControlLayoutHeight(DensityUtil.dp(10));
        } else if (SharePopup.class.getSimpleName().equals(tag)) {
            showRoomPanels();
            giftControl.setGiftControlLayoutHeight(DensityUtil.dp(10));
        } else if (FasterMsgDF.class.getSimpleName().equals(tag)) {
            if (!inputOpen) {
                restoreLayout();
            }
            if (roomPanelListener != null) {
                roomPanelListener.onInputStateChanged(false);
            }
            // The margin goes back to 0, since showFasterMsgPanel had raised it by the keyboard
            // height.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
            layoutParams.bottomMargin = 0;
            bottomLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Lifts the gift channels by the part of the panel that reaches above the chat list. Only a
     * panel taller than the list height plus 60 dp changes anything. Example at 3 px per dp: a 500
     * px list gives 680 px, the 300 dp gift panel is 900 px, so the height becomes 220. The
     * fallback 10 is in pixels.
     */
    public void adjustGiftControlHeight(String tag) {
        int listHeight = messageList.getHeight() + DensityUtil.dp(60);
        int panelHeight;
        if (ChatInputSheet.class.getSimpleName().equals(tag)) {
            panelHeight = DensityUtil.dp(320);
        } else if (ChatUserListDialog.class.getSimpleName().equals(tag)) {
            panelHeight = userListDialog.getPanelHeight();
        } else if (GiftPanelDF.class.getSimpleName().equals(tag)) {
            panelHeight = DensityUtil.dp(300);
        } else if (SharePopup.class.getSimpleName().equals(tag)) {
            panelHeight = DensityUtil.dp(200);
        } else {
            panelHeight = 10;
        }
        if (panelHeight > listHeight) {
            giftControl.setGiftControlLayoutHeight(panelHeight - listHeight);
        }
    }

    public boolean isKeyboardOpen() {
        return keyboardListener.isKeyboardOpen();
    }

    /**
     * A gift picked in the intercept banner opens the gift panel on the watched anchor with that
     * gift selected.
     */
    @Override
    public void onGift(Gift gift) {
        // Opens tab 1 with the gift id as the index. showAll true resets the target to the watched
        // anchor.
        showGiftPanel(true, 1, gift.getGiftId());
    }

    /**
     * Tapping the intercept area of a gift channel asks for confirmation; confirming goes on as
     * onGift.
     */
    @Override
    public void onInterceptClick(Gift gift) {
        // The gift goes to InterceptGiftTipDF as a serializable argument, with this fragment as
        // its callback.
        InterceptGiftTipDF tip = new InterceptGiftTipDF();
        Bundle args = new Bundle();
        args.putSerializable("gift", gift);
        tip.setArguments(args);
        tip.setCallback(this);
        tip.showDialog(getChildFragmentManager());
    }

    /**
     * The return button of a private chat sheet goes back to the list of chatted users.
     */
    @Override
    public void onReturn(int index) {
        showChatUserList();
    }

    /**
     * Tourists get the login dialog. Otherwise 9 of the gift are sent as a normal gift (from 0)
     * through onGiftSentTo.
     */
    @Override
    public void onQuickGiftSend(Gift gift) {
        if (LoginManager.INSTANCE.isTourist()) {
            LoginManager.INSTANCE.showLoginDialog(requireActivity().getSupportFragmentManager(), LoginManager.INSTANCE::onLoginResult);
            return;
        }
        gift.setCount(9);
        gift.setFrom(0);
        onGiftSentTo(gift, null);
    }

    @Override
    public void onQuickGiftClick(Gift gift) {
        onQuickGiftSend(gift);
    }

    /**
     * Appends the "more" label to the passed list itself, then adds one label view per entry. A
     * null or empty list hides the row.
     */
    public void setFasterLabels(List<String> labels) {
        if (labels != null && labels.size() > 0) {
            labels.add(getResources().getString(R.string.more));
            fasterLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < labels.size(); i++) {
                fasterLayout.addView(createFasterLabel(labels.get(i)));
            }
        } else {
            fasterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Size 15 in unit 2 (TypedValue.COMPLEX_UNIT_SP), and -2 is WRAP_CONTENT. The "more" label,
     * recognised by its text, gets its own colours and background.
     */
    private TextView createFasterLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setPadding(DensityUtil.dp(15), DensityUtil.dp(3), DensityUtil.dp(15), DensityUtil.dp(3));
        label.setTextSize(2, 15.0F);
        label.setTextColor(getResources().getColor(R.color.grey_33));
        if (text.equals(getResources().getString(R.string.more))) {
            label.setBackgroundResource(R.drawable.app_common_cbg);
            label.setTextColor(getResources().getColor(R.color.app_main));
        } else {
            label.setTextColor(getResources().getColor(R.color.grey_33));
            label.setBackgroundResource(R.drawable.app_faster_label_bg);
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, -2);
        params.leftMargin = DensityUtil.dp(10);
        params.bottomMargin = DensityUtil.dp(10);
        label.setLayoutParams(params);
        label.setOnClickListener(v -> onFasterLabelClick(label, text));
        return label;
    }

    /**
     * "more" with no keyboard height recorded opens public input, which raises the keyboard; with
     * a height recorded, it toggles the quick message panel. Any other label is sent as a message.
     */
    private void onFasterLabelClick(TextView label, String text) {
        if (label.getText().toString().equals(getResources().getString(R.string.more))) {
            if (AppHolder.getInstance().screenState == 0) {
                publicTalkIcon.callOnClick();
            } else {
                showFasterMsgPanel();
            }
        } else {
            sendMessageText(text);
        }
    }

    /**
     * If the panel is already open, only the layout is restored. Otherwise a known keyboard height
     * is needed. bottomLayout is lifted by that height so the panel fills the keyboard's space.
     * The panel is created once and shown, the input bar expands, and the parent's anchor view
     * hides after 500 ms.
     */
    private void showFasterMsgPanel() {
        int keyboardHeight = AppHolder.getInstance().screenState;
        if (fasterMsgDialog != null && fasterMsgDialog.isShowing()) {
            restoreLayout();
        } else {
            if (keyboardHeight == 0) {
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
            layoutParams.bottomMargin = keyboardHeight;
            bottomLayout.setLayoutParams(layoutParams);
            if (fasterMsgDialog == null) {
                fasterMsgDialog = FasterMsgDF.newInstance(keyboardHeight);
                fasterMsgDialog.addListener(this);
                fasterMsgDialog.setListener(this);
            }
            if (!fasterMsgDialog.isShowing()) {
                fasterMsgDialog.showDialog(getActivity().getSupportFragmentManager());
            }
            expandInputBar();
            bottomLayout.postDelayed(() -> ((MainDialogFragment) getParentFragment()).hideAnchorView(), 500);
        }
    }

    @Override
    public void onFasterMsgSelected(String text) {
        sendMessageText(text);
    }

    @Override
    public void onSoftKeyboard(boolean open, int height) {
        handleSoftKeyboard(open, height);
    }

    /**
     * Requires the watched anchor in the anchor list, since its grade is read for the dialog.
     */
    private void showGuardDialogEntry() {
        OpenGuardDF df = new OpenGuardDF();
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", room.getRoom().getRoomId());
        bundle.putInt("anchor_idx", room.getWatchAnchorId());
        bundle.putInt("anchor_grade", room.getAnchorWithId(room.getWatchAnchorId()).getGrandLevel());
        df.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(df, "openGuardDF");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Has no thread mode, so it runs on the posting thread. Type 1 shows the sticker layer and
     * type 2 refreshes it.
     */
    @Subscribe
    public void onEvent(StickerEvent event) {
        if (event.getType() == 1) {
            showStickerLayout();
        } else if (event.getType() == 2) {
            resetSticker();
        }
    }

    /**
     * Needs a stored background id under the user idx plus "sticker_id_bg"; -1 means there is none
     * and nothing shows. The layer is inflated once, and the listener is set again on each call.
     */
    public void showStickerLayout() {
        if (KeyValueStore.getInt(AppHolder.getInstance().getUserIdx() + "sticker_id_bg", -1) == -1) {
            return;
        }
        if (stickerLayout == null) {
            ViewStub stub = rootView.findViewById(R.id.vs_sticker);
            if (stub != null) {
                stickerLayout = (StickerConstrainLayout) stub.inflate();
            }
        }
        stickerLayout.setVisibility(View.VISIBLE);
        stickerLayout.refresh();
        stickerLayout.setOnStickerClickListener(new StickerConstrainLayout.OnStickerClickListener() {
            @Override
            public void onStickerClick() {
                showStickerInput();
            }

            @Override
            public void onStickerClose() {
                stickerLayout.setVisibility(View.GONE);
                KeyboardUtil.hideKeyboard(stickerEditText);
            }
        });
    }

    /**
     * The first open inflates the input and finds its text field, and later opens refill the text.
     * stickerInputShown lets handleSoftKeyboard lift the input.
     */
    public void showStickerInput() {
        stickerInputShown = true;
        if (stickerInput == null) {
            ViewStub stub = rootView.findViewById(R.id.vs_sticker_input);
            if (stub != null) {
                stickerInput = (StickerEditConstrainLayout) stub.inflate();
                stickerEditText = rootView.findViewById(R.id.et_text);
            }
        } else {
            stickerInput.fillText();
        }
        stickerInput.setVisibility(View.VISIBLE);
        stickerEditText.requestFocus();
        KeyboardUtil.showKeyboard(stickerEditText, 100);
    }

    /**
     * Saves the text, then hides the input and the sticker close button.
     */
    public void stickerInputOff() {
        if (stickerInput != null) {
            stickerInput.saveText(false);
            stickerInput.setVisibility(View.GONE);
            if (stickerLayout != null) {
                stickerLayout.setIvStickerCloseShow(View.GONE);
            }
        }
    }

    public void resetSticker() {
        if (stickerLayout != null) {
            stickerLayout.refresh();
        }
    }

    /**
     * Also has no thread mode. SWITCH_GIFT flips the per-user "gift_type" flag that event 1215
     * reads, and the toast reflects the new state.
     */
    @Subscribe
    public void onEvent(EventLiveAction eventLiveAction) {
        if (eventLiveAction.getAction() == EventLiveAction.SWITCH_FONTSIZE) {
            if (liveMoreDialog != null && liveMoreDialog.isShowing()) {
                liveMoreDialog.dismiss();
            }
            showFontSizeDialog();
        } else if (eventLiveAction.getAction() == EventLiveAction.SWITCH_GIFT) {
            String key = "gift_type" + AppHolder.getInstance().getUserIdx();
            boolean closed = KeyValueStore.getBoolean(key, false);
            KeyValueStore.putBoolean(key, !closed);
            if (closed) {
                ToastUtils.show(getString(R.string.gift_type_open));
            } else {
                ToastUtils.show(getString(R.string.gift_type_close));
            }
        } else if (eventLiveAction.getAction() == EventLiveAction.SWITCH_BEAUTY) {
            if (liveMoreDialog != null && liveMoreDialog.isShowing()) {
                liveMoreDialog.dismiss();
            }
            new BeautyFragment().showDialog(getChildFragmentManager());
        } else if (eventLiveAction.getAction() == EventLiveAction.SWITCH_STICKER) {
            new StickerTemplateDF().showDialog(getParentFragmentManager());
            KeyValueStore.putBoolean("sticker_first_remind", false);
        } else if (eventLiveAction.getAction() == EventLiveAction.SWITCH_SWISH) {
            new WishDF().showDialog(getChildFragmentManager());
        }
    }

    /**
     * Live mode only. Created once, starting at the stored size if there is one; each change is
     * stored and redraws the chat list.
     */
    protected void showFontSizeDialog() {
        if (!room.isLive()) {
            return;
        }
        if (fontSizeDialog == null) {
            fontSizeDialog = new FontAdjustPopup(getActivity()) {
                @Override
                public void onFontSizeChanged(int size) {
                    KeyValueStore.putInt("font_size", size);
                    messageAdapter.setFontSize(size);
                    messageAdapter.notifyDataSetChanged();
                }
            };
            fontSizeDialog.setOnDismissListener(null);
            int fontSize = KeyValueStore.getInt("font_size", -1);
            if (fontSize != -1) {
                fontSizeDialog.setFontSize(fontSize);
            }
        }
        fontSizeDialog.show(rootView);
    }

    private void observeWishBanner() {
        WishManager.getInstance().getWishListLive().observe(getViewLifecycleOwner(), list -> showWishBanner((ArrayList) list));
    }

    private void showWishBanner(ArrayList wishList) {
        wishBanner.setDatas(wishList);
    }

    /**
     * Acts only while wishBanner.getVisible() is true; otherwise its visibility is left alone.
     */
    public void setWishBannerVisible(boolean isVisible) {
        if (wishBanner != null && wishBanner.getVisible()) {
            wishBanner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(EventRoomUI event) {
        // Code 131072 with a WishData first argument opens the gift panel on tab 1 for the watched
        // anchor, at the wish's gift index.
        if (event.getCode() == 131072) {
            selectedUser = room.getAnchorWithId(room.getWatchAnchorId());
            showGiftPanel(false, 1, ((WishData) event.getArg()[0]).giftindex);
        }
    }

    /**
     * FanOverdueMapWrapper decides per room whether to show the tip and records that it was shown.
     * The tip stays for 3 s, and a tap opens the task list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void overDueEvent(FansOverDueEvent event) {
        FanOverdueMapWrapper wrapper = FanOverdueMapWrapper.getFanOverdueMapWrapper();
        if (wrapper.needShow(getContext(), room.getRoom().getRoomId())) {
            wrapper.update(room.getRoom().getRoomId());
            fansOverdueTip.setVisibility(View.VISIBLE);
            fansOverdueTip.setOnClickListener(this::onOverdueTipClick);
            fansOverdueTip.postDelayed(this::hideOverdueTip, 3000);
        }
    }

    private void onOverdueTipClick(View v) {
        taskIcon.performClick();
    }

    private void hideOverdueTip() {
        fansOverdueTip.setVisibility(View.GONE);
    }

    /**
     * One listener for every tappable view in the layer.
     */
    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // Tourists get the login dialog for every tap except the cancel overlay, so that
            // overlay can still close the input.
            if (view.getId() != R.id.view_cancel && LoginManager.INSTANCE.isTourist()) {
                LoginManager.INSTANCE.showLoginDialog(requireActivity().getSupportFragmentManager(), LoginManager.INSTANCE::onLoginResult);
                return;
            }

            switch (view.getId()) {
                case R.id.bt_room_horn:
                    switchBarrageMode();
                    break;
                // After sending, the "@nickname," prefix is put back when a target is set, so the
                // next message stays addressed. The caret goes to the end.
                case R.id.bt_send:
                    sendMessageText(inputEdit.getText().toString().trim());
                    if (atUser == null) {
                        inputEdit.setText("");
                    } else {
                        inputEdit.setText("@" + atUser.getNickname() + ",");
                    }
                    inputEdit.setSelection(inputEdit.getText().length());
                    break;
                // Needs the watched anchor; the guard rank dialog gets its photo and grade plus
                // the room id.
                case R.id.guard_seat: {
                    GuardRankDF df = new GuardRankDF();
                    Bundle bundle = new Bundle();
                    if (room.getAnchorWithId(room.getWatchAnchorId()) == null) {
                        return;
                    }
                    bundle.putString("anchor_photo", room.getAnchorWithId(room.getWatchAnchorId()).getPhoto());
                    bundle.putInt("anchor_grade", room.getAnchorWithId(room.getWatchAnchorId()).getGrandLevel());
                    bundle.putInt("room_id", room.getRoom().getRoomId());
                    bundle.putInt("anchor_idx", room.getWatchAnchorId());
                    df.setArguments(bundle);
                    androidx.fragment.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.add(df, "guardRankDF");
                    ft.commitAllowingStateLoss();
                    break;
                }
                case R.id.icon_task:
                    taskDialog = new TaskListDialogFragment();
                    taskDialog.showDialog(getChildFragmentManager());
                    break;
                case R.id.iv_box_activity:
                    new LucklyBoxDF().showIfNotShowing(getChildFragmentManager());
                    break;
                // Guests log in. Followed anchors open the guard dialog; other anchors are
                // followed and the remind dialog shows.
                case R.id.iv_follow:
                    if (AppHolder.getInstance().isGuest()) {
                        showLoginDialog();
                        return;
                    }

                    if (FollowManager.getInstance().isFollowing(room.getWatchAnchorId())) {
                        showGuardDialogEntry();
                        break;
                    }
                    showLiveRemindDialog();
                    break;
                case R.id.iv_gift:
                    // Gift guide type 3 shows once, not in live mode, and only when getSessionId()
                    // is at least 40. It appears 200 ms later on the main thread, while the gift
                    // panel opens at once.
                    if (KeyValueStore.getBoolean("PrefsFile_gift", true) && !room.isLive() && AppHolder.getInstance().getSessionId() >= 40L) {
                        if (guideDialog != null) {
                            guideDialog.dismissAllowingStateLoss();
                        }
                        Observable observable = Observable.just(Integer.valueOf(3)).delay(200L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .as(com.rxjava.rxlife.RxLife.asOnMain(TopLayerFragment.this));
                        io.reactivex.disposables.Disposable disposable = observable.subscribe((io.reactivex.functions.Consumer<Integer>) type -> showGuideDialog(type));
                        addDisposable(new io.reactivex.disposables.Disposable[]{disposable});
                        KeyValueStore.putBoolean("PrefsFile_gift", false);
                    }
                    showGiftPanelDefault(false);
                    break;
                // The stored "room_input_type" is the input mode: 0 text, 1 voice. This toggles
                // the mode and swaps the visible controls.
                case R.id.iv_keyboard: {
                    ImageView ivKeyboard = (ImageView) view;
                    if (KeyValueStore.getInt("room_input_type", 0) == 0) {
                        keyboardIcon.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.INVISIBLE);
                        recordButton.setVisibility(View.VISIBLE);
                        inputEdit.setVisibility(View.GONE);
                        ivKeyboard.setImageResource(R.drawable.icon_keyboard);
                        KeyboardUtil.hideKeyboard(inputEdit);
                        KeyValueStore.putInt("room_input_type", 1);
                        break;
                    }
                    if (KeyValueStore.getInt("room_input_type", 0) == 1) {
                        recordButton.setVisibility(View.GONE);
                        inputEdit.setVisibility(View.VISIBLE);
                        inputEdit.requestFocus();
                        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                            ivKeyboard.setImageResource(R.drawable.icon_voice);
                            sendButton.setVisibility(View.INVISIBLE);
                            keyboardIcon.setVisibility(View.VISIBLE);
                        } else {
                            sendButton.setVisibility(View.VISIBLE);
                            keyboardIcon.setVisibility(View.INVISIBLE);
                        }
                        KeyboardUtil.showKeyboard(inputEdit, 100);
                        KeyValueStore.putInt("room_input_type", 0);
                    }
                    break;
                }
                case R.id.iv_more_function: {
                    MoreFunctionDF df = new MoreFunctionDF();
                    df.showDialog(getChildFragmentManager());
                    df.setListener(position -> onMoreFunctionClick(position));
                    break;
                }
                case R.id.iv_player_head:
                    if (room.getWatchAnchorId() != 0) {
                        if (inputLayout.getVisibility() == View.VISIBLE) {
                            inputOpen = true;
                            hideInputPanel();
                        }
                        showAnchorCard(room.getWatchAnchorId(), true);
                    }
                    break;
                case R.id.iv_private_talk:
                    //私聊
                    if (!NetworkUtil.isNetworkAvailable()) {
                        ToastUtils.show(R.string.network_error);
                        return;
                    }

                    if (AppHolder.getInstance().isGuest()) {
                        showLoginDialog();
                        return;
                    }

                    showChatUserList();
                    break;
                // Opens the input bar in the stored mode. Text mode focuses the input and raises
                // the keyboard after 100 ms.
                case R.id.iv_public_talk:
                    if (!NetworkUtil.isNetworkAvailable()) {
                        ToastUtils.show(R.string.network_error);
                        return;
                    }

                    if (KeyValueStore.getInt("room_input_type", 0) == 1) {
                        bottomButtons.setVisibility(View.GONE);
                        inputLayout.setVisibility(View.VISIBLE);
                        cancelView.setVisibility(View.VISIBLE);
                        keyboardIcon.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.GONE);
                        recordButton.setVisibility(View.VISIBLE);
                        inputEdit.setVisibility(View.GONE);
                        keyboardIcon.setImageResource(R.drawable.icon_keyboard);
                        KeyboardUtil.hideKeyboard(inputEdit);
                    } else if (KeyValueStore.getInt("room_input_type", 0) == 0) {
                        bottomButtons.setVisibility(View.GONE);
                        inputLayout.setVisibility(View.VISIBLE);
                        cancelView.setVisibility(View.VISIBLE);
                        recordButton.setVisibility(View.GONE);
                        inputEdit.setVisibility(View.VISIBLE);
                        inputEdit.requestFocus();
                        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                            keyboardIcon.setImageResource(R.drawable.icon_voice);
                            sendButton.setVisibility(View.INVISIBLE);
                            keyboardIcon.setVisibility(View.VISIBLE);
                        } else {
                            sendButton.setVisibility(View.VISIBLE);
                            keyboardIcon.setVisibility(View.INVISIBLE);
                        }

                        KeyboardUtil.showKeyboard(inputEdit, 100);
                    }

                    if (roomPanelListener != null) {
                        roomPanelListener.onPanelsHidden(true);
                    }
                    break;
                case R.id.iv_red_envelopes:
                    WebWeiXinDF.newInstance(DomainConfig.mobileUrl("weixinpublic_new/index.html"))
                            .showDialog(getChildFragmentManager());
                    break;
                case R.id.iv_share:
                    // With no anchor idx and no room id there is nothing to share.
                    if (room.getRoom().getAnchorIdx() == 0 && room.getRoom().getRoomId() == 0) {
                        break;
                    }
                    showShareDialog();
                    break;
                case R.id.live_more:
                    showLiveMoreDialog();
                    break;
                case R.id.quick_ranking:
                    quickRankDialog = new QuickRankDialogFragment();
                    quickRankDialog.showDialog(getChildFragmentManager());
                    break;
                // ClickGuard drops rapid repeat taps, so only one capture starts.
                case R.id.screenshot:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    screenshotHelper = ScreenshotCapture.create(TopLayerFragment.this, room);
                    screenshotHelper.start();

                    Analytics.getInstance().track(new ClickParam("room_screenshot_click"));
                    break;
                // Closes the input bar first, then opens the friendly ranking page for the watched
                // anchor in this room.
                case R.id.tv_catFood: {
                    if (inputLayout.getVisibility() == View.VISIBLE) {
                        inputOpen = true;
                        hideInputPanel();
                    }

                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("web_type", "web_friendly");
                    intent.putExtra("web_user_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
                    intent.putExtra("web_idx", String.valueOf(room.getWatchAnchorId()));
                    intent.putExtra("web_room_id", String.valueOf(room.getRoom().getRoomId()));
                    startActivity(intent);

                    Analytics.getInstance().track(new ClickParam("room_contributionRankingButton_click"));
                    break;
                }
                // Opens the member picker from the name, passing "room_user_list" 1; the result is
                // handled in onActivityResult.
                case R.id.tv_name: {
                    Intent intent = new Intent(getActivity(), SelectChatActivity.class);
                    intent.putExtra("room", (Serializable) room.getRoomUserList());
                    intent.putExtra("watch_anchor_id", room.getWatchAnchorId());
                    intent.putExtra("room_user_list", 1);
                    startActivityForResult(intent, 1);
                    break;
                }
                // Within 50 messages of the end the list scrolls smoothly, and farther back it
                // jumps. Example: 120 messages with position 100 last visible gives 20 < 50, so it
                // scrolls smoothly. Everything is then marked seen.
                case R.id.unread_message: {
                    unreadText.setVisibility(View.GONE);

                    int size = room.getPublicChatList().size();
                    if (size - messageList.getLastVisiblePosition() < 50) {
                        messageList.smoothScrollToPosition(size - 1);
                    } else {
                        messageList.setSelection(messageList.getBottom());
                    }

                    lastSeenCount = size;
                    autoScroll = false;
                    break;
                }
                case R.id.view_cancel:
                    if (inputLayout.getVisibility() == View.VISIBLE) {
                        inputOpen = true;
                        hideInputPanel();
                    }
                    break;
                // Opens the anchor wish list page, with a token query built for the anchor and
                // room, in a bottom web dialog.
                case R.id.vs_wish:
                    WebBottomDF.newInstance(DomainConfig.loginUrl("/Guard/AnchorWishList")
                                    + UrlBuilder.tokenQuery(UrlBuilder.buildRoomParams(room.getWatchAnchorId(), room.getRoom().getRoomId())), 440)
                            .show(requireActivity().getSupportFragmentManager(), "WebBottomDF");
                    break;
                default:
                    break;
            }
        }

        /**
         * Only the screenshot entry is handled, with the same guard and capture as the screenshot
         * button.
         */
        private void onMoreFunctionClick(int position) {
            if (position == MoreFunctionDF.FUNCTION_SCREENSHOT) {
                if (ClickGuard.isFastClick()) {
                    return;
                }

                screenshotHelper = ScreenshotCapture.create(TopLayerFragment.this, room);
                screenshotHelper.start();

                Analytics.getInstance().track(new ClickParam("room_screenshot_click"));
            }
        }
    }
}
