package com.tg.live.third.banner;

/**
 * Click on the banner page showing the item at position.
 */
public interface OnItemClickListener {
    /**
     * position is the shown item's index among the banner's items.
     */
    void onItemClick(int position);
}
