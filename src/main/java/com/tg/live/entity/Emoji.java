/*
 * Carries an emoji message and the sender's badge data, and is attached to a Chat whose medal
 * getters read from it. It is built from a JSON message or from a fixed-layout byte buffer. Both
 * constructors fill nums, a three-slot array of numbers from the message: comma-separated text in
 * the JSON form, and 4-byte ints after the count in the byte form. Slots that are not filled stay
 * 0.
 */
package com.tg.live.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tg.live.util.ByteReader;

import java.io.Serializable;

public class Emoji implements Serializable {

    private int fromidx;
    private int emojidx;
    private int type;
    private int paymedel;
    private int nShortIdx;
    private int nActivityMedal;
    private int fansLevel;
    private String guardmedalname;

    private int guardType;
    private int nShortLevel;
    private int nMoonMedal;
    /**
     * Filled only by the byte constructor; the JSON form leaves it 0.
     */
    private int count;
    private String emojiSvga;
    /**
     * Always three slots, and both constructors write at most this many values. getNums and
     * setNums hand out and replace the same array reference, so changes made through it show in
     * this object.
     */
    private int[] nums = new int[3];
    private boolean isStatic;
    private boolean isPlay;

    public int getFromidx() {
        return fromidx;
    }

    public void setFromidx(int fromidx) {
        this.fromidx = fromidx;
    }

    public int getEmojidx() {
        return emojidx;
    }

    public void setEmojidx(int emojidx) {
        this.emojidx = emojidx;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getEmojiSvga() {
        return emojiSvga;
    }

    public void setEmojiSvga(String emojiSvga) {
        this.emojiSvga = emojiSvga;
    }

    public int[] getNums() {
        return nums;
    }

    public void setNums(int[] nums) {
        this.nums = nums;
    }

    public boolean isStatic() {
        return isStatic;
    }

    public void setStatic(boolean aStatic) {
        isStatic = aStatic;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getPaymedel() {
        return paymedel;
    }

    /**
     * Returns whether the short id is positive, not the id itself; Chat.getIsSpecialNum depends on
     * this.
     */
    public boolean getnShortIdx() {
        return nShortIdx > 0;
    }

    public void setnShortIdx(int nShortIdx) {
        this.nShortIdx = nShortIdx;
    }

    public int getnMoonMedal() {
        return nMoonMedal;
    }

    public void setnMoonMedal(int nMoonMedal) {
        this.nMoonMedal = nMoonMedal;
    }

    public int getnActivityMedal() {
        return nActivityMedal;
    }

    public void setnActivityMedal(int nActivityMedal) {
        this.nActivityMedal = nActivityMedal;
    }

    public int getnShortLevel() {
        return nShortLevel;
    }

    public void setnShortLevel(int nShortLevel) {
        this.nShortLevel = nShortLevel;
    }

    public int getFansLevel() {
        return fansLevel;
    }

    public void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public String getGuardmedalname() {
        return guardmedalname;
    }

    public void setGuardmedalname(String guardmedalname) {
        this.guardmedalname = guardmedalname;
    }

    public Emoji() {
    }

    public Emoji(String data) {
        JSONObject messageMap = JSONObject.parseObject(data);
        this.fromidx = messageMap.getIntValue("fromIdx");
        this.emojidx = messageMap.getIntValue("emoId");
        this.type = messageMap.getIntValue("msgType");
        this.paymedel = messageMap.getIntValue("nPayMedel");
        this.nShortIdx = messageMap.getIntValue("nShortIdx");
        this.nMoonMedal = messageMap.getIntValue("nMoonMedal");
        this.nActivityMedal = messageMap.getIntValue("nActivMedal");
        this.guardmedalname = messageMap.getString("guardmedalname");
        this.nShortLevel = messageMap.getIntValue("nShortLevel");
        // content holds the numbers as comma-separated text. For example, "3,1,4,1" fills nums
        // with 3, 1 and 4 and drops the fourth value, while "5" sets only nums[0].
        String numStr = messageMap.getString("content");
        this.guardType = messageMap.getIntValue("guardtype");
        this.fansLevel = messageMap.getIntValue("fanslevel");
        // null or empty content leaves nums all zeros. A piece that is not a plain integer, such
        // as one with a space, makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(numStr)) {
            String[] split = messageMap.getString("content").split(",");
            int n = Math.min(split.length, nums.length);
            for (int i = 0; i < n; i++) {
                nums[i] = Integer.parseInt(split[i]);
            }
        }

    }

    public Emoji(byte[] data) {
        // The header is four ints at offsets 0, 4, 8 and 12, so it needs 16 bytes.
        this.fromidx = ByteReader.readInt(data, 0);
        this.emojidx = ByteReader.readInt(data, 4);
        this.type = ByteReader.readInt(data, 8);
        this.count = ByteReader.readInt(data, 12);
        // nums[i] is read at offset 16 + 4i. The loop stops at count, at three slots, or when the
        // buffer lacks the next 4 bytes. For example, count 2 in a 24-byte buffer reads offsets 16
        // and 20, while a 20-byte buffer reads only offset 16.
        for (int i = 0; i < count && i < nums.length && 12 + (2 + i) * 4 <= data.length; i++) {
            nums[i] = ByteReader.readInt(data, 12 + (1 + i) * 4);
        }
    }
}
