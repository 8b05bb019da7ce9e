/*
 * onCreateView takes the activity ads from GiftManager, lists their titles in the layout's list
 * and maps a tapped row back to its ad by position. open starts WebActivity on the ad's link and
 * title with type "web_ad", then closes the box. The window spans the screen width at the bottom
 * and wraps its height.
 */
package com.tg.live.ui.df;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.AppDfLuckyBoxBinding;
import com.tg.live.entity.AdInfo;
import com.tg.live.manager.GiftManager;
import com.tg.live.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's activity box: the running gift activities by title; a tap opens the activity's page.
 */
public class LucklyBoxDF extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppDfLuckyBoxBinding binding = DataBindingUtil.inflate(inflater, R.layout.app_df_luckly_box, container, false);
        List<AdInfo> activities = GiftManager.getInstance().getActivityAds();
        // Titles are added in the same order as the ads, so position n in the list is
        // activities.get(n).
        List<String> titles = new ArrayList<>();
        for (AdInfo info : activities) {
            titles.add(info.getTitle());
        }
        ListView listView = binding.getRoot().findViewById(R.id.content_list);
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> open(activities.get(position)));
        return binding.getRoot();
    }

    private void open(AdInfo info) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_type", "web_ad");
        intent.putExtra("web_url", info.getLink());
        intent.putExtra("web_title", info.getTitle());
        startActivity(intent);
        // The web page is started first and the dialog dismissed after, so the box is no longer
        // showing when the user comes back from the page.
        dismissSafely();
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
