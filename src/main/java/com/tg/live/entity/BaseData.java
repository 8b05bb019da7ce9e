package com.tg.live.entity;

/**
 * A plain answer whose content the caller does not read (e.g. a saved suggestion).
 */
public class BaseData {
}
