// Stand-in for the native room-socket library libRoomSock (not available): BaseSocket's natives, done against the stand-in room server (RoomServer) at the address the app adds (addIP) or the loopback port it publishes.
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric instruments the shadowed BaseSocket: its System.loadLibrary call does nothing and
 * each native method runs the @Implementation of the same name here (natives with none return 0).
 * Calls are sent to RoomServer as frames naming the native; a reader thread, like the library's
 * own, calls back the BaseSocket method each server frame names with the arguments it carries.
 * Named by class name so that it compiles while BaseSocket is outside the build.
 */
@Implements(className = "com.tg.live.net.socket.BaseSocket", isInAndroidSdk = false)
public class ShadowBaseSocket {

    @RealObject
    private Object baseSocket;
    private Socket socket;
    /** The room servers' addresses the app added (ServerSelector, from get_ServerPortList), newest last. */
    private final List<InetSocketAddress> servers = new ArrayList<>();

    @Implementation
    protected synchronized int addIP(String ip, int port) {
        servers.add(new InetSocketAddress(ip, port));
        return 0;
    }

    @Implementation
    protected int login(String userName, String password, int type) {
        send("login", userName, password, type);
        return 0;
    }

    @Implementation
    protected int startServer() {
        return connect() ? 0 : -1;
    }

    @Implementation
    protected int enterRoom(int roomId, String devId, boolean mbShow, boolean longId, int idxPlus) {
        send("enterRoom", roomId, devId, mbShow, longId, idxPlus);
        return 0;
    }

    @Implementation
    protected void enterVoiceRoom(int idx, int liveRoomId) {
        send("enterVoiceRoom", idx, liveRoomId);
    }

    /** The voice room's input passes the receiver's idx, 0 and the text. */
    @Implementation
    protected void voiceChat(int roomId, int topic, byte[] checkType) {
        send("voiceChat", roomId, checkType);
    }

    /** The gift, the count for each receiver, the receivers' count and their idx list. */
    @Implementation
    protected void voiceRoomGift(int goodId, int topic, int parentIdx, String extendId) {
        send("voiceRoomGift", goodId, topic, parentIdx, extendId);
    }

    /** The user's idx, the seat (from 1; 0 any free one) and true to take it, false to leave his seat. */
    @Implementation
    protected void voiceRequestPhone(int type, int owner, boolean isRoomOwner) {
        send("voiceRequestPhone", type, owner, isRoomOwner);
    }

    /** The seat and true to lock it, false to unlock it. */
    @Implementation
    protected void voiceMicLock(int type, boolean isRoomOwner) {
        send("voiceMicLock", type, isRoomOwner);
    }

    @Implementation
    protected void exitRoom() {
        send("exitRoom");
    }

    @Implementation
    protected void sendPhoneChat(int handler, String msg, int level) {
        send("sendPhoneChat", handler, msg, level);
    }

    /**
     * The chat window's private message: its callers pass the receiver's idx, nick, photo, sex,
     * level, grand level, star flag and the text.
     */
    @Implementation
    protected void sendMessage(int type, String tier, String cost, int prop, int category, int free, int specified, String receiverName) {
        send("sendMessage", type, tier, cost, prop, category, free, specified, receiverName);
    }

    /** The room's gift panel passes the gift, the receiver's idx and the count. */
    @Implementation
    protected void sendGift(int goodId, int goodNum, int showModel) {
        send("sendGift", goodId, goodNum, showModel);
    }

    /** The drawing dialog passes the sender's idx, the receiver's idx, the gift, the count (the drawing's points) and the drawing as JSON. */
    @Implementation
    protected void sendDrawGift(int goodsID, int msgType, int nameLen, int receiver, byte[] content) {
        send("sendDrawGift", goodsID, msgType, nameLen, receiver, content);
    }

    @Implementation
    protected void followUser(int idx) {
        send("followUser", idx);
    }

    /** The app's package and version; the server answers the user's tasks. */
    @Implementation
    protected void requestTaskList(byte[] data, byte[] msg) {
        send("requestTaskList");
    }

    @Implementation
    protected void sendTaskComplete(int id, int idx) {
        send("sendTaskComplete", id);
    }

    @Implementation
    protected void requestTaskReward(int id) {
        send("requestTaskReward", id);
    }

