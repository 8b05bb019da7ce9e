/*
 * Builds a fixed lookup table that tells EventBus, for each listed screen, dialog or view class,
 * which of its methods receive which event types, on which thread, and whether they take sticky
 * events. A static initializer fills one map with a SimpleSubscriberInfo per subscriber class
 * through register(). After that, EventBus queries getSubscriberInfo with a class when an object
 * of that class registers, and gets back the prebuilt method list. The map is written only during
 * class initialization and only read afterwards, so every entry must be listed here before the
 * class first loads.
 */
package com.tg.live;

import com.tg.live.entity.AudioSwitch;
import com.tg.live.entity.FansOverDueEvent;
import com.tg.live.entity.PhoneAction;
import com.tg.live.entity.PrivateBlock;
import com.tg.live.entity.StickerEvent;
import com.tg.live.entity.VoiceManager;
import com.tg.live.entity.event.AnchorBeautyType;
import com.tg.live.entity.event.ChatTop;
import com.tg.live.entity.event.CloseAdEvent;
import com.tg.live.entity.event.CodeEvent;
import com.tg.live.entity.event.EventAccountLogin;
import com.tg.live.entity.event.EventAction;
import com.tg.live.entity.event.EventActivation;
import com.tg.live.entity.event.EventAuthAction;
import com.tg.live.entity.event.EventBindPhone;
import com.tg.live.entity.event.EventChangeAnchor;
import com.tg.live.entity.event.EventChangeRoom;
import com.tg.live.entity.event.EventChangeState;
import com.tg.live.entity.event.EventChangeTransIP;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.event.EventCloseRoom;
import com.tg.live.entity.event.EventDismissWindow;
import com.tg.live.entity.event.EventEditNick;
import com.tg.live.entity.event.EventEditSign;
import com.tg.live.entity.event.EventElectronic;
import com.tg.live.entity.event.EventExitRoom;
import com.tg.live.entity.event.EventFansList;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventGift;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventHeadPoint;
import com.tg.live.entity.event.EventHeadStatus;
import com.tg.live.entity.event.EventIP;
import com.tg.live.entity.event.EventLive;
import com.tg.live.entity.event.EventLiveAction;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventLoginDialog;
import com.tg.live.entity.event.EventLogout;
import com.tg.live.entity.event.EventMobileAnchor;
import com.tg.live.entity.event.EventNickStatus;
import com.tg.live.entity.event.EventNoPermission;
import com.tg.live.entity.event.EventPassword;
import com.tg.live.entity.event.EventPay;
import com.tg.live.entity.event.EventPrivateDel;
import com.tg.live.entity.event.EventQuickRecharge;
import com.tg.live.entity.event.EventRedPacketCash;
import com.tg.live.entity.event.EventRefreshAnchorInfo;
import com.tg.live.entity.event.EventRoom;
import com.tg.live.entity.event.EventRoomMessage;
import com.tg.live.entity.event.EventRoomUI;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.entity.event.EventToMobileRoom;
import com.tg.live.entity.event.EventUpdateMeUI;
import com.tg.live.entity.event.EventUpdateProfile;
import com.tg.live.entity.event.EventUserLogin;
import com.tg.live.entity.event.EventUserLoginDialog;
import com.tg.live.entity.event.EventWatermark;
import com.tg.live.entity.event.GameClickEvent;
import com.tg.live.entity.event.LoginSuccessDialog;
import com.tg.live.entity.event.TakeEvent;
import com.tg.live.entity.event.TaskChangeNotifyEvent;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.OfflineMsgList;
import com.tg.live.entity.socket.OneByOnePassMessage;
import com.tg.live.entity.socket.RoomEnterFail;
import com.tg.live.entity.socket.RoomEnterSuccess;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.activity.ReplyMessageActivity;
import com.tg.live.im.activity.RewardNoticeActivity;
import com.tg.live.im.activity.SystemNoticeActivity;
import com.tg.live.im.entity.RewardNotice;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.im.entity.event.CardJumpEvent;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.im.entity.event.RecentlyEvent;
import com.tg.live.im.fragment.MessageFragment;
import com.tg.live.ui.activity.ChatActivity;
import com.tg.live.ui.activity.EditProfileActivity;
import com.tg.live.ui.activity.ForgetPassActivity;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.MeFansActivity;
import com.tg.live.ui.activity.MeFollowActivity;
import com.tg.live.ui.activity.PhoneActivity;
import com.tg.live.ui.activity.RegisterResultActivity;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.activity.SecondPassActivity;
import com.tg.live.ui.activity.SettingActivity;
import com.tg.live.ui.activity.SplashActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.df.LoginDialog;
import com.tg.live.ui.df.WinMultipleDF;
import com.tg.live.ui.df.WinningAssistantDF;
import com.tg.live.ui.fragment.HomeFragment;
import com.tg.live.ui.fragment.MainDialogFragment;
import com.tg.live.ui.fragment.MeFragment;
import com.tg.live.ui.fragment.RedPacketRainDialogFragment;
import com.tg.live.ui.fragment.RtmpLiveFragment;
import com.tg.live.ui.fragment.RtmpVideoFragment;
import com.tg.live.ui.fragment.SearchAnchorDefaultFragment;
import com.tg.live.ui.fragment.SearchRoomDefaultFragment;
import com.tg.live.ui.fragment.TaskListDialogFragment;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.module.voice.activity.RoomManagerActivity;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.ui.module.voice.fragment.VoiceTalkFragment;
import com.tg.live.ui.module.voice.fragment.VoiceTeamFightFragment;
import com.tg.live.ui.view.ChatInputSheet;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements EventBus's SubscriberInfoIndex contract, so EventBus can read subscriber methods from
 * this table instead of scanning the class. Each SubscriberMethodInfo names a method as a string
 * plus its single parameter type. EventBus resolves that pair against the subscriber class when it
 * registers, so renaming a handler or changing its parameter type in a listed class has to be
 * mirrored here or registration of that class fails.
 */
