package com.tg.live.util;

/**
 * Fixed option lists shown by the app's pickers.
 */
public class Constant {
    /**
     * The rewards an anchor can promise for a wish, indexed by WishData.rewardtype.
     */
    public static final String[] wish_reward = {"唱一首歌", "跳一支舞", "语音连麦", "专属感谢"};
}
