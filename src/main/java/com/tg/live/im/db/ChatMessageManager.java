package com.tg.live.im.db;

import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.FanFocusMessage;
import com.tg.live.im.entity.ReplyMessage;
import com.tg.live.im.entity.RewardNotice;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.util.JsonParser;
import com.tg.live.util.RedDotManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The in-app messages of the logged-in account, kept with greenDAO: system and reward notices,
 * fan and follow messages, and one ChatListInfo row per kind of message (2: system notices,
 * 6: customer service replies, 7: reward notices, 9: fans and follows) holding its unread count
 * and latest text. Lists load in pages on the io thread, newest first.
 */
public class ChatMessageManager {

    private static final String DB_NAME = "im_message.db";

    private static ChatMessageManager instance;

    private DaoSession daoSession;

    /**
     * Created lazily under the class lock, so two threads never create two managers.
     */
    public static synchronized ChatMessageManager getInstance() {
        if (instance == null) {
            instance = new ChatMessageManager();
        }
        return instance;
    }

    /**
     * Synchronized so the database opens only once, even when the io thread and another thread ask
     * at the same time.
     */
    private synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppHolder.getInstance(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * Opens the message database on the io thread, so its tables are created off the main thread.
     */
    public void initSystemMessagesAsync() {
        Schedulers.io().scheduleDirect(this::getDaoSession);
    }

    /**
     * A customer service reply goes into the chat with -10086 that ReplyMessageActivity shows and
     * counts as an unread reply.
     */
    public void saveReplyMessage(ReplyMessage replyMessage) {
        Chat chat = new Chat(new ChatDetailInfo(replyMessage));
        ChatDbManager chatDb = ChatDbManager.getInstance(AppHolder.getInstance());
        chatDb.updateChatList(new RoomUser(chat, true), chat, false);
        chatDb.saveChatContent(chat);
        addUnread(6, replyMessage.getContent());
    }

    public void saveSystemNotice(SystemNotice notice) {
        // Stamps the account and the local save time, so loadSystemNotices finds the notice by
        // LoginIdx and the row can show when it arrived.
        notice.setLoginIdx(AppHolder.getInstance().getUserIdx());
        notice.setTime(System.currentTimeMillis());
        getDaoSession().getSystemNoticeDao().insert(notice);
        addUnread(2, notice.getContent());
        // Posted after the insert, so a receiver that reloads the list finds the new notice.
        EventBus.getDefault().post(notice);
    }

    /**
     * A notice the socket brings as a message (its JSON): 7 a reward notice, 9 a fan or follow
     * message; each counts as unread on its page.
     */
    public void saveNotice(int type, String json) {
        // Any type other than 7 or 9 is ignored: nothing is stored or counted.
        if (type == 7) {
            RewardNotice notice = JsonParser.fromJson(json, RewardNotice.class);
            notice.setLoginIdx(AppHolder.getInstance().getUserIdx());
            notice.setTime(System.currentTimeMillis());
            getDaoSession().getRewardNoticeDao().insert(notice);
            addUnread(7, notice.getContent());
            EventBus.getDefault().post(notice);
        } else if (type == 9) {
            FanFocusMessage message = JsonParser.fromJson(json, FanFocusMessage.class);
            message.setLoginIdx(AppHolder.getInstance().getUserIdx());
            // Unlike reward notices, fan and follow messages get no time stamp here and post no
            // event.
            getDaoSession().getFanFocusMessageDao().insert(message);
            addUnread(9, message.getContent());
        }
    }

    public Observable<List<SystemNotice>> loadSystemNotices(int userIdx, int page, int pageSize) {
        // Pages start at 0. For example, page 2 with pageSize 20 skips 40 rows and returns rows 41
        // to 60 by descending id.
        return Observable.fromCallable(() -> getDaoSession().getSystemNoticeDao().queryBuilder()
                .where(SystemNoticeDao.Properties.LoginIdx.eq(userIdx))
                .orderDesc(SystemNoticeDao.Properties.Id)
                .offset(page * pageSize).limit(pageSize).list())
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<RewardNotice>> loadRewardNotices(int userIdx, int page, int pageSize) {
        return Observable.fromCallable(() -> getDaoSession().getRewardNoticeDao().queryBuilder()
                .where(RewardNoticeDao.Properties.LoginIdx.eq(userIdx))
                .orderDesc(RewardNoticeDao.Properties.Id)
                .offset(page * pageSize).limit(pageSize).list())
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<FanFocusMessage>> loadFanFocusMessages(int userIdx, int page, int pageSize) {
        return Observable.fromCallable(() -> getDaoSession().getFanFocusMessageDao().queryBuilder()
                .where(FanFocusMessageDao.Properties.LoginIdx.eq(userIdx))
                .orderDesc(FanFocusMessageDao.Properties.Id)
                .offset(page * pageSize).limit(pageSize).list())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unread messages of all kinds for the logged-in account.
     */
    public int getUnreadCount() {
        // Runs on the caller's thread, so a call from the main thread queries the database there.
        int count = 0;
        for (ChatListInfo info : getDaoSession().getChatListInfoDao().queryBuilder()
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getUserIdx())).list()) {
            count += info.getUnread();
        }
        return count;
    }

    public void clearUnread(int type) {
        ChatListInfo info = findListInfo(type);
        // Skips the write when nothing is unread, and also when this kind has no row yet.
        if (info != null && info.getUnread() != 0) {
            info.setUnread(0);
            getDaoSession().getChatListInfoDao().update(info);
        }
    }

    private ChatListInfo findListInfo(int type) {
        // unique() relies on there being one row per account and kind. addUnread keeps it that way
        // by updating the row it finds.
        return getDaoSession().getChatListInfoDao().queryBuilder()
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getUserIdx()),
                        ChatListInfoDao.Properties.Type.eq(type))
                .unique();
    }

    /**
     * One more unread message of this kind with the given text; the message entry shows its red dot.
     */
    private synchronized void addUnread(int type, String content) {
        // Synchronized so two saves cannot both miss the row and each create one.
        ChatListInfo info = findListInfo(type);
        if (info == null) {
            info = new ChatListInfo();
            info.setLoginIdx(AppHolder.getInstance().getUserIdx());
            info.setType(type);
        }
        info.setUnread(info.getUnread() + 1);
        info.setContent(content);
        info.setTime(System.currentTimeMillis());
        // Inserts a new row or overwrites the found one by key, so one call serves both cases.
        getDaoSession().getChatListInfoDao().insertOrReplace(info);
        // postValue may be called from any thread. Observers get the value later, on the main
        // thread.
        RedDotManager.getInstance().getRedDotData().postValue(true);
    }
}
