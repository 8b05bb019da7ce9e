/*
 * Shows a dialog of diagnostic details for a room: proxy, room, transfer and user IPs, product,
 * app version and phone model, client type, anchor and room ids, server and anchor locations, and
 * a live FLV address. The caller must hand over a SuperManageBox through setSuperManageBox before
 * the view is created; otherwise the dialog dismisses itself. Anchor and room ids come from the
 * "super_anchor_id" and "super_room_id" arguments. setServerLocation and setAnchorLocation take
 * effect only once onViewCreated has looked up their labels, so earlier calls are dropped. onStart
 * then sizes the window to 85% by 90% of the screen.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.drip.live.R;
import com.tg.live.manager.UserManager;
import com.tg.live.entity.SuperManageBox;
import com.tg.live.ui.view.InputIpDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SuperManageFragment extends DialogFragment implements View.OnClickListener {
    private SuperManageBox superManageBox;
    private TextView phoneLabel, idLabel, versionLabel, serverLocationLabel, anchorLocationLabel, flvAddressLabel;
    private TextView roomLabel, clientTypeLabel;

    /**
     * Filled from the arguments in onViewCreated; both stay 0 when no arguments were supplied.
     */
    private int anchorId, roomId;

    /**
     * Collects the ';'-separated entries of the box's anchor IPs. Each setSuperManageBox call
     * appends to it without clearing earlier entries.
     */
    private List<String> anchorIpList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_super_manager, container, false);
        // The window feature must be requested before the dialog's content is installed, which is
        // why it is done here in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_user_dialog));

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no box there is nothing to show, so the dialog closes. The early return also leaves
        // the label fields null, so setServerLocation and setAnchorLocation stay no-ops.
        if (superManageBox == null) {
            dismiss();
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // bundle.get returns an Object, so both keys must hold Integer values for the cast to
            // unbox.
            anchorId = (int) bundle.get("super_anchor_id");
            roomId = (int) bundle.get("super_room_id");
        }

        ((TextView) view.findViewById(R.id.label1)).setText(superManageBox.getProxyIP());
        ((TextView) view.findViewById(R.id.label2)).setText(superManageBox.getRoomIP());
        ((TextView) view.findViewById(R.id.label3)).setText(superManageBox.getTransIP());
        ((TextView) view.findViewById(R.id.label4)).setText(superManageBox.getUserIP());

        ((TextView) view.findViewById(R.id.label6)).setText(superManageBox.getProduct());
        versionLabel = view.findViewById(R.id.label7);
        phoneLabel = view.findViewById(R.id.label_phone);
        idLabel = view.findViewById(R.id.label_id);
        roomLabel = view.findViewById(R.id.label_room);

        serverLocationLabel = view.findViewById(R.id.label_server_location);
        anchorLocationLabel = view.findViewById(R.id.anchor_ip_location);
        clientTypeLabel = view.findViewById(R.id.label8);
        flvAddressLabel = view.findViewById(R.id.tv_flv_address);

        view.findViewById(R.id.input_ip).setOnClickListener(this);
        fillInfo();
        // The observer is bound to this fragment's lifecycle. The FLV label is refreshed with each
        // new value while the fragment is active, and the observer is removed when the fragment is
        // destroyed.
        UserManager.getInstance().getFlvAddressLiveData().observe(SuperManageFragment.this,s -> showFlvAddress(s));
    }

    private void showFlvAddress(String flvAddress) {
        flvAddressLabel.setText(flvAddress);
    }

    /**
     * 填充信息
     */
    private void fillInfo() {
        idLabel.setText(String.valueOf(anchorId));
        roomLabel.setText(String.valueOf(roomId));
        // A null operator or client type is written back as "-1" into the box itself, so any other
        // holder of the same box sees the substituted value too.
        if (superManageBox.getOperator() == null) {
            superManageBox.setOperator("-1");
        }
        if (superManageBox.getClientType() == null){
            superManageBox.setClientType("-1");
        }
        // Codes map as 9 to Android, 8 to iOS and 3 to PC. Anything else, including the "-1"
        // default, shows the system_no string. The value must be numeric for parseInt.
        int clientType = Integer.parseInt(superManageBox.getClientType());
        String client;
        switch (clientType) {
            case 9:
                client = getString(R.string.system_android);
                break;
            case 8:
                client = getString(R.string.system_ios);
                break;
            case 3:
                client = getString(R.string.system_pc);
                break;
            default:
                client = getString(R.string.system_no);
                break;
        }
        clientTypeLabel.setText(client);
        String version = superManageBox.getVersion();
        // A version such as "5.2.1;Pixel" is split at its first ';' into "5.2.1" for the version
        // label and "Pixel" for the phone label. Without a ';', the whole string goes to the
        // version label and the phone label is left unchanged.
        if (version != null && !"".equals(version) && version.contains(";")) {
            String appVersion = version.substring(0, version.indexOf(";"));
            String phoneType = version.substring(version.indexOf(";") + 1, version.length());
            versionLabel.setText(appVersion);
            phoneLabel.setText(phoneType);
        } else {
            versionLabel.setText(version);
        }
    }

    public void setSuperManageBox(SuperManageBox superManageBox) {
        this.superManageBox = superManageBox;
        if (superManageBox.getAnchorIps() == null){
            superManageBox.setAnchorIps(";");
        }
        String[] anchorIps = superManageBox.getAnchorIps().split(";");
        anchorIpList.addAll(Arrays.asList(anchorIps));
    }

    public void setServerLocation(String serverLocation) {
        if (serverLocationLabel != null) {
            serverLocationLabel.setText(serverLocation);
        }
    }

    public void setAnchorLocation(String anchorLocation) {
        if (anchorLocationLabel != null) {
            anchorLocationLabel.setText(anchorLocation);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_ip) {
            new InputIpDialog(getActivity()).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // On a 1080 by 1920 screen this gives a 918 by 1728 window; the int casts drop any
            // fraction.
            double width = 0.85 * dm.widthPixels;
            double height = 0.9 * dm.heightPixels;
            dialog.getWindow().setLayout((int) width, (int) height);
        }
    }
}
