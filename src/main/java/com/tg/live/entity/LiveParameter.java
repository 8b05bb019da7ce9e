/*
 * Process-wide holder of live streaming parameters, created lazily through getInstance and filled
 * by setParameter from a fixed-layout byte buffer or by the individual setters. Every caller of
 * getInstance shares the same object. setLiveParameter can replace or clear that shared instance.
 * After a null is set, the next getInstance builds a fresh one with all fields zero or null.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteReader;

public class LiveParameter {

    private int nID;
    private String szRtmp;
    private int nMaxRate;
    private int nMinRate;
    private int nFrame;
    private int nCaptureWidth;
    private int nCaptureHeight;

    public static LiveParameter liveParameter;

    private LiveParameter() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once an instance exists. The
     * inner test stops two threads that both saw null from each creating one.
     */
    public static LiveParameter getInstance() {
        if (liveParameter == null) {
            synchronized (LiveParameter.class) {
                if (liveParameter == null) {
                    liveParameter = new LiveParameter();
                }
            }
        }
        return liveParameter;
    }

    /**
     * Reads an int ID at 0 and a 256-byte string at 4, ending at 260. Five ints follow at 260,
     * 264, 268, 272 and 276, so buf must hold at least 280 bytes.
     */
    public void setParameter(byte[] buf) {
        nID = ByteReader.readInt(buf, 0);
        szRtmp = ByteReader.readString(buf, 4, 256);
        nMaxRate = ByteReader.readInt(buf, 260);
        nMinRate = ByteReader.readInt(buf, 264);
        nFrame = ByteReader.readInt(buf, 268);
        nCaptureWidth = ByteReader.readInt(buf, 272);
        nCaptureHeight = ByteReader.readInt(buf, 276);
    }

    public int getnID() {
        return nID;
    }

    public String getSzRtmp() {
        return szRtmp;
    }

    public int getnMaxRate() {
        return nMaxRate;
    }

    public int getnMinRate() {
        return nMinRate;
    }

    public int getnFrame() {
        return nFrame;
    }

    public int getnCaptureWidth() {
        return nCaptureWidth;
    }

    public int getnCaptureHeight() {
        return nCaptureHeight;
    }

    public static void setLiveParameter(LiveParameter liveParameter) {
        LiveParameter.liveParameter = liveParameter;
    }

    public void setnID(int nID) {
        this.nID = nID;
    }

    public void setSzRtmp(String szRtmp) {
        this.szRtmp = szRtmp;
    }

    public void setnMaxRate(int nMaxRate) {
        this.nMaxRate = nMaxRate;
    }

    public void setnMinRate(int nMinRate) {
        this.nMinRate = nMinRate;
    }

    public void setnFrame(int nFrame) {
        this.nFrame = nFrame;
    }

    public void setnCaptureWidth(int nCaptureWidth) {
        this.nCaptureWidth = nCaptureWidth;
    }

    public void setnCaptureHeight(int nCaptureHeight) {
        this.nCaptureHeight = nCaptureHeight;
    }

    @Override
    public String toString() {
        return "LiveParameter{" +
                "nID=" + nID +
                ", szRtmp='" + szRtmp + '\'' +
                ", nMaxRate=" + nMaxRate +
                ", nMinRate=" + nMinRate +
                ", nFrame=" + nFrame +
                ", nCaptureWidth=" + nCaptureWidth +
                ", nCaptureHeight=" + nCaptureHeight +
                '}';
    }
}
