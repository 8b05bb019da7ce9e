/*
 * Shows a close bar and up to four other unlocked voice rooms, fetched from the server, in a
 * two-column grid. onViewCreated requests the online list, showOnlineRooms filters the result, and
 * a tapped room is posted on the EventBus as a RoomMessageDeliver. Either close view clears the
 * VoiceRoom state and finishes the host activity.
 */
package com.tg.live.ui.module.voice.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.drip.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.databinding.VoiceEmptyBinding;
import com.tg.live.entity.PageList;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.ui.module.home.adapter.VoiceListAdapter;
import com.tg.live.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;

public class VoiceEmptyFragment extends BaseFragment implements View.OnClickListener {
    private VoiceEmptyBinding binding;

    public static VoiceEmptyFragment newInstance() {
        Bundle bundle = new Bundle();
        VoiceEmptyFragment fragment = new VoiceEmptyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_empty, container, false);
        binding.setClickListener(this);
        // On API 19 and above the top bar sits below the status bar plus 5 dp. For example, a 72
        // px status bar and 5 dp of 15 px give a top margin of 87 px.
        if (Build.VERSION.SDK_INT >= 19){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.topBar.getLayoutParams();
            layoutParams.topMargin = DensityUtil.getStatusBarHeight(getActivity())+ DensityUtil.dp2px(5f);
           binding.topBar.setLayoutParams(layoutParams);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Always loads page 1 of part 1; no further pages are requested here.
        loadOnlineRooms(1,1);
    }

    private void loadOnlineRooms(int page , int part){
        // Sends the user's level and grade along with the paging values. Results arrive on the
        // main thread, and RxLife ties the subscription to this fragment's lifecycle.
        http.client.request.HttpRequest.get("/live/GetVoiceOnlineList.aspx")
                .setLiveDomain()
                .add("level", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .add("part", part)
                .add("pagenum", page)
                .asPageList(VoiceOnline.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(this::onRoomsLoaded, this::onLoadError);
    }

    private void onRoomsLoaded(PageList<VoiceOnline> list) throws Exception {
        showOnlineRooms(list);

    }

    private void onLoadError(Throwable e) throws Exception {
        // A failed request hides the whole room section; no error is shown.
        binding.roomsLayout.setVisibility(View.GONE);
    }

    /**
     * 展示4个在线语音主播
     */
    private void showOnlineRooms(PageList<VoiceOnline> obj) {
        List<VoiceOnline> list = new LinkedList<>();
        List<VoiceOnline> mlist = obj.getList();
        for (int i =0;i<mlist.size();i++){
            VoiceOnline voiceOnline = mlist.get(i);
            // Keeps, in server order, rooms whose islock is not 1 and that are not the room
            // currently held in VoiceRoom.
            if(voiceOnline.getIslock()!=1&&voiceOnline.getRoomid()!= VoiceRoom.getInstance().getRoomId()){
                list.add(voiceOnline);
            }
        }
        //如果超过4个，则只保留前4个
        if(list.size()>4){
            // Clearing the sublist view removes entries from index 4 onward, so seven eligible
            // rooms keep the first four.
            list.subList(4,list.size()).clear();
        }
        // An empty result hides the section, but the adapter below is still set with the empty
        // list.
        if(list.size()<=0){
            binding.roomsLayout.setVisibility(View.GONE);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        binding.rvRooms.setLayoutManager(layoutManager);
        VoiceListAdapter adapter = new VoiceListAdapter<>(list);
        binding.rvRooms.setAdapter(adapter);
        adapter.setOnItemClickListener(((group , view , item , position) -> {
            onRoomItemClick(list, group, view, item, position);
        }));
    }

    private static void onRoomItemClick(List<VoiceOnline> list, ViewGroup viewGroup, View view, Object item, int position) {
        // Stores the whole filtered list, not just the tapped room, then posts event code 60204
        // with the tapped room as arg1.
        AppHolder.voiceOnlineUsers = list;
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60204);
        deliver.setArg1(list.get(position));
        EventBus.getDefault().post(deliver);
    }


    @Override
    public void onClick(View v) {
        // Only the two close views are handled; any other click does nothing.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_close:
                VoiceRoom.getInstance().clear();
                getActivity().finish();
                break;
        }
    }
}
