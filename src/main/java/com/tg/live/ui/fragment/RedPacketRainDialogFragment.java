/*
 * Runs one red packet round in a full-screen dialog. onCreateView fills the sender's header,
 * registers for EventRedPacketCash and starts a 10-second timer. A tap on the packet disables it
 * and reports the grab through listener.onRoomStatus. Either the cash event or the timer finishing
 * calls endRain, which reports the end through listener.onEnterRoom at most once. onDestroyView
 * cancels the timer and unregisters.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drip.live.R;
import com.tg.live.anim.RoomCallback;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.event.EventRedPacketCash;
import com.tg.live.ui.view.PhotoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A red packet falling in the room: the user taps it to grab (listener.onRoomStatus with the
 * packet index). When the cash arrives or the rain times out, listener.onEnterRoom ends the packet.
 */
public class RedPacketRainDialogFragment extends BaseDialogFragment {

    /**
     * Length of the rain; the timer ticks each second but only onFinish acts, so the packet lasts
     * 10 seconds unless cash arrives first.
     */
    private static final long RAIN_MILLIS = 10000L;

    private RoomCallback listener;
    private CountDownTimer timer;
    private TextView countText;
    /**
     * Set by the first endRain that reports, so the cash event and the timer finishing cannot both
     * report the end.
     */
    private boolean ended;

    public void setListener(RoomCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_red_packet_rain, container, false);
        Bundle args = requireArguments();
        ((PhotoView) root.findViewById(R.id.iv_avatar)).setImage(args.getString("photo"));
        ((TextView) root.findViewById(R.id.tv_title)).setText(getString(R.string.packet_message, args.getString("nickname")));
        countText = root.findViewById(R.id.tv_count);
        // The packet index is read from arguments at tap time; a missing key reads as 0.
        root.findViewById(R.id.iv_red_envelopes).setOnClickListener(v -> grab(v, args.getInt("red_packet_index")));
        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's life.
        EventBus.getDefault().register(this);
        timer = new CountDownTimer(RAIN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                endRain();
            }
        }.start();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        showFullScreen();
    }

    private void grab(View packet, int index) {
        // Disabled first so a second tap cannot send the grab again.
        packet.setEnabled(false);
        if (listener != null) listener.onRoomStatus(index);
    }

    /**
     * Number the server reports for the rain (1241).
     */
    public void updateCount(int count) {
        // Ignored until onCreateView has found the count text.
        if (countText != null) countText.setText(String.valueOf(count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRedPacketCash event) {
        endRain();
    }

    private void endRain() {
        // Without a listener nothing is reported and ended stays false, so a later call can still
        // report once a listener is set.
        if (ended || listener == null) return;
        ended = true;
        Bundle args = requireArguments();
        // All five values come from arguments, so the end report matches the packet this dialog
        // was opened for.
        listener.onEnterRoom(args.getString("nickname"), args.getInt("idx"), args.getInt("red_packet_index"),
                args.getString("photo"), args.getInt("red_packet_room_id"));
    }

    public void stopRain() {
        // Only cancels the timer; it does not report the end.
        if (timer != null) timer.cancel();
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled first so onFinish cannot call endRain after the view is gone.
        stopRain();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
