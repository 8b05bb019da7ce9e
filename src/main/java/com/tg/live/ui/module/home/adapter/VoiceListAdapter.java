/*
 * Fills a list whose first item may be a list of banners, shown as an auto-turning banner, while
 * the other items are voice rooms. getItemViewType returns 0 only for a List at position 0 and 1
 * for everything else, and convert dispatches on the binding class that the layout produced. Taps
 * on banner pages go to the listener given to setOnBannerClickListener.
 */
package com.tg.live.ui.module.home.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.base.MultiTypeBindingAdapter;
import com.tg.live.databinding.VoiceBannerBinding;
import com.tg.live.databinding.VoiceOnlineItemBinding;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRecommendBanner;
import com.tg.live.third.banner.AdBannerHolder;
import com.tg.live.third.banner.OnItemClickListener;
import com.tg.live.ui.view.ConvenientBanner;

import java.util.List;

public class VoiceListAdapter<T> extends MultiTypeBindingAdapter<T>{

    public VoiceListAdapter(List<T> data) {
        super(data);
        addItemType(0, R.layout.hot_banner_item);
        addItemType(1, R.layout.item_party_voice);
    }

    @Override
    public void convert(ViewDataBinding binding, Object item,int position) {
        if (binding instanceof VoiceBannerBinding){
            bindBanner((VoiceBannerBinding) binding, (List<VoiceRecommendBanner>) item);
        }else if (binding instanceof VoiceOnlineItemBinding){
            bindVoiceItem((VoiceOnlineItemBinding) binding,(VoiceOnline) item,position);
        }
        // Applies bound values at once so a reused row does not show the previous item.
        binding.executePendingBindings();
    }

    private void bindVoiceItem(VoiceOnlineItemBinding voiceOnlineItemBinding, VoiceOnline voiceOnline, int i) {
        voiceOnlineItemBinding.setVariable(6,voiceOnline);
        voiceOnlineItemBinding.setVariable(9,i);
        // The drawable is reset and started on each bind, which needs home_voice to be an
        // animation list or the cast throws.
        voiceOnlineItemBinding.voiceAnim.setImageResource(R.drawable.home_voice);
        AnimationDrawable anim = (AnimationDrawable) voiceOnlineItemBinding.voiceAnim.getDrawable();
        anim.start();
        voiceOnlineItemBinding.executePendingBindings();
        // When getRoomphoto is null or empty, the load-failure drawable is shown; otherwise
        // getRoomphoto2 is loaded.
        if (TextUtils.isEmpty(voiceOnline.getRoomphoto())){
            voiceOnlineItemBinding.roomPhoto.setImageResource(R.drawable.voice_load_fail);
        }else {
            voiceOnlineItemBinding.roomPhoto.setImage(voiceOnline.getRoomphoto2());
        }
        voiceOnlineItemBinding.lock.setVisibility(voiceOnline.getIslock() == 1 ? View.VISIBLE : View.GONE);
    }

    private void bindBanner(VoiceBannerBinding item, List<VoiceRecommendBanner> object) {
        ConvenientBanner banner = item.banner;
        // A banner that is already turning is left as it is, so rebinding the row does not reset
        // its pages; a listener set after the first setup is therefore never attached.
        if (banner.isTurning()) {
            return;
        }
        banner.setPages(AdBannerHolder::new,object)
                .setPageIndicator(new int[]{R.drawable.icon_dot, R.drawable.icon_dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.Alignment.CENTER_HORIZONTAL)
                .setCanLoop(object.size() > 1);
        banner.startTurning(5000L);
        banner.setOnItemClickListener(indicator);
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof List){
                if (position == 0){
                    return 0;
                }
        }
        return 1;
    }

    /**
     * bindBanner reads this when it first sets up the banner, so it must be set before the banner
     * row is first bound.
     */
    private OnItemClickListener indicator;

    /** Tapping a page of the banner row tells the listener its position. */
    public void setOnBannerClickListener(OnItemClickListener listener) {
        this.indicator = listener;
    }

}
