package com.tg.live.third.banner;

/**
 * Click on the banner item at position inside the grid cell at parentPosition.
 */
public interface OnGridItemClickListener {
    /**
     * parentPosition picks the grid cell; position picks the item within it.
     */
    void onItemClick(int parentPosition, int position);
}
