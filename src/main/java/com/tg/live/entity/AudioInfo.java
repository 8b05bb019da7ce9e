/*
 * Holds mutable audio settings in public fields. nChannels defaults to 2 and nBitSample to 16;
 * every other field starts at 0 until assigned.
 */
package com.tg.live.entity;

/**
 * 音频参数类
 */
public class AudioInfo {
    /**
     * 编码方式
     */
    public int nCodecType;
    /**
     * 采样率
     */
    public int nSample;
    /**
     * 声道
     */
    public int nChannels = 2;
    /**
     * 每个采样占位大小
     */
    public int nBitSample = 16;
    /**
     * 码率
     */
    public int nBitRate;
    /**
     * 是否开启音频
     */
    public int bOpenAudio;
    /**
     * 音频缓冲时间
     */
    public int nSetBufferTime;

    /**
     * Prints all seven fields in declaration order on one line, which is convenient for logging.
     */
    @Override
    public String toString() {
        return "AudioInfo [ nCodecType= " + nCodecType + ", nSample = " + nSample + ", nChannels = " + nChannels
                + ", nBitSample = " + nBitSample + ", nBitRate = " + nBitRate + ", bOpenAudio = " + bOpenAudio
                + ", nSetBufferTime = " + nSetBufferTime + " ]";
    }
}
