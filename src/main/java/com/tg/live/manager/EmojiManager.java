/*
 * Holds one process-wide emoji list fetched from the API domain and answers lookups by id.
 * getInstance builds the single instance lazily with double-checked locking. refresh starts an
 * asynchronous request, and its observer replaces emojiList with the parsed data. Until the first
 * response arrives, getEmojiList returns null and getEmojiById finds nothing; after that, both
 * read the latest response.
 */
package com.tg.live.manager;

import com.tg.live.base.BaseObserver;
import com.tg.live.entity.EmojiData;

import java.util.List;

/**
 * 表情，请求数据，更新表情数据
 */

public class EmojiManager {
    private static EmojiManager instance;
    /**
     * Null until the first response; each response replaces the whole list instead of merging into
     * it.
     */
    private List<EmojiData.EmojiBean> emojiList;

    private EmojiManager() {
    }

    public static EmojiManager getInstance() {
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        requestEmojiData();
    }

    private void requestEmojiData() {
        http.client.request.HttpRequest.get("v3_7_3/GetExpressionJson.aspx")
                .setApiDomain()
                .parse(EmojiData.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        EmojiData emojiData = (EmojiData) o;
                        saveEmojis(emojiData);
                    }

                    public void saveEmojis(EmojiData emojiData) {
                        emojiList = emojiData.getData();
                    }

                });
    }

    public List<EmojiData.EmojiBean> getEmojiList() {
        return emojiList;
    }

    /**
     * Linear scan that returns the first entry whose id matches; null when the list is null, empty
     * or has no match.
     */
    public EmojiData.EmojiBean getEmojiById(int id) {
        if (emojiList != null && emojiList.size() > 0) {
            for (int i = 0; i < emojiList.size(); i++) {
                EmojiData.EmojiBean emoji = emojiList.get(i);
                if (emoji.getId() == id) {
                    return emoji;
                }
            }
        }
        return null;
    }
}
