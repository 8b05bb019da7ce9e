/*
 * Exposes the badge views as final public fields. A concrete subclass resolves them and passes
 * them in through the constructor, and this class binds no data itself.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

/**
 * Views of a user's level badge: level, former grade digits, special number, medals and guard name.
 */
public abstract class GradeLevelBinding extends ViewDataBinding {
    public final PhotoView ivActivity;
    public final ImageView ivGradeOne;
    public final ImageView ivGradeThree;
    public final ImageView ivGradeTwo;
    public final ImageView ivLevel;
    public final PhotoView ivMount;
    public final ImageView ivPayMedal;
    public final ImageView ivSpecialNum;
    /**
     * Typed only as View, so callers can change its visibility or layout params but need a cast
     * for anything container-specific.
     */
    public final View layoutGrade;
    public final LinearLayout layoutLevel;
    public final TextView tvGuard;
    /**
     * Also a plain View, with the same limits as layoutGrade.
     */
    public final View viewEmpty;

    protected GradeLevelBinding(Object bindingComponent, View root, int localFieldCount
            , PhotoView ivActivity
            , ImageView ivGradeOne
            , ImageView ivGradeThree
            , ImageView ivGradeTwo
            , ImageView ivLevel
            , PhotoView ivMount
            , ImageView ivPayMedal
            , ImageView ivSpecialNum
            , View layoutGrade
            , LinearLayout layoutLevel
            , TextView tvGuard
            , View viewEmpty) {
        // Fields and parameters use the same alphabetical order. Four ImageView and two PhotoView
        // parameters sit side by side, so a subclass that swaps two of them still compiles and
        // shows images in the wrong places.
        super(bindingComponent, root, localFieldCount);
        this.ivActivity = ivActivity;
        this.ivGradeOne = ivGradeOne;
        this.ivGradeThree = ivGradeThree;
        this.ivGradeTwo = ivGradeTwo;
        this.ivLevel = ivLevel;
        this.ivMount = ivMount;
        this.ivPayMedal = ivPayMedal;
        this.ivSpecialNum = ivSpecialNum;
        this.layoutGrade = layoutGrade;
        this.layoutLevel = layoutLevel;
        this.tvGuard = tvGuard;
        this.viewEmpty = viewEmpty;
    }
}
