package com.tg.live.entity;

/**
 * Where an address is: region, city and network provider.
 */
public class IPLocation {

    private String region;
    private String city;
    /**
     * isp is the network provider; region, city and isp each stay null when unset.
     */
    private String isp;

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getIsp() {
        return isp;
    }
}
