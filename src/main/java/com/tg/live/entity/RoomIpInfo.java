/*
 * Splits one address text into its ip and port parts once, at construction.
 */
package com.tg.live.entity;

/**
 * A room server address given as "ip:port".
 */
public class RoomIpInfo {

    private String ip;
    private String port;

    public RoomIpInfo(String ipPort) {
        // Splits at the last colon, so "host:81" gives "host" and "81"; with no colon the whole
        // text is the ip and port is empty.
        int i = ipPort.lastIndexOf(':');
        ip = i < 0 ? ipPort : ipPort.substring(0, i);
        port = i < 0 ? "" : ipPort.substring(i + 1);
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }
}
