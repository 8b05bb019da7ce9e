// Stand-in for the app's HTTP API servers (not available): one loopback server for every host of DomainConfig, answering the paths the app requests from the state kept in ApiState.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tg.live.crypto.CryptoUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Answers as HttpRequest reads them: {"success", "msg", "data"}, pages as {"totalPage", "list"};
 * paths the app parses whole (parse/parseAs/asClass) get the entity's keys at the top. A request's
 * parameters are its query and form; "param" carries more of them, DES-encrypted with the app's
 * key (CryptoUtil). Paths are matched without case, whichever host they were sent to.
 */
public final class ApiServer {

    private static final int PAGE_SIZE = 20;
    private static final Gson GSON = new Gson();

    interface Route {
        Object answer(Map<String, String> p, HttpExchange exchange);
    }

    public final ApiState state = new ApiState();
    public final KidServer kid = new KidServer();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    private ApiServer() {
        // accounts and sessions
        route("v2_5_7/user/getUserInfo.aspx", this::userInfo);
        route("ThirdApi/getUserToken.aspx", this::userToken);
        route("live/getuserinfo_v3.aspx", this::userCard);
        route("v3/user/getUserList.aspx", this::usersByPhone);
        route("v3_7_3/FindBackPwd_first.aspx", this::findAccount);
        route("live/get_userroom.aspx", (p, e) -> {
            ApiState.Room room = state.roomOf(num(p, "user"));
            return String.valueOf(room == null ? 0 : room.roomId);
        });
        route("live/getroomnamebyroomid.aspx", (p, e) -> {
            ApiState.Room room = state.rooms.get(num(p, "roomid"));
            return room == null ? fail("房间不存在") : ok(map("roomName", room.name));
        });
        // follows and fans
        route("v2_5_7/user/updateUserFollow.aspx", this::updateFollow);
        route("live/get_userfollow.aspx", (p, e) -> ok(map("list", followRows(state.follows(num(p, "user")), num(p, "user")))));
        route("live/get_userfans.aspx", (p, e) -> ok(map("list", followRows(state.fans(num(p, "user")), num(p, "user")))));
        route("OnetoOne/SaveFollowUserPushState", (p, e) -> {
            String error = state.setPush(num(p, "fromeuseridx"), num(p, "touseridx"), num(p, "pushstate") == 0);
            return error == null ? ok(null) : fail(error);
        });
        // home lists, banners, ranks
        route("live/part_list_11.aspx", (p, e) -> ok(page(rows(state.rooms(false, num(p, "part"))), num(p, "page"))));
        route("live/GetTalentAnchorList.aspx", (p, e) -> ok(page(rows(state.select(r -> !r.voice).stream()
                .sorted((a, b) -> Long.compare(state.find(b.ownerIdx).received, state.find(a.ownerIdx).received))
                .collect(Collectors.toList())), num(p, "page"))));
        route("live/GetVoiceOnlineList.aspx", (p, e) -> ok(page(state.rooms(true, num(p, "part")).stream()
                .map(this::voiceRow).collect(Collectors.toList()), num(p, "pagenum"))));
        route("live/tuilist.aspx", this::recommend);
        route("live/GetFollowLiveList.aspx", (p, e) -> ok(page(rows(state.select(r -> !r.voice && r.online > 0
                && state.find(num(p, "user")) != null && state.find(num(p, "user")).follows.contains(r.ownerIdx))), num(p, "page"))));
        route("live/GetFollowRecomList.aspx", (p, e) -> ok(page(state.select(r -> r.ownerIdx != num(p, "user")
                && (state.find(num(p, "user")) == null || !state.find(num(p, "user")).follows.contains(r.ownerIdx)))
                .stream().map(this::recommendRow).collect(Collectors.toList()), 1)));
        route("live/GetAppYuyinMenuList.aspx", (p, e) -> ok(state.voiceParts.entrySet().stream()
                .map(v -> map("part", v.getKey(), "name", v.getValue(), "imgurl", "", "zdata", new ArrayList<>()))
                .collect(Collectors.toList())));
        route("live/getad_v2.aspx", (p, e) -> ok(ads("home")));
        route("OnetoOne/GetOnetoOneBannerList_V2", (p, e) -> ok(map("list", ads("voiceHome"))));
        route("live/get_roomac_v3.aspx", (p, e) -> ok(roomEvents(num(p, "roomtype") == 2 ? "voiceRoom" : "liveRoom")));
        route("v3.7.1/rank/GetRankTop3.aspx", this::rankTop3);
        route("Guard/GetAnchorAccompanySeatList", this::guards);
        // search
        route("live/search_list.aspx", this::searchRooms);
        route("SearchRoom/SearchVoiceRoom", (p, e) -> ok(searchRooms(true, p.getOrDefault("searchvalue", "")).stream()
                .map(r -> map("roomid", r.roomId, "serverid", 0, "roomname", r.name, "roomphoto", "", "allnum", r.online))
                .collect(Collectors.toList())));
        route("SearchRoom/SearchUser", (p, e) -> {
            List<Object> found = state.searchUsers(p.getOrDefault("searchvalue", "").trim()).stream()
                    .map(a -> map("userIdx", a.idx, "name", a.nick, "photo", a.photo, "city", a.city, "sex", a.sex,
                            "fansNum", state.fans(a.idx).size(), "level", a.level, "anchorLevel", a.anchorLevel,
                            "voiceAnchor", a.voiceAnchor))
                    .collect(Collectors.toList());
            return ok(map("totalNumber", found.size(), "results", found));
        });
        // gifts
        route("v3_7_3/getgiftjson.aspx", (p, e) -> giftData(1, false));
        route("v3_7_3/GetVoiceGiftJson.aspx", (p, e) -> giftData(2, false));
        route("v3_7_3/GetVoiceLuckyGiftJson.aspx", (p, e) -> giftData(2, true));
        route("v3_7_3/GetActivityGiftList.aspx", (p, e) -> ok(activityGifts()));
        route("v3_7_3/GetExpressionJson.aspx", (p, e) -> ok(state.emojis.values().stream().map(m -> map("id", m.id, "type", m.type,
                "svgalist", m.svgas.stream().map(name -> baseUrl() + "/standin/" + name).collect(Collectors.toList()))).collect(Collectors.toList())));
        // sign-in
        route("v2_5_7/sign/sign_list.aspx", (p, e) -> {
            Map<String, Object> answer = ok(null);
            answer.put("sState", state.signedToday(num(p, "useridx")) ? "1" : "0");
            return answer;
        });
        // settings and lookups
        route("live/get_config_12.aspx", (p, e) -> ok(settings()));
        route("live/get_config.aspx", (p, e) -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < state.switches.size(); i++) {
                list.add(map("id", i, "data", state.switches.get(i)));
            }
            return ok(map("list", list));
        });
        route("V/AcmeH5PayRoom/IsopenMob.aspx", (p, e) -> state.switches.get(0));
        route("index/GetQuickSpeaking", (p, e) -> ok(state.quickPhrases.stream().map(q -> map("content", q))
                .collect(Collectors.toList())));
        route("mobile/LeisureControl.aspx", (p, e) -> ok(map("dispaly", 0, "url", "", "title", "")));
        route("v3_7_3/GetVideosticker.aspx", (p, e) -> ok(new ArrayList<>()));
        route("ServerInfo/get_ServerPortList", (p, e) -> String.join(";", state.roomServers) + ";");
        route("mobile/SaveSuggestion.aspx", (p, e) -> {
            state.suggestions.add(p.getOrDefault("content", ""));
            return ok(map());
        });
        route("ipJson.jsp", this::ipLookup);
        route("YBQnew/file", this::contractUpload);
        route("v2_5_7/user/updateUserContract.aspx", this::updateContract);
        route("Guard/FanGroupSetAnchorMedalName", this::setMedalName);
        route("Api/promo_ShareNum.aspx", (p, e) -> shareNum(p, false));
        route("Api/promo_Sharerecord.aspx", (p, e) -> shareNum(p, true));
        route("index/GetVoiceGameList", (p, e) -> ok(voiceGames()));
        route("Api/PhoneBind/validEncrypted.aspx", this::phoneBindCheck);
        route("SearchRoom/GetMobilePackageList", (p, e) -> ok(packageList()));
        route("live/look_record.aspx", (p, e) -> ok(roomList(state.watchedRooms(num(p, "useridx")))));
        route("live/manage_room.aspx", (p, e) -> ok(roomList(state.managedRooms(num(p, "useridx")))));
        route("MyCar/CarInfoList.aspx", (p, e) -> ok(carList()));
        route("live/get_maixuactivitylist.aspx", (p, e) -> ok(roomEvents("micList")));
    }

    /** Starts a server with the seed data on a free loopback port; gives its base URL. */
    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer();
        api.seed();
        api.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        api.server.createContext("/", api::handle);
        api.server.createContext("/Adolescent/", api.kid::handle);
        api.server.createContext("/standin/", ApiServer::image);
        api.server.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address of the server's images (gift icons and the like): one plain placeholder image. */
    public String imageUrl() {
        return baseUrl() + "/standin/placeholder.png";
    }

    /**
     * Every path under /standin/ gets the same PNG file, read from disk on each request, whatever
     * name was asked for, so the emoji svga names at the GetExpressionJson route get PNG bytes
     * too; an image host answers each name with its own file.
     */
    private static void image(HttpExchange exchange) throws IOException {
        byte[] png = Files.readAllBytes(Paths.get("stubs/standin/placeholder.png"));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Points the app at this server: every public base-URL field of com.tg.live.util.DomainConfig
     * (kept with or without its closing '/'), and the IP lookup. Set by name, so the stand-in builds
     * while DomainConfig is still listed in not-in-build.txt.
     */
    public void pointApp() throws ReflectiveOperationException {
        for (Field f : Class.forName("com.tg.live.util.DomainConfig").getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getName().endsWith("BaseUrl")) {
                String old = (String) f.get(null);
                f.set(null, baseUrl() + (old.endsWith("/") ? "/" : ""));
            }
        }
        Class.forName("com.tg.live.util.DomainConfig").getField("ipLookupUrl").set(null, baseUrl() + "/ipJson.jsp?json=true");
    }

    /** The seed: a few users, anchors with live rooms, voice rooms, gifts sent, banners and settings. */
    private void seed() {
        ApiState s = state;
        ApiState.Account viewer = s.register("viewer", "123456", "小林", 1, "13800000001");
        ApiState.Account lily = s.register("lily", "123456", "Lily主播", 2, "13800000002");
        ApiState.Account mia = s.register("mia", "123456", "米娅", 2, "13800000003");
        ApiState.Account tom = s.register("tom", "123456", "Tom电台", 1, "13800000004");
        lily.city = "上海";
        mia.city = "杭州";
        tom.city = "北京";
        s.setOnline(s.openRoom(lily.idx, "Lily的直播间", 1, false).roomId, 128);
        s.setOnline(s.openRoom(mia.idx, "米娅唱歌", 2, false).roomId, 64);
        s.beginShow(s.roomOf(lily.idx).roomId);
        s.beginShow(s.roomOf(mia.idx).roomId);
        s.voiceParts.put(1, "交友");
        s.voiceParts.put(2, "电台");
        s.setOnline(s.openRoom(tom.idx, "深夜电台", 2, true).roomId, 32);
        s.setOnline(s.openRoom(mia.idx, "交友大厅", 1, true).roomId, 16);
        s.addGiftTab(1, "礼物", 0, false);
        s.addGiftTab(2, "幸运", 2, true);
        s.addGift(1, 1, "玫瑰", 1);
        s.addGift(2, 1, "棒棒糖", 10);
        s.addGift(3, 1, "跑车", 1000);
        s.addGift(21, 2, "幸运星", 5);
        s.addGift(2500, 1, "红包", 0);
        s.addGiftTab(3, "活动", 0, false).activity = true;
        s.addGift(31, 3, "星光", 2);
        s.addGiftTab(6, "手绘", 0, false);
        s.addGift(41, 6, "爱心", 3);
        s.addEmoji(1, 1, "emoji/smile.svga");
        s.addEmoji(2, 2, "emoji/dice1.svga", "emoji/dice2.svga", "emoji/dice3.svga", "emoji/dice4.svga", "emoji/dice5.svga", "emoji/dice6.svga");
        s.credit(viewer.idx, 5000);
        s.credit(tom.idx, 2000);
        s.follow(viewer.idx, lily.idx, true);
        s.follow(tom.idx, viewer.idx, true);
        s.sendGift(viewer.idx, lily.idx, 3, 2);
        s.sendGift(tom.idx, lily.idx, 2, 5);
        s.addBanner("home", "新人礼包", "", "");
        s.addBanner("voiceHome", "语音交友季", "", "");
        s.quickPhrases.add("主播好！");
        s.quickPhrases.add("来了来了");
        s.addGame(1, "你画我猜", "/voicegame/1.html", 180);
        // switches: paying needs a verified phone, going live needs a certified name
        s.switches.add("0");
        s.switches.add("0");
        // the settings ConfigManager reads by id; 5 is the gift catalogue's version
        for (int id : new int[]{2, 4, 5, 6, 7, 8, 11, 13, 19, 21}) {
            s.settings.put(id, "0");
        }
        s.settings.put(2, "");
        s.settings.put(4, "100");
        s.settings.put(7, "1000");
        s.settings.put(8, "1000");
        // the backpack's props: free room barrages, horns and deliveries; the viewer has two free barrages
        s.addProp(209, "弹幕卡", 0, 0);
        s.addProp(210, "喇叭卡", 0, 0);
        s.addProp(211, "投递卡", 0, 0);
        s.giveProp(viewer.idx, 209, 2);
        s.addCar(1, "红色跑车");
    }

    private void route(String path, Route route) {
        routes.put("/" + path.toLowerCase(), route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").trim().toLowerCase();
        Route route = routes.get(path);
        byte[] body;
        int code = 200;
        if (route == null) {
            code = 404;
            body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            Object answer;
            try {
                answer = route.answer(params(exchange), exchange);
            } catch (RuntimeException e) {
                answer = fail("参数错误: " + e.getMessage());
            }
            body = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        addPairs(p, exchange.getRequestURI().getRawQuery(), true);
        addPairs(p, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), true);
        if (p.containsKey("param")) {
            addPairs(p, CryptoUtil.decrypt(p.get("param")), false);
        }
        return p;
    }

    private static void addPairs(Map<String, String> p, String text, boolean encoded) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                p.put(pair.substring(0, eq).toLowerCase(), encoded ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
            }
        }
    }

    private static int num(Map<String, String> p, String key) {
        String value = p.get(key.toLowerCase());
        return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return map("success", true, "msg", "", "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return map("success", false, "msg", msg);
    }

    private static Map<String, Object> page(List<?> all, int page) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * PAGE_SIZE);
        return map("totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE,
                "list", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** The account a request names and whose password (MD5, DES-encrypted) it gives, with a session. */
    private ApiState.Account signedIn(Map<String, String> p) {
        ApiState.Account a = p.containsKey("useridx") ? state.find(num(p, "useridx")) : state.findByName(p.getOrDefault("userid", ""));
        String password = p.get("password");
        return password == null ? null : state.login(a, CryptoUtil.decrypt(password));
    }

    private Object userInfo(Map<String, String> p, HttpExchange e) {
        ApiState.Account a = signedIn(p);
        if (a == null) {
            return fail("用户名或密码错误");
        }
        return ok(map("idx", a.idx, "loginName", a.userId, "userName", a.userId, "userToken", a.token,
                "screenName", a.nick, "realName", base64(a.realName), "myTitle", a.title, "photo", a.photo, "gender", a.sex,
                "level", a.level, "frogLevel", a.grade, "anchorLevel", a.anchorLevel, "isvoiceanchor", a.voiceAnchor ? 1 : 0,
                "followNum", a.follows.size(), "fansNum", state.fans(a.idx).size(), "phoneNum", mask(a.phone),
                "allPhoneNum", a.phone, "province", "", "city", a.city));
    }

    private Object userToken(Map<String, String> p, HttpExchange e) {
        ApiState.Account a = signedIn(p);
        return a == null ? fail("用户名或密码错误") : ok(map("userToken", a.token));
    }

    /** A user's card as others see it (no password: the app sends the hash of "null"); names and title in Base64. */
    private Object userCard(Map<String, String> p, HttpExchange e) {
        ApiState.Account a = state.find(num(p, "useridx"));
        if (a == null) {
            return fail("用户不存在");
        }
        ApiState.Room room = state.roomOf(a.idx);
        List<ApiState.Account> givers = state.topGivers(a.idx);
        Map<String, Object> card = map("id", a.idx, "follownum", a.follows.size(), "fansnum", state.fans(a.idx).size(),
                "login_name", a.userId, "screen_name", base64(a.nick), "gender", a.sex, "province", "", "city", a.city,
                "level", a.level, "anchorlevel", a.anchorLevel, "frog_level", a.grade, "myphoto", a.photo,
                "roomid", room == null ? "0" : String.valueOf(room.roomId), "point", String.valueOf(a.received),
                "consume", String.valueOf(a.spent), "starlevel", String.valueOf(a.anchorLevel),
                "weekcash1", String.valueOf(a.received), "weekcash2", String.valueOf(a.received), "mytitle", base64(a.title),
                "isonetvoiceanchor", a.voiceAnchor ? "1" : "0", "roomName", room == null ? "" : base64(room.name));
        for (int i = 0; i < 3; i++) {
            card.put("cashuser" + (i + 1), i < givers.size() ? String.valueOf(givers.get(i).idx) : "0");
            card.put("cashphoto" + (i + 1), i < givers.size() ? givers.get(i).photo : "");
        }
        return ok(card);
    }

    private Object usersByPhone(Map<String, String> p, HttpExchange e) {
        String phone = p.getOrDefault("phonenum", "");
        List<Object> found = state.accounts.values().stream().filter(a -> !phone.isEmpty() && phone.equals(a.phone))
                .map(a -> map("userIdx", String.valueOf(a.idx))).collect(Collectors.toList());
        // The login dialog reads the list from data, LoginActivity (the same request) from the top.
        Map<String, Object> answer = ok(map("totalNumber", found.size(), "results", found));
        answer.put("totalNumber", found.size());
        answer.put("results", found);
        return answer;
    }

    private Object findAccount(Map<String, String> p, HttpExchange e) {
        ApiState.Account a = state.find(num(p, "useridx"));
        return a == null ? fail("用户不存在") : ok(map("useridx", a.idx, "userid", a.userId, "phoneNum", mask(a.phone)));
    }

    /** Names and titles in list rows are sent Base64-encoded (the app reads them with TextFormatter). */
    private static String base64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String mask(String phone) {
        return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Follows (type 1) or unfollows (type 2); the whole answer is read for its code (FollowApi maps
     * every answer to it): "A00006" when done, another code with the reason when refused.
     */
    private Object updateFollow(Map<String, String> p, HttpExchange e) {
        int uid = num(p, "uid");
        String error = state.hasSession(uid, p.get("skey")) ? state.follow(uid, num(p, "fuid"), num(p, "type") != 2) : "请重新登录";
        Map<String, Object> answer = error == null ? ok(null) : fail(error);
        if (error == null && num(p, "type") != 2) state.notice(num(p, "fuid"), followNotice(state.find(uid), state.find(num(p, "fuid"))));
        answer.put("code", error == null ? "A00006" : "A00002");
        return answer;
    }

    private List<Object> followRows(List<ApiState.Account> users, int owner) {
        ApiState.Account me = state.find(owner);
        List<Object> rows = new ArrayList<>();
        for (ApiState.Account a : users) {
            ApiState.Room room = state.roomOf(a.idx);
            rows.add(map("useridx", a.idx, "nickname", base64(a.nick), "roomid", room == null ? "0" : String.valueOf(room.roomId),
                    "headimg", a.photo, "address", a.city, "sex", String.valueOf(a.sex), "levelvip", String.valueOf(a.level), "level", a.grade,
                    "onlineState", room != null && room.online > 0 ? 1 : 0,
                    "onlinenum", room == null ? "0" : String.valueOf(room.online), "livesta", room == null ? "0" : "1",
                    "starlevel", a.anchorLevel, "mytitle", base64(a.title),
                    "status", me != null && me.follows.contains(a.idx) ? 1 : 2,
                    "pushstate", me != null && me.pushOff.contains(a.idx) ? 1 : 0));
        }
        return rows;
    }

    private List<Object> rows(List<ApiState.Room> rooms) {
        List<Object> rows = new ArrayList<>();
        for (ApiState.Room r : rooms) {
            ApiState.Account a = state.find(r.ownerIdx);
            rows.add(map("useridx", a.idx, "nickname", base64(a.nick), "roomid", r.roomId, "headimg", a.photo, "address", a.city,
                    "onlinenum", String.valueOf(r.online), "level", String.valueOf(a.level), "sex", a.sex,
                    "roomname", base64(r.name), "starlevel", a.anchorLevel, "anchorlevel", a.anchorLevel,
                    "weekcash1", a.received, "weekcash2", a.received, "onlineState", r.online > 0 ? 1 : 0,
                    "videotype", 1, "rtmpaddress", r.rtmpAddress));
        }
        return rows;
    }

    private Object voiceRow(ApiState.Room r) {
        return map("roomid", r.roomId, "serverid", 0, "roomphoto", "", "roomphoto2", "", "islock", r.locked ? 1 : 0);
    }

    /** A room of an anchor the user does not follow: stype 1 a voice room, else a live room. */
    private Object recommendRow(ApiState.Room r) {
        ApiState.Account a = state.find(r.ownerIdx);
        return map("stype", r.voice ? 1 : 0, "roomid", r.roomId, "serverid", 0, "picurl", a.photo, "useridx", a.idx,
                "ptype", "0", "anchorlevel", a.anchorLevel, "nickname", a.nick, "city", a.city, "name", r.name,
                "allNum", r.online, "isLock", r.locked ? 1 : 0);
    }

    /** type 1: the most watched live room, not entered by itself; type 2: anchors the user may follow. */
    private Object recommend(Map<String, String> p, HttpExchange e) {
        List<ApiState.Room> live = state.rooms(false, 0);
        if (num(p, "type") == 2) {
            return ok(rows(live));
        }
        Map<String, Object> answer = ok(rows(live.subList(0, Math.min(1, live.size()))));
        answer.put("autoIntoRoom", false);
        return answer;
    }

    /** A room's events at the place, as RoomEvent reads them. */
    private List<Object> roomEvents(String place) {
        return state.banners(place).stream().map(b -> map("name", b.title, "address", b.link)).collect(Collectors.toList());
    }

    private List<Object> ads(String place) {
        return state.banners(place).stream().map(b -> map("title", b.title, "link", b.link, "headUrl", b.image,
                "roomShowType", 0)).collect(Collectors.toList());
    }

    /** The home page's boards: 1 anchors by coins received, 2 users by coins spent; photos of the top three. */
    private Object rankTop3(Map<String, String> p, HttpExchange e) {
        List<Object> boards = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            boolean received = type == 1;
            List<ApiState.Account> top = state.accounts.values().stream().filter(a -> (received ? a.received : a.spent) > 0)
                    .sorted((a, b) -> Long.compare(received ? b.received : b.spent, received ? a.received : a.spent))
                    .limit(3).collect(Collectors.toList());
            Map<String, Object> board = map("type", type, "title", received ? "魅力榜" : "财富榜");
            for (int i = 0; i < 3; i++) {
                board.put("photo" + (i + 1), i < top.size() ? top.get(i).photo : "");
            }
            boards.add(board);
        }
        Map<String, Object> answer = ok(null);
        answer.put("list", boards);
        return answer;
    }

    /** An anchor's guards: who gave the anchor most, with the caller's place among them. */
    private Object guards(Map<String, String> p, HttpExchange e) {
        ApiState.Account anchor = state.find(num(p, "anchoridx"));
        if (anchor == null) {
            return fail("用户不存在");
        }
        List<Object> list = new ArrayList<>();
        int myRank = 0;
        for (ApiState.Account a : state.topGivers(anchor.idx)) {
            list.add(map("useridx", a.idx, "myname", a.nick, "myphoto", a.photo, "mysex", a.sex, "level", a.level,
                    "grade", a.grade, "fansexp", String.valueOf(anchor.givers.get(a.idx))));
            if (a.idx == num(p, "useridx")) {
                myRank = list.size();
            }
        }
        return ok(map("myrankid", myRank, "data", list));
    }

    private List<ApiState.Room> searchRooms(boolean voice, String key) {
        String k = key.trim();
        return state.select(r -> r.voice == voice && !k.isEmpty()
                && (String.valueOf(r.roomId).equals(k) || String.valueOf(r.ownerIdx).equals(k) || r.name.contains(k)));
    }

    private Object searchRooms(Map<String, String> p, HttpExchange e) {
        List<Object> found = searchRooms(false, URLDecoder.decode(p.getOrDefault("search", ""), StandardCharsets.UTF_8))
                .stream().map(r -> map("roomid", r.roomId, "title", base64(r.name), "roomname", r.name, "anchorIdx", r.ownerIdx,
                        "number", r.online, "mobileRoom", true)).collect(Collectors.toList());
        return ok(map("results", found, "totalNumber", found.size(), "isAD", false));
    }

    /** The gift catalogue of live (1) or voice (2) rooms, or only its lucky tabs; read whole. */
    private Object giftData(int roomType, boolean lucky) {
        List<Object> tabs = new ArrayList<>();
        List<Object> byTab = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        for (ApiState.GiftTab t : state.giftTabs.values()) {
            if ((t.roomShowType != 0 && t.roomShowType != roomType) || (lucky && !t.lucky) || t.activity) {
                continue;
            }
            tabs.add(map("id", t.id, "title", t.title, "roomShowType", t.roomShowType));
            List<Object> gifts = giftRows(t);
            byTab.add(gifts);
            all.addAll(gifts);
        }
        Map<String, Object> answer = ok(null);
        answer.put("tab", byTab);
        answer.put("type", tabs);
        answer.put("dt", all);
        return answer;
    }

    private List<Object> settings() {
        return state.settings.entrySet().stream()
                .map(s -> map("id", s.getKey(), "data", s.getKey() == 5 ? String.valueOf(state.giftVersion) : s.getValue()))
                .collect(Collectors.toList());
    }

    /** The caller's address (no "ip"), or where an address is, known only for local ones. */
    private Object ipLookup(Map<String, String> p, HttpExchange e) {
        String ip = p.get("ip");
        if (ip == null) {
            // The server listens on the loopback address only, so the address reported here is the
            // caller's loopback address, not the public one an IP lookup service reports.
            return map("ip", e.getRemoteAddress().getAddress().getHostAddress());
        }
        try {
            InetAddress address = InetAddress.getByName(ip.replaceAll("[:/].*", ""));
            // Only loopback and site-local addresses get a place; any other address, or text that
            // does not parse as one, falls through to empty region, city and isp, where a real IP
            // lookup also places public addresses.
            if (address.isLoopbackAddress() || address.isSiteLocalAddress()) {
                return map("region", "", "city", address.isLoopbackAddress() ? "本机" : "局域网", "isp", "");
            }
        } catch (IOException ignored) {
            // not an address
        }
        return map("region", "", "city", "", "isp", "");
    }

    /** An anchor's electronic contract signed with its real name (username, for the user idx): "100" when kept. */
    private Object contractUpload(Map<String, String> p, HttpExchange e) {
        String error = state.signContract(num(p, "idx"), p.getOrDefault("username", ""));
        Map<String, Object> answer = error == null ? ok(null) : fail(error);
        answer.put("code", error == null ? "100" : "101");
        return answer;
    }

    /** Marks the signed-in user's uploaded contract as its electronic signature: "A00006" when done. */
    private Object updateContract(Map<String, String> p, HttpExchange e) {
        int uid = num(p, "uid");
        String error = state.hasSession(uid, p.get("skey")) ? state.confirmContract(uid) : "请重新登录";
        Map<String, Object> answer = error == null ? ok(null) : fail(error);
        answer.put("code", error == null ? "A00006" : "A00002");
        return answer;
    }

    /** The name an anchor gives its fans club medal, kept for review. */
    private Object setMedalName(Map<String, String> p, HttpExchange e) {
        String name = p.getOrDefault("medalname", "");
        String error = state.setMedalName(num(p, "anchoridx"), name);
        return error == null ? ok(map("anchoridx", num(p, "anchoridx"), "medalname", name)) : fail(error);
    }

    /** A tab's gifts, as Gift reads them. */
    private List<Object> giftRows(ApiState.GiftTab t) {
        return state.gifts.values().stream().filter(g -> g.tab == t.id)
                .map(g -> map("giftid", g.id, "Name", g.name, "price", g.price, "pid_m", g.tab, "sortid_m", g.id,
                        "icon", imageUrl(), "smallimg", "", "hoticon", "", "giftCartoon", g.cartoon))
                .collect(Collectors.toList());
    }

    /** The gift activities, as AdInfo reads them: the giftActivity banners and the activity tabs with their gifts. */
    private List<Object> activityGifts() {
        List<Object> list = state.banners("giftActivity").stream()
                .map(b -> map("title", b.title, "link", b.link, "headUrl", b.image, "roomShowType", 0, "giftlist", new ArrayList<>()))
                .collect(Collectors.toList());
        for (ApiState.GiftTab t : state.giftTabs.values()) {
            if (t.activity) {
                list.add(map("title", t.title, "link", "", "headUrl", "", "roomShowType", t.roomShowType, "giftlist", giftRows(t)));
            }
        }
        return list;
    }

    /** Rooms as RoomList reads them (the user's watched or managed rooms). */
    private Object roomList(List<ApiState.Room> rooms) {
        List<Object> rows = rooms.stream().map(r -> map("roomid", r.roomId, "title", base64(r.name), "roomname", r.name,
                "anchorIdx", r.ownerIdx, "number", r.online, "mobileRoom", true)).collect(Collectors.toList());
        return map("results", rows, "totalNumber", rows.size(), "isAD", false);
    }

    /** The car catalogue, as VipCarInfo reads it: every image (the svga, backgrounds, the number's digits) is the placeholder. */
    private List<Object> carList() {
        return state.cars.values().stream().map(car -> {
            Map<String, Object> row = map("id", car.id, "name", car.name, "svga", imageUrl(), "img", imageUrl(), "img_bg", imageUrl(),
                    "spacing", 0, "portal_img", imageUrl(), "guardEnterInfo", false);
            for (int digit = 0; digit < 10; digit++) {
                row.put("img" + digit, imageUrl());
            }
            return row;
        }).collect(Collectors.toList());
    }

    /**
     * The user's shares today (a record first adds one), read whole into ShareGetCash: code "100", counts of
     * allcount, and with a share today its time and datediff, the seconds from now to it.
     */
    private Object shareNum(Map<String, String> p, boolean record) {
        int idx = num(p, "useridx");
        if (!ApiState.md5("9158_" + idx).equalsIgnoreCase(p.getOrDefault("chk", "")) || (record && state.share(idx) != null)) {
            return map("code", "101");
        }
        List<Long> today = state.sharesToday(idx);
        Map<String, Object> answer = map("code", "100", "counts", String.valueOf(today.size()), "allcount", String.valueOf(state.sharesPerDay));
        if (!today.isEmpty()) {
            long last = today.get(today.size() - 1);
            answer.put("sharetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(last)));
            answer.put("datediff", String.valueOf((last - System.currentTimeMillis()) / 1000));
        }
        return answer;
    }

    /** The voice-room games, as VoiceGame reads them; a game's page is on this host. */
    private List<Object> voiceGames() {
        return state.games.values().stream().map(g -> map("id", g.id, "imageUrl", "", "name", g.name,
                "url", baseUrl() + g.page, "anchorIdx", 0)).collect(Collectors.toList());
    }

    /**
     * The account's check before binding a phone, for the session key of getUserToken: data is SecurityResult's
     * JSON text. The state keeps no security questions or second passwords, so a user with the key goes on to
     * the phone (A00006); a wrong key is refused (A00004, the message shown).
     */
    private Object phoneBindCheck(Map<String, String> p, HttpExchange e) {
        boolean known = state.hasSession(num(p, "userIdx"), p.get("key"));
        return ok(GSON.toJson(map("state", map("code", known ? "A00006" : "A00004", "msg", known ? "" : "请重新登录"))));
    }

    /** A follow notice for to (Type 9), laid out as FanFocusMessage reads it (the keys of a private message). */
    static String followNotice(ApiState.Account from, ApiState.Account to) {
        return GSON.toJson(map("Type", 9, "ContentType", 0, "fromIdx", from.idx, "fromNickname", from.nick, "fromPhoto", from.photo,
                "fromLevel", from.level, "fromGradeLevel", from.grade, "fromStar", from.anchorLevel > 0 ? 1 : 0, "fromSex", from.sex,
                "toIdx", to.idx, "toNickname", to.nick, "toPhoto", to.photo, "toLevel", to.level, "toGradeLevel", to.grade,
                "toStar", to.anchorLevel > 0 ? 1 : 0, "toSex", to.sex, "ThemeTitle", "", "Content", from.nick + " 关注了你",
                "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
    }

    /** A reward notice (Type 7), laid out as RewardNotice reads it. */
    static String rewardNotice(String content) {
        return GSON.toJson(map("Type", 7, "content", content));
    }

    /** The backpack's prop catalogue, as PropertyInfo reads it; how many a user has comes with the room server's package frame. */
    private List<Object> packageList() {
        return state.props.values().stream().map(prop -> map("giftid", prop.id, "gifttype", 0, "name", prop.name,
                "funtype", prop.funType, "price", prop.price, "icon", imageUrl(), "smallimg", "", "hoticon", "", "unit", "", "content", ""))
                .collect(Collectors.toList());
    }
}
