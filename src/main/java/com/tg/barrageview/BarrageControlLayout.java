/*
 * Lines up barrages on three roads of equal height. addBarrage queues an item and calls dispatch,
 * and each road calls dispatch again when it frees up. Dispatch walks the roads in order and gives
 * the next queued item to each free one until the queue is empty, making its view with the
 * factory.
 */
package com.tg.barrageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stack of barrage roads. Barrages wait in order and each goes to the first free road; the view
 * showing one comes from the barrage view factory.
 */
public class BarrageControlLayout extends LinearLayout {

    private static final int ROAD_COUNT = 3;

    private final List<BarrageRoadLayout> roads = new ArrayList<>();
    private final LinkedList<BarrageItem> waiting = new LinkedList<>();
    private BarrageViewCreator barrageViewFactory;

    public BarrageControlLayout(Context context) {
        this(context, null);
    }

    public BarrageControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Lets a barrage that slides past a road's edges still draw.
        setClipChildren(false);
        for (int i = 0; i < ROAD_COUNT; i++) {
            BarrageRoadLayout road = new BarrageRoadLayout(context, this::dispatch);
            roads.add(road);
            // Zero height with weight 1 splits the layout's height evenly across the roads.
            addView(road, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setBarrageViewFactory(BarrageViewCreator factory) {
        this.barrageViewFactory = factory;
    }

    public List<BarrageRoadLayout> getBarrageRoadLayoutList() {
        return roads;
    }

    public void addBarrage(BarrageItem barrage) {
        waiting.add(barrage);
        dispatch();
    }

    private void dispatch() {
        // Without a factory, items stay queued until a later add or a freed road dispatches again.
        if (barrageViewFactory == null) return;
        for (BarrageRoadLayout road : roads) {
            if (waiting.isEmpty()) return;
            if (road.isFree()) {
                BarrageItem next = waiting.poll();
                // The item leaves the queue before its view is made, so a null view drops it and
                // the road stays free.
                BaseBarrageLayout layout = barrageViewFactory.createView(getContext(), next);
                if (layout != null) road.showBarrage(next, layout);
            }
        }
    }
}
