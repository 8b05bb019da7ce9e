/*
 * Keeps a list of selected gifts, at most one per gift id, resolving each id through
 * LiveGiftManager. getInstance returns one shared cart, though the public constructor can also
 * create separate carts.
 */
package com.tg.live.manager;

import com.tg.live.entity.Gift;

import java.util.ArrayList;
import java.util.List;

public class GiftCart {
    private static GiftCart instance;
    private List<Gift> selectedGifts;

    public GiftCart() {
        selectedGifts = new ArrayList<>();
    }

    public static GiftCart getInstance() {
        if (instance == null) {
            synchronized (GiftCart.class) {
                if (instance == null) {
                    instance = new GiftCart();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for an id already in the cart or unknown to LiveGiftManager, such as before
     * gift data loads; otherwise appends the gift and returns true.
     */
    public boolean addGift(int giftId) {
        for (Gift gift : selectedGifts) {
            if (gift.getGiftId() == giftId) {
                return false;
            }
        }
        Gift gift = LiveGiftManager.getInstance().getGiftById(giftId);
        if(gift == null)
            return false;
        return selectedGifts.add(gift);
    }

    /**
     * Removes and returns the first gift with the id, or null when none matches.
     */
    public Gift removeGift(int giftId) {
        List<Gift> gifts = selectedGifts;
        int size = gifts.size();
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).getGiftId() == giftId) {
                return gifts.remove(i);
            }
        }
        return null;
    }

    /**
     * Returns the backing list itself, so callers' changes alter the cart.
     */
    public List<Gift> getGifts() {
        return selectedGifts;
    }

    public void clear() {
        selectedGifts.clear();
    }
}
