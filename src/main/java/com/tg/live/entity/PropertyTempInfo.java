package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's package items as the room server sends them (JSON "PropItem": propId, PropNum).
 */
public class PropertyTempInfo {

    /**
     * The JSON key is PropItem with a capital P, and the annotation maps it to propItem.
     */
    @SerializedName("PropItem")
    private List<PropItemBean> propItem;

    public List<PropItemBean> getPropItem() {
        return propItem;
    }

    public static class PropItemBean {
        private int propId;
        /**
         * PropNum is capitalized in the JSON but propId is not, so only this field needs the
         * annotation.
         */
        @SerializedName("PropNum")
        private int propNum;

        public int getPropId() {
            return propId;
        }

        public int getPropNum() {
            return propNum;
        }
    }
}
