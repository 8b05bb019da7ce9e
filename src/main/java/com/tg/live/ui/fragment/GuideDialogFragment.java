/*
 * onCreateView reads the type and has setupGuideViews show the image set for it. onCreateDialog
 * supplies a plain Dialog in the ActivityDialog_MainDialog style.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drip.live.R;

/**
 * Guide overlay. The "dialog_type" argument picks which hint images are shown, and a tap on the
 * root view calls dismiss().
 */
public class GuideDialogFragment extends DialogFragment {

    /**
     * Set from the arguments in onCreateView. Values 1 to 5 each have their own case.
     */
    private int dialogType;

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_guide, container, false);
        // The caller must set arguments; with no bundle, getInt is called on null and throws
        // NullPointerException. A missing key gives 0, which matches no case.
        dialogType = this.getArguments().getInt("dialog_type");
        setupGuideViews(view);

        // A tap anywhere on the root view closes the overlay.
        view.setOnClickListener(this::onGuideClick);
        return view;
    }

    private void onGuideClick(View v) {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.ActivityDialog_MainDialog);
    }

    private void setupGuideViews(View view) {

        ImageView ivCover = view.findViewById(R.id.iv_cover);
        ImageView ivGift = view.findViewById(R.id.iv_giftGuide);
        ImageView ivSend = view.findViewById(R.id.iv_sendGuide);
        ImageView ivPrivate = view.findViewById(R.id.iv_privateGuide);
        ImageView ivRecharge = view.findViewById(R.id.iv_rechargeGuide);
        LinearLayout ivSlide = view.findViewById(R.id.iv_slideGuide);
        ImageView ivSlideOK = view.findViewById(R.id.iv_slideGuide_ok);
        RelativeLayout bgViewGuide=view.findViewById(R.id.bg_view_guide);

      // Each case sets the visibility of the same six views. Type 1 shows send, 2 shows cover and
      // private together, 3 shows gift, 4 shows recharge, and 5 shows the slide hint. Any other
      // value, including 0, leaves the layout's own visibility.
      switch (dialogType) {

            case 1:
                ivSend.setVisibility(View.VISIBLE);
                ivGift.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                ivPrivate.setVisibility(View.GONE);
                ivRecharge.setVisibility(View.GONE);
                ivSlide.setVisibility(View.GONE);
                break;

            case 3:
                ivSend.setVisibility(View.GONE);
                ivGift.setVisibility(View.VISIBLE);
                ivCover.setVisibility(View.GONE);
                ivPrivate.setVisibility(View.GONE);
                ivRecharge.setVisibility(View.GONE);
                ivSlide.setVisibility(View.GONE);
                break;

            case 4:
                ivSend.setVisibility(View.GONE);
                ivGift.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                ivRecharge.setVisibility(View.VISIBLE);
                ivPrivate.setVisibility(View.GONE);
                ivSlide.setVisibility(View.GONE);

                break;

            case 2:
                ivSend.setVisibility(View.GONE);
                ivGift.setVisibility(View.GONE);
                ivRecharge.setVisibility(View.GONE);
                ivCover.setVisibility(View.VISIBLE);
                ivPrivate.setVisibility(View.VISIBLE);
                ivSlide.setVisibility(View.GONE);
                break;
            case 5:
                ivSend.setVisibility(View.GONE);
                ivGift.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                ivRecharge.setVisibility(View.GONE);
                ivPrivate.setVisibility(View.GONE);
                ivSlide.setVisibility(View.VISIBLE);
                // Only type 5 changes the background, darkening it with black_70. Every other type
                // keeps the layout's background.
                bgViewGuide.setBackgroundResource(R.color.black_70);

                break;


        }
    }

}
