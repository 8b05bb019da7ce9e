/*
 * A dialog fragment that shows one room user's avatar and nickname with a follow button. The user
 * travels in the fragment arguments as a Serializable, while the callback is a plain field set by
 * the caller. Tapping follow either calls the callback's onClose for a guest or sends a follow
 * request. The dialog is dismissed in both cases.
 */
package com.tg.live.ui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.anim.RoomUserCallback;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RoomUser;
import com.tg.live.net.FollowApi;

/**
 * Asks a viewer who has watched for a while to follow the anchor. A guest is sent to the login
 * (the callback's onClose) instead.
 */
public class FollowDF extends BaseDialogFragment {

    private RoomUser user;
    private RoomUserCallback callback;

    public static FollowDF newInstance(RoomUser user) {
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        FollowDF fragment = new FollowDF();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(RoomUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading the user from the arguments here means a re-created fragment still finds it.
        user = (RoomUser) requireArguments().getSerializable("user");
        View view = inflater.inflate(R.layout.df_follow, container, false);
        ((PhotoView) view.findViewById(R.id.iv_avatar)).setImage(user.getPhoto());
        ((TextView) view.findViewById(R.id.tv_userName)).setText(user.getNickname());
        view.findViewById(R.id.tv_follow).setOnClickListener(v -> follow());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog's window exists by then. It asks for bottom
        // gravity, full width and content height.
        setWindowSize(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void follow() {
        if (AppHolder.getInstance().isGuest()) {
            // With no callback set, a guest's tap only closes the dialog.
            if (callback != null) callback.onClose();
        } else {
            // The response code is ignored and errors are only printed; the dialog closes without
            // waiting for the request.
            FollowApi.follow(user.getIdx(), 1, true).subscribe(code -> { }, Throwable::printStackTrace);
        }
        dismissSafely();
    }
}
