/*
 * Holds a single public selection flag, false by default, read and written directly.
 */
package com.tg.live.entity;

public class TagInfo {
    public boolean isSeleted;
}
