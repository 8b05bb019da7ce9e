/*
 * Process-wide holder for the sticker list. getInstance lazily creates one shared instance,
 * setStickerDataList installs the list, and findStickerById and clearStickerDataList work on that
 * same list.
 */
package com.tg.live.entity;

import java.util.List;

public class StickerDataManager {
    private static StickerDataManager stickerDataManager;

    public static StickerDataManager getInstance() {
        if (stickerDataManager == null) {
            synchronized (StickerDataManager.class) {
                if (stickerDataManager == null) {
                    stickerDataManager = new StickerDataManager();
                }
            }
        }
        return stickerDataManager;
    }

    private List<StickerData> stickerDataList;

    /**
     * Linear scan that returns the first sticker with a matching id, or null if none matches. The
     * list must be set first, because iterating a null list throws NullPointerException.
     */
    public StickerData findStickerById(int id) {
        for (StickerData stickerData : stickerDataList) {
            if (stickerData.getId() == id) {
                return stickerData;
            }
        }
        return null;
    }

    public List<StickerData> getStickerDataList() {
        return stickerDataList;
    }

    /**
     * Empties the stored list object in place, so a list handed to setStickerDataList is emptied
     * for every other holder of it too; a null list is skipped.
     */
    public void clearStickerDataList() {
        if (stickerDataList != null) {
            stickerDataList.clear();
        }
    }

    public void setStickerDataList(List<StickerData> stickerDataList) {
        this.stickerDataList = stickerDataList;
    }

}