    /** The offline messages are handled: the server drops them. */
    @Implementation
    protected void deleteOfflineMsg() {
        send("deleteOfflineMsg");
    }

    @Implementation
    protected void exitLogin() {
        send("exitLogin");
    }

    @Implementation
    protected synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    private synchronized void send(Object... fields) {
        if (!connect()) {
            return;
        }
        try {
            RoomServer.writeFrame(socket.getOutputStream(), RoomServer.encode(fields));
        } catch (IOException e) {
            closeSocket();
        }
    }

    /**
     * Connects to the newest room server the app added that answers, else to the one last started
     * (the port RoomServer publishes, for tests that start no ApiServer), leaving one that an
     * earlier run started.
     */
    private synchronized boolean connect() {
        Integer port = Integer.getInteger(RoomServer.PORT_PROPERTY);
        if (socket != null && (servers.contains(socket.getRemoteSocketAddress())
                || (port != null && socket.getPort() == port))) {
            return true;
        }
        closeSocket();
        List<InetSocketAddress> tried = new ArrayList<>(servers);
        Collections.reverse(tried);
        if (port != null) {
            tried.add(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        }
        for (InetSocketAddress address : tried) {
            try {
                open(new Socket(address.getAddress(), address.getPort()));
                return true;
            } catch (IOException ignored) {
                // gone: try the next
            }
        }
        return false;
    }

    private void open(Socket connection) {
        socket = connection;
        Thread reader = new Thread(() -> read(connection), "RoomSock");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket connection) {
        try {
            DataInputStream in = new DataInputStream(connection.getInputStream());
            while (true) {
                callBack(new RoomServer.Fields(RoomServer.readFrame(in)));
            }
        } catch (IOException e) {
            synchronized (this) {
                if (socket == connection) {
                    socket = null;
                }
            }
        }
    }

    /** Calls the named callback, reading each argument as its parameter type asks. */
    private void callBack(RoomServer.Fields frame) {
        String name = frame.string();
        for (Method method : baseSocket.getClass().getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == int.class ? (Object) frame.integer()
                        : types[i] == String.class ? frame.string() : frame.bytes();
            }
            try {
                method.invoke(baseSocket, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /** The message code, its main type (12 voice rooms) and the payload laid out by BinaryCodec. */
    @Implementation
    protected void sendMsg(int type, int cash, byte[] data) {
        send("sendMsg", type, cash, data);
    }

    /** The password typed, and false when the user gives up. */
    @Implementation
    protected void voiceEnterPwd(String msg, boolean isAdmin) {
        send("voiceEnterPwd", msg, isAdmin);
    }

    @Implementation
    protected void changeMultiRoomName(byte[] name) {
        send("changeMultiRoomName", name);
    }

    @Implementation
    protected void changeMultiRoomPassword(String pwd) {
        send("changeMultiRoomPassword", pwd);
    }

    /** The topic and the announcement. */
    @Implementation
    protected void voiceChangeRoomAnnouncement(String msg, byte[] content) {
        send("voiceChangeRoomAnnouncement", msg, content);
    }

    @Implementation
    protected void voiceChangeRoomTempAnnouncement(byte[] msg) {
        send("voiceChangeRoomTempAnnouncement", msg);
    }

    @Implementation
    protected void changeGiftCounterState(boolean show) {
        send("changeGiftCounterState", show);
    }

    @Implementation
    protected void changeVoiceAutoUp(boolean auto) {
        send("changeVoiceAutoUp", auto);
    }

    /** The seat and true to close its mic, false to open it. */
    @Implementation
    protected void voiceMicClose(int type, boolean isRoomOwner) {
        send("voiceMicClose", type, isRoomOwner);
    }

    @Implementation
    protected void voiceBlockChat(int idx) {
        send("voiceBlockChat", idx);
    }

    @Implementation
    protected void unForbidUser(int idx) {
        send("unForbidUser", idx);
    }

    @Implementation
    protected void kickOutUser(int idx) {
        send("kickOutUser", idx);
    }

    /** The user offered the role and the role (50, 60). */
    @Implementation
    protected void voiceAddRoomAdmin(int roomId, int topic) {
        send("voiceAddRoomAdmin", roomId, topic);
    }

    /** Who offered, the role and the answer. */
    @Implementation
    protected void voiceAddRoomAdminResponse(int roomId, int idx, boolean attribute) {
        send("voiceAddRoomAdminResponse", roomId, idx, attribute);
    }

    /** The voice room's emoji panel passes the sender, the emoji and its type. */
    @Implementation
    protected void sendEmoji(int idx, int specified, int emojiidx, int emojiId) {
        send("sendEmoji", idx, specified, emojiidx);
    }

    /** The live room's emoji panel passes the emoji, its type and 0. */
    @Implementation
    protected void videoEmoji(int idx, int specified, int emojiId) {
        send("videoEmoji", idx, specified);
    }

    /** The live room's 道具 tab passes the receiver's idx, 1, the prop's function type, the prop and the count. */
    @Implementation
    protected void sendProperty(int goodsId, int amount, int receiver, int type, int source) {
        send("sendProperty", goodsId, type, source);
    }

    /** A voice room's 道具 tab passes the prop's function type, the prop, the count for each receiver, the sender's idx and the receivers' idx list. */
    @Implementation
    protected void sendVoiceProperty(int type, int goodsId, int amount, int sender, String receiver) {
        send("sendVoiceProperty", goodsId, amount, receiver);
    }

    /** The live room's gift panel passes a cocos gift, the sender's nick, the receiver's idx and nick, the sender's and the receiver's photo, the receiver's level and grand level; one is sent. */
    @Implementation
    protected void sendCocosGift(int goodsID, String propList, int msgType, String receiver, String ext, String sig, int userIdx, int confusionCode) {
        send("sendCocosGift", goodsID, msgType);
    }

    /** The receiver (-1 none), the kind (0 the room's barrage, 1 a horn, 2 a portal) and the text. */
    @Implementation
    protected void voiceShotBarrage(int number, int action, byte[] content) {
        send("voiceShotBarrage", number, action, content);
    }

    @Implementation
    protected void cancelRequestPhone() {
        send("cancelRequestPhone");
    }

    /** The user card's kick: the user's idx and for how many seconds he stays out. */
    @Implementation
    protected void kickOut(int kickedIndex, int adminIndex) {
        send("kickOut", kickedIndex, adminIndex);
    }

    /** true to block the user's chat, false to let it again. */
    @Implementation
    protected void forbiddenTalk(boolean isForbiden, int idx) {
        send("forbiddenTalk", isForbiden, idx);
    }

    @Implementation
    protected void addAdmin(int idx) {
        send("addAdmin", idx);
    }

    /** The portal barrage (投递): the room's kind (1 a phone room), the text, the receiver (the watched anchor) and the sender's level; the text and receiver are sent. */
    @Implementation
    protected void sendTransfer(int nIdx, String nUserName, int nCash, int sendDisk) {
        send("sendTransfer", nUserName, nCash);
    }

    /** The room and the anchor whose place in the rank is asked. */
    @Implementation
    protected void requestAnchorRankInfo(int type, int idx) {
        send("requestAnchorRankInfo", type, idx);
    }

    /** The user card's invite to the mic (邀请连麦). */
    @Implementation
    protected void requestPhone(int index) {
        send("requestPhone", index);
    }

    /** The user card's 下麦: the anchor taken off the mic. */
    @Implementation
    protected void offLive(int idx) {
        send("offLive", idx);
    }

    /** The user card's 超管箱: the user whose addresses are asked. */
    @Implementation
    protected void getUserTransIp(int idx) {
        send("getUserTransIp", idx);
    }

    /** The red packet's amount in coins. */
    @Implementation
    protected void launchRedPacket(int redId) {
        send("launchRedPacket", redId);
    }

    /** The rain's packet the user taps: its index. */
    @Implementation
    protected void openRedPacket(int type) {
        send("openRedPacket", type);
    }

    @Implementation
    protected void openRedPacketInfo(int redId) {
        send("openRedPacketInfo", redId);
    }

    /** The anchor starts the show: the push id (LiveParameter's nID) and the stream name; the place is not sent. */
    @Implementation
    protected void videoLiveOpen(double lat, double lng, int cdn, byte[] resolution) {
        send("videoLiveOpen", cdn, resolution);
    }

    @Implementation
    protected void videoLiveClose() {
        send("videoLiveClose");
    }
}
