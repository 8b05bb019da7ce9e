/*
 * Runs an Agora RtcEngine voice channel for the lifetime of the fragment and relays engine events
 * to one RtcEventCallback. onCreate reads the arguments, builds and tunes the engine, sets the
 * client role and joins the channel; onDestroy leaves the channel and destroys the engine through
 * releaseEngine. Between those points the public mute, role and capture methods act on the same
 * rtcEngine field, which is null before onCreate and after releaseEngine. User join and leave
 * events are posted to the UI thread; the other events are passed on the thread the engine calls
 * them on.
 */
package com.tg.live.ui.module.voice.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drip.live.R;
import com.tg.live.anim.RtcEventCallback;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * 声音聊天的Fragment
 */

public class AgoraVoiceRoomFragment extends Fragment {
    /**
     * Handler given to RtcEngine.create. Every callback does nothing while eventListener is null,
     * so events raised before setEventListener are dropped, not queued.
     */
    private final IRtcEngineEventHandler engineHandler = new IRtcEngineEventHandler() {

        @Override
        public void onUserOffline(int uid, int reason) {
            // Leave and join events for uids below 10000 are ignored: uid 9999 is dropped and uid
            // 10000 is passed on.
            if (uid < 10000) return;
            FragmentActivity activity = getActivity();
            // The activity can be gone if the engine reports after the fragment is detached; the
            // event is then skipped.
            if (activity == null) return;
            activity.runOnUiThread(() -> notifyUserOffline(uid, reason));
        }

        private void notifyUserOffline(int uid, int reason) {
            if (eventListener != null) eventListener.onStatusChanged(uid, reason);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (uid < 10000) return;

            FragmentActivity activity = getActivity();
            if (activity == null) return;

            // The listener is checked here and again inside notifyUserJoined, because it may be
            // cleared before the posted runnable runs.
            if (eventListener != null) {
                activity.runOnUiThread(() -> notifyUserJoined(uid));
            }
        }

        private void notifyUserJoined(int uid) {
            if (eventListener == null) return;
            eventListener.onUserEvent(uid);
        }

        // Unlike join and leave, the mute, volume and join-success events have no uid filter and
        // are not moved to the UI thread.
        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            if (eventListener == null) return;
            eventListener.onAudioMuted(uid, muted);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if(eventListener ==null){
                return;
            }
            eventListener.onAudioVolumeIndication(speakers);
        }

        /**
         * 加入成功
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if(eventListener==null){
                return;
            }
            eventListener.onChannelJoined(channel, uid, elapsed);
        }
    };

    private RtcEngine rtcEngine;
    /**
     * Set from the "isAnchor" argument in onCreate. Only initEngine reads it, to decide whether
     * the anchor audio parameters are applied.
     */
    private boolean anchor = false;
    protected RtcEventCallback eventListener;

    /**
     * The createChatRoom flag is stored under "isAnchor", so it becomes the anchor field that
     * picks the audio parameters. The anchor flag is stored under "isUp", and joinChannel uses it
     * to pick broadcaster or audience role.
     */
    public static AgoraVoiceRoomFragment newInstance(String channelId,int uid, boolean createChatRoom, boolean anchor) {
        AgoraVoiceRoomFragment fragment = new AgoraVoiceRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putInt("uid",uid);
        bundle.putBoolean("isAnchor", createChatRoom);
        bundle.putBoolean("isUp", anchor);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The engine is created and the channel joined as soon as the fragment is created, before any
     * view exists. It is released in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            anchor = getArguments().getBoolean("isAnchor");
        }
        // anchor must be read before initEngine, which uses it. joinChannel must come after
        // initEngine because it calls rtcEngine.
        initEngine();
        joinChannel();
    }

    private void initEngine() {
       try {
            // Any exception from create is rethrown unchecked together with its stack trace. The
            // app therefore fails here instead of continuing with a null rtcEngine.
            rtcEngine = RtcEngine.create(getActivity().getApplicationContext(), getString(R.string.private_app_id), engineHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        // 设置音频属性和场景
        rtcEngine.setAudioProfile(4, 3);
        // 设置频道场景
        rtcEngine.setChannelProfile(1);
        //启用说话者音量提示
        rtcEngine.enableAudioVolumeIndication(1000,3);
        // 主播关闭回声消除、降噪和自动增益，并开启立体声采集
        if(anchor){
            rtcEngine.setParameters( "{\"che.audio.enable.aec\":false}" );
            rtcEngine.setParameters( "{\"che.audio.enable.ns\":false}" );
            rtcEngine.setParameters( "{\"che.audio.enable.agc\":false}" );
            rtcEngine.setParameters( "{\"che.audio.stereo.capture\":true}" );
        }

    }

    private void joinChannel() {  //Allows a user to join a channel.
        // Without arguments no role is set and no channel is joined, although the engine has
        // already been created.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The role is set before joining, so the user enters the channel already as
            // broadcaster or audience.
            setUpRole(bundle.getBoolean("isUp",false));
            String channelId = bundle.getString("channelId");
            int uid = bundle.getInt("uid");
            // Joins with a null token and the uid from the arguments. The literal string is passed
            // as the engine's optional info.
            rtcEngine.joinChannel(null, channelId,
                    "Extra Optional Data", uid);
        }
    }


    private void leaveChannel() {  //Allows a user to leave a channel.
        rtcEngine.leaveChannel();
    }

    /**
     * This and the other public engine calls assume rtcEngine exists, which holds only after
     * onCreate and before releaseEngine.
     */
    public void muteLocalAudio(boolean mute) {      //Stops/Resumes sending the local audio stream.
        rtcEngine.muteLocalAudioStream(mute);
    }

    //Stops/Resumes receiving all remote audio streams.
    public void muteAllRemoteAudio(boolean mute) {
        rtcEngine.muteAllRemoteAudioStreams(mute);
    }

    //设置用户角色
    public void setUpRole(boolean isUp){
        // true selects setBroadcasterRole and false selects setAudienceRole. Because the method is
        // public, it can be called again after joining.
        if(isUp){
            setBroadcasterRole();
        }else {
            setAudienceRole();
        }
    }
    /**
     * The channel is left and the engine destroyed when the fragment is destroyed, matching their
     * set up in onCreate. A fragment that outlives its view keeps its engine.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseEngine();
    }

    private void setBroadcasterRole() {  //Sets the role of a user to broadcaster.
        rtcEngine.setClientRole(1);
    }

    private void setAudienceRole() {
        rtcEngine.setClientRole(2);
    }

    /**
     * 启用/关闭 本地音频采集
     */
    public void setLocalAudioEnabled(boolean enable){
        rtcEngine.enableLocalAudio(enable);
    }

    /**
     * 设置Fragment事件回调
     */
    public void setEventListener(RtcEventCallback listener){
        this.eventListener = listener;
    }

    /**
     * The null check makes a second call do nothing, including the call from onDestroy after an
     * earlier manual release. The channel is left before the static RtcEngine.destroy runs.
     */
    public void releaseEngine() {
        if (rtcEngine != null) {
            leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
    }

}
