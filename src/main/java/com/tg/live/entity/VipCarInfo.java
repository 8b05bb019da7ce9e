package com.tg.live.entity;

/**
 * A mount (entry effect) from the config list: its svga, background, the digit images of a user's number (img0 to img9), where the level sits on it (spacing, in percent), and its portal picture; guardEnterInfo marks a guard's entry effect.
 */
public class VipCarInfo {

    private int id;
    private String svga;
    private String img;
    private String img_bg;
    /**
     * img0 to img9 are the images for the digits 0 to 9. For example, the number 305 is drawn with
     * img3, img0 and img5.
     */
    private String img0;
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    private String img7;
    private String img8;
    private String img9;
    /**
     * A percent, not a pixel count, so 25 means 25 percent.
     */
    private int spacing;
    private String portal_img;
    /**
     * True when this entry is a guard's entry effect rather than a mount from the list.
     */
    private boolean guardEnterInfo;

    public int getId() {
        return id;
    }

    public String getSvga() {
        return svga;
    }

    public String getImg() {
        return img;
    }

    public String getImg_bg() {
        return img_bg;
    }

    public String getImg0() {
        return img0;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }

    public String getImg5() {
        return img5;
    }

    public String getImg6() {
        return img6;
    }

    public String getImg7() {
        return img7;
    }

    public String getImg8() {
        return img8;
    }

    public String getImg9() {
        return img9;
    }

    public int getSpacing() {
        return spacing;
    }

    public String getPortal_img() {
        return portal_img;
    }

    public boolean isGuardEnterInfo() {
        return guardEnterInfo;
    }

}
