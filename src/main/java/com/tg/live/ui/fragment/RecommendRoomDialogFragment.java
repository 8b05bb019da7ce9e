/*
 * Shows a recommended room with a live preview. onCreateView reads the RoomHome argument, fills
 * the header, and starts a TXLivePlayer into the video view. Tapping the video opens the room and
 * then closes; the close icon only closes. The player is released in onDestroyView, or earlier
 * when the host calls releaseResources.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drip.live.R;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RoomHome;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.RoomNavigator;
import com.zalveren.rtmpplay.RtmpUrlBuilder;

/**
 * A room recommended at start ("key_room_home"), with a preview of its stream; entering opens
 * the room, closing tells the OnCloseListener.
 */
public class RecommendRoomDialogFragment extends BaseDialogFragment {

    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener onCloseListener;
    /**
     * Null before onCreateView and after releaseResources, which makes a second release do
     * nothing.
     */
    private TXLivePlayer player;

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_recommend_room, container, false);
        // The "key_room_home" argument is required; it is used without a null check.
        RoomHome room = (RoomHome) requireArguments().getSerializable("key_room_home");
        ((PhotoView) root.findViewById(R.id.iv_avatar)).setImage(room.getHeadImg());
        ((TextView) root.findViewById(R.id.tv_userName)).setText(room.getNickname());
        ((TextView) root.findViewById(R.id.tv_info)).setText(room.getRoomName());
        player = new TXLivePlayer(requireContext());
        player.setPlayerView((TXCloudVideoView) root.findViewById(R.id.video_view));
        // When the builder returns null no stream starts and the video view stays blank, but a tap
        // on it still opens the room.
        String url = RtmpUrlBuilder.buildPlayUrl(room.getRtmpaddress(), false, true);
        if (url != null) player.startPlay(url, 1);
        root.findViewById(R.id.video_view).setOnClickListener(v -> {
            RoomNavigator.openRoomHome(requireContext(), room);
            close();
        });
        root.findViewById(R.id.iv_close).setOnClickListener(v -> close());
        return root;
    }

    /**
     * With a close listener the host decides how to close and this dialog does not dismiss itself;
     * without one it dismisses.
     */
    private void close() {
        if (onCloseListener != null) {
            onCloseListener.onClose();
        } else {
            dismissSafely();
        }
    }

    /**
     * Stops the preview stream.
     */
    public void releaseResources() {
        // stopPlay(true) stops the stream and clears the last frame from the view.
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Released before super so the player stops while its video view still exists.
        releaseResources();
        super.onDestroyView();
    }
}
