package com.tg.live.entity;

/**
 * One entry of the cocos gifts' AnimationConfig.json: the gift type it is for and the frame its
 * info view is shown in.
 */
public class AnimationConfig {

    private String type;
    private FrameBean frame;

    /**
     * Never assigned here, so it is null unless the JSON entry carried a frame.
     */
    public FrameBean getFrame() {
        return frame;
    }

    /** Where a gift's info view is shown while its animation plays. */
    public static class FrameBean {
    }
}
