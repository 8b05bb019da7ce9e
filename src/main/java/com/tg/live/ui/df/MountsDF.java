/*
 * users and cars act as two queues kept in step: newInstance seeds the first pair, showMount
 * appends more, and playNext pops one pair from each. playNext fills in the head, name and
 * background, then has SVGAParser decode the car's svga from its URL. The callback of the
 * single-loop animation calls playNext again, and an empty queue or detached fragment removes the
 * fragment. The playing flag keeps showMount from starting a second playback. binding is cleared
 * in onDestroyView, so late decode results are dropped.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tg.live.anim.SvgaAnimationCallback;
import com.tg.live.base.BaseFragment;
import com.tg.live.databinding.MountsBinding;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VipCarInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays mount (entry) effects over a room or the mount shop: the car's svga on its background and,
 * for a user's entry, their head and name. Mounts that come in while one plays wait their turn; the
 * fragment removes itself after the last one.
 */
public class MountsDF extends BaseFragment {

    private MountsBinding binding;
    private SVGAParser parser;
    private final List<RoomUser> users = new ArrayList<>();
    private final List<VipCarInfo> cars = new ArrayList<>();
    /** 0: preview from the shop page, closable; 1: a user entering the room. */
    private int type;
    private boolean playing;

    public static MountsDF newInstance(VipCarInfo carInfo, RoomUser user, int type) {
        MountsDF fragment = new MountsDF();
        // type is set on the field, not in the arguments, and is read when the view is created.
        fragment.type = type;
        fragment.users.add(user);
        fragment.cars.add(carInfo);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mounts_df, container, false);
        parser = new SVGAParser(getActivity());
        binding.closeButton.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        binding.closeButton.setOnClickListener(v -> close());
        binding.mounts.setLoops(1);
        binding.mounts.setCallback((SvgaAnimationCallback) this::playNext);
        playNext();
        return binding.getRoot();
    }

    /** Queues a mount; it plays at once when nothing is playing. */
    public void showMount(RoomUser user, VipCarInfo carInfo) {
        users.add(user);
        cars.add(carInfo);
        // With no view yet, onCreateView starts the queue itself, so the new pair simply waits.
        if (!playing && binding != null) {
            playNext();
        }
    }

    private void playNext() {
        if (cars.isEmpty() || getActivity() == null) {
            playing = false;
            close();
            return;
        }
        playing = true;
        RoomUser user = users.remove(0);
        VipCarInfo carInfo = cars.remove(0);
        // A null user hides the head and name group and shows only the car.
        binding.groupVid.setVisibility(user == null ? View.GONE : View.VISIBLE);
        if (user != null) {
            binding.headImage.setImage(user.getPhoto());
            binding.name.setText(user.getNickname());
        }
        binding.background.setImage(carInfo.getImg_bg());
        URL url;
        try {
            url = new URL(carInfo.getSvga());
        } catch (MalformedURLException e) {
            // A bad svga address skips at once to the next pair, recursing until a valid one or
            // the empty queue is reached.
            playNext();
            return;
        }
        parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (binding == null) return;
                binding.mounts.setImageDrawable(new SVGADrawable(videoItem));
                binding.mounts.startAnimation();
            }

            @Override
            public void onError() {
                // A failed decode also moves on, unless the view is already gone.
                if (binding != null) playNext();
            }
        });
    }

    private void close() {
        // Skips removal when the fragment is no longer added, for example a close tap after the
        // queue already ended. commitAllowingStateLoss keeps the removal from throwing once the
        // host's state is saved.
        if (!isAdded()) return;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
