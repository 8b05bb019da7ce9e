package com.tg.live.manager;

/**
 * The icon address of a property (package) gift, from the property list {@link GiftManager3}
 * keeps.
 */
public class GiftIconManager {

    private static final GiftIconManager instance = new GiftIconManager();

    public static GiftIconManager getInstance() {
        return instance;
    }

    public String getIconUrl(int giftId) {
        return GiftManager3.getInstance().getIconUrl(giftId);
    }
}
