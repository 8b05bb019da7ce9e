/*
 * Describes one backpack prop: its display assets (icons, svga, webp), price, level, types and the
 * count left. Everything except that count is read-only in this class.
 */
package com.tg.live.entity;

/**
 * A prop of the user's backpack, as the package list request returns it.
 */
public class PropertyInfo {

    private int giftid;
    private int gifttype;
    /**
     * The image and animation strings are kept as given and stay null when absent; the class does
     * not check or resolve them.
     */
    private String smallimg;
    private int funtype;
    private String content;
    private int level;
    private int price;
    private String icon;
    private String hoticon;
    private String unit;
    private String svga;
    private String webpIcon;
    private String name;
    private int surplusNum;

    public int getGiftid() {
        return giftid;
    }

    public int getGifttype() {
        return gifttype;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public int getFuntype() {
        return funtype;
    }

    public String getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }

    public int getPrice() {
        return price;
    }

    public String getIcon() {
        return icon;
    }

    public String getHoticon() {
        return hoticon;
    }

    public String getUnit() {
        return unit;
    }

    public String getSvga() {
        return svga;
    }

    public String getWebpIcon() {
        return webpIcon;
    }

    public String getName() {
        return name;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    /**
     * surplusNum is the only field with a setter, so the remaining count can be updated in place
     * while the rest stays as loaded.
     */
    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

}
