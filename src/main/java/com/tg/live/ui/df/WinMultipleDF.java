/*
 * The dialog registers with EventBus in onCreate and unregisters in onDestroy, so an
 * EventDismissWindow closes it at any point in between. onCreateView adds a RecyclerView to the
 * inflated layout. It observes LuckyWinManager's win list with the view's lifecycle and passes
 * each new list through select before the adapter shows it. A row tap opens that winner's user
 * card and closes this dialog.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.WinningDfBinding;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.event.EventDismissWindow;
import com.tg.live.ui.adapter.LuckyWinAdapter;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.LuckyWinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's big lucky-gift wins (500 times and more), newest first; a row's action opens the
 * winner's card.
 */
public class WinMultipleDF extends BaseDialogFragment {

    private LuckyWinAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WinningDfBinding binding = DataBindingUtil.inflate(inflater, R.layout.winning_df, container, false);
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LuckyWinAdapter(new ArrayList<>(), getContext());
        // The row is looked up in the adapter's current list, which is what select produced, so a
        // subclass's filtered rows map correctly.
        adapter.setItemListener((v, pos) -> showWinner(adapter.getWins().get(pos)));
        recyclerView.setAdapter(adapter);
        ((ViewGroup) binding.getRoot()).addView(recyclerView);
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and a new
        // one is added if the view is recreated.
        LuckyWinManager.getInstance().getLuckyWins().observe(getViewLifecycleOwner(), wins -> adapter.setWins(select(wins)));
        return binding.getRoot();
    }

    /** The wins this dialog lists. */
    protected List<LuckyWin> select(List<LuckyWin> wins) {
        // The base keeps every win but hands the adapter a copy, separate from the list the
        // manager published; null passes through.
        return wins == null ? null : new ArrayList<>(wins);
    }

    private void showWinner(LuckyWin win) {
        // The card is shown on the parent's manager before this dialog goes away.
        new UserDialogFragment.UserActionAdapter(getContext()).showUserCard(win.getFromUserIdx(), getParentFragmentManager());
        dismissSafely();
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(360));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDismissWindow event) {
        dismissSafely();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
