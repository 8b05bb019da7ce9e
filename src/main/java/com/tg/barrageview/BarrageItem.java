package com.tg.barrageview;

/**
 * A barrage message queued on the barrage control layout.
 */
public interface BarrageItem extends BarrageData {
}
