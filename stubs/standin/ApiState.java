// Stand-in for the app's HTTP API servers (not available): what they keep, in memory - accounts and their sessions, follows, live and voice rooms, the gift catalogue, coins spent on gifts, sign-ins, shares, banners and settings, and the notices and messages waiting for an offline user, the backpack's props and each user's, the cars and each user's, live rooms' admins and the rooms each user entered.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The servers' state. Every change goes through one of the operations below (the seed data too),
 * and ApiServer computes its answers from what they leave. Operations that fail give the message
 * the app shows, and null when done.
 */
public class ApiState {

    public static class Account {
        public int idx;
        public String userId;
        public String passwordHash;
        public String nick;
        public int sex;
        public String photo = "";
        public String phone = "";
        public String city = "";
        public String title = "";
        public int level;
        public int grade;
        public int anchorLevel;
        public boolean voiceAnchor;
        public String token;
        public long coins;
        public long spent;
        public long received;
        public String signedOn;
        public final Set<Integer> follows = new LinkedHashSet<>();
        public final Set<Integer> pushOff = new LinkedHashSet<>();
        /** Coins given to this user, by giver. */
        public final Map<Integer, Long> givers = new LinkedHashMap<>();
        public String realName = "";
        /** The name an anchor's contract was signed with; electronicSign 1 once it counts. */
        public String contractName;
        public int electronicSign;
        /** The fans club medal name an anchor gave, waiting for review. */
        public String medalName;
    }

    public static class Room {
        public int roomId;
        public int ownerIdx;
        public String name;
        public int part;
        public boolean voice;
        public boolean locked;
        public int online;
        /** The address the anchor's show streams to; empty while the anchor does not show. */
        public String rtmpAddress = "";
    }

    public static class Gift {
        public int id;
        public int tab;
        public String name;
        public int price;
        /** A big gift's cartoon (giftCartoon): the address of its animation. */
        public String cartoon = "";
    }

    public static class GiftTab {
        public int id;
        public String title;
        /** 1 live rooms, 2 voice rooms, 0 both. */
        public int roomShowType;
        public boolean lucky;
        /** An activity's gifts: listed by GetActivityGiftList (the app's tab 200), not in the catalogue. */
        public boolean activity;
    }

    public static class Banner {
        /** home, liveRoom, voiceRoom, voiceHome, giftActivity or micList (the live room's mic list drawer: its events). */
        public String place;
        public String title;
        public String link;
        public String image;
    }

    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    public final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    public final Map<Integer, GiftTab> giftTabs = new LinkedHashMap<>();
    /** The voice room categories (part, name) of the home page. */
    public final Map<Integer, String> voiceParts = new LinkedHashMap<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<String> quickPhrases = new ArrayList<>();
    public final List<String> suggestions = new ArrayList<>();
    /** Switches "0"/"1" in the order get_config answers them: paying needs a verified phone, going live needs a certified name. */
    public final List<String> switches = new ArrayList<>();
    /** The app's settings by id (get_config_12). */
    public final Map<Integer, String> settings = new TreeMap<>();
    /** Addresses ("ip:port") of room servers, as ServerSelector reads them. */
    public final List<String> roomServers = new ArrayList<>();
    public int giftVersion;
    private int nextIdx = 10001;
    private int nextRoomId = 80001;

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized Account register(String userId, String password, String nick, int sex, String phone) {
        return register(nextIdx, userId, password, nick, sex, phone);
    }

