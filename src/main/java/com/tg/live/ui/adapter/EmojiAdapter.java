package com.tg.live.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drip.live.R;
import com.tg.live.entity.EmojiData;
import com.tg.live.ui.view.PhotoView;

import java.util.List;

/**
 * One page of the emoji panel: given the whole emoji list, shows the PAGE_SIZE emojis of its page,
 * each by its first animation.
 */
public class EmojiAdapter extends BaseQuickAdapter<EmojiData.EmojiBean, BaseViewHolder> {

    private static final int PAGE_SIZE = 15;
    private final int page;

    public EmojiAdapter(int layoutResId, int page) {
        super(layoutResId);
        this.page = page;
    }

    @Override
    protected int getDefItemCount() {
        // Items left from this page's start, capped at PAGE_SIZE. For example, with 40 emojis page
        // 2 shows min(15, 40 - 30) = 10, and page 3 shows 0.
        return Math.max(0, Math.min(PAGE_SIZE, getData().size() - page * PAGE_SIZE));
    }

    @Override
    public EmojiData.EmojiBean getItem(int position) {
        // position is counted on this page, so page 1, position 0 is emoji 15 of the whole list.
        return getData().get(page * PAGE_SIZE + position);
    }

    /** The emoji at position on this page. */
    public EmojiData.EmojiBean getPageItem(int position) {
        return getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, EmojiData.EmojiBean emoji) {
        List<String> images = emoji.getSvgalist();
        // An emoji without animations gets a null image.
        holder.<PhotoView>getView(R.id.iv_emoji).setImage(images == null || images.isEmpty() ? null : images.get(0));
    }
}
