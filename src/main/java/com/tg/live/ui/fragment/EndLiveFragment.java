/*
 * Shows the end-of-live screen. newInstance stores the room and leave info as serializable
 * arguments. onCreateView reads them back, picks the anchor to show, and uses room.isLive() to
 * choose between two layouts: figures with close only, or anchor with follow and next. All
 * navigation goes through the OnEndLiveListener, whose click handlers have no null check, so
 * setListener must be called before any button is tapped.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.LeaveInfo;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.net.FollowApi;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.ToastUtils;

/**
 * The screen after a live ends. The broadcaster sees the live's figures and closes the room; a
 * viewer sees the anchor who left, can follow them, move to the next online anchor or leave.
 */
public class EndLiveFragment extends Fragment {

    /**
     * Host callbacks: next goes to onNextAnchor, a guest tapping follow to onRequireLogin, and
     * close to onCloseRoom or onFinishRoom depending on room.isLive().
     */
    public interface OnEndLiveListener {
        void onNextAnchor(MobileRoom room);

        void onCloseRoom();

        void onRequireLogin();

        void onFinishRoom();
    }

    private MobileRoom room;
    private LeaveInfo leaveInfo;
    private OnEndLiveListener listener;

    /**
     * The room and leave info go into arguments rather than fields, so they survive the fragment
     * being recreated; both types must be Serializable.
     */
    public static EndLiveFragment newInstance(MobileRoom room, LeaveInfo leaveInfo) {
        EndLiveFragment fragment = new EndLiveFragment();
        Bundle args = new Bundle();
        args.putSerializable("end_live_room", room);
        args.putSerializable("end_live_info", leaveInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnEndLiveListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        room = (MobileRoom) requireArguments().getSerializable("end_live_room");
        leaveInfo = (LeaveInfo) requireArguments().getSerializable("end_live_info");
        View root = inflater.inflate(R.layout.fragment_end_live, container, false);
        // The anchor id comes from leaveInfo when given, else from the room's watched anchor; with
        // a null leaveInfo and watch anchor 42, anchor 42 is looked up.
        int anchorIdx = leaveInfo != null ? leaveInfo.getAnchorId() : room.getWatchAnchorId();
        // On the live side no anchor is looked up, so avatar and name keep their layout defaults;
        // a viewer whose anchor id is not in the room gets the same.
        RoomUser anchor = room.isLive() ? null : room.getAnchorWithId(anchorIdx);
        if (anchor != null) {
            ((PhotoView) root.findViewById(R.id.iv_avatar)).setImage(anchor.getPhoto());
            ((TextView) root.findViewById(R.id.tv_userName)).setText(anchor.getNickname());
        }
        // The four figures are filled only on the live side and only with leave info; otherwise
        // they keep the layout's text.
        if (room.isLive() && leaveInfo != null) {
            ((TextView) root.findViewById(R.id.tv_live_time)).setText(String.valueOf(leaveInfo.getLiveTime()));
            ((TextView) root.findViewById(R.id.tv_user_count)).setText(String.valueOf(leaveInfo.getUserCount()));
            ((TextView) root.findViewById(R.id.tv_gift_count)).setText(String.valueOf(leaveInfo.getGiftCount()));
            ((TextView) root.findViewById(R.id.tv_cash)).setText(String.valueOf(leaveInfo.getCrashCount()));
        }
        TextView follow = root.findViewById(R.id.tv_follow);
        follow.setText(R.string.add_follow);
        // Follow is shown only when the room is not live.
        follow.setVisibility(room.isLive() ? View.GONE : View.VISIBLE);
        follow.setOnClickListener(v -> follow(v, anchorIdx));
        View next = root.findViewById(R.id.tv_next);
        // Next shows only when the room is not live and at least one anchor in the room list has a
        // nonzero online value.
        next.setVisibility(!room.isLive() && hasOnlineAnchor() ? View.VISIBLE : View.GONE);
        next.setOnClickListener(v -> listener.onNextAnchor(room));
        root.findViewById(R.id.iv_close).setOnClickListener(v -> close());
        return root;
    }

    /**
     * Stops at the first anchor whose online value is nonzero; an empty anchor list gives false.
     */
    private boolean hasOnlineAnchor() {
        for (RoomUser anchor : room.getAnchorList()) {
            if (anchor.getOnline() != 0) return true;
        }
        return false;
    }

    private void follow(View v, int anchorIdx) {
        if (AppHolder.getInstance().isGuest()) {
            listener.onRequireLogin();
            return;
        }
        // Hidden before the request so it cannot be tapped twice, and shown again only if the
        // request fails; on success it stays hidden and a toast confirms.
        v.setVisibility(View.GONE);
        FollowApi.follow(anchorIdx, 1).subscribe(content -> ToastUtils.show(R.string.followed), throwable -> v.setVisibility(View.VISIBLE));
    }

    /**
     * Routes by room.isLive(): onCloseRoom on the live side, onFinishRoom otherwise.
     */
    private void close() {
        if (room.isLive()) {
            listener.onCloseRoom();
        } else {
            listener.onFinishRoom();
        }
    }
}
