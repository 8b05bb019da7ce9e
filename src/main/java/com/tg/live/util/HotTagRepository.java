package com.tg.live.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tg.live.entity.HotTag;

import java.util.Collections;
import java.util.List;

/**
 * Holds the hot tags shared by every home anchor card; cards observe the live data to restart their
 * danmu when the tags change. The tags are ready once there is at least one.
 */
public class HotTagRepository {

    private static final HotTagRepository INSTANCE = new HotTagRepository();

    /**
     * Has no value until tags are posted, so getValue is null until then.
     */
    private final MutableLiveData<List<HotTag>> hotTags = new MutableLiveData<>();

    public static HotTagRepository getInstance() {
        return INSTANCE;
    }

    public LiveData<List<HotTag>> getHotTagsLiveData() {
        return hotTags;
    }

    public boolean isHotTagsReady() {
        List<HotTag> tags = hotTags.getValue();
        // An empty list counts as not ready, the same as no list.
        return tags != null && !tags.isEmpty();
    }

    public List<HotTag> getHotTags() {
        List<HotTag> tags = hotTags.getValue();
        // Never null. The empty list it gives when there are no tags cannot be changed.
        return tags == null ? Collections.emptyList() : tags;
    }
}
