/*
 * Maps entity classes to the ParserInfo entries that BinaryCodec uses to decode them. AppHolder
 * installs an instance through setParserIndex. Each entry pairs a parse method name with the
 * entity class and a helper class. The static initializer fills the table once, and getParser only
 * reads it.
 */
package com.tg.live;

import com.tg.live.entity.ALInfo;
import com.tg.live.entity.ChangeUserCDNResult;
import com.tg.live.entity.CrownInfo;
import com.tg.live.entity.EntityParseUtil;
import com.tg.live.entity.ImToUser;
import com.tg.live.entity.InterceptGift;
import com.tg.live.entity.MoneyBoxResult;
import com.tg.live.entity.PackageGiftUse;
import com.tg.live.entity.PrivateBlock;
import com.tg.live.entity.RidePetInfo;
import com.tg.live.entity.RoomStickerInfo;
import com.tg.live.entity.TeamFightDamageData;
import com.tg.live.entity.ThreeHourRank;
import com.tg.live.entity.VoiceGameInfo;
import com.tg.live.entity.VoiceRoomTypeInfo;
import com.tg.live.entity.WelcomeMsg;
import com.tg.live.entity.WishData;
import com.tg.live.entity.mytask.MytaskParseUtil;
import com.tg.live.entity.mytask.Task;
import com.zalveren.codec.parser.ParserIndex;
import com.zalveren.codec.parser.ParserInfo;

import java.util.HashMap;
import java.util.Map;

public final class ParserRegistry implements ParserIndex {

    /**
     * Written only inside the static initializer. The JVM finishes class initialization before any
     * thread can call getParser, so reads need no locking.
     */
    private static final Map<Class<?>, ParserInfo> parsers = new HashMap<>();

    static {
        register(new ParserInfo("parseVoiceGameInfo", VoiceGameInfo.class, EntityParseUtil.class));
        register(new ParserInfo("parseImToUser", ImToUser.class, EntityParseUtil.class));
        register(new ParserInfo("parseCrownInfo", CrownInfo.class, EntityParseUtil.class));
        register(new ParserInfo("parseALInfo", ALInfo.class, EntityParseUtil.class));
        register(new ParserInfo("parseChangeUserCDNResult", ChangeUserCDNResult.class, EntityParseUtil.class));
        // Task is the single entry whose helper is MytaskParseUtil rather than EntityParseUtil.
        register(new ParserInfo("parseTask", Task.class, MytaskParseUtil.class));
        register(new ParserInfo("parseRoomStickerInfo", RoomStickerInfo.class, EntityParseUtil.class));
        register(new ParserInfo("parseInterceptGift", InterceptGift.class, EntityParseUtil.class));
        register(new ParserInfo("parseWishData", WishData.class, EntityParseUtil.class));
        register(new ParserInfo("parseRidePetInfo", RidePetInfo.class, EntityParseUtil.class));
        register(new ParserInfo("parsePackageGiftUse", PackageGiftUse.class, EntityParseUtil.class));
        register(new ParserInfo("parseVoiceRoomTypeInfo", VoiceRoomTypeInfo.class, EntityParseUtil.class));
        register(new ParserInfo("parseTeamFightDamageData", TeamFightDamageData.class, EntityParseUtil.class));
        register(new ParserInfo("parseWelcomeMsg", WelcomeMsg.class, EntityParseUtil.class));
        register(new ParserInfo("parseThreeHourRank", ThreeHourRank.class, EntityParseUtil.class));
        register(new ParserInfo("parsePrivateBlock", PrivateBlock.class, EntityParseUtil.class));
        register(new ParserInfo("parseMoneyBoxResult", MoneyBoxResult.class, EntityParseUtil.class));
    }

    private static void register(ParserInfo protocol) {
        // Keyed by getType(). A second registration for the same key would replace the first,
        // though the seventeen entries here use distinct classes.
        parsers.put(protocol.getType(), protocol);
    }

    @Override
    public ParserInfo getParser(Class<?> clazz) {
        // Matches the exact class only. A subclass or any unregistered type gets null.
        return parsers.get(clazz);
    }
}
