/*
 * Holds references to a stream layout's views for the concrete binding that extends this class.
 * The constructor takes each view as a parameter and stores it in a public final field. The video
 * views come in three groups, main, slot1 and slot2, each with a centre, left and right
 * TXCloudVideoView.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tg.live.ui.view.PhotoView;

/**
 * Video views of a stream: the main video with its two side videos, two slots of three videos each, the mobile anchor's badge and the loading text.
 */
public abstract class AbstractStreamBinding extends ViewDataBinding {
    /**
     * PhotoView views used for the anchor and the background.
     */
    public final PhotoView ivAnchor;
    public final PhotoView ivBackground;
    public final ConstraintLayout layoutMobileAnchor;
    /**
     * Layouts for the two slots, separate from the main video layout.
     */
    public final ConstraintLayout layoutSlot1;
    public final ConstraintLayout layoutSlot2;
    public final ConstraintLayout layoutVideo;
    /**
     * The only LinearLayout in this binding.
     */
    public final LinearLayout llSmall;
    public final TXCloudVideoView mainLeftVideoView;
    public final TXCloudVideoView mainRightVideoView;
    public final TXCloudVideoView mainVideoView;
    public final TXCloudVideoView slot1LeftVideoView;
    public final TXCloudVideoView slot1RightVideoView;
    public final TXCloudVideoView slot1VideoView;
    public final TXCloudVideoView slot2LeftVideoView;
    public final TXCloudVideoView slot2RightVideoView;
    public final TXCloudVideoView slot2VideoView;
    /**
     * The loading text and the mobile-anchor count.
     */
    public final TextView tvLoading;
    public final TextView tvMobileAnchorCount;
    public final ImageView viewCover;

    /**
     * The parameter order differs from the field order, and callers pass the views by position.
     * Swapping two views of the same type, such as the nine TXCloudVideoView parameters, still
     * compiles but wires the wrong view.
     */
    protected AbstractStreamBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout layoutMobileAnchor
            , ImageView viewCover
            , TXCloudVideoView slot2VideoView
            , TXCloudVideoView slot2LeftVideoView
            , TXCloudVideoView slot2RightVideoView
            , ConstraintLayout layoutSlot2
            , ConstraintLayout layoutVideo
            , TXCloudVideoView mainVideoView
            , TXCloudVideoView slot1VideoView
            , TXCloudVideoView slot1LeftVideoView
            , TXCloudVideoView slot1RightVideoView
            , ConstraintLayout layoutSlot1
            , TXCloudVideoView mainRightVideoView
            , TXCloudVideoView mainLeftVideoView
            , LinearLayout llSmall
            , PhotoView ivAnchor
            , PhotoView ivBackground
            , TextView tvMobileAnchorCount
            , TextView tvLoading) {
        // localFieldCount is passed to ViewDataBinding, which tracks that many observable fields.
        super(bindingComponent, root, localFieldCount);
        // Each field is set once here, so the references stay fixed for the binding's life.
        this.layoutMobileAnchor = layoutMobileAnchor;
        this.viewCover = viewCover;
        this.slot2VideoView = slot2VideoView;
        this.slot2LeftVideoView = slot2LeftVideoView;
        this.slot2RightVideoView = slot2RightVideoView;
        this.layoutSlot2 = layoutSlot2;
        this.layoutVideo = layoutVideo;
        this.mainVideoView = mainVideoView;
        this.slot1VideoView = slot1VideoView;
        this.slot1LeftVideoView = slot1LeftVideoView;
        this.slot1RightVideoView = slot1RightVideoView;
        this.layoutSlot1 = layoutSlot1;
        this.mainRightVideoView = mainRightVideoView;
        this.mainLeftVideoView = mainLeftVideoView;
        this.llSmall = llSmall;
        this.ivAnchor = ivAnchor;
        this.ivBackground = ivBackground;
        this.tvMobileAnchorCount = tvMobileAnchorCount;
        this.tvLoading = tvLoading;
    }
}
