/*
 * Serializable crown-holder record whose fields are ordered by StructField indexes 0 to 3, with
 * lengths 64 and 256 on the two strings. The photo getter adds a scheme prefix when the stored
 * value has none.
 */
package com.tg.live.entity;

import com.zalveren.struct.StructField;

import java.io.Serializable;

public class CrownInfo implements Serializable {

    @StructField(index = 0)
    private int userIdx;
    @StructField(index = 1,length=64)
    private String name;
    @StructField(index = 2,length=256)
    private String userPhoto;
    @StructField(index = 3)
    private int useState;


    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserPhoto() {
        if (userPhoto != null && !userPhoto.startsWith("http://") && !userPhoto.startsWith("https://")) {
            return "http://"+ userPhoto;
        }
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getUseState() {
        return useState;
    }

    public void setUseState(int useState) {
        this.useState = useState;
    }
}
