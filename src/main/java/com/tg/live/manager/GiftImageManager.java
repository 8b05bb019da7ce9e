package com.tg.live.manager;

import com.tg.live.entity.Gift;

/**
 * Where a gift's downloaded picture lies; the gift pictures are kept by {@link GiftManager2}.
 */
public class GiftImageManager {

    private static final GiftImageManager instance = new GiftImageManager();

    public static GiftImageManager getInstance() {
        return instance;
    }

    public String getGiftPath(Gift gift) {
        return GiftManager2.getInstance().getGiftPath(gift);
    }
}
