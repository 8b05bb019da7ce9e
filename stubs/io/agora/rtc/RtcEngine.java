// Stand-in for the Agora RTC SDK (native voice engine, not run on a plain JVM): a local engine with no
// audio and no remote users; joining a channel succeeds at once for the local user only.
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {

    private static RtcEngine instance;
    private final IRtcEngineEventHandler handler;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        // Called back before returning, with a uid of 0 left as 0; Agora answers later and assigns
        // a uid.
        handler.onJoinChannelSuccess(channelName, uid, 0);
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }
}
