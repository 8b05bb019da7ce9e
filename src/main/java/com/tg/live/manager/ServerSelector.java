/*
 * Picks a socket server index and feeds server addresses into BaseSocket. selectServer resolves a
 * configured room host on the io scheduler, maps the first address to an index from 0 to 2, and
 * stores it on the main thread. getSelectedServer returns 0 until that finishes. refreshServers
 * fetches a semicolon-separated list and adds each entry with a valid IP to BaseSocket.
 */
package com.tg.live.manager;

import com.tg.live.entity.RoomIpInfo;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.TextFormatter;

import http.client.request.HttpRequest;
import io.reactivex.Observable;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 负责套接字的服务器刷新和选择
 */
public class ServerSelector {
    private static ServerSelector instance;
    /**
     * Stays 0 until a selectServer lookup completes.
     */
    private int selectedServer;

    public static ServerSelector getInstance() {
        if (instance == null) {
            synchronized (ServerSelector.class) {
                instance = new ServerSelector();
            }
        }
        return instance;
    }

    public int getSelectedServer() {
        return selectedServer;
    }

    public void refreshServers() {
        fetchServerPorts();
    }

    public void selectServer() {
        // The emitted 1 is ignored by hostToServerIndex; only the lookup's result matters.
        Observable.just(Integer.valueOf(1))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(ServerSelector::hostToServerIndex)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ServerSelector.this::setSelectedServer);
    }

    private static Integer hostToServerIndex(final Integer index) throws Exception {
        InetAddress[] addresses = InetAddress.getAllByName(DomainConfig.testRoomHost);
        if (addresses.length == 0) {
            throw new IOException();
        }
        // Only the first returned address counts. Three fixed addresses map to 0, 1 and 2, and any
        // other address maps to 0.
        String ip = addresses[0].getHostAddress();
        if ("203.0.113.1".equals(ip)) {
            return 0;
        } else if ("203.0.113.2".equals(ip)) {
            return 1;
        } else if ("203.0.113.3".equals(ip)) {
            return 2;
        } else {
            return 0;
        }
    }

    private void setSelectedServer(Integer selectedServer) throws Exception {
        this.selectedServer = selectedServer;
    }

    /**
     * 获取服务器端口列表，把其中有效的IP添加到BaseSocket
     */
    private void fetchServerPorts() {
        HttpRequest.get("/ServerInfo/get_ServerPortList")
                .setVoiceDomain()
                .asString()
                .filter(ServerSelector::hasServerList)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ServerSelector::addServerIps);
    }

    private static boolean hasServerList(String result) throws Exception {
        // A response without ';' is dropped whole, so a single entry with no separator is never
        // added.
        return result.contains(";");
    }

    private static void addServerIps(String result) throws Exception {
        // Each piece is split by RoomIpInfo into IP and port. Entries whose IP fails the format
        // check are skipped. Integer.valueOf throws on a port that is not a number.
        String[] ipPorts = result.split(";");
        for (String ipPort : ipPorts) {
            RoomIpInfo roomIpInfo = new RoomIpInfo(ipPort);
            if (TextFormatter.isValidFormat(roomIpInfo.getIp())) {
                BaseSocket.getInstance()
                        .addIP(roomIpInfo.getIp(), Integer.valueOf(roomIpInfo.getPort()));
            }
        }
    }
}
