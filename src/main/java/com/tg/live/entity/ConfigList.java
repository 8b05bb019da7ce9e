package com.tg.live.entity;

import java.util.List;

/**
 * The answer of get_config.aspx: the config entries in order.
 */
public class ConfigList {

    /**
     * Not initialized here, so list is null unless filled; check it before iterating.
     */
    private List<ConfigReal> list;

    public List<ConfigReal> getList() {
        return list;
    }
}
