/*
 * Plays SVGA gift animations one after another. Each animation is decorated with two round head
 * images taken from the gift's getFromHead and getToHead, and a gift info banner is shown with it.
 * A gift from the arguments becomes currentGift, and any extra copies for a count above one go
 * into giftQueue. For each gift, loadHeadImages fetches both heads. loadAnimation then decodes the
 * SVGA from assets or from a URL and starts a single loop, and the decode callback calls
 * replayGift to position the banner. When the animation ends or decoding fails, playNextGift takes
 * the next queued gift, or removes the fragment once the queue is empty.
 */
package com.tg.live.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tg.live.anim.SvgaAnimationCallback;
import com.tg.live.databinding.SvgaAnimFragmentBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.im.util.FileUtil;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.entity.AnimationConfig;
import com.tg.live.entity.Gift;
import com.tg.live.entity.SVGAGift;
import com.tg.live.util.StringUtils;
import com.tg.live.util.BackgroundMusicPlayer;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.JsonParser;

import io.reactivex.Observable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class SVGAAnimFragment extends BaseFragment {
    private BackgroundMusicPlayer giftSoundPlayer;
    private SvgaAnimFragmentBinding binding;
    private SVGAParser svgaParser;
    /**
     * Gifts waiting to play, in first-in, first-out order: new entries are appended and
     * playNextGift removes index 0.
     */
    private List<SVGAGift> giftQueue = new ArrayList<>();
    /**
     * The gift now playing. The decode callbacks, replayGift and showFrame all read it, so it is
     * replaced only when the next gift starts.
     */
    private SVGAGift currentGift;

    public SVGAAnimFragment() {
    }

    /**
     * Stores the gift under its class's simple name, which is the key onCreate reads back; the
     * gift's count is expanded into repeated plays there.
     */
    public static SVGAAnimFragment newInstance(Gift gift) {
        SVGAAnimFragment fragment = new SVGAAnimFragment();

        Bundle args = new Bundle();
        args.putSerializable(gift.getClass().getSimpleName(), gift);
        fragment.setArguments(args);

        return fragment;
    }

    public static SVGAAnimFragment newInstance(SVGAGift gift) {
        SVGAAnimFragment fragment = new SVGAAnimFragment();

        Bundle args = new Bundle();
        args.putParcelable(gift.getClass().getSimpleName(), gift);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When both argument kinds are present, the Gift wins, because currentGift is
            // overwritten from it further down.
            Gift incomingGift = (Gift) arguments.getSerializable(Gift.class.getSimpleName());
            currentGift = (SVGAGift) arguments.getParcelable(SVGAGift.class.getSimpleName());
            if (incomingGift != null) {
                int giftCount = incomingGift.getCount();
                // The count is reset to 1 before enqueueing, so each enqueueGift call adds exactly
                // one copy. For example, a count of 3 queues two copies, and with the current gift
                // that makes three plays.
                incomingGift.setCount(1);
                if (giftCount > 1) {
                    for (int i = 1; i < giftCount; i++) {
                        enqueueGift(incomingGift);
                    }
                }
                currentGift = new SVGAGift(incomingGift);
            }
        }

        // The parser must exist before onCreateView starts the first decode.
        svgaParser = new SVGAParser(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.svga_anim_fragment, container, false);
        // Each animation runs a single loop, so this finish callback is what advances the queue.
        binding.svgaImage.setCallback((SvgaAnimationCallback) () -> playNextGift());
        // Starts the pipeline for the first gift. Later gifts are started by playNextGift.
        loadHeadImages(currentGift);
        return binding.getRoot();
    }


    /**
     * A non-empty asset name takes precedence over the URL. Both decode paths end either by
     * starting the animation or by skipping to the next gift.
     */
    private void loadAnimation(Bitmap rightHead, Bitmap leftHead) {
        if (!StringUtils.isEmpty(currentGift.getAssetName())) {
            // Stops the previous gift's sound before the next decode begins.
            if (giftSoundPlayer != null) {
                giftSoundPlayer.stop();
            }
            svgaParser.decodeFromAssets(currentGift.getAssetName(), new SvgaBitmapCallback(rightHead, leftHead));
        } else {
            URL url = null;
            try {
                url = new URL(currentGift.getUrl());
            } catch (MalformedURLException e) {
                playNextGift();
                return;
            }
            if (giftSoundPlayer != null) {
                giftSoundPlayer.stop();
            }
            svgaParser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The decode finishes asynchronously and the fragment may have been detached
                    // by then.
                    if (getActivity() == null) return;
                    SVGADynamicEntity dynamicItem = buildDynamicItem(rightHead, leftHead);
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
                    binding.svgaImage.setImageDrawable(drawable);
                    // One loop only, so the animation finishes and fires the callback set in
                    // onCreateView.
                    binding.svgaImage.setLoops(1);
                    binding.svgaImage.startAnimation();
                    replayGift(currentGift);
                    if (giftSoundPlayer == null) {
                        giftSoundPlayer = new BackgroundMusicPlayer();
                    }
                    // The player is created lazily once and reused. Only gift id 196 plays a raw
                    // sound.
                    if (currentGift.getId() == 196)
                        giftSoundPlayer.playRaw(getActivity(), R.raw.beautiful_canvas);
                }

                @Override
                public void onError() {
                    playNextGift();
                }
            });
        }
    }

    /**
     * A null bitmap is skipped, so that slot gets no replacement image. The keys must match the
     * image keys inside the SVGA file.
     */
    private SVGADynamicEntity buildDynamicItem(Bitmap rightHead, Bitmap leftHead) {
        SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
        if (rightHead != null) {
            dynamicItem.setDynamicImage(rightHead, "righthead");
        }
        if (leftHead != null) {
            dynamicItem.setDynamicImage(leftHead, "lefthead");
        }
        return dynamicItem;
    }

    private void loadHeadImages(SVGAGift gift) {
        // concatArrayEager starts both loads at once but emits the from-head before the to-head,
        // and buffer(2) packs them into one list. Any load failure or the 3-second timeout
        // replaces the list with an empty one, which is padded to two nulls, so the animation
        // still plays without heads.
        Observable.concatArrayEager(
                loadBitmap(gift.getFromHead()),
                loadBitmap(gift.getToHead())
        )
                .buffer(2)
                .timeout(3, TimeUnit.SECONDS)
                .onErrorReturnItem(new ArrayList<>())
                .doOnNext(bitmapList -> {
                    padHeadList(bitmapList);
                })
                .as(com.rxjava.rxlife.RxLife.asOnMain(SVGAAnimFragment.this))
                .subscribe(bitmapList -> {
                    onHeadImagesLoaded(bitmapList);
                });
    }

    // fills missing heads with null so both slots are always present
    private static void padHeadList(List<Bitmap> bitmapList) throws Exception {
        while (bitmapList.size() < 2) {
            bitmapList.add(null);
        }
    }

    /**
     * The from-head is passed as rightHead and fills the "righthead" slot; the to-head fills
     * "lefthead".
     */
    private void onHeadImagesLoaded(List<Bitmap> bitmapList) throws Exception {
        Bitmap fromHead = bitmapList.get(0);
        Bitmap toHead = bitmapList.get(1);
        loadAnimation(fromHead, toHead);
    }

    /**
     * Uses currentGift's id as the lookup key into the animation config.
     */
    public void replayGift(SVGAGift gift) {
        String giftId = String.valueOf(currentGift.getId());
        loadConfigAndPlay(giftId);
    }

    /**
     * A count above one adds that many copies. A count of one, zero or a negative number adds a
     * single copy.
     */
    public void enqueueGift(Gift incomingGift) {
        int giftCount = incomingGift.getCount();
        if (giftCount > 1) {
            for (int i = 0; i < giftCount; i++) {
                giftQueue.add(new SVGAGift(incomingGift));
            }
        } else {
            giftQueue.add(new SVGAGift(incomingGift));
        }
    }

    /**
     * Appends the gift as it is, without expanding its count.
     */
    public void addToQueue(SVGAGift gift) {
        giftQueue.add(gift);
    }

    /**
     * Glide's submit returns a future, and fromFuture blocks until it completes, so
     * subscribeOn(io) keeps that wait off the main thread. circleCrop makes the head round, and a
     * failed load surfaces as an error.
     */
    private Observable<Bitmap> loadBitmap(String url) {
        return Observable.fromFuture(
                com.bumptech.glide.Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .apply(new com.bumptech.glide.request.RequestOptions().circleCrop())
                        .submit())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Once the queue is empty, the fragment removes itself from its parent manager, guarded by
     * isAdded().
     */
    private void playNextGift() {
        if (getActivity() == null) return;
        if (giftQueue.size() > 0) {
            // Takes the oldest queued gift and restarts the head-loading pipeline for it.
            currentGift = giftQueue.remove(0);
            loadHeadImages(currentGift);
        } else if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private void loadConfigAndPlay(String t) {
        // Hides the banner while the config loads, so the previous gift's info does not linger.
        binding.giftInfoView.setVisibility(View.GONE);
        // If findFrameBean returns null, RxJava 2's map raises an error. That error, like a
        // missing file or bad JSON, becomes an empty FrameBean, so the banner is still shown.
        Observable.just(LiveGiftManager.getInstance().getCocosGiftDir() + "AnimationConfig.json")
                .map(s -> findFrameBean(t, s))
                .onErrorReturnItem(new AnimationConfig.FrameBean())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.rxjava.rxlife.RxLife.asOnMain(SVGAAnimFragment.this))
                .subscribe(SVGAAnimFragment.this::showFrame);
    }

    // looks up the frame config whose "type" matches the given gift id
    private static AnimationConfig.FrameBean findFrameBean(String t, String s) throws Exception {
        // Expected layout: "num" gives N, and arrays "obj1" through "objN" hold entries. The first
        // entry whose "type" equals the id wins. A missing "num" reads as 0 and yields null.
        JSONObject obj = new JSONObject(FileUtil.readText(s));
        int number = obj.optInt("num");
        for (int i = 1; i <= number; i++) {
            JSONArray jsonArray = obj.getJSONArray("obj" + i);
            int jsonLen = jsonArray.length();
            for (int j = 0; j < jsonLen; j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                if (jsonObject.optString("type").equals(t)) {
                    AnimationConfig animationConfig = JsonParser.fromJson(jsonObject.toString(), AnimationConfig.class);
                    return animationConfig != null ? animationConfig.getFrame() : null;
                }
            }
        }
        return null;
    }

    private void showFrame(AnimationConfig.FrameBean frameBean) throws Exception {
        ViewGroup animationView;
        // UFO gifts use the UFO view and hide the regular banner; other gifts do the reverse.
        if (currentGift.isUFOGift()) {
            binding.giftInfoView.setVisibility(View.GONE);
            binding.ufoInfoView.setGift(currentGift);
            animationView = binding.ufoInfoView;
        } else {
            binding.ufoInfoView.setVisibility(View.GONE);
            binding.giftInfoView.setGift(currentGift);
            animationView = binding.giftInfoView;
        }
        // The margin is set before the view is made visible, so it first appears at its final
        // position.
        applyTopMargin(frameBean, animationView);
        animationView.setVisibility(View.VISIBLE);
    }

    /**
     * The top margin is the status bar height plus 53 dp. The cast requires the view's parent to
     * be a ConstraintLayout.
     */
    private void applyTopMargin(AnimationConfig.FrameBean frameBean, ViewGroup animationView) {
        if (getActivity() == null) return;
        int statusHeight = DensityUtil.getStatusBarHeight(getActivity());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) animationView.getLayoutParams();
        layoutParams.topMargin = statusHeight + DensityUtil.dpToPx(53.0F);
        animationView.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any gift sound so it does not outlive the view.
        if (giftSoundPlayer != null) {
            giftSoundPlayer.stop();
        }
    }

    /**
     * Completion callback for the asset path. It carries the head bitmaps across the asynchronous
     * decode and repeats the URL path's start steps.
     */
    class SvgaBitmapCallback implements SVGAParser.ParseCompletion {

        private Bitmap rightHead;
        private Bitmap leftHead;

        public SvgaBitmapCallback(Bitmap rightHead, Bitmap leftHead) {
            this.rightHead = rightHead;
            this.leftHead = leftHead;
        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            if (getActivity() == null) return;
            SVGADynamicEntity dynamicItem = buildDynamicItem(rightHead, leftHead);
            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
            binding.svgaImage.setImageDrawable(drawable);
            binding.svgaImage.setLoops(1);
            binding.svgaImage.startAnimation();
            replayGift(currentGift);
            if (giftSoundPlayer == null) {
                giftSoundPlayer = new BackgroundMusicPlayer();
            }
            if (currentGift.getId() == 196)
                giftSoundPlayer.playRaw(getActivity(), R.raw.beautiful_canvas);
        }

        @Override
        public void onError() {
            playNextGift();
        }
    }
}
