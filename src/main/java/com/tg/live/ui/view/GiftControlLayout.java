/*
 * Shows incoming gifts in a stack of GiftChannelLayout views, merging repeats and queuing what
 * cannot be shown yet. addGift first queues the gift onto a channel that is already playing the
 * same gift. Failing that, it folds counts from a hiding channel or from recentGifts into the
 * gift's end number, then uses the first idle channel up to channelCount, creating channels
 * lazily. If no channel is free, the gift goes into pendingGifts by priority. When a channel
 * dismisses, onDismiss records the finished gift in recentGifts and hands the channel the head of
 * pendingGifts, or removes the channel when nothing waits.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tg.live.AppHolder;
import com.tg.live.entity.Gift;
import com.tg.live.entity.LuckyWin;
import com.tg.live.util.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GiftControlLayout extends FrameLayout implements GiftChannelLayout.OnDismissListener {
    /**
     * Channels in creation order; a channel's index fixes its margin and the child index it is
     * re-added at.
     */
    private List<GiftChannelLayout> channelLayouts=new ArrayList<>();
    /**
     * Gifts waiting for a free channel; the head is shown next, and gifts from or to the current
     * user are inserted ahead of others.
     */
    private List<Gift> pendingGifts =new LinkedList<>();
    /**
     * Finished gifts stamped with their last show time; entries older than 5000 ms are dropped
     * lazily while addGift scans.
     */
    private List<Gift> recentGifts=new LinkedList<>();




    /**
     * Upper bound on channels addGift will use; onSizeChanged replaces it with how many fit the
     * height.
     */
    private int channelCount=10;
    private int channelHeight= DensityUtil.dp(100);

    private GiftChannelLayout.OnGiftListener currentListener;
    /**
     * Read only when a channel is created, so it must be set before the first gift; existing
     * channels keep their anchoring.
     */
    private boolean isVoice;

    public void setIsVoice(boolean isVoice){
        this.isVoice=isVoice;
    }

    /**
     * Only passed to channels created after this call.
     */
    public void setOnCurrentListener(GiftChannelLayout.OnGiftListener listener){
        this.currentListener=listener;
    }

    public GiftControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftControlLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The margin offsets from the top in voice mode, from the bottom otherwise; registering this
     * layout as dismiss listener routes finished gifts back into showNextGift.
     */
    private GiftChannelLayout createChannel(int margin) {
        GiftChannelLayout channel = new GiftChannelLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, channelHeight);
        if(isVoice){
            params.topMargin = margin;
            params.gravity = Gravity.TOP;
        }else {
            params.bottomMargin = margin;
            params.gravity = Gravity.BOTTOM;
        }
        channel.setLayoutParams(params);
        channel.setOnDismissListener(this);
        channel.setOnGiftListener(currentListener);
        return channel;
    }

    public void addGift(Gift gift) {

        //如果有礼物正在展示,且和要播放的一模一样 ,就插入队列,等到播放完毕后再播
        for (GiftChannelLayout channel : channelLayouts) {
            if (channel.isShowing(gift)) {
                // A matching channel that is hiding or idle falls through to the merge step
                // instead.
                if (!channel.isHiding() && channel.isPlaying()) {
                    //是同一种礼物,但是还没有播完
                    channel.queueGift(gift);
                    return;
                }
            }
        }
        boolean contained = false;


        for (GiftChannelLayout channel : channelLayouts) {
            //如果礼物正在隐藏,且有一样的,就合并
            if (channel.isShowing(gift) && channel.isHiding()) {
                // Continues the running total, e.g. hiding channel at end number 10 plus new count
                // 3 gives end number 13.
                gift.setEndNum(channel.getCurrentGift().getEndNum() + gift.getCount());
                contained = true;
                break;
            }
        }

        //礼物没有在播放,就在最新产出的几个礼物里取找,有就合并
        if (!contained) {

            int i=0;
            while (recentGifts.size()>i){
                Gift next=recentGifts.get(i);
                // Stale entries are removed without advancing i, since removal shifts the next
                // entry into slot i.
                if(System.currentTimeMillis()-next.getLastShowTime()>5000) {
                    recentGifts.remove(i);
                    continue;
                }
                // The merged entry is removed; it returns to recentGifts with a new time once this
                // gift finishes.
                if (gift.equals(next)) {
                    gift.setEndNum(next.getEndNum() + gift.getCount());
                    recentGifts.remove(i);
                    break;
                }
                i++;
            }
        }

        for (int j = 0; j < channelCount; j++) {
            if (channelLayouts.size() <= j) {
                //没有足够的图层,新增一个,加进去
                GiftChannelLayout channel;

                //语音直播间前两个图层的位置互换
                if(isVoice &&j<=1){
                    if(j==0){
                        channel=createChannel(DensityUtil.dp((j + 1) * 80));
                    }else {
                        channel=createChannel(DensityUtil.dp((j -1)  * 80));
                    }
                }else {
                    channel=createChannel(DensityUtil.dp(j * 80));
                }
                addView(channel);
                channelLayouts.add(channel);
                channel.showGift(gift);
                return;
            } else {
                //已有图层,空闲时直接播放
                final GiftChannelLayout channel = channelLayouts.get(j);
                // Channels removed after going idle stay in channelLayouts; re-adding at index j
                // keeps the stacking order.
                if (channel.getParent() == null) {
                    addView(channel, j);
                }
                if (!channel.isPlaying()) {
                    channel.showGift(gift);
                    return;
                }
            }
        }

        //所有图层都在播放,加入等待队列
        final int selfIdx =  AppHolder.getInstance().getUserIdx();

        boolean addedToPending=false;//加入等待队列
        // Resulting order: gifts from the current user first, then gifts to the current user, then
        // the rest in arrival order; an equal gift already queued absorbs the new one instead.
        for(int i=0,l=pendingGifts.size();i<l;i++){
            Gift next=pendingGifts.get(i);
            if(!next.equals(gift)){
                if(next.getFromUserIdx()==selfIdx ){
                    continue;
                }
                if(gift.getFromUserIdx()==selfIdx){
                    //自己送出的礼物优先
                    pendingGifts.add(i,gift);
                    addedToPending=true;
                    break;
                }
                if(next.getToUserIdx()==selfIdx){
                    continue;
                }
                if(gift.getToUserIdx()==selfIdx){
                    //送给自己的礼物优先
                    pendingGifts.add(i,gift);
                    addedToPending=true;
                    break;
                }
            }else {
                //已经在等待队列了,就合并到等待队列里的礼物
                next.setCount(next.getCount() + gift.getCount());
                next.setEndNum(next.getEndNum() + gift.getCount());
                gift = next;
                addedToPending=true;
                break;
            }

        }
        if(!addedToPending) {
            pendingGifts.add(gift);
        }
    }
    public boolean hasPendingGifts() {
        return pendingGifts != null && pendingGifts.size() > 0;
    }
    private Gift getNextGift() {
        List<Gift> gifts =this.pendingGifts;
        return  hasPendingGifts() ? gifts.remove(0) : null;
    }

    /**
     * Attaches the win to every non-hiding, playing channel showing a matching gift, and to the
     * first matching queued gift only.
     */
    public void addLuckyWin(LuckyWin win) {
        for (GiftChannelLayout channel : channelLayouts) {
            if (!channel.isHiding() && matchesLuckyWin(win, channel.getCurrentGift())) {
                if (channel.isPlaying()) {
                    channel.addLuckyWin(win);
                }
            }
        }
        for (Gift next : pendingGifts) {
            if (matchesLuckyWin(win, next)) {
                List<LuckyWin> wins = new ArrayList<>();
                wins.add(win);
                next.addWins(wins);
                // 只附加到第一个匹配的等待礼物上
                break;
            }
        }
    }
    /**
     * Matches on sender, receiver and gift id; a channel with no current gift never matches.
     */
    private boolean matchesLuckyWin(LuckyWin win, Gift gift) {
        return gift != null && win.getFromUserIdx() == gift.getFromUserIdx()
                && win.getToUserIdx() == gift.getToUserIdx()
                && win.getGiftId() == gift.getGiftId();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int gap = DensityUtil.dp(80);//上下间距
        int margin = DensityUtil.dp(20);
        // E.g. at density 1 and height 500: (500 − 20) / 80 = 6 channels.
        int maxChannelCount = (h - margin) / gap;//最大展示个数

        channelCount = maxChannelCount;

        for (int i = 0, l = channelLayouts.size(); i < l; i++) {
            GiftChannelLayout channel = channelLayouts.get(i);

            // Channels beyond the fit are made invisible, not removed; showNextGift removes them
            // once their gift ends.
            int visibility = i < maxChannelCount ? VISIBLE : INVISIBLE;
            if (channel.getVisibility() != visibility) {
                channel.setVisibility(visibility);

                if (visibility == VISIBLE) {
                    // A channel that reappears idle and detached is re-added at its index and
                    // given the next pending gift.
                    if (!channel.isPlaying() && hasPendingGifts()) {
                        if (channel.getParent() == null) {
                            addView(channel, i);
                            showNextGift(channel, null);
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onDismiss(GiftChannelLayout channel, Gift gift) {
        showNextGift(channel, gift);
    }

        private void showNextGift(GiftChannelLayout channel, Gift finishedGift) {
        // An invisible channel is dropped without recording its gift in recentGifts or taking a
        // pending one.
        if (channel.getVisibility() != VISIBLE) {
            //被隐藏了,直接移除
            removeView(channel);
            return;
        }
        if (finishedGift != null) {
            // Removing then adding puts the gift at the tail with a fresh timestamp, starting its
            // 5000 ms merge window.
            if(recentGifts.contains(finishedGift)){
                recentGifts.remove(finishedGift);
            }
            finishedGift.setLastShowTime(System.currentTimeMillis());
            recentGifts.add( finishedGift);

        }

        final Gift nextGift = getNextGift();
        if (nextGift == null) {
            //没有更多的礼物需要展示,直接移除
            removeView(channel);
            return;
        }

        channel.showGift(nextGift);
    }

    /**
     * Channels stay in channelLayouts after stop and are reused by later gifts.
     */
    public void clearGifts() {
        pendingGifts.clear();
        recentGifts.clear();
        for (GiftChannelLayout channel: channelLayouts) {
            channel.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearGifts();
    }

    public void setGiftControlLayoutHeight(int bottomMargin) {
        // The cast requires the parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        setLayoutParams(layoutParams);
    }


}
