// Stand-in for the app's room server (not available): logins, live and voice rooms and their users (a live room's showing anchor with its stream's address, an anchor's own show from his push to its totals at the end; voice rooms with their info, password, owner and managers, mics, talk queue, emojis and barrages, team fights, games and wishes; live rooms' emojis, barrages and portal barrages to every live room, a user's car as he enters, the anchor's rank among the anchors, red packets shared among the room, the anchor's and admins' kicks, chat blocks, invitations to the mic, taking the anchor off the mic and the super admin's address box), public and private chat, gifts paid in coins (drawn and cocos gifts too) or from the backpack, follows, tasks the server marks done and whose reward (coins or a car) is paid once, notices and messages kept for offline users, the user's backpack after login, on a loopback port; accounts, coins, follows and gifts are those of the HTTP stand-in's ApiState.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The protocol between this server and the socket library stand-in: frames of a little-endian int
 * length and that many bytes of fields (see {@link #encode}). The first field names the call: a
 * client frame names the BaseSocket native the app called ("login", "enterRoom"...), a server frame
 * names the BaseSocket callback it feeds ("onLoginSuccess"...), and the other fields are that
 * method's arguments. Payload bytes are laid out as the app's parsers read them: little-endian
 * numbers, zero-padded UTF-8 strings in fixed-width fields.
 *
 * The address is 127.0.0.1 on the port {@link #start} takes: it adds "127.0.0.1:port" to the
 * state's room servers, which the app reads from get_ServerPortList (ServerSelector), and sets the
 * system property {@value #PORT_PROPERTY} for tests that start no ApiServer.
 * Users are ApiState's accounts, logging in with their password or session token; their coins
 * and follows change through ApiState's operations, so the HTTP stand-in sees them. Rooms of the
 * state can be entered here; more may be added.
 */
public final class RoomServer implements Closeable {

    public static final String PORT_PROPERTY = "standin.room.port";
    /** Gift notice to the room, laid out as EntityParseUtil reads PackageGiftUse: ints fromIdx 0, 20-byte sender nick 4, toIdx 24, use type 28 (0 coins, 1 backpack), function type 32 (1 a gift), giftId 36, count 40, backpack left 44, result 48 (1 sent), extension length 52. */
    public static final int CMD_GIFT = 268538665;
    /** Follow notice to the room: ints idx 0 (who follows), toIdx 4 (who is followed); VoiceRoom.followChat reads it. */
    public static final int CMD_FOLLOW = 60067;
    /** An anchor begins to show (BaseSocket's 268538978), laid out as BeginShow reads it: int result 0 (-1 refused), idx 4, the stream's address 8 (256), the text from 264. */
    public static final int CMD_BEGIN_SHOW = 268538978;
    /** The user's coins after a trade (BaseSocket's 268538643, read with 310013): int coins 0. */
    public static final int CMD_BALANCE = 268538643;
    /** A live room's system message (onReceiveSystemMsg) that RoomActivity answers with its low-balance dialog: 102 not enough coins. */
    public static final int SYSTEM_NO_COINS = 102;
    /** Gift refused (BaseSocket's 310007): int state 0 (1: refused), the message from 4. */
    public static final int CMD_GIFT_REFUSED = 310007;
    /** Voice rooms, as VoiceRoom reads them: entered (int type 1), the user list as JSON {"userInfo": [...]}, one user entered (a user record), left (int idx), user count, chat and gift as JSON, an error (int code, 102: not enough coins). */
    public static final int VOICE_ENTERED = 60004, VOICE_USERS = 60057, VOICE_USER_ENTERED = 60011, VOICE_USER_LEFT = 60008,
            VOICE_USER_COUNT = 60012, VOICE_CHAT = 60046, VOICE_GIFT = 60048, VOICE_ERROR = 60019;
    /** Tasks, as BaseSocket reads them: the list as JSON {"code": 1, "taskInfo": [...]} (ReceiveTask), a task's state (ints result 0 (1 done), taskId 4, idx 8, state 12), a reward claim's answer as JSON Reward (Result 1 paid, -10 already paid, 0 not done). */
    public static final int TASK_LIST = 130010, TASK_STATE = 130004, TASK_REWARD = 130020;

    /** A task of the catalogue, paid in coins. */
    public static class Task {
        public int id;
        public String name;
        public int smallType;
        public int coins;
        /** The task list's page: 2 daily (audience), 4 new users', 5 anchors'. */
        public int bigType = 2;
        /** The call that does the task in a room ("enterRoom" watching, "sendPhoneChat" chatting, "sendGift"); the server marks it done. */
        public String doneBy = "";
        /** A car of ApiState's catalogue the task gives (reward type 2); 0 none. */
        public int car;
    }
    /** Voice rooms' mic seats, numbered from 1 (the first is the host's row), as VoiceRoom reads them: the list on entering as JSON {"phoneInfo": [...]}, one seat taken or left, one seat locked or unlocked (both a seat record, see seatRecord). */
    public static final int VOICE_SEATS = 9, VOICE_SEAT_LIST = 60049, VOICE_SEAT = 60018, VOICE_SEAT_LOCK = 60021;

    public static class Room {
        public int id;
        public String name;
        public String password = "";
        /** A voice room's topic and announcement (VoiceRoomInfo's roomNotifyTitle and roomNotifyContent). */
        public String topic = "", notice = "";
        public int anchorIdx;
        /** A voice room's managers and their role as RoomUser reads nLead: 60 co-owner, 50 manager (the owner is 100). */
        public final Map<Integer, Integer> managers = new HashMap<>();
        public boolean voice;
        final Map<Integer, Client> members = new LinkedHashMap<>();
        /** Who sits on each seat (0 nobody) and which seats are locked. */
        final int[] seated = new int[VOICE_SEATS];
        final boolean[] locked = new boolean[VOICE_SEATS];
        /** A voice room's closed mics (by seat), users kept from chat, managers invited (by idx, the role offered), talk queue, settings. */
        final boolean[] micClosed = new boolean[VOICE_SEATS];
        final java.util.Set<Integer> blocked = new java.util.HashSet<>();
        final Map<Integer, Integer> invited = new HashMap<>();
        final List<Integer> queue = new ArrayList<>();
        boolean giftCounter, autoUp = true;
    }

    final class Client {
        final Socket socket;
        final OutputStream out;
        ApiState.Account user;
        Room room;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(Object... fields) {
            try {
                writeFrame(out, encode(fields));
            } catch (IOException e) {
                close(this);
            }
        }
    }

    public final ApiState state;
    private final Map<Integer, Room> rooms = new HashMap<>();
    private final List<Client> clients = new ArrayList<>();
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    /** Each user's task states, by task: 1 done, 2 reward paid; missing is 0, not done. */
    private final Map<Integer, Map<Integer, Integer>> taskStates = new HashMap<>();
    private ServerSocket server;

    public RoomServer(ApiState state) {
        this.state = state;
        state.online = this::handOn;
    }

    /** A room server with a state of its own. */
    public RoomServer() {
        this(new ApiState());
    }

    /** Registers an account in the state and credits it coins. */
    public synchronized ApiState.Account addUser(int idx, String account, String password, String nick, long coins) {
        ApiState.Account user = state.register(idx, account, password, nick, 0, "");
        state.credit(idx, coins);
        return user;
    }

    public ApiState.Account user(int idx) {
        return state.find(idx);
    }

    public synchronized Room addRoom(int id, String name, int anchorIdx) {
        Room room = new Room();
        room.id = id;
        room.name = name;
        room.anchorIdx = anchorIdx;
        rooms.put(id, room);
        return room;
    }

    public synchronized Task addTask(int id, String name, int smallType, int coins) {
        Task task = new Task();
        task.id = id;
        task.name = name;
        task.smallType = smallType;
        task.coins = coins;
        tasks.put(id, task);
        return task;
    }

    /** Sets the price of a gift of the state's catalogue, adding it (in no tab) when missing. */
    public synchronized void setGiftPrice(int giftId, int coins) {
        ApiState.Gift gift = state.gifts.get(giftId);
        state.addGift(giftId, gift == null ? 0 : gift.tab, gift == null ? "" : gift.name, coins);
    }

    /** A room added here, or one of the state's rooms. */
    private Room room(int id) {
        ApiState.Room known = state.rooms.get(id);
        if (!rooms.containsKey(id) && known != null) {
            addRoom(id, known.name, known.ownerIdx).voice = known.voice;
        }
        return rooms.get(id);
    }

    public RoomServer start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getLocalPort()));
        state.roomServers.add("127.0.0.1:" + server.getLocalPort());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Client client = new Client(server.accept());
                    synchronized (this) {
                        clients.add(client);
                    }
                    Thread reader = new Thread(() -> serve(client), "RoomServer client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "RoomServer");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        state.roomServers.remove("127.0.0.1:" + server.getLocalPort());
        server.close();
        clock.shutdownNow();
        for (Client client : new ArrayList<>(clients)) {
            close(client);
        }
    }

    private void serve(Client client) {
        try {
            DataInputStream in = new DataInputStream(client.socket.getInputStream());
            while (true) {
                Fields call = new Fields(readFrame(in));
                synchronized (this) {
                    handle(client, call.string(), call);
                }
            }
        } catch (IOException e) {
            close(client);
        }
    }

    private void handle(Client c, String name, Fields args) {
        switch (name) {
            case "login":
                login(c, args.string(), args.string());
                break;
            case "enterRoom":
                enterRoom(c, args.integer(), args.string());
                break;
            case "enterVoiceRoom":
                enterVoiceRoom(c, args.integer());
                break;
            case "voiceChat":
                voiceChat(c, args.integer(), args.bytes());
                break;
            case "voiceRoomGift": {
                int giftId = args.integer();
                int count = args.integer();
                args.integer(); // the receivers' count; the list follows
                voiceGift(c, giftId, count, args.string());
                break;
            }
            case "voiceRequestPhone":
                voiceSeat(c, args.integer(), args.integer(), args.integer() == 1);
                break;
            case "voiceMicLock":
                lockSeat(c, args.integer(), args.integer() == 1);
                break;
            case "exitRoom":
                leaveRoom(c);
                break;
            case "sendMsg":
                message(c, args.integer(), args.integer(), args.bytes());
                break;
            case "voiceEnterPwd": enterPassword(c, args.string(), args.integer() == 1); break;
            case "changeMultiRoomName": changeRoomInfo(c, 2, new String(args.bytes(), StandardCharsets.UTF_8), null); break;
            case "changeMultiRoomPassword": changeRoomInfo(c, 1, args.string(), null); break;
            case "voiceChangeRoomAnnouncement": changeRoomInfo(c, 0, args.string(), new String(args.bytes(), StandardCharsets.UTF_8)); break;
            case "voiceChangeRoomTempAnnouncement": tempAnnouncement(c, new String(args.bytes(), StandardCharsets.UTF_8)); break;
            case "changeGiftCounterState": roomSwitch(c, VOICE_GIFT_COUNTER, args.integer() == 1); break;
            case "changeVoiceAutoUp": roomSwitch(c, VOICE_AUTO_UP, args.integer() == 1); break;
            case "voiceMicClose": closeMic(c, args.integer(), args.integer() == 1); break;
            case "voiceBlockChat": blockChat(c, args.integer(), true); break;
            case "unForbidUser": blockChat(c, args.integer(), false); break;
            case "kickOutUser": kick(c, args.integer()); break;
            case "voiceAddRoomAdmin": inviteManager(c, args.integer(), args.integer()); break;
            case "voiceAddRoomAdminResponse": answerManager(c, args.integer(), args.integer(), args.integer() == 1); break;
            case "sendEmoji": emoji(c, args.integer(), args.integer(), args.integer()); break;
            case "videoEmoji": emoji(c, 0, args.integer(), args.integer()); break;
            case "sendProperty": propertyGift(c, args.integer(), args.integer(), args.integer()); break;
            case "sendVoiceProperty": voicePropertyGift(c, args.integer(), args.integer(), args.string()); break;
            case "sendCocosGift": gift(c, args.integer(), args.integer(), 1); break;
            case "voiceShotBarrage": barrage(c, args.integer(), args.integer(), new String(args.bytes(), StandardCharsets.UTF_8)); break;
            case "cancelRequestPhone": leaveQueue(c.room, c.user == null ? 0 : c.user.idx); break;
            case "sendPhoneChat":
                chat(c, args.integer(), args.string(), args.integer());
                break;
            case "sendMessage":
                privateMessage(c, args.integer(), args.string(), args.string(), args.integer(), args.integer(),
                        args.integer(), args.integer(), args.string());
                break;
            case "sendGift":
                gift(c, args.integer(), args.integer(), args.integer());
                break;
            case "sendDrawGift":
                args.integer(); // the sender: the client's user
                drawGift(c, args.integer(), args.integer(), args.integer(), args.bytes());
                break;
            case "followUser":
                follow(c, args.integer());
                break;
            case "requestTaskList":
                taskList(c);
                break;
            case "sendTaskComplete":
                taskDone(c, args.integer());
                break;
            case "requestTaskReward":
                taskReward(c, args.integer());
                break;
            case "kickOut": kick(c, args.integer(), args.integer()); break;
            case "forbiddenTalk": block(c, args.integer() == 1, args.integer()); break;
            case "addAdmin": addAdmin(c, args.integer()); break;
            case "sendTransfer": transfer(c, args.string(), args.integer()); break;
            case "requestAnchorRankInfo": anchorRank(c, args.integer(), args.integer()); break;
            case "requestPhone": inviteToMic(c, args.integer()); break;
            case "offLive": offLive(c, args.integer()); break;
            case "getUserTransIp": userAddresses(c, args.integer()); break;
            case "launchRedPacket": launchRedPacket(c, args.integer()); break;
            case "openRedPacket": openRedPacket(c, args.integer()); break;
            case "openRedPacketInfo": redPacketRank(c, args.integer()); break;
            case "deleteOfflineMsg":
                if (c.user != null) state.clearWaiting(c.user.idx);
                break;
            case "videoLiveOpen": liveOpen(c, args.integer(), args.string()); break;
            case "videoLiveClose": liveClose(c); break;
            case "exitLogin":
                leaveRoom(c);
                c.user = null;
                break;
            default:
                break;
        }
    }

    /** The account is the user id or the idx; the password may also be the user's token. */
    private void login(Client c, String account, String password) {
        ApiState.Account user = account.matches("\\d+") ? state.find(Integer.parseInt(account)) : null;
        user = user == null ? state.findByName(account) : user;
        if (user != null && (password.equals(user.token) || state.login(user, ApiState.md5(password)) != null)) {
            leaveRoom(c);
            c.user = user;
            c.send("onLoginSuccess", loginInfo(user));
            sendWaiting(c);
            packageList(c);
            liveParameter(c);
            return;
        }
        c.send("onLoginFailed", 1, "账号或密码错误");
    }

    /** Failure codes as RoomActivity reads them: 2 wrong password, 100 no such room or not logged in. */
    private void enterRoom(Client c, int roomId, String password) {
        Room room = room(roomId);
        if (c.user == null || room == null || room.voice) {
            c.send("onEnterRoomFailed", 100);
            return;
        }
        if (!room.password.isEmpty() && !room.password.equals(password)) {
            c.send("onEnterRoomFailed", 2);
            return;
        }
        if (kickedOut(c, room)) {
            return;
        }
        leaveRoom(c);
        c.room = room;
        room.members.put(c.user.idx, c);
        state.watch(c.user.idx, room.id);
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        for (Client member : room.members.values()) {
            list.writeBytes(userRecord(member.user, room));
        }
        ApiState.Account showing = showingAnchor(room);
        if (showing != null && !room.members.containsKey(showing.idx)) {
            list.writeBytes(userRecord(showing, room));
        }
        c.send("onInitRoomUser", text(room.name));
        c.send("onInitStructUser", list.toByteArray(), list.size(), 0);
        c.send("onEnterRoomSuccess", 0);
        doneBy(c, "enterRoom");
        sendAnchor(c, room);
        byte[] record = userRecord(c.user, room);
        toRoom(room, c, "onInitStructUser", record, record.length, 0);
        sendRide(c, room);
        watch(room, c);
    }

    private void leaveRoom(Client c) {
        Room room = c.room;
        if (room == null || c.user == null) {
            return;
        }
        room.members.remove(c.user.idx);
        c.room = null;
        if (room.voice) {
            int seat = seatOf(room, c.user.idx);
            if (seat > 0) {
                sit(room, seat, 0);
            }
            leaveQueue(room, c.user.idx);
            toRoom(room, null, "onDefaultMessage", VOICE_USER_LEFT, buffer(4).putInt(c.user.idx).array(), 4);
            toRoom(room, null, "onDefaultMessage", VOICE_USER_COUNT, buffer(4).putInt(room.members.size()).array(), 4);
        } else {
            toRoom(room, null, "onUserLeaveRoom", String.valueOf(c.user.idx));
        }
    }

    private void enterVoiceRoom(Client c, int roomId) {
        Room room = room(roomId);
        if (c.user == null || room == null || !room.voice) {
            c.send("onDefaultMessage", VOICE_ERROR, refusal(100, "进入房间失败"), 4 + 64);
            return;
        }
        if (asksPassword(c, room)) {
            return;
        }
        leaveRoom(c);
        c.room = room;
        room.members.put(c.user.idx, c);
        JSONArray list = new JSONArray();
        for (Client member : room.members.values()) {
            ApiState.Account u = member.user;
            list.add(new JSONObject().fluentPut("nUseridx", u.idx).fluentPut("szNickName", u.nick).fluentPut("nLevel", u.level)
                    .fluentPut("szPhoto", u.photo).fluentPut("sex", u.sex).fluentPut("nLead", lead(room, u.idx))
                    .fluentPut("nGradeLevel", u.grade).fluentPut("nFansNum", state.fans(u.idx).size()).fluentPut("nFollowNum", u.follows.size()));
        }
        byte[] count = buffer(4).putInt(room.members.size()).array();
        c.send("onDefaultMessage", VOICE_ENTERED, buffer(4).putInt(1).array(), 4);
        byte[] info = roomInfo(room);
        c.send("onDefaultMessage", VOICE_INFO, info, info.length);
        byte[] users = text(new JSONObject().fluentPut("userInfo", list).toJSONString());
        c.send("onDefaultMessage", VOICE_USERS, users, users.length);
        JSONArray seats = new JSONArray();
        for (int seat = 1; seat <= VOICE_SEATS; seat++) {
            ApiState.Account u = state.find(room.seated[seat - 1]);
            seats.add(new JSONObject().fluentPut("phoneNo", seat).fluentPut("userIdx", room.seated[seat - 1])
                    .fluentPut("isLock", room.locked[seat - 1] ? 1 : 0).fluentPut("status", room.micClosed[seat - 1] ? 1 : 0).fluentPut("nickName", u == null ? "" : u.nick)
                    .fluentPut("photo", u == null ? "" : u.photo));
        }
        byte[] seatList = text(new JSONObject().fluentPut("phoneInfo", seats).toJSONString());
        c.send("onDefaultMessage", VOICE_SEAT_LIST, seatList, seatList.length);
        voicePlayOnEntering(c, room);
        byte[] queue = queueList(room);
        c.send("onDefaultMessage", VOICE_QUEUE_LIST, queue, queue.length);
        toRoom(room, c, "onDefaultMessage", VOICE_USER_ENTERED, userRecord(c.user, room), 492);
        toRoom(room, null, "onDefaultMessage", VOICE_USER_COUNT, count, 4);
    }

    /** idx takes the seat (0: the first free one) or leaves his; only he or the room's owner or a manager moves him; a taken or locked seat is refused. */
    private void voiceSeat(Client c, int idx, int seat, boolean up) {
        Room room = c.room;
        if (room == null || !room.voice || (idx != c.user.idx && !manages(room, c.user.idx)) || !room.members.containsKey(idx)) {
            return;
        }
        if (up && joinsQueue(c, room, idx)) {
            return;
        }
        int now = seatOf(room, idx);
        for (int free = 1; up && seat == 0 && free <= VOICE_SEATS; free++) {
            seat = room.seated[free - 1] == 0 && !room.locked[free - 1] ? free : 0;
        }
        if (up && (seat < 1 || seat > VOICE_SEATS || room.seated[seat - 1] != 0 || room.locked[seat - 1])) {
            c.send("onDefaultMessage", VOICE_ERROR, refusal(1, "麦位不可用"), 4 + 64);
            return;
        }
        if (now > 0) {
            sit(room, now, 0);
        }
        if (up) {
            sit(room, seat, idx);
        }
    }

    /** The owner or a manager locks a seat, putting down whoever sat there, or unlocks it. */
    private void lockSeat(Client c, int seat, boolean lock) {
        Room room = c.room;
        if (room == null || !room.voice || !manages(room, c.user.idx) || seat < 1 || seat > VOICE_SEATS) {
            return;
        }
        room.locked[seat - 1] = lock;
        room.seated[seat - 1] = 0;
        toRoom(room, null, "onDefaultMessage", VOICE_SEAT_LOCK, seatRecord(room, seat), 336);
    }

    private void sit(Room room, int seat, int idx) {
        leaveQueue(room, idx);
        room.seated[seat - 1] = idx;
        toRoom(room, null, "onDefaultMessage", VOICE_SEAT, seatRecord(room, seat), 336);
    }

    private static int seatOf(Room room, int idx) {
        for (int seat = 1; seat <= VOICE_SEATS; seat++) {
            if (room.seated[seat - 1] == idx) {
                return seat;
            }
        }
        return 0;
    }

    /** Chat to the whole voice room; Chat(String) reads every key below. */
    private void voiceChat(Client c, int toIdx, byte[] message) {
        if (c.room == null || !c.room.voice) {
            return;
        }
        if (c.room.blocked.contains(c.user.idx)) {
            c.send("onDefaultMessage", VOICE_ERROR, refusal(1, "你已被禁言"), 4 + 64);
            return;
        }
        byte[] chat = text(new JSONObject().fluentPut("fromIdx", c.user.idx).fluentPut("toIdx", toIdx).fluentPut("msgType", 0)
                .fluentPut("content", new String(message, StandardCharsets.UTF_8)).fluentPut("nPayMedel", 0).fluentPut("nShortIdx", 0)
                .fluentPut("nMoonMedal", 0).fluentPut("nShortLevel", 0).fluentPut("guardtype", 0).fluentPut("fanslevel", 0)
                .fluentPut("guardmedalname", "").toJSONString());
        toRoom(c.room, null, "onDefaultMessage", VOICE_CHAT, chat, chat.length);
    }

    /** count of the gift to each receiver in the list ("idx,idx"); the room sees what Gift.voiceGift reads. */
    private void voiceGift(Client c, int giftId, int count, String receivers) {
        Room room = c.room;
        ApiState.Gift catalogued = state.gifts.get(giftId);
        if (room == null || !room.voice || catalogued == null || count <= 0) {
            return;
        }
        int price = catalogued.price;
        JSONArray toUser = new JSONArray();
        for (int idx : receivers(room, receivers)) {
            toUser.add(new JSONObject().fluentPut("uIdx", idx).fluentPut("num", count).fluentPut("addCash", price * count));
        }
        long cost = (long) price * count * toUser.size();
        if (toUser.isEmpty() || c.user.coins < cost) {
            c.send("onDefaultMessage", VOICE_ERROR, refusal(toUser.isEmpty() ? 1 : 102, toUser.isEmpty() ? "礼物发送失败" : ""), 4 + 64);
            return;
        }
        for (Object to : toUser) {
            state.sendGift(c.user.idx, ((JSONObject) to).getIntValue("uIdx"), giftId, count);
        }
        byte[] gift = text(new JSONObject().fluentPut("fromIdx", c.user.idx).fluentPut("giftId", giftId).fluentPut("giftType", 0)
                .fluentPut("fromheadid", 0).fluentPut("giftshowid", 0).fluentPut("toUser", toUser).toJSONString());
        toRoom(room, null, "onDefaultMessage", VOICE_GIFT, gift, gift.length);
        voiceGiftCounted(room, c, giftId, count, toUser);
    }

    /** Handler 0 is public chat to the whole room; the others go to the receiver and the sender only. */
    private void chat(Client c, int handler, String message, int toIdx) {
        Room room = c.room;
        if (room == null || chatBlocked(c) || (handler == 2 && barrage(c, message, toIdx))) {
            return;
        }
        Client to = room.members.get(toIdx);
        byte[] packet = chatPacket(c.user, to == null ? null : to.user, room, message);
        byte[] name = text(c.user.nick);
        doneBy(c, "sendPhoneChat");
        if (handler == 0) {
            toRoom(room, null, "onShowChatContent", name, packet);
        } else if (to != null) {
            to.send("onShowChatContent", name, packet);
            if (to != c) {
                c.send("onShowChatContent", name, packet);
            }
        }
    }

    /** A private message, in or out of rooms, as ChatDetailInfo's JSON to the receiver's clients and the sender. */
    private void privateMessage(Client c, int toIdx, String toNick, String toPhoto, int toSex, int toLevel,
                                int toGradeLevel, int toStar, String message) {
        if (c.user == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("fromIdx", c.user.idx);
        json.put("fromNickname", c.user.nick);
        json.put("fromPhoto", c.user.photo);
        json.put("fromSex", c.user.sex);
        json.put("fromLevel", c.user.level);
        json.put("fromGradeLevel", c.user.grade);
        json.put("fromStar", c.user.anchorLevel > 0 ? 1 : 0);
        json.put("toIdx", toIdx);
        json.put("toNickname", toNick);
        json.put("toPhoto", toPhoto);
        json.put("toSex", toSex);
        json.put("toLevel", toLevel);
        json.put("toGradeLevel", toGradeLevel);
        json.put("toStar", toStar);
        json.put("Type", 0);
        json.put("Content", message);
        json.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        for (Client to : new ArrayList<>(clients)) {
            if (to != c && to.user != null && to.user.idx == toIdx) {
                to.send("onReceiveChat", json.toJSONString());
            }
        }
        if (to(toIdx).isEmpty()) state.notice(toIdx, json.toJSONString());
        c.send("onReceiveChat", json.toJSONString());
    }

    private void gift(Client c, int giftId, int toIdx, int count) {
        if (!pay(c, giftId, toIdx, count)) {
            return;
        }
        giftNotice(c, toIdx, 0, 1, giftId, count, 0);
        doneBy(c, "sendGift");
    }

    /** Charges the giver the gifts to a user of his room (a member or the showing anchor) and sends his coins; a refusal answers as a gift's. */
    private boolean pay(Client c, int giftId, int toIdx, int count) {
        Room room = c.room;
        if (room == null) {
            return false;
        }
        String error = !present(room, toIdx) ? "礼物发送失败" : state.sendGift(c.user.idx, toIdx, giftId, count);
        if (error != null) {
            boolean poor = error.equals("余额不足");
            if (poor) {
                c.send("onReceiveSystemMsg", SYSTEM_NO_COINS, "");
                return false;
            }
            c.send("onDefaultMessage", CMD_GIFT_REFUSED, refusal(1, "礼物发送失败"), 4 + 64);
            return false;
        }
        sendBalance(c);
        return true;
    }

    /** A drawn gift, paid as a gift; the room gets drawGiftInfo: ints from 0, to 4, giftId 8, count 12, the drawing's JSON length 16, and the JSON (Gift(byte[], String)). */
    private void drawGift(Client c, int toIdx, int giftId, int count, byte[] json) {
        if (!pay(c, giftId, toIdx, count)) {
            return;
        }
        byte[] info = buffer(20).putInt(c.user.idx).putInt(toIdx).putInt(giftId).putInt(count).putInt(json.length).array();
        toRoom(c.room, null, "drawGiftInfo", info, new String(json, StandardCharsets.UTF_8));
    }

    private void follow(Client c, int idx) {
        if (c.user == null || state.follow(c.user.idx, idx, true) != null) {
            return;
        }
        if (c.room != null) {
            toRoom(c.room, null, "onDefaultMessage", CMD_FOLLOW, buffer(8).putInt(c.user.idx).putInt(idx).array(), 8);
        }
    }

    private Map<Integer, Integer> taskStates(Client c) {
        return taskStates.computeIfAbsent(c.user.idx, idx -> new HashMap<>());
    }

    private void taskList(Client c) {
        if (c.user == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (Task t : tasks.values()) {
            int taskState = taskStates(c).getOrDefault(t.id, 0);
            list.add(new JSONObject().fluentPut("nTaskId", t.id).fluentPut("nBigType", t.bigType).fluentPut("nSmallType", t.smallType).fluentPut("szName", t.name)
                    .fluentPut("nSteps", 1).fluentPut("nCurrentStep", taskState > 0 ? 1 : 0).fluentPut("nState", taskState)
                    .fluentPut("nRewardType", t.car > 0 ? 2 : 0).fluentPut("nRewardNumMin", t.coins).fluentPut("nRewardNumMax", String.valueOf(t.coins))
                    .fluentPut("sDetail_1", reward(t)));
        }
        byte[] json = text(new JSONObject().fluentPut("code", 1).fluentPut("taskInfo", list).toJSONString());
        c.send("onDefaultMessage", TASK_LIST, json, json.length);
    }

    /** The user has done the task (a task not yet done becomes 1; a paid one stays 2). */
    private void taskDone(Client c, int id) {
        if (c.user == null || !tasks.containsKey(id)) {
            return;
        }
        int taskState = taskStates(c).merge(id, 1, Math::max);
        c.send("onDefaultMessage", TASK_STATE, buffer(16).putInt(1).putInt(id).putInt(c.user.idx).putInt(taskState).array(), 16);
    }

    /** What the task gives, as its list and reward notice name it. */
    private String reward(Task t) {
        return t.car > 0 ? "座驾" + state.cars.get(t.car).name : "金币" + t.coins;
    }

    /** Pays a done task's coins, or gives its car, once. */
    private void taskReward(Client c, int id) {
        Task t = tasks.get(id);
        if (c.user == null || t == null) {
            return;
        }
        int taskState = taskStates(c).getOrDefault(id, 0);
        boolean car = taskState == 1 && t.car > 0;
        if (taskState == 1) {
            state.credit(c.user.idx, t.coins);
            if (car) {
                state.giveCar(c.user.idx, t.car);
            }
            taskStates(c).put(id, 2);
            state.notice(c.user.idx, ApiServer.rewardNotice("完成任务「" + t.name + "」，获得" + reward(t)));
        }
        byte[] reward = text(new JSONObject().fluentPut("Result", taskState == 1 ? 1 : taskState == 2 ? -10 : 0).fluentPut("TaskId", id)
                .fluentPut("CurrentStep", taskState > 0 ? 1 : 0).fluentPut("Coin", taskState == 1 ? t.coins : 0)
                .fluentPut("PropId", car ? t.car : 0).fluentPut("PropNum", car ? 1 : 0).fluentPut("RewardType", car ? 2 : 0).toJSONString());
        c.send("onDefaultMessage", TASK_REWARD, reward, reward.length);
    }

    private void toRoom(Room room, Client except, Object... fields) {
        for (Client member : new ArrayList<>(room.members.values())) {
            if (member != except) {
                member.send(fields);
            }
        }
    }

    private void close(Client c) {
        synchronized (this) {
            leaveRoom(c);
            clients.remove(c);
        }
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    // ---- payloads, laid out as the app's parsers read them ----

    /** LoginUserInfo: idx 0, user id 4 (32), coins 36 (long), level 44, grade 48, sex 52, singer 56, guest 60, signed contract 68, phone not bound 72, nickname 76 (64), photo 140 (256); 428 bytes. */
    static byte[] loginInfo(ApiState.Account u) {
        ByteBuffer b = buffer(428).putInt(u.idx);
        put(b, 4, u.userId, 32);
        b.putLong(36, u.coins).putInt(44, u.level).putInt(48, u.grade).putInt(52, u.sex)
                .putInt(56, u.anchorLevel > 0 ? 1 : 0).putInt(60, 0).putInt(72, u.phone.isEmpty() ? 1 : 0);
        b.putInt(68, u.electronicSign);
        put(b, 76, u.nick, 64);
        put(b, 140, u.photo, 256);
        return b.array();
    }

    /** RoomUser's record: idx 0, nick 4 (64), level 68, fans 200, follows 204, photo 208 (200), sex 408, leader 416 (see lead), grand level 420, star 436; 492 bytes. */
    byte[] userRecord(ApiState.Account u, Room room) {
        ByteBuffer b = buffer(492).putInt(u.idx);
        put(b, 4, u.nick, 64);
        b.putInt(68, u.level).putInt(200, state.fans(u.idx).size()).putInt(204, u.follows.size());
        put(b, 208, u.photo, 200);
        b.putInt(408, u.sex).putInt(416, lead(room, u.idx)).putInt(420, u.grade)
                .putInt(436, u.anchorLevel > 0 ? 1 : 0);
        return b.array();
    }

    /** RoomUser.initAnchorUser's record: seat 0, idx 4 (0 empty), mic closed 8 (1 closed), locked 12, nick 16 (64), photo 80 (256); 336 bytes. */
    byte[] seatRecord(Room room, int seat) {
        ApiState.Account u = state.find(room.seated[seat - 1]);
        ByteBuffer b = buffer(336).putInt(seat).putInt(room.seated[seat - 1]).putInt(room.micClosed[seat - 1] ? 1 : 0).putInt(room.locked[seat - 1] ? 1 : 0);
        put(b, 16, u == null ? "" : u.nick, 64);
        put(b, 80, u == null ? "" : u.photo, 256);
        return b.array();
    }

    /** ChatPacket: from 0, to 4, level 8, grand level 12, room 24, sender 28 (64), receiver 92 (64), head 156 (256), text from 412. */
    static byte[] chatPacket(ApiState.Account from, ApiState.Account to, Room room, String message) {
        byte[] text = message.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = buffer(412 + text.length).putInt(from.idx).putInt(to == null ? 0 : to.idx)
                .putInt(from.level).putInt(from.grade);
        b.putInt(24, room.id);
        put(b, 28, from.nick, 64);
        put(b, 92, to == null ? "" : to.nick, 64);
        put(b, 156, from.photo, 256);
        b.position(412);
        b.put(text);
        return b.array();
    }

    private static byte[] refusal(int state, String message) {
        ByteBuffer b = buffer(4 + 64).putInt(state);
        put(b, 4, message, 64);
        return b.array();
    }

    private static byte[] text(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A zero-padded field; text longer than the field is cut so that a zero byte ends it. */
    private static void put(ByteBuffer b, int offset, String s, int width) {
        byte[] bytes = text(s == null ? "" : s);
        System.arraycopy(bytes, 0, b.array(), offset, Math.min(bytes.length, width - 1));
    }

    // ---- framing, shared with the socket library stand-in ----

    /** Fields: an int, a boolean (an int 0 or 1), a String or a byte[] (an int length and the bytes). */
    public static byte[] encode(Object... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object field : fields) {
            if (field instanceof Integer || field instanceof Boolean) {
                int value = field instanceof Boolean ? ((Boolean) field ? 1 : 0) : (Integer) field;
                out.writeBytes(buffer(4).putInt(value).array());
            } else {
                byte[] bytes = field instanceof byte[] ? (byte[]) field : text(field == null ? "" : (String) field);
                out.writeBytes(buffer(4).putInt(bytes.length).array());
                out.writeBytes(bytes);
            }
        }
        return out.toByteArray();
    }

    public static void writeFrame(OutputStream out, byte[] frame) throws IOException {
        synchronized (out) {
            out.write(buffer(4).putInt(frame.length).array());
            out.write(frame);
            out.flush();
        }
    }

    public static byte[] readFrame(DataInputStream in) throws IOException {
        byte[] length = new byte[4];
        in.readFully(length);
        int size = ByteBuffer.wrap(length).order(ByteOrder.LITTLE_ENDIAN).getInt();
        if (size < 0) {
            throw new EOFException();
        }
        byte[] frame = new byte[size];
        in.readFully(frame);
        return frame;
    }

    /** Reads the fields of a frame in order. */
    public static final class Fields {
        private final ByteBuffer b;

        public Fields(byte[] frame) {
            b = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        }

        public int integer() {
            return b.getInt();
        }

        public byte[] bytes() {
            byte[] bytes = new byte[b.getInt()];
            b.get(bytes);
            return bytes;
        }

        public String string() {
            return new String(bytes(), StandardCharsets.UTF_8);
        }
    }

    /** The user's clients, but for the one given. */
    private synchronized List<Client> to(int idx) {
        List<Client> to = new ArrayList<>();
        for (Client client : clients) {
            if (client.user != null && client.user.idx == idx) {
                to.add(client);
            }
        }
        return to;
    }

    /** A notice to a user who is online, as a private message comes (BaseSocket.onReceiveChat); false when not online. */
    private boolean handOn(int idx, String json) {
        List<Client> to = to(idx);
        for (Client client : to) {
            client.send("onReceiveChat", json);
        }
        return !to.isEmpty();
    }

    /** What waited for the user, on logging in: BaseSocket.onReceiveOfflineMsg's JSON array of the messages and their count. */
    private void sendWaiting(Client c) {
        List<String> waiting = state.waiting(c.user.idx);
        if (!waiting.isEmpty()) {
            c.send("onReceiveOfflineMsg", text("[" + String.join(",", waiting) + "]"), waiting.size());
        }
    }

    /** Marks done the user's tasks that this call in a room does, as sendTaskComplete would. */
    private void doneBy(Client c, String call) {
        for (Task t : tasks.values()) {
            if (c.user != null && call.equals(t.doneBy) && taskStates(c).getOrDefault(t.id, 0) == 0) {
                taskDone(c, t.id);
            }
        }
    }

    /** The voice room's info, as VoiceRoomInfo reads it: JSON of its name, password, topic (roomNotifyTitle) and announcement (roomNotifyContent). */
    public static final int VOICE_INFO = 60006;

    /** The user's role as RoomUser reads nLead: in a voice room 100 the owner, else his manager role (60, 50) or 0; in a live room 2 the anchor. */
    int lead(Room room, int idx) {
        if (!room.voice) {
            return idx == room.anchorIdx ? 2 : state.isAdmin(room.id, idx) ? ADMIN : 0;
        }
        return idx == room.anchorIdx ? 100 : room.managers.getOrDefault(idx, 0);
    }

    byte[] roomInfo(Room room) {
        return text(new JSONObject().fluentPut("roomName", room.name).fluentPut("roomPwd", room.password)
                .fluentPut("roomNotifyTitle", room.topic).fluentPut("roomNotifyContent", room.notice).toJSONString());
    }

    // ---- voice rooms' team fight, games and wishes (sendMsg's frames, typed by the message code) ----

    /**
     * Team fight, as VoiceRoom reads it: the mode (int state: 0 off, 1 on and waiting, 2 fighting, 3 punish time),
     * the start as JSON {"PK_TM": seconds to fight}, time added (int seconds), the result as JSON TeamFightResultData,
     * a fighter's value as JSON {"useridx", "phoneno", "addval", "totalval"}, a team's as JSON {"teamno", "totalbattleval",
     * "currentbattlelevel", "nextbattleval"}, a team's top givers as JSON {"team", "top3user"}, the fight so far on
     * entering as JSON TeamFightInitData, and the punish time over (int 1). Teams: seats 2-5 are team 0, seats 6-9 team 1.
     */
    public static final int FIGHT_MODE = 60070, FIGHT_START = 60071, FIGHT_ADD_TIME = 60074, FIGHT_RESULT = 60076,
            FIGHT_FIGHTER = 60077, FIGHT_TEAM = 60078, FIGHT_TOP3 = 60079, FIGHT_INIT = 60081, FIGHT_PUNISH_OVER = 60082;
    /** Games, as VoiceGameInfo reads them (ints game id, the idx who started it): running on entering, started, over. */
    public static final int GAME_RUNNING = 60099, GAME_STARTED = 60100, GAME_OVER = 60101;
    /** The room's type as VoiceRoomTypeInfo reads it (ints channel, owner idx); the owner's wishes as JSON {"anchoridx", "state", "data": [WishData]}; a wish's count as JSON {"anchoridx", "id", "recvnum"}. */
    public static final int VOICE_TYPE = 60068, WISH_LIST = 60092, WISH_COUNT = 60093;
    /** A team level every this many fight points. */
    public static final int FIGHT_LEVEL_POINTS = 1000;

    /** Seconds a fight lasts, a seat-1 user's added time and the punish time after it. */
    public int fightSeconds = 300, fightAddSeconds = 60, punishSeconds = 60;

    /** A voice room's fight, game and wishes. */
    static final class Play {
        int fight;
        long fightEnds;
        java.util.concurrent.ScheduledFuture<?> timer;
        final long[] teams = new long[2];
        /** Fight points by receiver and, by team, what each giver gave. */
        final Map<Integer, Long> fighters = new HashMap<>();
        final List<Map<Integer, Long>> givers = List.of(new HashMap<>(), new HashMap<>());
        ApiState.Game game;
        int gameStarter;
        final List<JSONObject> wishes = new ArrayList<>();
    }

    private final Map<Integer, Play> plays = new HashMap<>();
    private final java.util.concurrent.ScheduledExecutorService clock = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "RoomServer clock");
        t.setDaemon(true);
        return t;
    });
    private int nextWishId = 1;

    private Play play(Room room) {
        return plays.computeIfAbsent(room.id, id -> new Play());
    }

    private void toVoiceRoom(Room room, int code, byte[] body) {
        toRoom(room, null, "onDefaultMessage", code, body, body.length);
    }

    /** BaseSocket.sendMsg: the message code, its main type and the payload. */
    private void message(Client c, int type, int cash, byte[] data) {
        Room room = c.room;
        if (c.user == null || room == null || !room.voice) {
            return;
        }
        ByteBuffer b = buffer(data.length).put(data);
        b.rewind();
        switch (type) {
            case FIGHT_MODE:
                fightMode(room, c.user.idx, b.getInt());
                break;
            case FIGHT_START:
                startFight(room, c.user.idx);
                break;
            case FIGHT_ADD_TIME:
                addFightTime(room, c.user.idx);
                break;
            case FIGHT_PUNISH_OVER:
                skipPunish(room, c.user.idx);
                break;
            case GAME_STARTED:
                startGame(room, c.user.idx, b.getInt());
                break;
            case WISH_LIST:
                wish(room, c.user.idx, b.getInt(), b.getInt(), b.getInt(), b.getInt(), b.getInt(), b.getInt());
                break;
            default:
                break;
        }
    }

    /** What a user entering a voice room is told of its type, fight, game and wishes. */
    private void voicePlayOnEntering(Client c, Room room) {
        Play play = play(room);
        c.send("onDefaultMessage", VOICE_TYPE, buffer(8).putInt(0).putInt(room.anchorIdx).array(), 8);
        c.send("onDefaultMessage", FIGHT_MODE, buffer(4).putInt(play.fight).array(), 4);
        if (play.fight >= 2) {
            JSONArray teams = new JSONArray();
            for (int team = 0; team < 2; team++) {
                teams.add(new JSONObject().fluentPut("teamno", team).fluentPut("teamval", play.teams[team])
                        .fluentPut("currentteamlevel", play.teams[team] / FIGHT_LEVEL_POINTS)
                        .fluentPut("nextbattleval", FIGHT_LEVEL_POINTS - play.teams[team] % FIGHT_LEVEL_POINTS));
            }
            int left = (int) Math.max(0, (play.fightEnds - System.currentTimeMillis()) / 1000);
            byte[] init = text(new JSONObject().fluentPut("PKTime", play.fight == 2 ? left : 0).fluentPut("PKPunishTime", play.fight == 3 ? left : 0)
                    .fluentPut("teambattleval", teams).fluentPut("top3UserInfo", new JSONArray()).toJSONString());
            c.send("onDefaultMessage", FIGHT_INIT, init, init.length);
        }
        if (play.game != null) {
            c.send("onDefaultMessage", GAME_RUNNING, buffer(8).putInt(play.game.id).putInt(play.gameStarter).array(), 8);
        }
        byte[] wishes = wishList(room);
        c.send("onDefaultMessage", WISH_LIST, wishes, wishes.length);
    }

    /** The owner or a manager turns the team fight mode on (1) or off (0), ending a fight under way. */
    private void fightMode(Room room, int idx, int on) {
        Play play = play(room);
        if (lead(room, idx) < 60 || (on == 1) == (play.fight > 0)) {
            return;
        }
        if (play.timer != null) {
            play.timer.cancel(false);
        }
        play.fight = on == 1 ? 1 : 0;
        toVoiceRoom(room, FIGHT_MODE, buffer(4).putInt(play.fight).array());
    }

    /** The one on the host's seat (1), or the owner, starts a fight of fightSeconds in fight mode. */
    private void startFight(Room room, int idx) {
        Play play = play(room);
        if (play.fight != 1 || (room.seated[0] != idx && idx != room.anchorIdx)) {
            return;
        }
        play.fight = 2;
        play.teams[0] = play.teams[1] = 0;
        play.fighters.clear();
        play.givers.forEach(Map::clear);
        fightTimer(room, play, fightSeconds);
        toVoiceRoom(room, FIGHT_START, text(new JSONObject().fluentPut("PK_TM", fightSeconds).toJSONString()));
    }

    private void addFightTime(Room room, int idx) {
        Play play = play(room);
        if (play.fight != 2 || (room.seated[0] != idx && idx != room.anchorIdx)) {
            return;
        }
        fightTimer(room, play, (int) ((play.fightEnds - System.currentTimeMillis()) / 1000) + fightAddSeconds);
        toVoiceRoom(room, FIGHT_ADD_TIME, buffer(4).putInt(fightAddSeconds).array());
    }

    private void skipPunish(Room room, int idx) {
        Play play = play(room);
        if (play.fight != 3 || (room.seated[0] != idx && idx != room.anchorIdx)) {
            return;
        }
        punishOver(room, play);
    }

    private void fightTimer(Room room, Play play, int seconds) {
        if (play.timer != null) {
            play.timer.cancel(false);
        }
        play.fightEnds = System.currentTimeMillis() + seconds * 1000L;
        play.timer = clock.schedule(() -> {
            synchronized (this) {
                if (play.fight == 2) {
                    endFight(room, play);
                }
            }
        }, seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The team with more points wins (a tie: team 0); its seated users are listed, the most given to the MVP, its best giver the assist. */
    private void endFight(Room room, Play play) {
        int team = play.teams[1] > play.teams[0] ? 1 : 0;
        JSONArray winners = new JSONArray();
        int mvp = 0;
        for (int seat = 2 + team * 4; seat < 6 + team * 4; seat++) {
            int idx = room.seated[seat - 1];
            if (idx != 0 && play.fighters.getOrDefault(idx, 0L) > play.fighters.getOrDefault(mvp, 0L)) {
                mvp = idx;
            }
        }
        for (int seat = 2 + team * 4; seat < 6 + team * 4; seat++) {
            ApiState.Account u = state.find(room.seated[seat - 1]);
            if (u != null) {
                winners.add(new JSONObject().fluentPut("guestidx", u.idx).fluentPut("guestname", u.nick)
                        .fluentPut("guestphoto", u.photo).fluentPut("ismvp", u.idx == mvp));
            }
        }
        ApiState.Account assist = play.givers.get(team).entrySet().stream().max(Map.Entry.comparingByValue())
                .map(e -> state.find(e.getKey())).orElse(null);
        play.fight = 3;
        play.fightEnds = System.currentTimeMillis() + punishSeconds * 1000L;
        play.timer = clock.schedule(() -> {
            synchronized (this) {
                if (play.fight == 3) {
                    punishOver(room, play);
                }
            }
        }, punishSeconds, java.util.concurrent.TimeUnit.SECONDS);
        toVoiceRoom(room, FIGHT_RESULT, text(new JSONObject().fluentPut("PKPunishTime", punishSeconds).fluentPut("team", team)
                .fluentPut("winteaminfo", winners).fluentPut("assistuseridx", assist == null ? 0 : assist.idx)
                .fluentPut("assistusername", assist == null ? "" : assist.nick).fluentPut("assistuserphoto", assist == null ? "" : assist.photo)
                .toJSONString()));
    }

    private void punishOver(Room room, Play play) {
        if (play.timer != null) {
            play.timer.cancel(false);
        }
        play.fight = 1;
        toVoiceRoom(room, FIGHT_PUNISH_OVER, buffer(4).putInt(1).array());
    }

    /** A gift paid in a voice room: in a fight it counts for the receivers' teams; to the owner it fills his wishes of that gift. */
    private void voiceGiftCounted(Room room, Client from, int giftId, int count, JSONArray toUser) {
        Play play = play(room);
        for (Object to : toUser) {
            int idx = ((JSONObject) to).getIntValue("uIdx");
            int seat = seatOf(room, idx);
            if (play.fight == 2 && seat >= 2) {
                int team = seat <= 5 ? 0 : 1;
                long points = ((JSONObject) to).getLongValue("addCash");
                play.teams[team] += points;
                long total = play.fighters.merge(idx, points, Long::sum);
                play.givers.get(team).merge(from.user.idx, points, Long::sum);
                toVoiceRoom(room, FIGHT_FIGHTER, text(new JSONObject().fluentPut("useridx", idx).fluentPut("phoneno", team)
                        .fluentPut("addval", points).fluentPut("totalval", total).toJSONString()));
                toVoiceRoom(room, FIGHT_TEAM, text(new JSONObject().fluentPut("teamno", team).fluentPut("totalbattleval", play.teams[team])
                        .fluentPut("currentbattlelevel", play.teams[team] / FIGHT_LEVEL_POINTS)
                        .fluentPut("nextbattleval", FIGHT_LEVEL_POINTS - play.teams[team] % FIGHT_LEVEL_POINTS).toJSONString()));
                JSONArray top3 = new JSONArray();
                play.givers.get(team).entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).limit(3)
                        .forEach(e -> top3.add(new JSONObject().fluentPut("useridx", e.getKey())
                                .fluentPut("photo", state.find(e.getKey()) == null ? "" : state.find(e.getKey()).photo)));
                toVoiceRoom(room, FIGHT_TOP3, text(new JSONObject().fluentPut("team", team).fluentPut("top3user", top3).toJSONString()));
            }
            if (idx != room.anchorIdx) {
                continue;
            }
            for (JSONObject wish : play.wishes) {
                if (wish.getIntValue("giftindex") == giftId && wish.getIntValue("recvnum") < wish.getIntValue("giftnum")) {
                    wish.put("recvnum", Math.min(wish.getIntValue("giftnum"), wish.getIntValue("recvnum") + count));
                    toVoiceRoom(room, WISH_COUNT, text(new JSONObject().fluentPut("anchoridx", room.anchorIdx)
                            .fluentPut("id", wish.getIntValue("id")).fluentPut("recvnum", wish.getIntValue("recvnum")).toJSONString()));
                    break;
                }
            }
        }
    }

    /** The room's owner starts a game of the catalogue when none runs; it is over after its seconds. */
    private void startGame(Room room, int idx, int gameId) {
        Play play = play(room);
        ApiState.Game game = state.games.get(gameId);
        if (idx != room.anchorIdx || game == null || play.game != null) {
            return;
        }
        play.game = game;
        play.gameStarter = idx;
        toVoiceRoom(room, GAME_STARTED, buffer(8).putInt(game.id).putInt(idx).array());
        clock.schedule(() -> {
            synchronized (this) {
                gameOver(room, game);
            }
        }, game.seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    private void gameOver(Room room, ApiState.Game game) {
        Play play = play(room);
        if (play.game != game) {
            return;
        }
        play.game = null;
        toVoiceRoom(room, GAME_OVER, buffer(8).putInt(game.id).putInt(play.gameStarter).array());
    }

    /** The owner adds a wish (opertype 0) or changes one of his (1); the room gets his wish list. */
    private void wish(Room room, int idx, int id, int anchorIdx, int giftId, int giftNum, int rewardType, int operType) {
        Play play = play(room);
        if (idx != room.anchorIdx || anchorIdx != idx || !state.gifts.containsKey(giftId) || giftNum <= 0) {
            return;
        }
        JSONObject wish = null;
        for (JSONObject w : play.wishes) {
            wish = operType == 1 && w.getIntValue("id") == id ? w : wish;
        }
        if (wish == null) {
            wish = new JSONObject().fluentPut("id", nextWishId++).fluentPut("anchoridx", idx).fluentPut("recvnum", 0);
            play.wishes.add(wish);
        }
        wish.fluentPut("giftindex", giftId).fluentPut("giftnum", giftNum).fluentPut("rewardtype", rewardType).fluentPut("opertype", operType);
        toVoiceRoom(room, WISH_LIST, wishList(room));
    }

    private byte[] wishList(Room room) {
        return text(new JSONObject().fluentPut("anchoridx", room.anchorIdx).fluentPut("state", 1)
                .fluentPut("data", new JSONArray(new ArrayList<>(play(room).wishes))).toJSONString());
    }

    /** Voice rooms' changes, as VoiceRoom reads them: a setting by the owner (ints room 0, on 4: the gift counter, auto mic-up), a mic closed (ints seat 0, closed 4), a manager invited (ints fromIdx 0, role 4) and his answer (ints fromIdx 0, idx 4, role 8, 1 accepted 12), a system line (int type 0: 100 a chat line, 98 a kick, other a toast; the text from 4), a temporary announcement (int idx 0, the text from 4). */
    public static final int VOICE_GIFT_COUNTER = 60042, VOICE_AUTO_UP = 60053, VOICE_MIC_CLOSED = 60026, VOICE_MANAGER_INVITE = 60022,
            VOICE_MANAGER_ANSWER = 60023, VOICE_SYSTEM = 60009, VOICE_TEMP_NOTICE = 60069;
    /** Room info changed: by the owner (password 0 (8), name 8 (64), photo 72 (256), int which 328: 1 password, 2 name), the topic and announcement (topic 0 (64), the announcement from 64). */
    public static final int VOICE_INFO_CHANGED = 60028, VOICE_NOTICE_CHANGED = 60029;
    /** Talk queue: the list (int count, then records), one joined (a record), one left (int idx); records as RoomUser.initRequestPhoneList reads them (see queueRecord). */
    public static final int VOICE_QUEUE_LIST = 60020, VOICE_QUEUE_JOINED = 60025, VOICE_QUEUE_LEFT = 60024;
    /** A voice emoji as JSON (Emoji(String)); a barrage as JSON (Barrage(String)). */
    public static final int VOICE_EMOJI = 60047, VOICE_BARRAGE = 60034;
    /** A live room's emoji, as Emoji(byte[]) reads it: ints fromIdx 0, emoji 4, type 8, count of numbers 12, the numbers from 16 (the picture drawn). */
    public static final int LIVE_EMOJI = 268539395;
    /** A backpack gift used in a voice room, as JSON PackageVoiceGiftUse (BackpackManager.onVoiceGiftUse). */
    public static final int VOICE_PROPERTY_USED = 60051;
    /** How many of a prop the user has left (ints prop 0, count 4), as BackpackManager.updateSurplusNum takes it. */
    public static final int PROP_LEFT = 60088;

    /** Who waits for a voice room's password (60004 state 3 shows VoicePwdFragment), and who gave the right one. */
    private final Map<Client, Room> askedPassword = new HashMap<>();
    private final Map<Client, Room> gavePassword = new HashMap<>();

    /** The owner (100) and co-owners (60) manage the room, as RoomUser.isVoiceManager reads it. */
    boolean manages(Room room, int idx) {
        return lead(room, idx) >= 60;
    }

    /** A room with a password asks it of all but its owner and managers. */
    private boolean asksPassword(Client c, Room room) {
        if (room.password.isEmpty() || lead(room, c.user.idx) > 0 || gavePassword.remove(c) == room) {
            return false;
        }
        leaveRoom(c);
        askedPassword.put(c, room);
        c.send("onDefaultMessage", VOICE_ENTERED, buffer(4).putInt(3).array(), 4);
        return true;
    }

    /** The password entered (entering false: the user gave up); a wrong one is refused and asked again. */
    private void enterPassword(Client c, String password, boolean entering) {
        Room room = askedPassword.remove(c);
        if (room == null || !entering) {
            return;
        }
        if (!room.password.equals(password)) {
            askedPassword.put(c, room);
            c.send("onDefaultMessage", VOICE_ERROR, refusal(1, "密码错误"), 4 + 64);
            return;
        }
        gavePassword.put(c, room);
        enterVoiceRoom(c, room.id);
    }

    /** The owner or a manager changes the password (1), the name (2) or the topic and announcement (0); the room sees the change. */
    private void changeRoomInfo(Client c, int which, String value, String notice) {
        Room room = c.room;
        if (room == null || !room.voice || !manages(room, c.user.idx)) {
            return;
        }
        ApiState.Room known = state.rooms.get(room.id);
        if (which == 0) {
            room.topic = value;
            room.notice = notice;
            ByteBuffer b = buffer(64 + text(notice).length);
            put(b, 0, value, 64);
            b.position(64);
            b.put(text(notice));
            toRoom(room, null, "onDefaultMessage", VOICE_NOTICE_CHANGED, b.array(), b.capacity());
            return;
        }
        if (which == 1) {
            room.password = value;
        } else {
            room.name = value;
        }
        if (known != null) {
            known.name = room.name;
            known.locked = !room.password.isEmpty();
        }
        ByteBuffer b = buffer(332);
        put(b, 0, room.password, 8);
        put(b, 8, room.name, 64);
        b.putInt(328, which);
        toRoom(room, null, "onDefaultMessage", VOICE_INFO_CHANGED, b.array(), 332);
    }

    private void tempAnnouncement(Client c, String message) {
        if (c.room == null || !c.room.voice || !manages(c.room, c.user.idx)) {
            return;
        }
        byte[] notice = ByteBuffer.allocate(4 + text(message).length).order(ByteOrder.LITTLE_ENDIAN).putInt(c.user.idx).put(text(message)).array();
        toRoom(c.room, null, "onDefaultMessage", VOICE_TEMP_NOTICE, notice, notice.length);
    }

    /** The owner turns the gift counter or auto mic-up on or off. */
    private void roomSwitch(Client c, int which, boolean on) {
        Room room = c.room;
        if (room == null || !room.voice || !manages(room, c.user.idx)) {
            return;
        }
        if (which == VOICE_GIFT_COUNTER) {
            room.giftCounter = on;
        } else {
            room.autoUp = on;
        }
        toRoom(room, null, "onDefaultMessage", which, buffer(8).putInt(room.id).putInt(on ? 1 : 0).array(), 8);
    }

    private void closeMic(Client c, int seat, boolean close) {
        Room room = c.room;
        if (room == null || !room.voice || !manages(room, c.user.idx) || seat < 1 || seat > VOICE_SEATS) {
            return;
        }
        room.micClosed[seat - 1] = close;
        toRoom(room, null, "onDefaultMessage", VOICE_MIC_CLOSED, buffer(8).putInt(seat).putInt(close ? 1 : 0).array(), 8);
    }

    /** A manager keeps a user of a lower role from chat, or lets him chat again; the user is told. */
    private void blockChat(Client c, int idx, boolean block) {
        Room room = c.room;
        Client to = room == null ? null : room.members.get(idx);
        if (to == null || !room.voice || !manages(room, c.user.idx) || lead(room, idx) >= lead(room, c.user.idx)) {
            return;
        }
        if (block ? room.blocked.add(idx) : room.blocked.remove(idx)) {
            to.send("onDefaultMessage", VOICE_SYSTEM, refusal(0, block ? "你已被禁言" : "你已被解除禁言"), 4 + 64);
        }
    }

    /** A manager puts a user of a lower role out of the room: he is told (152 leaves the room), the room sees a kick line and him leave. */
    private void kick(Client c, int idx) {
        Room room = c.room;
        Client to = room == null ? null : room.members.get(idx);
        if (to == null || !room.voice || !manages(room, c.user.idx) || lead(room, idx) >= lead(room, c.user.idx)) {
            return;
        }
        to.send("onDefaultMessage", VOICE_ERROR, refusal(152, "你已被管理员踢出房间"), 4 + 64);
        leaveRoom(to);
        byte[] line = text(to.user.nick + "被管理员踢出房间");
        toRoom(room, null, "onDefaultMessage", VOICE_SYSTEM, ByteBuffer.allocate(4 + line.length).order(ByteOrder.LITTLE_ENDIAN).putInt(98).put(line).array(), 4 + line.length);
    }

    /** The owner offers a user the role 60 or 50, a co-owner only 50; the user answers. */
    private void inviteManager(Client c, int idx, int role) {
        Room room = c.room;
        Client to = room == null ? null : room.members.get(idx);
        if (to == null || !room.voice || (role != 60 && role != 50) || role >= lead(room, c.user.idx) || lead(room, idx) >= role) {
            return;
        }
        room.invited.put(idx, role);
        to.send("onDefaultMessage", VOICE_MANAGER_INVITE, buffer(8).putInt(c.user.idx).putInt(role).array(), 8);
    }

    private void answerManager(Client c, int fromIdx, int role, boolean accept) {
        Room room = c.room;
        Integer offered = room == null ? null : room.invited.remove(c.user.idx);
        if (offered == null || offered != role) {
            return;
        }
        if (accept) {
            room.managers.put(c.user.idx, role);
        }
        toRoom(room, null, "onDefaultMessage", VOICE_MANAGER_ANSWER, buffer(16).putInt(fromIdx).putInt(c.user.idx).putInt(role).putInt(accept ? 1 : 0).array(), 16);
    }

    /** An emoji of the catalogue; one of several pictures (a die...) is drawn here, its number in content (a live room: LIVE_EMOJI). */
    private void emoji(Client c, int idx, int emojiId, int type) {
        Room room = c.room;
        ApiState.Emoji emoji = state.emojis.get(emojiId);
        if (room == null || emoji == null) {
            return;
        }
        int drawn = emoji.type == 1 || emoji.type == 3 ? -1 : new java.util.Random().nextInt(emoji.svgas.size());
        if (!room.voice) {
            ByteBuffer b = buffer(20).putInt(c.user.idx).putInt(emojiId).putInt(emoji.type).putInt(drawn < 0 ? 0 : 1).putInt(Math.max(drawn, 0));
            toRoom(room, null, "onDefaultMessage", LIVE_EMOJI, b.array(), 20);
            return;
        }
        byte[] json = text(new JSONObject().fluentPut("fromIdx", c.user.idx).fluentPut("emoId", emojiId).fluentPut("msgType", emoji.type)
                .fluentPut("content", drawn < 0 ? "" : String.valueOf(drawn)).fluentPut("nPayMedel", 0).fluentPut("nShortIdx", 0).fluentPut("nMoonMedal", 0)
                .fluentPut("nActivMedal", 0).fluentPut("guardmedalname", "").fluentPut("nShortLevel", 0).fluentPut("guardtype", 0)
                .fluentPut("fanslevel", 0).toJSONString());
        toRoom(room, null, "onDefaultMessage", VOICE_EMOJI, json, json.length);
    }

    /** idx is in the live room: one of its users, or its showing anchor. */
    private boolean present(Room room, int idx) {
        ApiState.Account showing = showingAnchor(room);
        return room.members.containsKey(idx) || (showing != null && showing.idx == idx);
    }

    /** The gift notice (CMD_GIFT) to the room: use type 0 paid in coins, 1 from the backpack (the prop's function type, how many the giver has left). */
    private void giftNotice(Client c, int toIdx, int useType, int funType, int giftId, int count, int left) {
        ByteBuffer notice = buffer(56).putInt(c.user.idx);
        put(notice, 4, c.user.nick, 20);
        notice.putInt(24, toIdx).putInt(28, useType).putInt(32, funType).putInt(36, giftId).putInt(40, count).putInt(44, left).putInt(48, 1);
        toRoom(c.room, null, "onDefaultMessage", CMD_GIFT, notice.array(), 56);
    }

    /** count of a backpack gift (a prop of the catalogue) to a user of the live room: it leaves the backpack (too few: refused), its worth is credited to him. */
    private void propertyGift(Client c, int toIdx, int propId, int count) {
        Room room = c.room;
        ApiState.Prop prop = state.props.get(propId);
        if (room == null || room.voice || prop == null) {
            return;
        }
        if (!present(room, toIdx) || !state.useProp(c.user.idx, propId, count)) {
            c.send("onDefaultMessage", CMD_GIFT_REFUSED, refusal(1, "礼物发送失败"), 4 + 64);
            return;
        }
        state.receive(c.user.idx, toIdx, (long) prop.price * count);
        giftNotice(c, toIdx, 1, prop.funType, propId, count, state.backpack(c.user.idx).getOrDefault(propId, 0));
    }

    /** count of a backpack gift to each receiver in the list ("idx,idx"), as propertyGift; the room sees what PackageVoiceGiftUse reads. */
    private void voicePropertyGift(Client c, int propId, int count, String receivers) {
        Room room = c.room;
        ApiState.Prop prop = state.props.get(propId);
        if (room == null || !room.voice || prop == null) {
            return;
        }
        List<Integer> to = receivers(room, receivers);
        if (to.isEmpty() || !state.useProp(c.user.idx, propId, count * to.size())) {
            c.send("onDefaultMessage", VOICE_ERROR, refusal(1, "礼物发送失败"), 4 + 64);
            return;
        }
        JSONArray toUser = new JSONArray();
        for (int idx : to) {
            state.receive(c.user.idx, idx, (long) prop.price * count);
            toUser.add(new JSONObject().fluentPut("useridx", idx).fluentPut("num", count).fluentPut("cash", prop.price * count));
        }
        toVoiceRoom(room, VOICE_PROPERTY_USED, text(new JSONObject().fluentPut("nResult", 1).fluentPut("nFromidx", c.user.idx)
                .fluentPut("nIndex", propId).fluentPut("nfunType", prop.funType)
                .fluentPut("nRemainNum", state.backpack(c.user.idx).getOrDefault(propId, 0)).fluentPut("nToUser", toUser).toJSONString()));
    }

    /** The receivers of the list ("idx,idx") who are in the room. */
    private static List<Integer> receivers(Room room, String list) {
        List<Integer> in = new ArrayList<>();
        for (String idx : list.split(",")) {
            if (room.members.containsKey(Integer.valueOf(idx.trim()))) {
                in.add(Integer.valueOf(idx.trim()));
            }
        }
        return in;
    }

    /** A barrage paid with a card of the backpack (209 the room's, 210 a horn, 211 a portal; 60088 tells how many are left), else in coins at the price the settings give (6, 4, 7): the room's to the room, the others to every user. */
    private void barrage(Client c, int toIdx, int kind, String message) {
        Room room = c.room;
        if (room == null || !room.voice || kind < 0 || kind > 2) {
            return;
        }
        long price = Long.parseLong(state.settings.getOrDefault(kind == 0 ? 6 : kind == 1 ? 4 : 7, "0"));
        if (state.useProp(c.user.idx, 209 + kind)) {
            c.send("onDefaultMessage", PROP_LEFT, buffer(8).putInt(209 + kind).putInt(state.backpack(c.user.idx).getOrDefault(209 + kind, 0)).array(), 8);
        } else if (c.user.coins < price) {
            c.send("onDefaultMessage", VOICE_ERROR, refusal(102, ""), 4 + 64);
            return;
        } else {
            state.credit(c.user.idx, -price);
        }
        byte[] json = text(new JSONObject().fluentPut("msgtype", kind).fluentPut("roomid", room.id).fluentPut("serverid", 0)
                .fluentPut("anchorid", toIdx).fluentPut("content", message).fluentPut("fromUser", new JSONObject().fluentPut("idx", c.user.idx)
                        .fluentPut("name", c.user.nick).fluentPut("level", c.user.level).fluentPut("grade", c.user.grade).fluentPut("photo", c.user.photo))
                .toJSONString());
        for (Client to : new ArrayList<>(kind == 0 ? room.members.values() : clients)) {
            if (to.user != null) {
                to.send("onDefaultMessage", VOICE_BARRAGE, json, json.length);
            }
        }
    }

    /** With auto mic-up off, a user who is no manager asking a seat for himself waits in the talk queue. */
    private boolean joinsQueue(Client c, Room room, int idx) {
        if (room.autoUp || idx != c.user.idx || manages(room, idx) || seatOf(room, idx) > 0) {
            return false;
        }
        if (!room.queue.contains(idx)) {
            room.queue.add(idx);
            toRoom(room, null, "onDefaultMessage", VOICE_QUEUE_JOINED, queueRecord(c.user), 336);
        }
        return true;
    }

    /** idx leaves the talk queue (he gave up, took a seat or left the room). */
    private void leaveQueue(Room room, int idx) {
        if (room != null && room.queue.remove((Integer) idx)) {
            toRoom(room, null, "onDefaultMessage", VOICE_QUEUE_LEFT, buffer(4).putInt(idx).array(), 4);
        }
    }

    byte[] queueList(Room room) {
        ByteBuffer b = buffer(4 + 336 * room.queue.size()).putInt(room.queue.size());
        for (int idx : room.queue) {
            b.put(queueRecord(state.find(idx)));
        }
        return b.array();
    }

    /** RoomUser.initRequestPhoneList's record: idx 0, level 4, grand level 8, nick 12 (64), photo 76 (256), sex 332; 336 bytes. */
    static byte[] queueRecord(ApiState.Account u) {
        ByteBuffer b = buffer(336).putInt(u.idx).putInt(u.level).putInt(u.grade);
        put(b, 12, u.nick, 64);
        put(b, 76, u.photo, 256);
        return b.putInt(332, u.sex).array();
    }

    /** The live room's anchor while the state's room shows (has a stream's address), else null. */
    private ApiState.Account showingAnchor(Room room) {
        ApiState.Room known = state.rooms.get(room.id);
        return room.voice || known == null || known.rtmpAddress.isEmpty() ? null : state.find(room.anchorIdx);
    }

    /** To one who entered a live room: its showing anchor, as the mic list (onInitMobileMicList) and the begin-show frame. */
    private void sendAnchor(Client c, Room room) {
        ApiState.Account anchor = showingAnchor(room);
        if (anchor == null) {
            return;
        }
        String address = state.rooms.get(room.id).rtmpAddress;
        c.send("onInitMobileMicList", micRecord(anchor, true, address), 1, 0);
        sendBeginShow(c, 0, anchor.idx, address, "");
    }

    /** A user entering on his car (BaseSocket's 60056), as RidePetInfo reads it: ints idx 0, car 4. */
    public static final int CMD_RIDE = 60056;

    /** To the live room one entered, himself too: the car he has, if any. */
    private void sendRide(Client c, Room room) {
        int car = state.carOf(c.user.idx);
        if (car != 0) {
            toRoom(room, null, "onDefaultMessage", CMD_RIDE, buffer(8).putInt(c.user.idx).putInt(car).array(), 8);
        }
    }

    /** A mic list record, as UserManager.initMobileMicList reads it: idx 0, anchor level 4, main mic 8 (1 the main one), the stream's address 12 (256). */
    static byte[] micRecord(ApiState.Account anchor, boolean main, String address) {
        ByteBuffer b = buffer(12 + 256).putInt(anchor.idx).putInt(anchor.anchorLevel).putInt(main ? 1 : 0);
        put(b, 12, address, 256);
        return b.array();
    }

    /** Sends one client the begin-show frame (CMD_BEGIN_SHOW): result 0 the anchor idx shows on the stream's address (-1 refused, with the text why). */
    void sendBeginShow(Client to, int result, int idx, String address, String text) {
        byte[] t = text(text);
        ByteBuffer b = buffer(264 + t.length).putInt(result).putInt(idx);
        put(b, 8, address, 256);
        b.position(264);
        b.put(t);
        to.send("onDefaultMessage", CMD_BEGIN_SHOW, b.array(), b.capacity());
    }

    /** Sends the user's coins, as they are now in the state. */
    private void sendBalance(Client c) {
        c.send("onDefaultMessage", CMD_BALANCE, buffer(4).putInt((int) c.user.coins).array(), 4);
    }

    /** The user's backpack, sent after login as BaseSocket's 10017 reads PropertyTempInfo: JSON {"PropItem": [{"propId", "PropNum"}]}. */
    public static final int PACKAGE_LIST = 10017;

    private void packageList(Client c) {
        JSONArray items = new JSONArray();
        state.backpack(c.user.idx).forEach((id, count) -> items.add(new JSONObject().fluentPut("propId", id).fluentPut("PropNum", count)));
        byte[] json = text(new JSONObject().fluentPut("PropItem", items).toJSONString());
        c.send("onDefaultMessage", PACKAGE_LIST, json, json.length);
    }

    /** A room barrage to the room as UserManager.showBroadcastContent reads PhoneChatInfo (1167): ints result 0, from 4, to 8, type 12 (2 a barrage, 1 a portal whose message is the sender's ChatPacket with his room), text 16 (256), the message from 272. */
    public static final int BARRAGE_PROP = 209, BARRAGE_PRICE_SETTING = 6;
    /** A portal barrage (投递), paid with a portal card or at its price setting. */
    public static final int TRANSFER_PROP = 211, TRANSFER_PRICE_SETTING = 7;
    /** A live room admin's role as the user card reads it (the more button from 50); the anchor is 2. */
    public static final int ADMIN = 50;
    /** Users kicked out of live rooms, by room: until when (ms) they may not come back. */
    private final Map<Integer, Map<Integer, Long>> kicked = new HashMap<>();

    /** A room barrage: a free one from the backpack, else paid at the barrage price setting; true when handled. */
    private boolean barrage(Client c, String message, int toIdx) {
        broadcast(c, BARRAGE_PROP, BARRAGE_PRICE_SETTING, 2, toIdx, text(message), c.room.members.values());
        return true;
    }

    /** A barrage of the type to the receivers: a card of the backpack is used, else it is paid at the price setting (refused when the coins don't reach). */
    private void broadcast(Client c, int prop, int priceSetting, int type, int toIdx, byte[] message, java.util.Collection<Client> receivers) {
        if (state.useProp(c.user.idx, prop)) {
            c.send("onDefaultMessage", PROP_LEFT, buffer(8).putInt(prop).putInt(state.backpack(c.user.idx).getOrDefault(prop, 0)).array(), 8);
        } else if (!state.spend(c.user.idx, Long.parseLong(state.settings.getOrDefault(priceSetting, "0")))) {
            c.send("onDefaultMessage", CMD_GIFT_REFUSED, refusal(2, ""), 4 + 64);
            return;
        }
        ByteBuffer b = buffer(272 + message.length).putInt(0).putInt(c.user.idx).putInt(toIdx).putInt(type);
        b.position(272);
        b.put(message);
        for (Client to : new ArrayList<>(receivers)) {
            to.send("onShowBroadcastContent", text(c.user.nick), b.array());
        }
    }

    private boolean canManage(Client c, int idx) {
        Room room = c.room;
        return c.user != null && room != null && !room.voice && idx != room.anchorIdx && idx != c.user.idx
                && (c.user.idx == room.anchorIdx || (state.isAdmin(room.id, c.user.idx) && !state.isAdmin(room.id, idx)));
    }

    /** The anchor or an admin puts a user out of the room for the given seconds; he is told (enter failure 11, kicked by an admin). */
    private void kick(Client c, int idx, int seconds) {
        Client out = c.room == null ? null : c.room.members.get(idx);
        if (out == null || !canManage(c, idx)) {
            return;
        }
        kicked.computeIfAbsent(c.room.id, r -> new HashMap<>()).put(idx, System.currentTimeMillis() + seconds * 1000L);
        leaveRoom(out);
        out.send("onEnterRoomFailed", 11);
    }

    private boolean kickedOut(Client c, Room room) {
        if (kicked.getOrDefault(room.id, new HashMap<>()).getOrDefault(c.user.idx, 0L) > System.currentTimeMillis()) {
            c.send("onEnterRoomFailed", 11);
            return true;
        }
        return false;
    }

    /** The anchor or an admin blocks (or lets again) a user's chat; the room hears of a block (268539010: int idx). */
    private void block(Client c, boolean on, int idx) {
        if (!canManage(c, idx)) {
            return;
        }
        if (on ? c.room.blocked.add(idx) : c.room.blocked.remove(idx)) {
            if (on) {
                toRoom(c.room, null, "onDefaultMessage", 268539010, buffer(4).putInt(idx).array(), 4);
            }
        }
    }

    /** A blocked user's chat is refused: he is told (onForbiddenTalk, result 1). */
    private boolean chatBlocked(Client c) {
        if (c.room.blocked.contains(c.user.idx)) {
            c.send("onForbiddenTalk", 1, 0, 0, 0);
            return true;
        }
        return false;
    }

    /** The anchor makes a user an admin of his live room; the room is told (onAddAdminResult 0 and the idx). */
    private void addAdmin(Client c, int idx) {
        Room room = c.room;
        if (room == null || room.voice || c.user.idx != room.anchorIdx || !room.members.containsKey(idx)) {
            return;
        }
        state.setAdmin(room.id, idx, true);
        toRoom(room, null, "onAddAdminResult", 0, idx);
    }

    /** A portal barrage from a live room to the users of every live room (a voice room reads its own, 60034); tapped, it takes them to the sender's room. */
    private void transfer(Client c, String message, int toIdx) {
        if (c.user != null && c.room != null && !c.room.voice) {
            broadcast(c, TRANSFER_PROP, TRANSFER_PRICE_SETTING, 1, toIdx, chatPacket(c.user, state.find(toIdx), c.room, message),
                    clients.stream().filter(to -> to.room != null && !to.room.voice).collect(java.util.stream.Collectors.toList()));
        }
    }

    /** The anchor's place among the live rooms' anchors by the coins they received (BaseSocket's 268539416), as ThreeHourRank reads it: ints room 0, idx 4, the coins short of the one above (beyond 20th: of the 20th) 8 (long), place 16, shown 20 (1). */
    public static final int CMD_ANCHOR_RANK = 268539416;

    private void anchorRank(Client c, int roomId, int anchorIdx) {
        ApiState.Account anchor = state.find(anchorIdx);
        if (c.user == null || anchor == null) {
            return;
        }
        List<Long> above = state.select(r -> !r.voice).stream().map(r -> r.ownerIdx).distinct().map(idx -> state.find(idx).received)
                .filter(received -> received > anchor.received).sorted(java.util.Comparator.reverseOrder()).collect(java.util.stream.Collectors.toList());
        int place = above.size() + 1;
        long gap = place == 1 ? 0 : above.get(Math.min(place, 21) - 2) - anchor.received;
        c.send("onDefaultMessage", CMD_ANCHOR_RANK, buffer(24).putInt(roomId).putInt(anchorIdx).putLong(gap).putInt(place).putInt(1).array(), 24);
    }

    /** The anchor or an admin invites a user to the mic (邀请连麦): onMainMicResponse 0 when the user is in the room, else 1. */
    private void inviteToMic(Client c, int idx) {
        Room room = c.room;
        boolean invited = c.user != null && room != null && !room.voice && lead(room, c.user.idx) > 0 && room.members.containsKey(idx);
        c.send("onMainMicResponse", invited ? 0 : 1, idx);
    }

    /** An admin takes the showing anchor off the mic (BaseSocket's 268538994 to both, as OffLiveResponse reads it: ints fromIdx 0, toIdx 4, operation 8 (0 off the mic), result 12 (0 done), the reason from 16); the show ends as when the anchor ends it. */
    public static final int CMD_OFF_LIVE = 268538994;

    private void offLive(Client c, int idx) {
        Room room = c.room;
        if (c.user == null || room == null) {
            return;
        }
        boolean done = !room.voice && idx == room.anchorIdx && state.isAdmin(room.id, c.user.idx) && showingAnchor(room) != null;
        byte[] reason = text(done ? "" : "下麦失败");
        byte[] answer = buffer(16 + reason.length).putInt(c.user.idx).putInt(idx).putInt(0).putInt(done ? 0 : 1).put(reason).array();
        List<Client> told = to(c.user.idx);
        if (done) {
            told.addAll(to(idx));
        }
        for (Client to : told) {
            to.send("onDefaultMessage", CMD_OFF_LIVE, answer, answer.length);
        }
        if (done) {
            endShow(room);
        }
    }

    /** The super admin's box (超管箱, level SUPER_ADMIN): the addresses the server sees for the user (BaseSocket's 268539008), as SuperManageBox reads its JSON: idx, RoomIP and TransIP (this server, which the user reached), UserIP (his, empty when he is not online). */
    public static final int CMD_USER_ADDRESSES = 268539008, SUPER_ADMIN = 130;

    private void userAddresses(Client c, int idx) {
        if (c.user == null || c.user.level != SUPER_ADMIN) {
            return;
        }
        List<Client> user = to(idx);
        String server = this.server.getInetAddress().getHostAddress() + ":" + port();
        byte[] json = text(new JSONObject().fluentPut("idx", String.valueOf(idx)).fluentPut("RoomIP", server).fluentPut("TransIP", server)
                .fluentPut("UserIP", user.isEmpty() ? "" : user.get(0).socket.getInetAddress().getHostAddress()).toJSONString());
        c.send("onDefaultMessage", CMD_USER_ADDRESSES, json, json.length);
    }

    /** Red packets: launched to the room as onRedPacketResult reads them (the amount, the launcher's idx, the packet's index); each opener's share as ints index 0, cash 4; the rank as JSON of RedPacketRanks (index, ownCash, ranks of userIdx and cash). */
    public static final int RED_PACKET_OPENED = 268539025, RED_PACKET_RANK = 268539027;

    static final class RedPacket {
        int index, roomId, fromIdx, left, shares;
        /** Who opened it and what each got, in order. */
        final Map<Integer, Integer> opened = new LinkedHashMap<>();
    }

    private final Map<Integer, RedPacket> redPackets = new HashMap<>();

    /** The launcher pays the amount; it is shared among as many openers as the room had users. */
    private void launchRedPacket(Client c, int amount) {
        Room room = c.room;
        if (room == null || room.voice || amount <= 0) {
            return;
        }
        if (!state.spend(c.user.idx, amount)) {
            c.send("onDefaultMessage", CMD_GIFT_REFUSED, refusal(2, ""), 4 + 64);
            return;
        }
        RedPacket p = new RedPacket();
        p.index = redPackets.size() + 1;
        p.roomId = room.id;
        p.fromIdx = c.user.idx;
        p.left = amount;
        p.shares = room.members.size();
        redPackets.put(p.index, p);
        toRoom(room, null, "onRedPacketResult", buffer(4).putInt(amount).array(), buffer(4).putInt(c.user.idx).array(), p.index);
    }

    /** A user of the packet's room opens it once: an even share of what is left (the last share all of it), credited to him. */
    private void openRedPacket(Client c, int index) {
        RedPacket p = redPackets.get(index);
        if (p == null || c.user == null || c.room == null || c.room.id != p.roomId || p.opened.containsKey(c.user.idx)) {
            return;
        }
        int sharesLeft = p.shares - p.opened.size();
        int cash = sharesLeft <= 0 ? 0 : sharesLeft == 1 ? p.left : p.left / sharesLeft;
        p.left -= cash;
        p.opened.put(c.user.idx, cash);
        state.credit(c.user.idx, cash);
        c.send("onDefaultMessage", RED_PACKET_OPENED, buffer(8).putInt(index).putInt(cash).array(), 8);
    }

    private void redPacketRank(Client c, int index) {
        RedPacket p = redPackets.get(index);
        if (p == null || c.user == null) {
            return;
        }
        JSONArray ranks = new JSONArray();
        p.opened.forEach((idx, cash) -> ranks.add(new JSONObject().fluentPut("userIdx", idx).fluentPut("cash", cash)));
        byte[] json = text(new JSONObject().fluentPut("index", index).fluentPut("ownCash", p.opened.getOrDefault(c.user.idx, 0))
                .fluentPut("ranks", ranks).toJSONString());
        c.send("onDefaultMessage", RED_PACKET_RANK, json, json.length);
    }

    // ---- an anchor's own show: its push address, starting and ending it ----

    /** The push parameters (BaseSocket's 10012), as LiveParameter.setParameter reads them: push id 0, push address 4 (256), max and min bit rate 260 and 264, frame rate 268, capture width 272 and height 276. */
    public static final int CMD_LIVE_PARAMETER = 10012;
    /** A mobile anchor's show ended (268538979), as MobileMicDown reads it: idx 0, coins received in the show 4 (long), seconds shown 12, viewers who came 16. */
    public static final int CMD_MIC_DOWN = 268538979;

    /** A show running in a live room: since when, the anchor's received coins then, and who came to watch. */
    static final class Show {
        long since;
        long received;
        final java.util.Set<Integer> viewers = new java.util.HashSet<>();
    }

    private final Map<Integer, Show> shows = new HashMap<>();

    /** After logging in, a user with a live room of his own gets the push parameters: its push address. */
    private void liveParameter(Client c) {
        ApiState.Room own = state.roomOf(c.user.idx);
        if (own == null) {
            return;
        }
        ByteBuffer b = buffer(280).putInt(1);
        put(b, 4, state.pushAddress(own.roomId), 256);
        b.putInt(260, 800).putInt(264, 300).putInt(268, 15).putInt(272, 360).putInt(276, 640);
        c.send("onDefaultMessage", CMD_LIVE_PARAMETER, b.array(), 280);
    }

    /** One who entered a room while its anchor shows is counted as a viewer of the show. */
    private void watch(Room room, Client c) {
        Show show = shows.get(room.id);
        if (show != null && c.user.idx != room.anchorIdx) {
            show.viewers.add(c.user.idx);
        }
    }

    /** The room's anchor starts the show, pushing the stream to his push address: the room shows it and everyone in it is told it began. Anyone else is refused. */
    private void liveOpen(Client c, int pushId, String stream) {
        Room room = c.room;
        if (c.user == null) {
            return;
        }
        if (room == null || room.voice || c.user.idx != room.anchorIdx || !state.rooms.containsKey(room.id)) {
            sendBeginShow(c, -1, c.user.idx, "", "你不是本房间的主播");
            return;
        }
        String address = state.beginShow(room.id, stream);
        Show show = new Show();
        show.since = System.currentTimeMillis();
        show.received = c.user.received;
        for (int idx : room.members.keySet()) {
            if (idx != room.anchorIdx) {
                show.viewers.add(idx);
            }
        }
        shows.put(room.id, show);
        for (Client member : new ArrayList<>(room.members.values())) {
            sendBeginShow(member, 0, c.user.idx, address, "");
        }
    }

    /** The anchor ends the show. */
    private void liveClose(Client c) {
        Room room = c.room;
        if (c.user == null || room == null || c.user.idx != room.anchorIdx || !shows.containsKey(room.id)) {
            return;
        }
        endShow(room);
    }

    /** The room's show ends: the room gets its totals (none for a show begun before this server's start) as the anchor's mic down. */
    private void endShow(Room room) {
        ApiState.Account anchor = state.find(room.anchorIdx);
        Show show = shows.remove(room.id);
        state.endShow(room.id);
        ByteBuffer b = buffer(20).putInt(anchor.idx);
        if (show != null) {
            b.putLong(anchor.received - show.received).putInt((int) ((System.currentTimeMillis() - show.since) / 1000)).putInt(show.viewers.size());
        }
        toRoom(room, null, "onDefaultMessage", CMD_MIC_DOWN, b.array(), 20);
    }
}
