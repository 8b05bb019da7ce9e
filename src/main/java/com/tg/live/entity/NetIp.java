package com.tg.live.entity;

/**
 * The device's public address as the ip lookup answers it.
 */
public class NetIp {

    private String ip;

    public String getIp() {
        return ip;
    }
}