public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class object, so a subclass of a listed class gets no match
     * here. Writes happen only inside the static initializer. The JVM completes class
     * initialization before getSubscriberInfo can run, so concurrent later reads all see the same
     * finished map.
     */
    private static final Map<Class<?>, SubscriberInfo> infoByClass = new HashMap<>();
    static {
        // Every entry passes true as SimpleSubscriberInfo's shouldCheckSuperclass flag. The
        // two-argument SubscriberMethodInfo form, used here for EventUserLogin and
        // EventActivation, leaves the thread mode at EventBus's default POSTING, so those handlers
        // run on whichever thread posted the event. EventLogin is forced onto the main thread. A
        // screen can therefore mix main-thread and poster-thread handlers, and code in the POSTING
        // ones must not touch views unless the poster is already on the main thread.
        register(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventLogin.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventUserLogin.class),
            new SubscriberMethodInfo("onEvent", EventActivation.class),
        }));
        // RoomMessageDeliver is also listed for ReplyMessageActivity, HomeActivity, ChatActivity,
        // RoomActivity, MessageFragment and RtmpVideoFragment. One post of that event reaches
        // every registered instance of all these classes. Each entry uses priority 0, so this
        // table sets no delivery order between them.
        register(new SimpleSubscriberInfo(VoiceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RoomMessageDeliver.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(SecondPassActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CodeEvent.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(SearchRoomDefaultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventSearch.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(RewardNoticeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RewardNotice.class, ThreadMode.MAIN),
        }));
        // SplashActivity, LoginActivity and RegisterResultActivity all take EventLogin on the main
        // thread, so a single login event can drive every one of these screens that is registered
        // at that moment.
        register(new SimpleSubscriberInfo(SplashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventLogin.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(RtmpLiveFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AnchorBeautyType.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(ChatInputSheet.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PrivateBlock.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(SystemNoticeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SystemNotice.class, ThreadMode.MAIN),
        }));
        // The five-argument form is name, event type, thread mode, priority and sticky flag.
        // Priority stays 0 here and sticky is true for OneByOnePassMessage. With sticky set,
        // EventBus hands this fragment the last OneByOnePassMessage posted as sticky as soon as it
        // registers, even if that post happened before the fragment existed. The other four
        // handlers only see events posted while the fragment is registered.
        register(new SimpleSubscriberInfo(MeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventUpdateMeUI.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventUpdateProfile.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", OneByOnePassMessage.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", EventHeadPoint.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessageRedHotEvent.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(EditProfileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventEditSign.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventEditNick.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventAuthAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventBindPhone.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventHeadStatus.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventNickStatus.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(PhoneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PhoneAction.class, ThreadMode.MAIN),
        }));
        // Both handlers here omit the thread mode, so EventCloseRoom and EventMobileAnchor are
        // delivered on the posting thread rather than the main thread.
        register(new SimpleSubscriberInfo(MainDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventCloseRoom.class),
            new SubscriberMethodInfo("onEvent", EventMobileAnchor.class),
        }));
        // EventActivation appears both here, on the main thread, and under LoginActivity, on the
        // posting thread. The same event type can therefore run on different threads depending on
        // which subscriber receives it.
        register(new SimpleSubscriberInfo(LoginDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventLoginDialog.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventAccountLogin.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventActivation.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventUserLoginDialog.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(ReplyMessageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RoomMessageDeliver.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(VoiceTeamFightFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TakeEvent.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(RoomManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", VoiceManager.class, ThreadMode.MAIN),
        }));
        // Method names are not all onEvent: onBusEvent and overDueEvent must match the real method
        // names in TopLayerFragment exactly. Of the fifteen handlers, StickerEvent and
        // EventLiveAction carry no thread mode and run on the posting thread. The rest are pinned
        // to the main thread.
        register(new SimpleSubscriberInfo(TopLayerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventDismissWindow.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventToMobileRoom.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventPrivateDel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventShowCard.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventRefreshAnchorInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventQuickRecharge.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventGift.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChangeAnchor.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventShareSuccess.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", StickerEvent.class),
            new SubscriberMethodInfo("onEvent", EventLiveAction.class),
            new SubscriberMethodInfo("onBusEvent", EventRoomUI.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("overDueEvent", FansOverDueEvent.class, ThreadMode.MAIN),
        }));
        // OfflineMsgList is sticky, so a HomeActivity registering after the list was posted with
        // postSticky still receives the latest one immediately. The other seven handlers here are
        // non-sticky and only see posts made while the activity is registered.
        register(new SimpleSubscriberInfo(HomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", OfflineMsgList.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", LoginSuccessDialog.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomMessageDeliver.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventFinish.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventElectronic.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CardJumpEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventLive.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(ChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RoomMessageDeliver.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PrivateBlock.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(RegisterResultActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventLogin.class, ThreadMode.MAIN),
        }));
        // Of these sixteen handlers, EventRoom, EventIP, EventPassword, EventLiveAction,
        // EventChangeState and EventChangeTransIP have no thread mode and run on the posting
        // thread. Worked case: if EventIP is posted from a background thread, this activity's
        // onEvent(EventIP) runs on that same background thread. If RoomEnterSuccess is posted from
        // there, EventBus switches it to the main thread first.
        register(new SimpleSubscriberInfo(RoomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRoom.class),
            new SubscriberMethodInfo("onEvent", EventExitRoom.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventIP.class),
            new SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChangeRoom.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventPassword.class),
            new SubscriberMethodInfo("onEvent", EventWatermark.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventLiveAction.class),
            new SubscriberMethodInfo("onEvent", EventChangeState.class),
            new SubscriberMethodInfo("onEvent", EventChangeTransIP.class),
            new SubscriberMethodInfo("onEvent", EventNoPermission.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomEnterSuccess.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomEnterFail.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomMessageDeliver.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AudioSwitch.class, ThreadMode.MAIN),
        }));
        // WinMultipleDF, WinningAssistantDF and TopLayerFragment all subscribe to
        // EventDismissWindow on the main thread, so one post reaches whichever of them are
        // registered at the time.
        register(new SimpleSubscriberInfo(WinMultipleDF.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventDismissWindow.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(MeFollowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventFansList.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(TaskListDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Reward.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TaskChangeNotifyEvent.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(MeFansActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventFansList.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(WinningAssistantDF.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventDismissWindow.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventFinish.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventLogout.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(VoiceTalkFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TakeEvent.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(MessageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RecentlyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomMessageDeliver.class, ThreadMode.MAIN),
        }));
        // ChatTop is the third and last sticky entry in the table, using the same name, type,
        // mode, priority 0, sticky true layout. gameEvent, onBusEvent and overDueEvent are
        // separate method names that must exist in VoiceMainFragment with these parameter types.
        // EventRoomMessage is also taken by RoomActivity, so both screens react to the same post
        // when both are registered.
        register(new SimpleSubscriberInfo(VoiceMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ChatTop.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", EventChatNoCoin.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventGift.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventShowCard.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventShareSuccess.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBusEvent", EventRoomUI.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("overDueEvent", FansOverDueEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("gameEvent", GameClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(RtmpVideoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RoomMessageDeliver.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(ForgetPassActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CodeEvent.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(SearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventSearch.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(SearchAnchorDefaultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventSearch.class, ThreadMode.MAIN),
        }));
        // WebActivity shares the EventGuest subscription with TopLayerFragment, HomeActivity,
        // RoomActivity, SettingActivity, VoiceMainFragment and SearchActivity. EventPay is
        // subscribed only here.
        register(new SimpleSubscriberInfo(WebActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventPay.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CloseAdEvent.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(RedPacketRainDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRedPacketCash.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Stores the info under the class that the info itself reports, so the key always matches the
     * class passed to that SimpleSubscriberInfo.
     */
    private static void register(SubscriberInfo info) {
        // HashMap.put replaces any earlier value for the same key. If a class were registered
        // twice, only the later method list would remain, and the first list would be dropped
        // without any error.
        infoByClass.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus with the exact runtime class of an object being registered. Worked case:
     * for HomeActivity.class it returns the info holding eight method entries. For a class absent
     * from the table, or a subclass of a listed one, the map lookup yields null.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = infoByClass.get(subscriberClass);
        // A hit returns the shared SubscriberInfo instance built in the static block. Nothing here
        // copies it, so every caller receives that same object.
        if (info != null) {
            return info;
        } else {
            // Null signals that this index has no entry for the class, leaving EventBus to obtain
            // that class's subscriber methods some other way.
            return null;
        }
    }
}
