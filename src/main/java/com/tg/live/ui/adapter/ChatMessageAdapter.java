/*
 * Renders a live room's chat list into rows of a list view. Each row becomes one HTML string that
 * is turned into styled text with Html.fromHtml. getView picks a branch from the flags on each
 * Chat: system, gift, public chat, like, red packet, share, entry, emoji, follow prompt or
 * fan-group invite. Each branch builds the markup with the shared helpers wrapBig, colorText and
 * imageTag. Inline images are resolved by mImageGetter, which reads mCurrentChat,
 * mPlaceholderWidth and mPcPrivateFlag. For that reason those fields must be set for the row
 * before its Html.fromHtml call. Clicks on a row's background or follow button go to one
 * OnItemChildClickListener together with the row position.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.manager.BackpackManager;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.NobleLevelHelper;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.GuardSpan;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.RoundRainbowTextView;

import java.util.List;
import java.util.Random;

/**
 * A BaseAdapter whose rows all inflate item_recycle_message and are reused through ViewHolder
 * tags, so every view state a branch may change is reset near the top of getView.
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Refreshed from the room on each public-chat row and compared with @-targets to grey out
     * mentions of other anchors.
     */
    private int mWatchAnchorId;
    private OnItemChildClickListener mListener;

    /**
     * Only one listener is held; a later call replaces the earlier one, and null turns click
     * forwarding off.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mListener = listener;
    }

    /**
     * The callback receives the clicked view's resource id (rl_message_bg or go_attend) and the
     * row position that was bound when the listener was set.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(int id, int position);
    }

    /**
     * Taken from the room in the constructor; getCount, getItem and getView all index into this
     * list.
     */
    private List<Chat> mChatList;
    /**
     * Looked up by user index in the room's user map on every getView; it can be null when the
     * sender is not in the map, which the guard span check tests for.
     */
    private RoomUser mFromUser;
    private RoomUser mToUser;
    /**
     * Own user index, read once at construction and compared with chat sender and target indices
     * to pick "you" colouring.
     */
    private int mMyUserIdx;
    /**
     * Set per row before the public-chat branch reads it.
     */
    private boolean mPublicChat;
    /**
     * The chat being bound, kept as a field because mImageGetter reads it while Html.fromHtml
     * parses that row's markup.
     */
    private Chat mCurrentChat;
    private MobileRoom mRoom;
    /**
     * Scratch builder shared by every markup helper; each helper clears it first and returns a new
     * String, so nested calls such as wrapBig(colorText(...)) work because the inner result is
     * already a String before the outer call clears the builder.
     */
    private StringBuilder mTempBuilder = new StringBuilder();
    private Context mContext;
    private StringBuilder mContentBuilder = new StringBuilder();
    private SpannableStringBuilder mSpannableBuilder = new SpannableStringBuilder();
    /**
     * Filled by loadGiftInfo and read right after it for system lucky, system prop and gift rows.
     */
    private String mGiftName;
    private String mGiftPrice;
    private String mGiftUnit;
    /**
     * Set when a PC private @-message is built and cleared by mImageGetter on the first numeric
     * image other than the 272 placeholder that it sizes afterwards, so that image alone is drawn
     * at 0.8 of its size.
     */
    private boolean mPcPrivateFlag = false;
    private LiveGiftManager mGiftHelper;

    /**
     * Takes the room's public chat list, the room itself, the logged-in user index and the
     * application context, which the adapter uses for strings and resources.
     */
    public ChatMessageAdapter(MobileRoom room) {
        mChatList = room.getPublicChatList();
        mRoom = room;
        mMyUserIdx = AppHolder.getInstance().getUserIdx();
        mContext = AppHolder.getInstance();
        mGiftHelper = LiveGiftManager.getInstance();
    }

    @Override
    public int getCount() {
        // Both branches return the list size; an empty list gives zero rows.
        if (mChatList.size() == 0) {
            return 0;
        } else {
            return mChatList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mChatList.get(position);
    }

    /**
     * The position serves as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Binds one row: it resets reused views, sets the background by the chat's nShortLevel, builds
     * HTML for the chat's kind, converts it, then applies the guard span and the font size.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up only when a new row is inflated and later reused through the tag.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_message, null);
            holder.tvUserName = convertView.findViewById(R.id.tv_userName);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.messageBg = convertView.findViewById(R.id.rl_message_bg);
            holder.gradeLevelView = convertView.findViewById(R.id.user_grade_level);
            holder.svgaView = convertView.findViewById(R.id.iv_svga);
            holder.attendView = convertView.findViewById(R.id.go_attend);
            holder.decorateView = convertView.findViewById(R.id.message_bg_decorate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        mCurrentChat = mChatList.get(position);
        // Map keys are user indices as strings, so the int index is converted before lookup; the
        // target user found here is not read later in this method.
        mToUser = mRoom.getUserIndexMap().get(String.valueOf(mCurrentChat.getToUserIdx()));
        mFromUser = mRoom.getUserIndexMap().get(String.valueOf(mCurrentChat.getFromUserIdx()));
        boolean systemMsg = mChatList.get(position).isSystemMsg();
        mPublicChat = mChatList.get(position).isPublicChat();
        boolean giftMsg = mChatList.get(position).isGiftMsg();
        boolean likeMsg = mChatList.get(position).isLikeMsg();
        boolean redPacket = mChatList.get(position).isRedPacket();
        boolean userEnterMsg = mChatList.get(position).isUserEnterMsg();
        boolean enterForYou = mChatList.get(position).isEnterForYou();
        boolean shareCash = mChatList.get(position).isShareCash();
        boolean isEmoji = mChatList.get(position).isEmoji();
        boolean newAttend = mChatList.get(position).isNewAttend();
        int chatType = mChatList.get(position).getChatType();
        // Spaces become &nbsp; because Html.fromHtml would otherwise collapse runs of spaces in
        // user text.
        String chatContent = mCurrentChat.getContent();
        if (chatContent != null) {
            chatContent = chatContent.replaceAll(" ", "&nbsp;");
        }
        // Stays null only if no branch assigns it; each branch shown assigns it, and the null
        // check further down guards the final styling.
        Spanned spanned = null;
        // Used by the chat and other-message branch to join the placeholder image, text and
        // trailing icons before one fromHtml call.
        StringBuilder msgBuilder = new StringBuilder();

        // Levels 34, 35 and 39 get their own background and animated decoration; level 1 and every
        // other value use message_bg_1 with the decoration cleared and hidden.
        if (mCurrentChat.getnShortLevel() == 1) {
            holder.messageBg.setBackgroundResource(R.drawable.message_bg_1);
            holder.decorateView.setImageResource(0);
            holder.decorateView.setVisibility(View.GONE);
        } else if (mCurrentChat.getnShortLevel() == 34) {
            holder.decorateView.setVisibility(View.VISIBLE);
            holder.messageBg.setBackgroundResource(R.drawable.message_bg_34);
            holder.decorateView.setwebpAnim(R.drawable.zuanshiliaotian);
        } else if (mCurrentChat.getnShortLevel() == 35) {
            holder.decorateView.setVisibility(View.VISIBLE);
            holder.messageBg.setBackgroundResource(R.drawable.message_bg_35);
            holder.decorateView.setwebpAnim(R.drawable.zhizunliaotian);
        } else if (mCurrentChat.getnShortLevel() == 39) {
            holder.decorateView.setVisibility(View.VISIBLE);
            holder.messageBg.setBackgroundResource(R.drawable.message_bg_39);
            holder.decorateView.setwebpAnim(R.drawable.jiuwuzhizun);
        } else {
            holder.messageBg.setBackgroundResource(R.drawable.message_bg_1);
            holder.decorateView.setImageResource(0);
            holder.decorateView.setVisibility(View.GONE);
        }
        // Resets the emoji and follow views and the background every time, because a recycled row
        // may still show them from an earlier chat.
        holder.svgaView.setImageDrawable(null);
        holder.svgaView.setVisibility(View.GONE);
        holder.attendView.setVisibility(View.GONE);
        holder.messageBg.setVisibility(View.VISIBLE);
        // The lambda captures this call's position, so a click reports the row as it was last
        // bound.
        holder.messageBg.setOnClickListener((v) -> onMessageBgClick(position, v));
        // System rows never show the grade level view and use no placeholder image.
        if (systemMsg) {//系统通知
            holder.gradeLevelView.setVisibility(View.GONE);
            if (mCurrentChat.isSysLucky()) {
                //系统幸运礼物消息
                loadGiftInfo(mCurrentChat.getGiftId(), mCurrentChat.getGiftType());
                // Both builders are cleared before reuse; the lucky line is the system label, the
                // lucky text and the gift name, then a comma and the raw chat content, all in one
                // colour.
                mTempBuilder.delete(0, mTempBuilder.length());
                mContentBuilder.delete(0, mContentBuilder.length());
                String systemStr = mContext.getString(R.string.system_message)
                        + mContext.getString(R.string.system_lucky)
                        + mGiftName;
                // mTempBuilder is appended to and read with toString() before colorText runs;
                // colorText then clears the same builder for its own output.
                String stringItem = wrapBig(colorText(mTempBuilder.append(systemStr).toString(), "#F3833C", false));
                String luckyContent = wrapBig(colorText("," + mContentBuilder.append(mCurrentChat.getContent()).toString(), "#F3833C", false));
                // This fromHtml call gets mImageGetter; the lucky markup here adds no img tag of
                // its own.
                spanned = Html.fromHtml(msgBuilder.append(stringItem).append(luckyContent).toString(), mImageGetter, null);
            } else if (mCurrentChat.isAdBarrage()) {
                //广告消息
                holder.messageBg.setBackgroundResource(0);

                // Label and content are joined inside one <big> with two non-breaking spaces;
                // chatContent already has its spaces as &nbsp;.
                String spaceContent = wrapBigWithSpace(colorText(mContext.getString(R.string.system_message), "#e4d561", false),
                        colorText(chatContent, "#7bd667", false));
                spanned = Html.fromHtml(spaceContent);
            } else if (mCurrentChat.isSystemProperty()) {
                //系统道具消息
                mTempBuilder.delete(0, mTempBuilder.length());
                // Sets mGiftName from the gift id and type; on a miss the name left by an earlier
                // row is used.
                loadGiftInfo(mCurrentChat.getGiftId(), mCurrentChat.getGiftType());
                // When the prize went to the current user the text says "你" instead of the
                // recipient's name.
                if (mChatList.get(position).getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                    mTempBuilder.append("你");
                } else {
                    mTempBuilder.append(mCurrentChat.getToUserName());
                }
                // The builder already holds the recipient, so the rest of the sentence is appended
                // to it and the whole string is passed to colorText before colorText clears the
                // builder.
                String content = wrapBig(colorText(mTempBuilder.append("在幸运魔盒中获得了").append("&nbsp;&nbsp;")
                        .append(mGiftName).append("X" + mCurrentChat.getGiftCount()).toString(), "#e4d561", false));
                spanned = Html.fromHtml(content);
            } else if (mCurrentChat.isActivityMsg()) {
                //活动消息
                String adContent = wrapBig(colorText(mCurrentChat.getContent(), "#e4d561", false));
                spanned = Html.fromHtml(adContent);
            } else {
                //普通系统消息提示
                holder.messageBg.setBackgroundResource(0);
                // Plain system notices drop the background and decoration images set above for the
                // sender's level.
                holder.decorateView.setImageResource(0);
                String systemMessage = wrapBigWithSpace(colorText(mContext.getString(R.string.system_message), "#f3833c", false),
                        colorText(chatContent, "#f3833c", false));
                spanned = Html.fromHtml(systemMessage);
            }
        } else if (giftMsg) {//礼物消息
            // Must run before the text is built, since mGiftName is read below.
            loadGiftInfo(mCurrentChat.getGiftId(), mCurrentChat.getGiftType());
            holder.gradeLevelView.setVisibility(View.GONE);
            String fromUserName = mCurrentChat.getFromUserName();
            String toUser = mContext.getString(R.string.toUser);
            String toUserName = mCurrentChat.getToUserName();
            int count = mCurrentChat.getGiftCount();
            String nouns = null;
            String youTask = "你";
            mTempBuilder.delete(0, mTempBuilder.length());
            // As in the system prop branch, the current user as recipient is shown as "你",
            // otherwise the target's name from the chat is used.
            if (mCurrentChat.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                nouns = mTempBuilder.append(toUser).append("&nbsp;&nbsp;").append(youTask).append("&nbsp;&nbsp;")
                        .append(mGiftName).append("X" + count).toString();
            } else {
                nouns = mTempBuilder.append(toUser).append("&nbsp;&nbsp;").append(toUserName).append("&nbsp;&nbsp;")
                        .append(mGiftName).append("X" + count).toString();
            }

            // Sender name and the "to X giftName Xcount" phrase share one colour; e.g. count 3
            // ends the phrase with "X3".
            String spaceContent = wrapBigWithSpace(colorText(fromUserName, "#e4d561", false),
                    colorText(nouns, "#e4d561", false));
            spanned = Html.fromHtml(spaceContent);
        } else {//聊天和其他消息
            //272 为等级控件宽度的透明占位图
            String imgItem = new StringBuffer().append(imageTag(272)).toString();
            // Gets its value in the public-chat branch only.
            String chatItem;
            holder.gradeLevelView.setVisibility(View.VISIBLE);
            // Marks the chat as a guard only when it has a guard type, was sent to the anchor
            // being watched and has a positive fans level; the flag is written onto the Chat
            // entity before bindChat reads it.
            if (mCurrentChat.getGuardType() > 0 && mCurrentChat.getAnchorIdx() == mRoom.getWatchAnchorId() && mCurrentChat.getFansLevel() > 0) {
                mCurrentChat.setGuard(true);
            } else {
                mCurrentChat.setGuard(false);
            }
            // bindChat returns the width the grade level view takes; storing it here, before
            // fromHtml, sizes the 272 placeholder image to match, so the text starts to the right
            // of the badge.
            mPlaceholderWidth = holder.gradeLevelView.bindChat(mCurrentChat, mFromUser, false);
            // Public chat gets the sender name with a trailing colon and is the only branch that
            // can add the PC private label.
            if (mPublicChat) {
                NobleLevelHelper.getLevelIcon(mChatList.get(position).getFromLevel(), mChatList.get(position).getFromSex());
                String fromName = mChatList.get(position).getFromUserName();
                mChatList.get(position).getToUserName();
                mWatchAnchorId = mRoom.getWatchAnchorId();
                List<RoomUser> anchorList = mRoom.getAnchorList();

                String spaceContent;
                // Only messages whose first character is "@" get mention colouring; empty content
                // skips the check and uses the default gold name and white text.
                if (!TextUtils.isEmpty(chatContent) && "@".equals(chatContent.subSequence(0, 1))) {
                    spaceContent = wrapBigWithSpace(colorText(fromName, "#f9e390", true), colorText(chatContent, "#ffffff", false));
                    // When the current user is the sender or the target, the colours depend on who
                    // is who and on the chat's type and PC flag.
                    if (mMyUserIdx == mCurrentChat.getToUserIdx() || mMyUserIdx == mCurrentChat.getFromUserIdx()) {
                        // Current user is the target of a non-PC mention of a type other than 1:
                        // both name and text are pink.
                        if (mMyUserIdx == mCurrentChat.getToUserIdx() && mCurrentChat.getType() != 1 && !mCurrentChat.isPcChat()) {
                            spaceContent = wrapBigWithSpace(colorText(fromName, "#ea94ff", true), colorText(chatContent, "#ea94ff", false));
                            if (mCurrentChat.isPcChat()) {
                                spaceContent = wrapBigWithSpace(colorText(fromName, "#ea94ff", true), colorText(chatContent, "#ea94ff", false));
                            }
                        } else if (mCurrentChat.getType() == 1 && mCurrentChat.isPcChat()) {
                            // Type 1 PC chats get the pc_private label in front of the name and a
                            // trailing spacing; the flag makes mImageGetter draw the icon appended
                            // below at 0.8 scale.
                            spaceContent = wrapBigWithSuffix(colorText(mContext.getString(R.string.pc_private), "#e4d561", false), colorText(fromName, "#e4d561", true), colorText(chatContent, "#eedf6b", false));
                            mPcPrivateFlag = true;
                        }
                    } else {
                        spaceContent = wrapBigWithSpace(colorText(fromName, "#f9e390", true), colorText(chatContent, "#ffffff", false));
                        // A mention of a room anchor other than the one being watched is drawn
                        // grey for users outside that conversation.
                        for (RoomUser roomUser : anchorList) {
                            if (roomUser.getIdx() == mCurrentChat.getToUserIdx() && mWatchAnchorId != mCurrentChat.getToUserIdx()) {
                                spaceContent = wrapBigWithSpace(colorText(fromName, "#cccccc", true), colorText(chatContent, "#cccccc", false));
                            }
                        }
                    }
                } else {
                    spaceContent = wrapBigWithSpace(colorText(fromName, "#f9e390", true), colorText(chatContent, "#ffffff", false));
                }

                // The same condition as the pc_private branch above: only these rows get the
                // icon_pc_private image after the text.
                if (mCurrentChat.getType() == 1 && mCurrentChat.isPcChat()) {
                    chatItem = spaceContent;
                    msgBuilder.append(imgItem);
                    msgBuilder.append(chatItem);
                    msgBuilder.append(imageTag(R.drawable.icon_pc_private));
                } else {
                    chatItem = spaceContent;
                    msgBuilder.append(imgItem);
                    msgBuilder.append(chatItem);
                }
            } else {
                String likeFormatItem;
                // Like, red packet, share, entry, emoji, follow and fan-invite rows come from the
                // non-public path and are checked in this order, so a chat with several flags uses
                // the first match.
                if (likeMsg) {
                    // Picks 1 to 5 and loads drawable like1 to like5 by name; if the name is
                    // missing getIdentifier returns 0 and mImageGetter returns null for it.
                    final int like_res_vs = new Random().nextInt(5) + 1;
                    int resId = mContext.getResources().getIdentifier("like" + like_res_vs, "drawable", mContext.getPackageName());
                    final String likeIcon = imageTag(resId);
                    likeFormatItem = wrapBigWithSpace(colorText(mCurrentChat.getFromUserName(), "#e4d561", true),
                            colorText(mContext.getString(R.string.love_press), "#e4d561", false));
                    msgBuilder.append(imgItem);
                    msgBuilder.append(likeFormatItem);
                    msgBuilder.append("&nbsp;&nbsp;");
                    msgBuilder.append(likeIcon);
                } else if (redPacket) {
                    holder.gradeLevelView.setVisibility(View.GONE);
                    // The content must be at least four characters long; the last four are split
                    // into their own <big> span.
                    int length = chatContent.length();

                    // For a 10-character content, characters 0 to 5 follow the system label and
                    // characters 6 to 9 are wrapped separately; both parts use the same colour.
                    String nameRedPacket = chatContent.substring(0, length - 4);
                    String colorContent = chatContent.substring(length - 4, chatContent.length());
                    msgBuilder.append(wrapBig(colorTextWithSize(mContext.getString(R.string.system_message) + nameRedPacket, "#ff4b64", "70ps", false)));
                    msgBuilder.append(wrapBig(colorText(colorContent, "#ff4b64", false)));
                    msgBuilder.append(imageTag(R.drawable.icon_bomb));
                } else if (shareCash) {
                    likeFormatItem = wrapBigWithSpace(colorText(mChatList.get(position).getFromUserName(), "#e4d561", false),
                            colorText(chatContent, "#ff4b64", false));
                    msgBuilder.append(imgItem);
                    msgBuilder.append(likeFormatItem);
                    msgBuilder.append("&nbsp;&nbsp;");
                    msgBuilder.append(imageTag(R.drawable.room_btn_share));
                } else if (userEnterMsg) {
                    // Entries addressed to the current user use a brighter content colour and
                    // never get the look_him icon.
                    if (enterForYou) {
                        likeFormatItem = wrapBigWithSpace(colorText(mCurrentChat.getFromUserName(), "#e4d561", false),
                                colorText(chatContent, "#ffca1c", false));
                        msgBuilder.append(imgItem);
                        msgBuilder.append(likeFormatItem);
                    } else {
                        likeFormatItem = wrapBigWithSpace(colorText(mCurrentChat.getFromUserName(), "#f9e390", false),
                                colorText(chatContent, "#cccccc", false));
                        // Special-number users and levels 15 to 39 get a look_him icon unless they
                        // are the current user; mImageGetter tests the same condition to draw
                        // numeric images at 0.9 rather than 0.6 scale.
                        if ((mCurrentChat.getIsSpecialNum() ||
                                (mCurrentChat.getFromLevel() >= 15 && mCurrentChat.getFromLevel() <= 39)) &&
                                (mCurrentChat.getFromUserIdx() != AppHolder.getInstance().getUserIdx())) {
                            msgBuilder.append(imgItem);
                            msgBuilder.append(likeFormatItem);
                            msgBuilder.append(imageTag(R.drawable.look_him));
                        } else {
                            msgBuilder.append(imgItem);
                            msgBuilder.append(likeFormatItem);
                        }
                    }
                } else if (isEmoji) {
                    // Emoji rows show only the sender name with a colon; the emoji itself plays in
                    // the separate emoji view shown below.
                    likeFormatItem = wrapBig(colorText(mCurrentChat.getFromUserName(), "#e4d561", true));
                    msgBuilder.append(imgItem);
                    msgBuilder.append(likeFormatItem);
                    holder.svgaView.setVisibility(View.VISIBLE);
                    holder.svgaView.showEmoji(mCurrentChat.getEmoji());
                } else if (newAttend) {
                    // The follow button is shown only while the watched anchor is not yet
                    // followed, and the click goes to the listener as go_attend.
                    if (FollowManager.getInstance().isFollowing(mRoom.getWatchAnchorId()))
                        holder.attendView.setVisibility(View.GONE);
                    else holder.attendView.setVisibility(View.VISIBLE);
                    holder.attendView.setOnClickListener((v) -> onAttendClick(position, v));
                    holder.gradeLevelView.setVisibility(View.GONE);
                    String welcomeContent = wrapBigWithSpace(colorText(mCurrentChat.getFromUserName(), "#f9e390", false),
                            colorText(chatContent, "#f9e390", false));
                    msgBuilder.append(welcomeContent);
                } else if (chatType == 1) {
                    holder.gradeLevelView.setVisibility(View.GONE);
                    msgBuilder.append(wrapBig(colorText("主播邀请你加入粉丝团", "#f9e390", false)));
                    msgBuilder.append(imageTag(R.drawable.ic_navigate_next_black_24dp));
                } else {
                    likeFormatItem = wrapBigWithSpace(colorText(mCurrentChat.getFromUserName(), "#f9e390", false),
                            colorText(chatContent, "#cccccc", false));
                    msgBuilder.append(imgItem);
                    msgBuilder.append(likeFormatItem);
                }
            }
            // Parsing runs mImageGetter at once for each img tag, so mCurrentChat,
            // mPlaceholderWidth and mPcPrivateFlag must already hold this row's values here.
            spanned = Html.fromHtml(msgBuilder.toString(), mImageGetter, null);
        }

        if (spanned != null) {

            // A mutable copy is made so a span can be added over the converted text.
            SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
            if (mCurrentChat.getGuardType() == 2 && mFromUser != null) {
                // Assumes the rendered text starts with the one-character placeholder image
                // followed by the nickname and a colon, as in public chat; e.g. nickname "Tom"
                // gives end 5, which covers the image, "Tom" and ":".
                int end = mFromUser.getNickname().length() + 2;
                int start = 0;
                builder.setSpan(new GuardSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                // Only rows without a guard span get the bold typeface.
                holder.tvUserName.setTypeface(Typeface.DEFAULT_BOLD);
            }
            holder.tvUserName.setText(builder);

            // A zero size is read once from KeyValueStore under "font_size"; if that is also zero
            // the layout's text size is left as it is and the store is read again on the next row.
            if (mFontSize == 0) {
                mFontSize = KeyValueStore.getInt("font_size", 0);
            }
            if (mFontSize != 0) {
                holder.tvUserName.setTextSize(mFontSize);
            }

        }
        return convertView;
    }

    /**
     * Ignores the click when no listener is set; the view argument is not used.
     */
    private void onMessageBgClick(int position, View view) {
        if (mListener != null)
            mListener.onItemChildClick(R.id.rl_message_bg, position);
    }

    /**
     * Same forwarding as onMessageBgClick with the go_attend id, reached only from follow-prompt
     * rows.
     */
    private void onAttendClick(int position, View view) {
        if (mListener != null)
            mListener.onItemChildClick(R.id.go_attend, position);
    }

    /**
     * Text size applied to each row once non-zero; set by setFontSize or loaded lazily in getView.
     */
    private float mFontSize;

    /**
     * Changes text size for rows bound afterwards; rows on screen keep their size until they are
     * bound again.
     */
    public void setFontSize(float fontSize) {
        mFontSize = fontSize;
    }

    static class ViewHolder {
        private TextView tvUserName;
        private RoundRainbowTextView nameView;
        private GradeLevelView gradeLevelView;
        private RelativeLayout messageBg;
        private PhotoView decorateView;
        private EmojiWebpView svgaView;
        private ImageView attendView;
    }

    /**
     * Starts at 44 dp and is replaced on each chat row by the width bindChat returns; mImageGetter
     * uses it for the 272 placeholder.
     */
    private int mPlaceholderWidth = DensityUtil.dpToPx(44.0F);

    /**
     * Resolves img sources built by imageTag: sources with a dot are loaded as file paths, the
     * rest are parsed as resource ids.
     */
    private Html.ImageGetter mImageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // Empty sources yield no drawable.
            if (TextUtils.isEmpty(source)) return null;
            Drawable drawable = null;

            // File images are drawn as a 20 dp square whatever their real size.
            if (source.contains(".")) {
                drawable = Drawable.createFromPath(source);
                if (drawable == null) return null;

                int WH = DensityUtil.dpToPx(20.0F);
                drawable.setBounds(0, 0, WH, WH);
            } else {
                int resId = Integer.parseInt(source);
                // 272 is not loaded as a resource; it becomes the transparent placeholder sized to
                // the grade level view.
                if (resId != 272) {
                    // A zero id, such as a failed getIdentifier lookup, gives no image.
                    if (resId == 0) return null;
                    try {
                        drawable = mContext.getResources().getDrawable(resId);
                        if (drawable == null) return null;
                        // The PC private flag wins over the level rule and is cleared here, so
                        // only the first numeric image after it is drawn at 0.8.
                        if (mPcPrivateFlag) {
                            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
                            mPcPrivateFlag = false;
                        } else {
                            // Otherwise special-number senders and levels 15 to 39 other than the
                            // current user get 0.9 scale and everyone else 0.6; e.g. a 100 px icon
                            // becomes 90 or 60 px wide.
                            if (mCurrentChat.getIsSpecialNum() || (mCurrentChat.getFromLevel() >= 15 && mCurrentChat.getFromLevel() <= 39)) {
                                if (mCurrentChat.getFromUserIdx() != AppHolder.getInstance().getUserIdx())
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.9), (int) (drawable.getIntrinsicHeight() * 0.9));
                                else
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                            } else
                                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                        }
                    } catch (OutOfMemoryError e) {
                        // On OutOfMemoryError the drawable stays null, so this image is left out
                        // of the text.
                        System.gc();
                    }
                } else {
                    // A ColorDrawable with colour 0 is fully transparent and only takes up width,
                    // 15 dp tall.
                    drawable = new ColorDrawable(0);
                    drawable.setBounds(0, 0, mPlaceholderWidth, DensityUtil.dpToPx(15.0F));
                }
            }
            return drawable;
        }
    };

    /**
     * Wraps content in <big> tags using the shared builder and returns a new String.
     */
    private String wrapBig(String content) {
        mTempBuilder.delete(0, mTempBuilder.length());
        mTempBuilder.append("<big>").append(content).append("</big>");
        return mTempBuilder.toString();
    }

    /**
     * Joins two coloured parts with two non-breaking spaces inside one <big>, since plain spaces
     * would collapse in HTML.
     */
    private String wrapBigWithSpace(String formatStr1, String formatStr2) {
        mTempBuilder.delete(0, mTempBuilder.length());
        mTempBuilder.append("<big>").append(formatStr1).append("&nbsp;&nbsp;")
                .append(formatStr2).append("</big>");
        return mTempBuilder.toString();
    }

    /**
     * Like wrapBigWithSpace but with a prefix placed directly before the first part and two
     * non-breaking spaces after the closing tag.
     */
    private String wrapBigWithSuffix(String formatStr0, String formatStr1, String formatStr2) {
        mTempBuilder.delete(0, mTempBuilder.length());
        mTempBuilder.append("<big>").append(formatStr0).append(formatStr1).append("&nbsp;&nbsp;")
                .append(formatStr2).append("</big>").append("&nbsp;&nbsp;");
        return mTempBuilder.toString();
    }

    /**
     * Colour without a size; hasColon adds ":" inside the font tag, used after sender names.
     */
    private String colorText(String content, String color, boolean hasColon) {
        return colorTextWithSize(content, color, null, hasColon);
    }

    /**
     * Content is escaped first, so text cannot close or open tags; a null size or empty size adds
     * no size attribute.
     */
    private String colorTextWithSize(String content, String color, String size, boolean hasColon) {
        content = escapeAngleBrackets(content);
        mTempBuilder.delete(0, mTempBuilder.length());
        // Produces e.g. <font color ="#e4d561">Tom:</font> for content "Tom" with a colon.
        mTempBuilder.append("<font color =\"").append(color).append("\"");
        if (!TextUtils.isEmpty(size)) {
            mTempBuilder.append("size=\"").append(size).append("\"");
        }
        mTempBuilder.append(">").append(content);
        if (hasColon) {
            mTempBuilder.append(":");
        }
        mTempBuilder.append("</font>");
        return mTempBuilder.toString();
    }

    /**
     * Null becomes an empty string, so missing names or content render as nothing.
     */
    private String escapeAngleBrackets(String content) {
        if (content == null) {
            return "";
        }
        // Both brackets become "*", e.g. "a<b>" becomes "a*b*"; "&" is kept, so the &nbsp;
        // entities made earlier survive.
        if (content.contains("<") || content.contains(">")) {
            return content.replaceAll("<", "*").replace(">", "*");
        } else {
            return content;
        }
    }

    /**
     * The icon is written with String.valueOf, so an int resource id becomes its decimal digits
     * and a path string stays a path, which is how mImageGetter tells them apart.
     */
    private String imageTag(Object icon) {
        mTempBuilder.delete(0, mTempBuilder.length());
        mTempBuilder.append("<img src = '").append(icon).append("'/>");
        return mTempBuilder.toString();
    }


    private void loadGiftInfo(int returnGiftId, int returnGiftType) {
        // Type 1 gifts are properties kept by BackpackManager. Any other type is looked up through
        // LiveGiftManager.
        if (returnGiftType == 1) {
            // On a miss the method returns with mGiftName, mGiftPrice and mGiftUnit still holding
            // whatever an earlier call stored.
            PropertyInfo property = BackpackManager.getInstance().getPropertyByGiftId(returnGiftId);
            if (property == null) return;
            mGiftName = property.getName();
            mGiftPrice = BackpackManager.getInstance().getIconPath(returnGiftId);
            mGiftUnit = mContext.getString(R.string.app_gift_unit);
        } else {
            Gift giftById = mGiftHelper.getGiftById(returnGiftId);
            // The same early return applies to live gifts; on success mGiftPrice gets the gift's
            // path from LiveGiftManager.
            if (giftById == null) return;
            mGiftName = giftById.getName();
            mGiftPrice = mGiftHelper.getGiftPath(giftById);
            mGiftUnit = giftById.getUnit();
        }
    }
}
