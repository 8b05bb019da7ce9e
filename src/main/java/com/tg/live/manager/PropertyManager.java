package com.tg.live.manager;

import com.tg.live.entity.PropertyInfo;

/**
 * The user's properties (package gifts), as {@link GiftManager3} keeps them.
 */
public class PropertyManager {

    private static final PropertyManager instance = new PropertyManager();

    public static PropertyManager getInstance() {
        return instance;
    }

    public PropertyInfo getPropertyByGiftId(int giftId) {
        return GiftManager3.getInstance().getPropertyByGiftId(giftId);
    }
}
