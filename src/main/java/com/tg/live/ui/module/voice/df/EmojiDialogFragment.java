/*
 * Shows a bottom emoji picker whose emojis, from EmojiManager, are split into pages of 15, one
 * five-column grid per page in a ViewPager with a row of radio-button dots kept in step with it.
 * onViewCreated first sizes the dot group, then builds the pages. The listener on the pager checks
 * a dot and stores the page, so the pages need the dots to exist first. A tap on an emoji sends it
 * over BaseSocket in the way set by the Scene passed to newInstance, then closes the dialog. The
 * IM scene also reads the target user, which only newInstanceForUser stores.
 */
package com.tg.live.ui.module.voice.df;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.EmojiPanelBinding;
import com.tg.live.entity.EmojiData;
import com.tg.live.entity.ImToUser;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.EmojiManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.EmojiAdapter;
import com.tg.live.ui.adapter.EmojiPagerAdapter;
import com.tg.live.ui.view.AlternateColorDivider;
import com.zalveren.codec.BinaryCodec;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EmojiDialogFragment extends BaseDialogFragment {
    private EmojiPanelBinding binding;
    /**
     * Read from the arguments in onCreate and switched on for every emoji tap.
     */
    private Scene scene;
    /**
     * The page last selected, kept in memory only, so that a view rebuilt in the same instance
     * reopens on the same page.
     */
    private int currentPage = 0;

    public EmojiDialogFragment() {
    }

    public static EmojiDialogFragment newInstance(Scene scene) {
        EmojiDialogFragment dialogFragment = new EmojiDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("TYPE_KEY", scene);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Required for Scene.IM, because the IM branch of onEmojiClick reads TO_USER_KEY from the same
     * argument bundle that newInstance created.
     */
    public static EmojiDialogFragment newInstanceForUser(Scene scene, RoomUser user) {
        EmojiDialogFragment instance = newInstance(scene);
        assert instance.getArguments() != null;
        instance.getArguments().putSerializable("TO_USER_KEY", user);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert getArguments() != null;
        scene = (Scene) getArguments().getSerializable("TYPE_KEY");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A dim amount of 0 leaves the screen behind the panel undarkened.
            window.setDimAmount(0);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.emoji_panel_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<EmojiData.EmojiBean> emojiList = EmojiManager.getInstance().getEmojiList();
        updateIndicators(emojiList);
        setupPages(emojiList);
    }

    /**
     * A null list leaves the pager without an adapter. An empty list gives an adapter with no
     * pages.
     */
    private void setupPages(List<EmojiData.EmojiBean> emojiList) {
        if (emojiList == null) return;
        ViewPager viewPager = binding.viewPager;
        // A limit of 10 keeps up to ten pages on each side of the current one alive, so the grids
        // are not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(10);
        List<View> tabs = new ArrayList<>();
        // Rounds up: with 32 emojis, 32 / 15 = 2 with remainder 2, so there are 3 pages. This is
        // the same count that updateIndicators uses for the dots.
        int tabCount = emojiList.size() / 15;
        if (emojiList.size() % 15 != 0)
            tabCount++;
        for (int i = 0; i < tabCount; i++) {
            // Each page receives the whole list plus its own index. The item for a tap is fetched
            // through getPageItem, not from the list by position.
            tabs.add(createPageView(emojiList, i));
        }
        viewPager.setAdapter(new EmojiPagerAdapter(tabs, null));
        // Jumps straight to the remembered page without a swipe animation.
        viewPager.setCurrentItem(currentPage, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) binding.indicatorGroup.getChildAt(position))
                        .setChecked(true);
                // The dot at the same index exists because updateIndicators made one dot per page.
                currentPage = position;
            }
        });
    }

    /**
     * Adds or removes dots until their number equals the page count, then checks the first dot. A
     * null or empty list leaves the dots unchanged.
     */
    private void updateIndicators(List<EmojiData.EmojiBean> emojiList) {
        if (emojiList == null || emojiList.size() == 0)
            return;
        int pageCount = emojiList.size() / 15;
        if (emojiList.size() % 15 != 0)
            pageCount++;
        int childCount = binding.indicatorGroup.getChildCount();
        if (childCount > pageCount) {
            // Removes at index pageCount on every pass because the later children shift down. With
            // 5 dots and 3 pages, index 3 is removed twice.
            for (int i = pageCount; i < childCount; i++) {
                binding.indicatorGroup.removeViewAt(pageCount);
            }
        } else if (childCount < pageCount) {
            for (int i = childCount; i < pageCount; i++) {
                // New dots are inserted at their own index, so they keep their order after the
                // existing ones.
                AppCompatRadioButton rb = new AppCompatRadioButton(getActivity());
                rb.setPadding(com.yanyusong.y_divideritemdecoration.Dp2Px.convert(getContext(), 10), 0, 0, 0);
                rb.setButtonDrawable(R.drawable.selector_gift_radiobutton);
                binding.indicatorGroup.addView(rb, i);
            }
        }
        // 刷新滑动提示点,选中第一项
        ((RadioButton) binding.indicatorGroup.getChildAt(0)).setChecked(true);
    }

    private RecyclerView createPageView(List<EmojiData.EmojiBean> emojiList, int currentPage) {
        final Context context = getContext();
        RecyclerView view = (RecyclerView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_recycleview_scroll, binding.viewPager, false);
        view.setLayoutManager(new GridLayoutManager(context, 5));
        view.addItemDecoration(new AlternateColorDivider(getContext()));
        EmojiAdapter emojiAdapter = new EmojiAdapter(R.layout.emoji_list_item, currentPage);
        emojiAdapter.setNewData(emojiList);
        view.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener((adapter, v, position) -> onEmojiClick(emojiAdapter, adapter, v, position));
        return view;
    }

    /**
     * Emits a separate analytics event for LIVE and for VOICE. The IM branch logs none, wraps the
     * target RoomUser in an ImToUser and sends it in encoded form. The dialog closes after any
     * scene.
     */
    private void onEmojiClick(EmojiAdapter emojiAdapter,
                              com.chad.library.adapter.base.BaseQuickAdapter adapter,
                              View v, int position) {
        EmojiData.EmojiBean emojiBean = emojiAdapter.getPageItem(position);
        switch (scene) {
            case LIVE:
                MobclickAgent.onEvent(getContext(), "Expression-click");
                BaseSocket.getInstance().videoEmoji(emojiBean.getId(), emojiBean.getType(), 0);
                break;
            case VOICE:
                MobclickAgent.onEvent(getContext(), "voice-Expression-click");
                BaseSocket.getInstance().sendEmoji(AppHolder.getInstance().getUserIdx(), emojiBean.getId(),
                        emojiBean.getType(), 0);
                break;
            case IM:
                RoomUser roomUser = (RoomUser) getArguments().getSerializable("TO_USER_KEY");
                ImToUser toUser = new ImToUser(roomUser);
                BaseSocket.getInstance().sendMsg(310052, 3, AppHolder.getInstance().getUserIdx(),
                        emojiBean.getId(), emojiBean.getType(),
                        BinaryCodec.encode(toUser));
                break;
        }

        dismissSafely();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placement is done on each start, when the dialog's window is in use.
        showAtBottom();
    }

    public enum Scene {
        LIVE, VOICE, IM
    }
}
