/*
 * Reports gifts sent to lists of room users, with both argument orders, plus a single-gift toggle.
 */
package com.tg.live.anim;

import com.tg.live.entity.Gift;
import com.tg.live.entity.RoomUser;

import java.util.List;

public interface GiftSendCallback {
    void onUsersGiftSent(List<RoomUser> users, Gift gift);

    void onGiftSentTo(Gift gift, List<RoomUser> users);

    void onToggle(boolean isSingleGift);
}
