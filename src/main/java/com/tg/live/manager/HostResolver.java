package com.tg.live.manager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Caches all resolved IP addresses of a host.
 */
public class HostResolver {

    private String host;
    private List<String> resolvedIps = new ArrayList<>();

    private static HostResolver instance;

    /**
     * Unlike the other singletons, there is no second null check inside the lock.
     */
    public static HostResolver getInstance() {
        if (instance == null) {
            synchronized (HostResolver.class) {
                instance = new HostResolver();
            }
        }
        return instance;
    }

    /**
     * Sets host to resolve all IP addresses.
     *
     * @param host host address, like: www.google.com
     */
    public synchronized void setHost(String host) {
        // Setting the same host again keeps the cache and skips resolving. Setting a new host or
        // null clears it.
        if (host != null && host.equals(this.host)) {
            return;
        }

        this.host = host;
        resolvedIps = new ArrayList<>();

        // Background resolve
        BackgroundExecutor
                .getInstance()
                .getExecutor()
                .execute(this::resolveHost);
    }

    private void resolveHost() {
        String target;
        synchronized (this) {
            target = host;
        }
        try {
            // Reads the host field when the task runs, so a later setHost can change which host
            // this task resolves.
            InetAddress[] addresses = InetAddress.getAllByName(target);
            List<String> ips = new ArrayList<>();
            for (InetAddress address : addresses) {
                ips.add(address.getHostAddress());
            }
            synchronized (this) {
                if (target != null && target.equals(host)) {
                    resolvedIps = ips;
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    private boolean isCachedHost(String host) {
        // The cache is only reported once at least one address has been resolved for this exact
        // host.
        return host != null && host.equals(this.host) && resolvedIps.size() > 0;
    }

    /**
     * Gets all resolved IP addresses.
     *
     * @param host that caller wants to resolve.
     * @return cached resolved IP addresses or null
     */
    public synchronized List<String> getResolvedIps(String host) {
        // The internal list is returned, not a copy; a published list is replaced, never changed.
        return isCachedHost(host) ? resolvedIps : null;
    }
}
