package com.tg.live.third.banner;

import androidx.viewpager.widget.ViewPager;

/**
 * The home banners' page listener; the pages need no action on a page change.
 */
public class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {
}