    /** Registers under a number of one's own; null when it, the user id or the phone is taken. */
    public synchronized Account register(int idx, String userId, String password, String nick, int sex, String phone) {
        if (accounts.containsKey(idx)) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (a.userId.equalsIgnoreCase(userId) || (!phone.isEmpty() && phone.equals(a.phone))) {
                return null;
            }
        }
        Account a = new Account();
        a.idx = idx;
        nextIdx = Math.max(nextIdx, idx + 1);
        a.userId = userId;
        a.passwordHash = md5(password);
        a.nick = nick;
        a.sex = sex;
        a.phone = phone;
        accounts.put(a.idx, a);
        return a;
    }

    public synchronized Account find(int idx) {
        return accounts.get(idx);
    }

    public synchronized Account findByName(String userId) {
        for (Account a : accounts.values()) {
            if (a.userId.equalsIgnoreCase(userId)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Checks a password (its MD5 in hex, as the app sends it) and opens a session: the account with
     * a new token, or null when the password is wrong.
     */
    public synchronized Account login(Account a, String passwordHash) {
        if (a == null || !a.passwordHash.equalsIgnoreCase(passwordHash)) {
            return null;
        }
        if (a.token == null) {
            a.token = UUID.randomUUID().toString().replace("-", "");
        }
        return a;
    }

    public synchronized boolean hasSession(int idx, String token) {
        Account a = accounts.get(idx);
        return a != null && a.token != null && a.token.equals(token);
    }

    public synchronized String follow(int idx, int target, boolean on) {
        Account a = accounts.get(idx);
        if (a == null || !accounts.containsKey(target)) {
            return "用户不存在";
        }
        if (idx == target) {
            return "不能关注自己";
        }
        if (on ? !a.follows.add(target) : !a.follows.remove(target)) {
            return on ? "已关注" : "未关注";
        }
        return null;
    }

    public synchronized List<Account> follows(int idx) {
        Account a = accounts.get(idx);
        return a == null ? new ArrayList<>() : a.follows.stream().map(accounts::get).collect(Collectors.toList());
    }

    public synchronized List<Account> fans(int idx) {
        return accounts.values().stream().filter(a -> a.follows.contains(idx)).collect(Collectors.toList());
    }

    public synchronized String setPush(int idx, int target, boolean on) {
        Account a = accounts.get(idx);
        if (a == null || !a.follows.contains(target)) {
            return "未关注";
        }
        if (on) {
            a.pushOff.remove(target);
        } else {
            a.pushOff.add(target);
        }
        return null;
    }

    public synchronized Room openRoom(int ownerIdx, String name, int part, boolean voice) {
        Room r = new Room();
        r.roomId = nextRoomId++;
        r.ownerIdx = ownerIdx;
        r.name = name;
        r.part = part;
        r.voice = voice;
        rooms.put(r.roomId, r);
        if (voice) {
            accounts.get(ownerIdx).voiceAnchor = true;
        } else {
            accounts.get(ownerIdx).anchorLevel = Math.max(1, accounts.get(ownerIdx).anchorLevel);
        }
        return r;
    }

    public synchronized void setOnline(int roomId, int online) {
        rooms.get(roomId).online = online;
    }

    /** The user's own live room, or null. */
    public synchronized Room roomOf(int idx) {
        for (Room r : rooms.values()) {
            if (!r.voice && r.ownerIdx == idx) {
                return r;
            }
        }
        return null;
    }

    /** Rooms of one kind, the most watched first; part 0 means every part. */
    public synchronized List<Room> rooms(boolean voice, int part) {
        return select(r -> r.voice == voice && (part == 0 || r.part == part));
    }

    public synchronized List<Room> select(Predicate<Room> which) {
        return rooms.values().stream().filter(which)
                .sorted(Comparator.comparingInt((Room r) -> r.online).reversed()).collect(Collectors.toList());
    }

    /** Users whose number or nickname matches the key. */
    public synchronized List<Account> searchUsers(String key) {
        return accounts.values().stream()
                .filter(a -> String.valueOf(a.idx).equals(key) || a.nick.contains(key)).collect(Collectors.toList());
    }

    public synchronized GiftTab addGiftTab(int id, String title, int roomShowType, boolean lucky) {
        GiftTab t = new GiftTab();
        t.id = id;
        t.title = title;
        t.roomShowType = roomShowType;
        t.lucky = lucky;
        giftTabs.put(id, t);
        giftVersion++;
        return t;
    }

    public synchronized Gift addGift(int id, int tab, String name, int price) {
        Gift g = new Gift();
        g.id = id;
        g.tab = tab;
        g.name = name;
        g.price = price;
        gifts.put(id, g);
        giftVersion++;
        return g;
    }

    public synchronized void credit(int idx, long coins) {
        accounts.get(idx).coins += coins;
    }

    /** Sends count of a gift: the giver pays its price in coins, the receiver is credited. */
    public synchronized String sendGift(int from, int to, int giftId, int count) {
        Account giver = accounts.get(from);
        Account receiver = accounts.get(to);
        Gift gift = gifts.get(giftId);
        if (giver == null || receiver == null) {
            return "用户不存在";
        }
        if (gift == null || count <= 0) {
            return "礼物不存在";
        }
        long cost = (long) gift.price * count;
        if (giver.coins < cost) {
            return "余额不足";
        }
        giver.coins -= cost;
        giver.spent += cost;
        receive(from, to, cost);
        return null;
    }

    /** The receiver is credited what from gave him (coins, or a backpack gift's worth). */
    public synchronized void receive(int from, int to, long worth) {
        Account receiver = accounts.get(to);
        receiver.received += worth;
        receiver.givers.merge(from, worth, Long::sum);
    }

    /** The users who gave most to idx, the most first. */
    public synchronized List<Account> topGivers(int idx) {
        Account a = accounts.get(idx);
        if (a == null) {
            return new ArrayList<>();
        }
        return a.givers.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed())
                .map(e -> accounts.get(e.getKey())).collect(Collectors.toList());
    }

    public synchronized String sign(int idx) {
        Account a = accounts.get(idx);
        if (a == null) {
            return "用户不存在";
        }
        String today = LocalDate.now().toString();
        if (today.equals(a.signedOn)) {
            return "今天已签到";
        }
        a.signedOn = today;
        return null;
    }

    public synchronized boolean signedToday(int idx) {
        Account a = accounts.get(idx);
        return a != null && LocalDate.now().toString().equals(a.signedOn);
    }

    public synchronized void addBanner(String place, String title, String link, String image) {
        Banner b = new Banner();
        b.place = place;
        b.title = title;
        b.link = link;
        b.image = image;
        banners.add(b);
    }

    public synchronized List<Banner> banners(String place) {
        return banners.stream().filter(b -> b.place.equals(place)).collect(Collectors.toList());
    }

    /** Keeps an anchor's contract, signed with the account's real name. */
    public synchronized String signContract(int idx, String name) {
        Account a = accounts.get(idx);
        if (a == null) {
            return "用户不存在";
        }
        if (a.realName.isEmpty() || !a.realName.equals(name)) {
            return "姓名与实名信息不符";
        }
        a.contractName = name;
        return null;
    }

    /** The signed contract becomes the user's electronic signature. */
    public synchronized String confirmContract(int idx) {
        Account a = accounts.get(idx);
        if (a == null || a.contractName == null) {
            return "请先签署合同";
        }
        a.electronicSign = 1;
        return null;
    }

    public synchronized String setMedalName(int anchorIdx, String name) {
        Account a = accounts.get(anchorIdx);
        if (a == null || a.anchorLevel == 0) {
            return "主播不存在";
        }
        if (name.isEmpty()) {
            return "请输入勋章名称";
        }
        a.medalName = name;
        return null;
    }

    /** An emoji of the catalogue (GetExpressionJson): its type (1 and 3 show their one picture; the others draw one of theirs, a die) and its svga pictures. */
    public static class Emoji {
        public int id;
        public int type;
        public final List<String> svgas = new ArrayList<>();
    }

    public final Map<Integer, Emoji> emojis = new LinkedHashMap<>();

    public synchronized Emoji addEmoji(int id, int type, String... svgas) {
        Emoji e = new Emoji();
        e.id = id;
        e.type = type;
        e.svgas.addAll(List.of(svgas));
        emojis.put(id, e);
        return e;
    }

    /** Shares a day that count for the share task (promo_ShareNum's allcount). */
    public int sharesPerDay = 3;
    /** When each user shared (ms), by user. */
    public final Map<Integer, List<Long>> shares = new LinkedHashMap<>();

    public synchronized String share(int idx) {
        if (!accounts.containsKey(idx)) {
            return "用户不存在";
        }
        shares.computeIfAbsent(idx, k -> new ArrayList<>()).add(System.currentTimeMillis());
        return null;
    }

    /** The times the user shared today, the latest last. */
    public synchronized List<Long> sharesToday(int idx) {
        long midnight = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        return shares.getOrDefault(idx, new ArrayList<>()).stream().filter(t -> t >= midnight).collect(Collectors.toList());
    }

    /** A voice-room game: its page (a path on the game host) and how long a round runs. */
    public static class Game {
        public int id;
        public String name;
        public String page;
        public int seconds;
    }

    /** The voice-room games (GetVoiceGameList), by id. */
    public final Map<Integer, Game> games = new LinkedHashMap<>();

    public synchronized Game addGame(int id, String name, String page, int seconds) {
        Game g = new Game();
        g.id = id;
        g.name = name;
        g.page = page;
        g.seconds = seconds;
        games.put(id, g);
        return g;
    }

    /** Notices and private messages (JSON texts as the app reads them) waiting for their user's next login, by user. */
    public final Map<Integer, List<String>> waiting = new LinkedHashMap<>();
    /** Hands a notice to its user when online and says whether it did (a room server sets it). */
    public volatile java.util.function.BiPredicate<Integer, String> online;

    /** A notice or message for a user: handed on at once when the user is online, else kept until the next login. */
    public void notice(int idx, String json) {
        java.util.function.BiPredicate<Integer, String> to = online;
        if (to == null || !to.test(idx, json)) {
            synchronized (this) {
                waiting.computeIfAbsent(idx, k -> new ArrayList<>()).add(json);
            }
        }
    }

    public synchronized List<String> waiting(int idx) {
        return new ArrayList<>(waiting.getOrDefault(idx, new ArrayList<>()));
    }

    /** The user's client has taken its waiting messages. */
    public synchronized void clearWaiting(int idx) {
        waiting.remove(idx);
    }

    /** The live room's anchor begins to show: the room gets its stream's address, which it gives. */
    public synchronized String beginShow(int roomId) {
        Room r = rooms.get(roomId);
        r.rtmpAddress = "rtmp://127.0.0.1/live/" + r.ownerIdx;
        return r.rtmpAddress;
    }

    /** A prop of the backpack's catalogue (a free barrage, a horn...), as the package list gives it. */
    public static class Prop {
        public int id;
        public String name;
        public int funType;
        public int price;
    }

    public final Map<Integer, Prop> props = new LinkedHashMap<>();
    /** Each user's backpack: how many of each prop, by prop. */
    public final Map<Integer, Map<Integer, Integer>> backpacks = new LinkedHashMap<>();

    public synchronized Prop addProp(int id, String name, int funType, int price) {
        Prop p = new Prop();
        p.id = id;
        p.name = name;
        p.funType = funType;
        p.price = price;
        props.put(id, p);
        return p;
    }

    public synchronized void giveProp(int idx, int propId, int count) {
        backpacks.computeIfAbsent(idx, i -> new LinkedHashMap<>()).merge(propId, count, Integer::sum);
    }

    /** Takes one of the user's props out of the backpack: false when there is none. */
    public synchronized boolean useProp(int idx, int propId) {
        return useProp(idx, propId, 1);
    }

    /** Takes count of the user's props out of the backpack: false when he has fewer. */
    public synchronized boolean useProp(int idx, int propId, int count) {
        Map<Integer, Integer> backpack = backpacks.get(idx);
        if (backpack == null || count <= 0 || backpack.getOrDefault(propId, 0) < count) {
            return false;
        }
        backpack.merge(propId, -count, Integer::sum);
        return true;
    }

    /** The user's props and how many of each (none left: not listed). */
    public synchronized Map<Integer, Integer> backpack(int idx) {
        Map<Integer, Integer> left = new LinkedHashMap<>();
        backpacks.getOrDefault(idx, new LinkedHashMap<>()).forEach((id, n) -> {
            if (n > 0) {
                left.put(id, n);
            }
        });
        return left;
    }

    /** A car of the catalogue (CarInfoList): a user who has one is shown entering a room on it. */
    public static class Car {
        public int id;
        public String name;
    }

    public final Map<Integer, Car> cars = new LinkedHashMap<>();
    /** The car each user has, by user. */
    public final Map<Integer, Integer> userCars = new LinkedHashMap<>();

    public synchronized Car addCar(int id, String name) {
        Car c = new Car();
        c.id = id;
        c.name = name;
        cars.put(id, c);
        return c;
    }

    public synchronized void giveCar(int idx, int carId) {
        userCars.put(idx, carId);
    }

    /** The user's car, or 0. */
    public synchronized int carOf(int idx) {
        return userCars.getOrDefault(idx, 0);
    }

    /** Live rooms' admins, by room: they may kick and block in the room. */
    public final Map<Integer, Set<Integer>> roomAdmins = new LinkedHashMap<>();
    /** The live rooms each user entered, the latest first. */
    public final Map<Integer, List<Integer>> watched = new LinkedHashMap<>();

    public synchronized void setAdmin(int roomId, int idx, boolean on) {
        Set<Integer> admins = roomAdmins.computeIfAbsent(roomId, r -> new LinkedHashSet<>());
        if (on) {
            admins.add(idx);
        } else {
            admins.remove(idx);
        }
    }

    public synchronized boolean isAdmin(int roomId, int idx) {
        return roomAdmins.getOrDefault(roomId, new LinkedHashSet<>()).contains(idx);
    }

    /** The live rooms the user is an admin of. */
    public synchronized List<Room> managedRooms(int idx) {
        return roomAdmins.entrySet().stream().filter(e -> e.getValue().contains(idx) && rooms.containsKey(e.getKey()))
                .map(e -> rooms.get(e.getKey())).collect(Collectors.toList());
    }

    /** The user entered the room: it goes first in his record. */
    public synchronized void watch(int idx, int roomId) {
        List<Integer> list = watched.computeIfAbsent(idx, i -> new ArrayList<>());
        list.remove(Integer.valueOf(roomId));
        list.add(0, roomId);
    }

    public synchronized List<Room> watchedRooms(int idx) {
        return watched.getOrDefault(idx, new ArrayList<>()).stream().filter(rooms::containsKey).map(rooms::get)
                .collect(Collectors.toList());
    }

    /** The user pays coins for something not a gift (a barrage...): false when he has too few. */
    public synchronized boolean spend(int idx, long coins) {
        Account a = accounts.get(idx);
        if (a == null || a.coins < coins) {
            return false;
        }
        a.coins -= coins;
        a.spent += coins;
        return true;
    }

    /** Where the room's anchor pushes his show: his stream's name goes after it. */
    public synchronized String pushAddress(int roomId) {
        return "rtmp://127.0.0.1/live/" + rooms.get(roomId).ownerIdx;
    }

    /** The room's anchor begins to show the stream he pushes: the room's address is where it goes. */
    public synchronized String beginShow(int roomId, String stream) {
        Room r = rooms.get(roomId);
        r.rtmpAddress = pushAddress(roomId) + "/" + stream;
        return r.rtmpAddress;
    }

    /** The room's anchor ends the show: the room has no stream. */
    public synchronized void endShow(int roomId) {
        rooms.get(roomId).rtmpAddress = "";
    }
}
