/*
 * A dialog that shows a local HTML page in a WebView. Its agree button uploads the real name
 * passed in through newInstance and then dismisses the dialog. Every dismissal, including the one
 * after agreeing, posts an EventElectronic with code SIGN_NONE on EventBus.
 */
package com.tg.live.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drip.live.R;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.event.EventElectronic;
import com.tg.live.manager.ContractManager;

import org.greenrobot.eventbus.EventBus;

public class SignDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private WebView webView;
    private String realName;

    /**
     * Stores the name under "real_name" in the arguments so onViewCreated can read it back after
     * the fragment is recreated.
     */
    public static SignDialogFragment newInstance(String realName){
        SignDialogFragment signDialogFragment=new SignDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putString("real_name",realName);
        signDialogFragment.setArguments(bundle);
        return signDialogFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.fragment_sign,container,false);
        setWindowBackground(R.drawable.shape_box_dialog);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning here skips initViews, so the WebView is not loaded and the agree button has no
        // listener.
        if (getActivity() == null || getActivity().getApplication() == null){
            return;
        }
        initViews(view);
        Bundle bundle=getArguments();
        // Without arguments, realName stays null and the page is not loaded.
        if (bundle==null){
            return;
        }
        realName=bundle.getString("real_name");
        webView.loadUrl("file:///android_asset/index.html");
    }

    private void initViews(View view) {
        TextView tv_agree=view.findViewById(R.id.tv_agree);
        webView=view.findViewById(R.id.wb_sign);
        tv_agree.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventElectronic eventElectronic=new EventElectronic();
        eventElectronic.setCode(EventElectronic.SIGN_NONE);
        EventBus.getDefault().post(eventElectronic);
    }

    @Override
    public void onClick(View v) {
        // Only the agree text has this listener; realName is null if no arguments were supplied.
        ContractManager.getInstance().uploadUsername(realName);
        dismissSafely();
    }
}
