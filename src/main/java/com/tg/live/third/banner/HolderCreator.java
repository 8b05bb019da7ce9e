package com.tg.live.third.banner;

/**
 * Makes a holder for each banner page.
 */
public interface HolderCreator<T> {
    /**
     * Give a fresh holder each call, because the shown holders keep one view each.
     */
    BannerHolder<T> createHolder();
}
