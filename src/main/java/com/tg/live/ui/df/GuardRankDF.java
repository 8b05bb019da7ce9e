/*
 * Shows the guard ranking for an anchor in a dialog, loading the seat list over HTTP and
 * refreshing it on pull-down. The anchor index, grade, photo and room id come from the fragment
 * arguments and are sent with the request and to child dialogs. onListLoaded and onListFailed fill
 * the companies list shared with the adapter, then updateViews adjusts the header for either the
 * anchor or a viewer. Taps on entries open a user card through the parent fragment, or lead to the
 * open-guard dialog.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.GuardRankBaseBinding;
import com.tg.live.entity.MyCompany;
import com.tg.live.entity.MyCompanyList;
import com.tg.live.ui.adapter.GuardCompanyAdapter;
import com.tg.live.ui.fragment.GuardIntroDF;
import com.tg.live.ui.fragment.OpenGuardDF;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GuardRankDF extends BaseDialogFragment implements SwipeRefreshLayout.OnRefreshListener {


    private GuardRankBaseBinding binding;
    private List<MyCompany> companies = new ArrayList<>();
    private GuardCompanyAdapter adapter;
    /**
     * The viewer's 1-based position in companies, or 0 when the viewer is not on the list.
     */
    private int myRank;
    private int anchorIdx;
    private String anchorPhoto;
    private int anchorGrade;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.guard_rank_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.color_primary);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // Positions 1 and 2 share one row of two cells; every other position fills a full row, so
        // the first entry stands alone above the next two.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 1 || position == 2) {
                    return 1;
                }
                return 2;
            }
        });
        Bundle arguments = getArguments();
        anchorPhoto = arguments != null ? arguments.getString("anchor_photo") : null;
        anchorIdx = arguments != null ? arguments.getInt("anchor_idx") : 0;
        anchorGrade = arguments != null ? arguments.getInt("anchor_grade") : 0;

        // The request is asynchronous, so its result always arrives after the adapter below has
        // been created.
        loadSeatList();

        adapter = new GuardCompanyAdapter(getContext(), companies);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onCompanyClick);
        binding.openGuard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrUpgradeGuard();
            }
        });
        binding.guardIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuardIntroDF guardIntroDF = new GuardIntroDF();
                guardIntroDF.showDialog(getChildFragmentManager());
            }
        });
        // The intro button is shown only when the viewer is the anchor.
        binding.guardIntro.setVisibility(anchorIdx != AppHolder.getInstance().getUserIdx() ? View.GONE : View.VISIBLE);

        binding.editMedal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditMedalNameDF medalNameDF = EditMedalNameDF.newInstance(anchorIdx, anchorGrade, arguments != null ? arguments.getInt("room_id") : 0);
                medalNameDF.showDialog(getParentFragmentManager());
            }
        });
    }

    /**
     * A positive useridx opens that user's card through whichever parent fragment type hosts this
     * dialog. A useridx of 0, as on the blank entry added for an empty list, opens the guard
     * purchase flow, but only for viewers who are not the anchor.
     */
    private void onCompanyClick(ViewGroup parent, View itemView, MyCompany company, int position) {
        if (company.getUseridx() > 0) {
            if (getParentFragment() instanceof TopLayerFragment) {
                ((TopLayerFragment) getParentFragment()).showUserCardById(company.getUseridx());
            } else if (getParentFragment() instanceof VoiceMainFragment) {
                ((VoiceMainFragment) getParentFragment()).openUserCard(company.getUseridx());
            }
        } else if (company.getUseridx() == 0 && AppHolder.getInstance().getUserIdx() != anchorIdx) {
            openOrUpgradeGuard();
        }
    }

    /**
     * Guests get the login dialog only when the parent is a TopLayerFragment. The dialog is
     * dismissed in every case, after the open-guard dialog has been added to the parent fragment
     * manager.
     */
    private void openOrUpgradeGuard() {
        if (AppHolder.getInstance().isGuest()) {
            if (getParentFragment() instanceof TopLayerFragment) {
                ((TopLayerFragment) getParentFragment()).showLoginDialog();
            }
        } else {
            OpenGuardDF fragment = new OpenGuardDF();
            Bundle bundle = new Bundle();
            Bundle arguments = getArguments();
            bundle.putInt("room_id", arguments != null ? arguments.getInt("room_id") : 0);
            bundle.putInt("anchor_idx", anchorIdx);
            fragment.setArguments(arguments);
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.add(fragment, "openGuardDF");
            transaction.commit();
        }
        dismissSafely();
    }

    private void updateViews() {

        binding.rankText.setVisibility(View.GONE);
        boolean hasGuard = false;
        for (MyCompany company : companies) {
            // The button reads as an upgrade when the viewer's id is in the list, and as an
            // opening otherwise.
            if (company.getUseridx() == AppHolder.getInstance().getUserIdx()) {
                hasGuard = true;
                break;
            }
        }
        if (hasGuard) {
            binding.openGuard.setText("升级守护");
        } else {
            binding.openGuard.setText("开通守护");
        }

        // The title count is taken before the blank placeholder entry is added below, so an empty
        // list shows 0.
        binding.titleText.setText(getString(R.string.guard_rank_title, companies == null ? 0 : companies.size()));
        if (AppHolder.getInstance().getUserIdx() == anchorIdx) {
            binding.myInfoLayout.setVisibility(View.GONE);
            binding.editMedal.setVisibility(View.VISIBLE);//修改勋章
        } else {
            binding.editMedal.setVisibility(View.GONE);
            binding.myInfoLayout.setVisibility(View.VISIBLE);
            if (myRank == 0) {
                binding.fansExpText.setText("您还不是TA的陪伴哦~");
                binding.rankText.setVisibility(View.GONE);
            } else {
                // myRank is read as a 1-based index: a rank of 3 shows the fans experience of
                // companies.get(2).
                binding.fansExpText.setText(companies.get(myRank - 1).getFansexp());
                binding.rankText.setText(String.valueOf(myRank));
                binding.rankText.setVisibility(View.VISIBLE);
            }
            binding.nickText.setText(AppHolder.getInstance().userInfo.getNick());
            binding.headImage.setImage(AppHolder.getInstance().userInfo.getHeadUrl());
        }
        // An empty result shows the empty view and adds one blank MyCompany, so the grid still has
        // a cell to show and tap.
        if (companies.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
            companies.add(new MyCompany());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(80, -1, DensityUtil.dp2px(447));
    }

    private void loadSeatList() {
        Bundle arguments = getArguments();
        http.client.request.HttpRequest.createVoice("/Guard/GetAnchorAccompanySeatList").setVoiceDomain()
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .add("anchoridx", anchorIdx)
                .add("roomid", arguments != null ? arguments.getInt("room_id") : 0)
                .asObject(MyCompanyList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::stopRefresh)
                .as(RxLife.as(this))
                .subscribe(this::onListLoaded, this::onListFailed);

    }

    private void stopRefresh() throws Exception {
        binding.refreshLayout.setRefreshing(false);
    }

    private void onListLoaded(MyCompanyList list) throws Exception {
        companies.clear();
        myRank = list.getMyrankid();
        companies.addAll(list.getData());
        updateViews();
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed load is shown the same way as an empty list with no rank.
     */
    private void onListFailed(Throwable throwable) throws Exception {
        companies.clear();
        myRank = 0;
        updateViews();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadSeatList();
    }
}
