/*
 * Plays gift animations one gift at a time in an SVGA layer over the voice room and posts the
 * matching gift chats into VoiceRoom. The first gift comes from the arguments and starts in
 * onCreateView; later gifts go through enqueueGift into pendingGifts and are taken in FIFO order.
 * playGift chooses either one animation per seat, for ids 732 to 746 with seat data, or a single
 * full-screen animation loaded from an asset or a URL. A finished animation fades out, the
 * container is cleared and playNext runs, which starts the next pending gift or removes the
 * fragment. The playing flag stops enqueueGift from interrupting a gift that is running.
 */
package com.tg.live.ui.module.voice.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tg.live.anim.AnimatorEndListener;
import com.tg.live.anim.SvgaAnimationCallback;
import com.tg.live.base.BaseFragment;
import com.tg.live.databinding.SvgaAnimFragmentVoiceBinding;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.SVGAGift;
import com.tg.live.entity.VoiceGiftUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceSeatInfo;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SVGAAnimVoiceFragment extends BaseFragment {
    private static Gift lastGift;
    private SvgaAnimFragmentVoiceBinding binding;
    private SVGAParser parser;
    private Typeface typeface;
    /**
     * The gift being shown. Callbacks read this field at the moment they fire, not a value
     * captured when they were created.
     */
    private SVGAGift currentGift;
    /**
     * True from the start of a gift until playNext runs. enqueueGift only starts a gift itself
     * while this is false.
     */
    private boolean playing;
    private List<SVGAGift> pendingGifts = new ArrayList<>();
    /**
     * The seat gift whose end has already been handled, compared by reference in claimSeatGiftEnd.
     */
    private SVGAGift endedSeatGift;

    /**
     * The new SVGAGift is stored under the simple name of the gift's runtime class. onCreate only
     * looks under the simple names of Gift and SVGAGift, so a gift of any other runtime class is
     * not found.
     */
    public static SVGAAnimVoiceFragment newInstanceForSeats(Gift gift,boolean isVoiceSeats,List<VoiceSeatInfo> voiceSeats){
        SVGAAnimVoiceFragment fragment = new SVGAAnimVoiceFragment();
        Bundle bundle = new Bundle();
        lastGift = gift;
        SVGAGift svgaGift = new SVGAGift(gift);
        svgaGift.setVoiceSeatInfos(voiceSeats);
        svgaGift.setVoicesSeat(isVoiceSeats);
        bundle.putParcelable(gift.getClass().getSimpleName(),svgaGift);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SVGAAnimVoiceFragment newInstance(SVGAGift gift) {
        SVGAAnimVoiceFragment fragment = new SVGAAnimVoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SVGAGift.class.getSimpleName(), gift);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments from newInstanceForSeats are looked up under "Gift" first, and those from
            // newInstance under "SVGAGift". playGift needs currentGift to be non-null, so one of
            // the two must be present.
            currentGift = bundle.getParcelable(Gift.class.getSimpleName());
            if(currentGift==null){
                currentGift = bundle.getParcelable(SVGAGift.class.getSimpleName());
            }
        }
        parser = new SVGAParser(getActivity());
        // The typeface is loaded from the voice_gift.ttf asset and is set on the TextPaint built
        // in the decode callbacks.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "voice_gift.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.svga_anim_fragment_voice, container, false);
        // Playback starts here and not in onCreate, because views are added to
        // binding.animContainer, which exists only after inflation.
        playGift();
        return binding.getRoot();
    }


    /**
     * 层叠播放礼物
     */
    private void playGift( ){
        // Ids 732 through 746 inclusive with a seat list take the seat branch; for example, id 740
        // with three seats starts three animations at once. Any other id, or a null seat list,
        // plays full screen.
        if(currentGift.getId()<=746&&currentGift.getId()>=732&& currentGift.getVoiceSeatInfos()!=null) {      //麦序礼物
            for (int i = 0; i < currentGift.getVoiceSeatInfos().size(); i++) {
                playSeatGift(i);
            }
        }else{
            playFullScreenGift();
        }
    }

    /**
     * 根据对应位置来播放麦序礼物
     * @param position  麦序，不同的位置显示不同的位置
     */
    private void playSeatGift(int position){
            playing = true;
        SVGAImageView view = new SVGAImageView(getContext());
        // All seat views of one gift capture this same reference, so claimSeatGiftEnd lets only
        // the first of them to end take effect.
        SVGAGift seatGift = currentGift;
        view.setLoops(1);
        view.setClearsAfterStop(false);
        if (currentGift.getId() <= 746 && currentGift.getId() >= 732) {
            List<VoiceSeatInfo> seatInfoList = currentGift.getVoiceSeatInfos();
            // The view extends 100 dp past the seat on each side and starts 162 dp above the
            // seat's y. For example, at 3 px per dp, a seat 150 px wide at x=400, y=900 gets a 750
            // px square at left 100, top 414.
            int margin = DensityUtil.dp2px(100);
            int giftWidth = margin*2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(seatInfoList.get(position).getWidth()+giftWidth, seatInfoList.get(position).getWidth()+giftWidth);
            params.leftMargin = seatInfoList.get(position).getxLocation() - margin;
            params.topMargin = seatInfoList.get(position).getyLocation() - DensityUtil.dp2px(162);
            view.setLayoutParams(params);
        }
            view.setCallback(new SvgaAnimationCallback() {
                @Override
                public void onFinished() {
                    //当前动画播放完毕，继续播放下一礼物动画
                    if (claimSeatGiftEnd(seatGift)) {
                        onSeatAnimFinished(view);
                    }
                }
            });
            binding.animContainer.addView(view);
            try {
                // Each seat decodes the same URL separately. Each completed decode starts its own
                // view and posts the chat for its own position.
                URL url = new URL(currentGift.getUrl());
                parser.decodeFromURL(url, new SVGAParser.ParseCallback() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // Nothing is drawn and no chat is posted once the fragment has no
                        // activity.
                        if (getActivity() != null) {
                            // A null recipient list is treated as empty here.
                            List<VoiceGiftUser> voiceGiftUsers = currentGift.getToUserIdxList() != null ? currentGift.getToUserIdxList() : new ArrayList<VoiceGiftUser>();
                            //用户番号的集合
                            Set<Integer> toNumbers = new HashSet<>();
                            for (VoiceGiftUser giftUser : voiceGiftUsers) {
                                toNumbers.add(giftUser.getToNumber());
                            }
                            // number is kept only when all recipients share one count. Counts 5
                            // and 5 give the set {5}, so number is 5; counts 5 and 3 give two
                            // entries, so number stays -1.
                            int number = -1;
                            if (toNumbers.size() == 1) {
                                number = voiceGiftUsers.get(0).getToNumber();
                            }
                            SVGADrawable drawable;
                            // A shared count other than 1 builds the drawable with an
                            // SVGADynamicEntity. Mixed counts, a count of 1 or no recipients use
                            // the plain drawable.
                            if (number != -1 && number != 1) {
                                SVGADynamicEntity dynamicImage = new SVGADynamicEntity();
                                //新建画笔
                                TextPaint textPaint = new TextPaint();
                                textPaint.setColor(Color.parseColor("#FFD76C"));
                                //修改字体
                                textPaint.setTypeface(typeface);
                                textPaint.setTextSize(70);
                                drawable = new SVGADrawable(videoItem, dynamicImage);
                            } else {
                                drawable = new SVGADrawable(videoItem);
                            }
                            view.setImageDrawable(drawable);
                            view.startAnimation();
                            //产生礼物Chat直接显示在界面上
                            sendSeatGiftChat(currentGift,position);
                        }
                    }

                    @Override
                    public void onError() {
                        // The chat is still posted when decoding fails, so the gift appears in the
                        // room without its animation.
                        sendSeatGiftChat(currentGift,position);
                        // With several seats, only the first end of this gift advances the queue.
                        if (claimSeatGiftEnd(seatGift)) {
                            playNext();
                        }
                    }
                });
            } catch (MalformedURLException e) {
                // A malformed URL is handled like a decode error: the chat is posted and the queue
                // advances once, with no fade because no animation ran.
                e.printStackTrace();
                sendSeatGiftChat(currentGift,position);
                //播放下一个动画
                if (claimSeatGiftEnd(seatGift)) {
                    playNext();
                }
            }
    }

    private void onSeatAnimFinished(SVGAImageView view) {
        fadeOut(view);
    }

    /**
     * Returns true the first time it sees a given gift object and false for repeats, so several
     * seat views ending for one gift advance the queue only once. A different gift object replaces
     * the stored reference.
     */
    private boolean claimSeatGiftEnd(SVGAGift gift) {
        if (endedSeatGift == gift) {
            return false;
        }
        endedSeatGift = gift;
        return true;
    }


    private void playFullScreenGift(){
        playing = true;
        // The full-screen view fills animContainer and, like the seat views, plays once and keeps
        // its last frame until fadeOut removes it.
        final SVGAImageView view = new SVGAImageView(getContext());
        view.setLoops(1);
        view.setClearsAfterStop(false);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setCallback(new SvgaAnimationCallback() {
            @Override
            public void onFinished() {
                //当前动画播放完毕，继续播放下一礼物动画
                onFullAnimFinished(view);
            }
        });
        binding.animContainer.addView(view);
        // A non-empty asset name takes precedence over the URL, and results from the asset path
        // arrive through GiftImageCallback.
        if (!StringUtils.isEmpty(currentGift.getAssetName())) {
            loadAssetInto(view);
            return;
        }

        try {
            URL url = new URL(currentGift.getUrl());
            parser.decodeFromURL(url, new SVGAParser.ParseCallback() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (getActivity() != null) {
                        List<VoiceGiftUser> voiceGiftUsers = currentGift.getToUserIdxList() != null ? currentGift.getToUserIdxList() : new ArrayList<VoiceGiftUser>();
                        //用户番号的集合
                        Set<Integer> toNumbers = new HashSet<>();
                        for(VoiceGiftUser giftUser : voiceGiftUsers){
                            toNumbers.add(giftUser.getToNumber());
                        }
                        int number = -1;
                        if(toNumbers.size()==1){
                            number = voiceGiftUsers.get(0).getToNumber();
                        }
                        SVGADrawable drawable;
                        if (number!= -1&&number!=1) {
                            SVGADynamicEntity dynamicImage = new SVGADynamicEntity();
                            //新建画笔
                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.parseColor("#FFD76C"));
                            //修改字体
                            textPaint.setTypeface(typeface);
                            textPaint.setTextSize(70);
                            drawable = new SVGADrawable(videoItem, dynamicImage);
                        } else {
                            drawable = new SVGADrawable(videoItem);
                        }
                        view.setImageDrawable(drawable);
                        view.startAnimation();
                        sendGiftChats(currentGift);
                    }
                }

                @Override
                public void onError() {
                    // On a decode failure the queue moves on at once, without the fade.
                    sendGiftChats(currentGift);
                    playNext();
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            sendGiftChats(currentGift);
            playNext();
        }

    }
    private void onFullAnimFinished(SVGAImageView view){
        fadeOut(view);
    }

    /**
     * Posts one chat, for the recipient at the same index as the seat, carrying the gift's total
     * count. The recipient list needs an entry for every seat index, or get(position) throws; a
     * null list posts nothing.
     */
    public void sendSeatGiftChat(SVGAGift svgaGift,int position){
        if (svgaGift.getToUserIdxList() == null) {
            return;
        }
        Chat chat = new Chat(svgaGift);
        int ToUserIdx = svgaGift.getToUserIdxList().get(position).getToIdx();
        chat.setToUserIdx(ToUserIdx);
        chat.setGiftCount(svgaGift.getCount());
        VoiceRoom.getInstance().addGiftPublicChat(chat);
    }

    /**
     * Posts one chat per recipient in list order, each with that recipient's own getToNumber
     * count, unlike sendSeatGiftChat. A null list posts nothing.
     */
    public void sendGiftChats(SVGAGift svgaGift) {
        List<VoiceGiftUser> toUserIdxList = svgaGift.getToUserIdxList();
        if(toUserIdxList ==null){
            return;
        }
        for(VoiceGiftUser user : toUserIdxList){
            Chat chat = new Chat(svgaGift);
            int ToUserIdx = user.getToIdx();
            chat.setToUserIdx(ToUserIdx);
            chat.setGiftCount(user.getToNumber());
            VoiceRoom.getInstance().addGiftPublicChat(chat);
        }
    }

    public void enqueueForSeats(Gift gift,boolean isVoiceSeats,List<VoiceSeatInfo> voiceSeats){
        SVGAGift svgaGift = new SVGAGift(gift);
        svgaGift.setVoicesSeat(isVoiceSeats);
        svgaGift.setVoiceSeatInfos(voiceSeats);
        enqueueGift(svgaGift);
    }

    /**
     * The gift is appended, and a gift is started at once only if the view exists and nothing is
     * playing. Otherwise playNext picks it up later, and a gift added before onCreateView waits
     * behind the argument gift.
     */
    public void enqueueGift(SVGAGift gift) {
        pendingGifts.add(gift);
        if (getView() != null && !playing) {
            currentGift = pendingGifts.remove(0);
            playGift();
        }
    }

    private void playNext() {
        // playing is cleared even when the fragment is detached; pendingGifts is then left as it
        // is.
        playing = false;

        if (getActivity() == null) {
            return;
        }

        if (pendingGifts.size() > 0) {
            currentGift = pendingGifts.remove(0);
            playGift();
        } else if (isFragmentReady()) {
            // With nothing pending the fragment removes itself. commitAllowingStateLoss lets the
            // removal go through even after the host's state has been saved.
            getParentFragmentManager().beginTransaction().remove(SVGAAnimVoiceFragment.this).commitAllowingStateLoss();
        }
    }

    private void fadeOut(final SVGAImageView view) {
        // playing stays true through the 1000 ms fade, so an enqueued gift cannot start while the
        // old view is still on screen.
        playing = true;
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.0f);
        anim.setDuration(1000);
        // 清除之前播放的背景动画，麦序动画也会被移除
        anim.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes every child, which for a seat gift also removes the seat views whose end
                // was not claimed.
                binding.animContainer.removeAllViews();
                playNext();
            }
        });
        anim.start();
    }

    /**
     * Reads currentGift at call time and crops the animation to fill the view.
     */
    public void loadAssetInto(final SVGAImageView view) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parser.decodeFromAssets(currentGift.getAssetName(), new GiftImageCallback(view));
    }

    /**
     * As an inner class it reads the fragment's currentGift and typeface when the decode finishes.
     */
    class GiftImageCallback implements SVGAParser.ParseCallback {
        private SVGAImageView imageView;
        public GiftImageCallback(SVGAImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            if (getActivity() != null) {
                List<VoiceGiftUser> voiceGiftUsers = currentGift.getToUserIdxList();
                SVGADrawable drawable;
                // A null recipient list skips the count check, and no chats are posted because
                // sendGiftChats returns early.
                if (voiceGiftUsers != null) {
                    //用户番号的集合
                    Set<Integer> toNumbers = new HashSet<>();
                    for (VoiceGiftUser giftUser : voiceGiftUsers) {
                        toNumbers.add(giftUser.getToNumber());
                    }
                    int number = -1;
                    if (toNumbers.size() == 1) {
                        number = voiceGiftUsers.get(0).getToNumber();
                    }
                    SVGADrawable drawable1;
                    if (number != -1&&number!=1) {
                        SVGADynamicEntity dynamicImage = new SVGADynamicEntity();
                        //新建画笔
                        TextPaint textPaint = new TextPaint();
                        textPaint.setColor(Color.parseColor("#FFD76C"));
                        //修改字体
                        textPaint.setTypeface(typeface);
                        textPaint.setTextSize(70);
                        drawable1 = new SVGADrawable(videoItem, dynamicImage);
                    } else {
                        drawable1 = new SVGADrawable(videoItem);
                    }
                    drawable = drawable1;
                } else {
                    drawable = new SVGADrawable(videoItem);
                }
                imageView.setImageDrawable(drawable);
                imageView.startAnimation();
                sendGiftChats(currentGift);
            }

        }

        @Override
        public void onError() {
            // Handled the same way as a failure on the URL path: a chat for each recipient, then
            // straight on to the next gift.
            sendGiftChats(currentGift);
            playNext();
        }
    }
}
