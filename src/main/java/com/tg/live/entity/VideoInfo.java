/*
 * Plain holder of video capture settings: codec type, capture width and height, frame value and
 * bit rate. toString lists all five fields.
 */
package com.tg.live.entity;

public class VideoInfo {
    public int nCodecType;
    public int nCapWidth;
    public int nCapHeight;
    public int nCapFrame;
    public int nBitRate;

    @Override
    public String toString() {
        return "VideoInfo [ nCodecType= " + nCodecType
                + ", nCapWidth = " + nCapWidth
                + ", nCapHeight = " + nCapHeight
                + ", nCapFrame = " + nCapFrame
                + ", nBitRate = " + nBitRate + " ]";
    }
}
