/*
 * Holds an anchor id and a count whose getter never reports less than zero.
 */
package com.tg.live.entity;

public class FreeRoomBarrage {


    /**
     * 说明 返回免费喷码数量
     **/
    private int freemsg;

    /**
     * 说明 主播ID
     **/
    private int anchoridx;

    public int getAnchoridx() {
        return anchoridx;
    }

    public void setAnchoridx(int anchoridx) {
        this.anchoridx = anchoridx;
    }

    public int getFreemsg() {
        // A negative stored count reads as 0, so -3 gives 0, while the setter stores the value
        // unchanged.
        if(freemsg<0){
            return 0;
        }
        return freemsg;
    }

    public void setFreemsg(int freemsg) {
        this.freemsg = freemsg;
    }
}
