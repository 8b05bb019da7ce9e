package com.tg.live.entity.event;

/**
 * Description: 游戏点击事件
 */
public class GameClickEvent {
}
