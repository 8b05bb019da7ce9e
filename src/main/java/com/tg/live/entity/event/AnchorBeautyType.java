package com.tg.live.entity.event;

/**
 * The anchor changed the beauty filter type.
 */
public class AnchorBeautyType {
}
