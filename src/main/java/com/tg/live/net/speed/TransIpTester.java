package com.tg.live.net.speed;

import com.tg.live.AppHolder;
import com.tg.live.net.socket.BaseSocket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks the room's transfer server: connects to each "ip:port" of the list, takes the one that
 * answers fastest and tells the room server (changeTransIP). reselect() drops the chosen one and
 * picks again among the rest.
 */
public class TransIpTester {

    private static final int CONNECT_TIMEOUT_MS = 3000;

    private final List<String> ipsWithPort;
    private String selected;

    public TransIpTester(List<String> ipsWithPort) {
        // An own copy, so reselect() can remove from it without touching the caller's list.
        this.ipsWithPort = new ArrayList<>(ipsWithPort);
    }

    public void start() {
        // A snapshot taken on the calling thread, so the io thread never reads the list that
        // reselect() changes.
        List<String> candidates = new ArrayList<>(ipsWithPort);
        Observable.fromCallable(() -> fastest(candidates))
                .subscribeOn(Schedulers.io())
                .filter(ip -> !ip.isEmpty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::select, Throwable::printStackTrace);
    }

    public void reselect() {
        if (selected != null) {
            // The chosen address is dropped for good. Once all are dropped, start() finds nothing
            // and selects nothing.
            ipsWithPort.remove(selected);
            selected = null;
        }
        start();
    }

    private void select(String ipWithPort) {
        selected = ipWithPort;
        BaseSocket.getInstance().changeTransIP(AppHolder.getInstance().getUserIdx(), ipWithPort);
    }

    /** The address that connected fastest, or "" when none did. */
    private static String fastest(List<String> candidates) {
        String best = "";
        long bestTime = Long.MAX_VALUE;
        for (String ipWithPort : candidates) {
            long time = connectTime(ipWithPort);
            // A tie keeps the earlier address, and an address that failed (-1) never wins.
            if (time >= 0 && time < bestTime) {
                bestTime = time;
                best = ipWithPort;
            }
        }
        return best;
    }

    /** Milliseconds to connect, or -1 when the address is malformed or does not answer. */
    private static long connectTime(String ipWithPort) {
        int colon = ipWithPort.lastIndexOf(':');
        if (colon <= 0) {
            return -1;
        }
        long begin = System.nanoTime();
        try (Socket socket = new Socket()) {
            // A bad port number throws NumberFormatException, which is an
            // IllegalArgumentException, so it counts as no answer; so does an out-of-range port.
            int port = Integer.parseInt(ipWithPort.substring(colon + 1).trim());
            socket.connect(new InetSocketAddress(ipWithPort.substring(0, colon), port), CONNECT_TIMEOUT_MS);
            // The time includes the host lookup, because InetSocketAddress resolves the host
            // inside the timed block.
            return (System.nanoTime() - begin) / 1_000_000;
        } catch (IOException | IllegalArgumentException e) {
            return -1;
        }
    }
}
