/*
 * Lists the users waiting for a seat in a voice room. The current user sees their 1-based place in
 * the line. Room managers see a per-row button that asks BaseSocket for a seat for that user. The
 * list comes in as a Serializable argument and can be replaced later through updateQueue.
 * updateQueue rebuilds the adapter only if onViewCreated has already made one, and it closes the
 * dialog when the new list is empty. Every click on the panel closes it, and only the cancel
 * button first withdraws the current user's request.
 */
package com.tg.live.ui.module.voice.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.BindingListAdapter;
import com.tg.live.databinding.VoiceQueueItemBinding;
import com.tg.live.databinding.VoiceTalkQueueBinding;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.view.VerticalDividerDecoration;
import com.tg.live.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * 排队上麦
 */
public class TalkQueueDF extends BaseDialogFragment implements View.OnClickListener {
    private VoiceTalkQueueBinding binding;
    private List<RoomUser> queue;
    private TalkQueueAdapter adapter;

    /**
     * The list is cast to Serializable, so the caller must pass a serializable List implementation
     * such as ArrayList, or the cast throws.
     */
    public static TalkQueueDF newInstance(List<RoomUser> queue) {
        TalkQueueDF df = new TalkQueueDF();
        Bundle args = new Bundle();
        args.putSerializable("vocie_talk_quene", (Serializable) queue);
        df.setArguments(args);
        return df;
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(80, WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(400));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_talk_queue, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the queue and the adapter stay null, and later clicks or updates find
        // nothing to work on.
        if (null == getArguments()) return;
        queue = (List<RoomUser>) getArguments().getSerializable("vocie_talk_quene");
        adapter = new TalkQueueAdapter(queue);
        // The adapter calls this listener from the row's embrace button (see onEmbraceClick), so a
        // tap there requests a seat for that row's user.
        adapter.setItemListener((v, position) -> onQueueItemClick(v, position));
        binding.recyclerView.addItemDecoration(new VerticalDividerDecoration(getContext()));
        binding.recyclerView.setAdapter(adapter);
        RoomUser me = VoiceRoom.getInstance().getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        if (me != null) {
            // Managers do not queue, so their position line is hidden. A user who is not found in
            // the room gets neither branch.
            if (me.isVoiceManager()) {
                binding.queuePositionText.setVisibility(View.GONE);
            } else {
                updateMyPosition();
            }
        }
    }

    private void onQueueItemClick(View v, int position) {
        RoomUser roomUser = queue.get(position);
        BaseSocket.getInstance().voiceRequestPhone(roomUser.getIdx(), 0, true);
    }

    /**
     * Walks the queue in order and writes i + 1 when the entry is the current user, so the third
     * entry shows 3. The walk stops at the first queued user the room does not know, so later
     * entries are not reached. If the user is not found, the existing text stays.
     */
    private void updateMyPosition() {
        for (int i = 0; i < queue.size(); i++) {
            RoomUser standupUser = VoiceRoom.getInstance().getRoomUserWithId(queue.get(i).getIdx());
            if (null == standupUser) return;
            if (standupUser.getIdx() == AppHolder.getInstance().getUserIdx()) {
                binding.queuePositionText.setText(getString(R.string.voice_person_quene, i + 1));
            }
        }
    }

    public void updateQueue(List<RoomUser> queue) {
        // A null or empty queue means nobody is waiting, and the dialog closes.
        if (queue != null && queue.size() > 0) {
            this.queue = queue;
            updateMyPosition();
            // The adapter is replaced only once onViewCreated has created the first one. Before
            // that, the new list is just stored in the field.
            if (adapter != null) {
                adapter = new TalkQueueAdapter(this.queue);
                adapter.setItemListener((v, position) -> onQueueItemClick(v, position));
                binding.recyclerView.setAdapter(adapter);
            }
        } else {
            dismissSafely();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses. Only the cancel-queue button also sends cancelRequestPhone first.
        if (v.getId() == R.id.tv_cancel_queue) {
            BaseSocket.getInstance().cancelRequestPhone();
        }
        dismissSafely();
    }

    public class TalkQueueAdapter extends BindingListAdapter<RoomUser, VoiceQueueItemBinding> {

        TalkQueueAdapter(List<RoomUser> voiceQueue) {
            super(voiceQueue, R.layout.item_voice_queue);
        }

        @Override
        protected void bindItem(VoiceQueueItemBinding binding, RoomUser roomUser, int position) {
            binding.nicknameText.setText(roomUser.getNickname());
            binding.avatarView.setImage(roomUser.getPhoto());
            // Sex code 1 gets the boy icon. Any other value gets the girl icon.
            if (roomUser.getSex() == 1) {
                binding.sexIcon.setImageResource(R.drawable.icon_boy);
            } else {
                binding.sexIcon.setImageResource(R.drawable.icon_girl);
            }
            binding.levelView.setLevel(roomUser.getLevel(), roomUser.getGrandLevel(), roomUser.getSex());
            RoomUser me = VoiceRoom.getInstance().getRoomUserWithId(AppHolder.getInstance().getUserIdx());
            // If the current user is missing from the room, the row keeps no click handler on its
            // embrace button.
            if (null == me) return;
            if (me.isVoiceManager()) {
                binding.embraceButton.setVisibility(View.VISIBLE);
            }
            binding.embraceButton.setOnClickListener(v -> onEmbraceClick(binding, position, v));
        }

        private void onEmbraceClick(VoiceQueueItemBinding binding, int position, View view) {
            MobclickAgent.onEvent(TalkQueueDF.this.getContext(), "voice_embrace_wheat_list_click");
            // Passes the embrace button and the row position on to the fragment's item listener,
            // which is onQueueItemClick.
            itemListener.onClick(binding.embraceButton, position);
        }
    }
}
