/*
 * Shows one nearby anchor as an invite. onCreateView starts location and requests the first page
 * of the nearby live list with the current coordinates. It returns the binding's root at once. The
 * reply is delivered on the main thread and bound to this fragment's lifecycle through RxLife;
 * showInvite then fills the views or closes the dialog, and any request error also closes it.
 */
package com.tg.live.ui.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.AnchorInviteDialogBinding;
import com.tg.live.entity.AnchorInvite;
import com.tg.live.entity.PageList;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.LocationHelper;
import com.tg.live.util.RoomNavigator;

import http.client.request.HttpRequest;

/**
 * The daily invite from an anchor nearby: the first anchor of the nearby list; tapping it opens
 * that anchor's room. Nothing nearby closes the dialog.
 */
public class AnchorInviteDialogFragment extends BaseDialogFragment {

    /**
     * Kept as a field because showInvite runs later, from the network callback, and fills views in
     * this binding's root.
     */
    private AnchorInviteDialogBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.anchor_invite_dialog, container, false);
        LocationHelper locationHelper = new LocationHelper(requireContext());
        locationHelper.start();
        // Read right after start; when getLocation returns null the request sends 0.0 for both
        // coordinates instead of failing.
        Location location = locationHelper.getLocation();
        // Longitude goes in as xpoint and latitude as ypoint; only page 1 is ever asked for.
        HttpRequest.create("/live/GetNearbyLiveList.aspx")
                .setLiveDomain()
                .add("xpoint", location != null ? location.getLongitude() : 0.0)
                .add("ypoint", location != null ? location.getLatitude() : 0.0)
                .add("page", 1)
                .asPageList(AnchorInvite.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::showInvite, throwable -> dismissSafely());
        return binding.getRoot();
    }

    private void showInvite(PageList<AnchorInvite> page) {
        // A null or empty list means nothing nearby, so the dialog closes instead of showing blank
        // fields.
        if (page.getList() == null || page.getList().isEmpty()) {
            dismissSafely();
            return;
        }
        // Only the first anchor is shown; the rest of the page is ignored.
        AnchorInvite invite = page.getList().get(0);
        View root = binding.getRoot();
        ((PhotoView) root.findViewById(R.id.iv_avatar)).setImage(invite.getHeadimg());
        ((TextView) root.findViewById(R.id.tv_userName)).setText(invite.getNickname());
        ((TextView) root.findViewById(R.id.tv_info)).setText(invite.getDistance());
        // The whole root is the tap target; the room opens first, then the invite dismisses
        // itself.
        root.setOnClickListener(v -> {
            RoomNavigator.openAnchorInvite(requireContext(), invite);
            dismissSafely();
        });
    }
}
