/*
 * Hands a single Gift object to whoever registered for it.
 */
package com.tg.live.anim;

import com.tg.live.entity.Gift;

public interface GiftCallback {
    void onGift(Gift gift);
}
