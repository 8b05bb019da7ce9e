/*
 * Decodes fixed-layout binary records into entity objects, reading every field at a hard-coded
 * byte offset through ByteUtil. Each record type has a pair of methods: a parseX factory that
 * creates a new entity and passes it to the matching parse overload, and the overload itself,
 * which writes the fields into whatever instance it is given, so callers can also refill an
 * existing object. The offsets imply 4-byte ints and floats and 8-byte longs, with strings read as
 * an offset plus a byte length, so each field starts where the previous one ends. The buffer must
 * be at least as long as the end of the last field in its layout.
 */
package com.tg.live.entity;

import com.zalveren.util.ByteUtil;

/**
 * Bean解析共用类
 */
public final class EntityParseUtil {

    /**
     * Factory form: allocates a new result, fills it through the overload below and returns it;
     * every other parseX method follows this same pattern.
     */
    public static MoneyBoxResult parseMoneyBoxResult(byte[] buffer) {
        MoneyBoxResult moneyBoxResult = new MoneyBoxResult();
        parse(moneyBoxResult, buffer);
        return moneyBoxResult;
    }

    /**
     * Two ints at 0 and 4, two longs at 8 and 16, then a 34-byte string at 24, so the buffer needs
     * at least 58 bytes.
     */
    public static void parse(MoneyBoxResult moneyBoxResult, byte[] buffer) {
        moneyBoxResult.setResult(ByteUtil.readInt(buffer, 0));
        moneyBoxResult.setSetKey(ByteUtil.readInt(buffer, 4));
        moneyBoxResult.setCash(ByteUtil.readLong(buffer, 8));
        moneyBoxResult.setBoxCash(ByteUtil.readLong(buffer, 16));
        moneyBoxResult.setBankPassMd5(ByteUtil.readString(buffer, 24, 34));
    }

    public static RidePetInfo parseRidePetInfo(byte[] buffer) {
        RidePetInfo ridePetInfo = new RidePetInfo();
        parse(ridePetInfo, buffer);
        return ridePetInfo;
    }

    /**
     * Two ints at 0 and 4, 8 bytes in all.
     */
    public static void parse(RidePetInfo ridePetInfo, byte[] buffer) {
        ridePetInfo.setUserId(ByteUtil.readInt(buffer, 0));
        ridePetInfo.setRideId(ByteUtil.readInt(buffer, 4));
    }

    public static ImToUser parseImToUser(byte[] buffer) {
        ImToUser imToUser = new ImToUser();
        parse(imToUser, buffer);
        return imToUser;
    }

    /**
     * Int at 0, 65-byte nickname at 4 ending at 69, 201-byte photo at 69 ending at 270, then eight
     * ints from 270 to 294, so the record spans 298 bytes; the fields are assigned directly
     * instead of through setters.
     */
    public static void parse(ImToUser imToUser, byte[] buffer) {
        imToUser.userIdx = ByteUtil.readInt(buffer, 0);
        imToUser.nickname = ByteUtil.readString(buffer, 4, 65);
        imToUser.photo = ByteUtil.readString(buffer, 69, 201);
        imToUser.level = ByteUtil.readInt(buffer, 270);
        imToUser.gradeLevel = ByteUtil.readInt(buffer, 274);
        imToUser.star = ByteUtil.readInt(buffer, 278);
        imToUser.proxyServerId = ByteUtil.readInt(buffer, 282);
        imToUser.clientType = ByteUtil.readInt(buffer, 286);
        imToUser.sex = ByteUtil.readInt(buffer, 290);
        imToUser.index = ByteUtil.readInt(buffer, 294);
    }

    public static WishData parseWishData(byte[] buffer) {
        WishData wishData = new WishData();
        parse(wishData, buffer);
        return wishData;
    }

    /**
     * Seven consecutive ints from offset 0 to 24, 28 bytes in total.
     */
    public static void parse(WishData wishData, byte[] buffer) {
        wishData.id = ByteUtil.readInt(buffer, 0);
        wishData.anchoridx = ByteUtil.readInt(buffer, 4);
        wishData.giftindex = ByteUtil.readInt(buffer, 8);
        wishData.giftnum = ByteUtil.readInt(buffer, 12);
        wishData.rewardtype = ByteUtil.readInt(buffer, 16);
        wishData.opertype = ByteUtil.readInt(buffer, 20);
        wishData.recvnum = ByteUtil.readInt(buffer, 24);
    }

    public static RoomStickerInfo parseRoomStickerInfo(byte[] buffer) {
        RoomStickerInfo roomStickerInfo = new RoomStickerInfo();
        parse(roomStickerInfo, buffer);
        return roomStickerInfo;
    }

    /**
     * Three ints, then four floats at 12, 16, 20 and 24, then a 128-byte text at 28; the record
     * ends at byte 156.
     */
    public static void parse(RoomStickerInfo roomStickerInfo, byte[] buffer) {
        roomStickerInfo.setPaperid(ByteUtil.readInt(buffer, 0));
        roomStickerInfo.setAnchoridx(ByteUtil.readInt(buffer, 4));
        roomStickerInfo.setUsestate(ByteUtil.readInt(buffer, 8));
        roomStickerInfo.setX(ByteUtil.readFloat(buffer, 12));
        roomStickerInfo.setY(ByteUtil.readFloat(buffer, 16));
        roomStickerInfo.setW(ByteUtil.readFloat(buffer, 20));
        roomStickerInfo.setH(ByteUtil.readFloat(buffer, 24));
        roomStickerInfo.setPapercontent(ByteUtil.readString(buffer, 28, 128));
    }

    public static ChangeUserCDNResult parseChangeUserCDNResult(byte[] buffer) {
        ChangeUserCDNResult result = new ChangeUserCDNResult();
        parse(result, buffer);
        return result;
    }

    /**
     * Four ints, then three 256-byte strings at 16, 272 and 528, each starting where the previous
     * one ends (16 + 256 = 272, 272 + 256 = 528), which gives 784 bytes.
     */
    public static void parse(ChangeUserCDNResult result, byte[] buffer) {
        result.setRet(ByteUtil.readInt(buffer, 0));
        result.setUseridx(ByteUtil.readInt(buffer, 4));
        result.setRTMPID(ByteUtil.readInt(buffer, 8));
        result.setPos(ByteUtil.readInt(buffer, 12));
        result.setSzFLV(ByteUtil.readString(buffer, 16, 256));
        result.setSzRTMP(ByteUtil.readString(buffer, 272, 256));
        result.setSzPush(ByteUtil.readString(buffer, 528, 256));
    }

    public static WelcomeMsg parseWelcomeMsg(byte[] buffer) {
        WelcomeMsg msg = new WelcomeMsg();
        parse(msg, buffer);
        return msg;
    }

    public static void parse(WelcomeMsg msg, byte[] buffer) {
        msg.setUseridx(ByteUtil.readInt(buffer, 0));
        msg.setAnchoridx(ByteUtil.readInt(buffer, 4));
        // The message has no fixed width and takes every byte after the two leading ints, so a
        // 40-byte buffer yields a 32-byte text slot.
        int msgLength = buffer.length - 8;
        msg.setMsg(ByteUtil.readString(buffer, 8, msgLength));
    }

    public static PrivateBlock parsePrivateBlock(byte[] buffer) {
        PrivateBlock privateBlock = new PrivateBlock();
        parse(privateBlock, buffer);
        return privateBlock;
    }

    /**
     * Four consecutive ints, 16 bytes, assigned directly to fields.
     */
    public static void parse(PrivateBlock privateBlock, byte[] buffer) {
        privateBlock.ntype = ByteUtil.readInt(buffer, 0);
        privateBlock.fromidx = ByteUtil.readInt(buffer, 4);
        privateBlock.toidx = ByteUtil.readInt(buffer, 8);
        privateBlock.blockstate = ByteUtil.readInt(buffer, 12);
    }

    public static VoiceGameInfo parseVoiceGameInfo(byte[] buffer) {
        VoiceGameInfo info = new VoiceGameInfo();
        parse(info, buffer);
        return info;
    }

    /**
     * Two ints at 0 and 4.
     */
    public static void parse(VoiceGameInfo info, byte[] buffer) {
        info.setId(ByteUtil.readInt(buffer, 0));
        info.setAnchorIdx(ByteUtil.readInt(buffer, 4));
    }

    public static VoiceRoomTypeInfo parseVoiceRoomTypeInfo(byte[] buffer) {
        VoiceRoomTypeInfo info = new VoiceRoomTypeInfo();
        parse(info, buffer);
        return info;
    }

    /**
     * Two ints at 0 and 4.
     */
    public static void parse(VoiceRoomTypeInfo info, byte[] buffer) {
        info.setChannelId(ByteUtil.readInt(buffer, 0));
        info.setMasterIdx(ByteUtil.readInt(buffer, 4));
    }

    public static PackageGiftUse parsePackageGiftUse(byte[] buffer) {
        PackageGiftUse giftUse = new PackageGiftUse();
        parse(giftUse, buffer);
        return giftUse;
    }

    /**
     * A 20-byte name at 4 sits between the first two ints and pushes the rest to offsets 24 to 52;
     * the value at 40 is read with readNumber but still takes a 4-byte slot, because the next
     * field starts at 44. The record is 56 bytes long.
     */
    public static void parse(PackageGiftUse giftUse, byte[] buffer) {
        giftUse.setFromidx(ByteUtil.readInt(buffer, 0));
        giftUse.setSzFromname(ByteUtil.readString(buffer, 4, 20));
        giftUse.setToidx(ByteUtil.readInt(buffer, 24));
        giftUse.setUseType(ByteUtil.readInt(buffer, 28));
        giftUse.setFunType(ByteUtil.readInt(buffer, 32));
        giftUse.setIndex(ByteUtil.readInt(buffer, 36));
        giftUse.setNum(ByteUtil.readNumber(buffer, 40));
        giftUse.setLastNum(ByteUtil.readInt(buffer, 44));
        giftUse.setRet(ByteUtil.readInt(buffer, 48));
        giftUse.setExternLength(ByteUtil.readInt(buffer, 52));
    }

    public static ThreeHourRank parseThreeHourRank(byte[] buffer) {
        ThreeHourRank schoolBean = new ThreeHourRank();
        parse(schoolBean, buffer);
        return schoolBean;
    }

    /**
     * The long at 8 takes 8 bytes, so the rank int follows at 16; 24 bytes in all.
     */
    public static void parse(ThreeHourRank schoolBean, byte[] buffer) {
        schoolBean.setRoomId(ByteUtil.readInt(buffer, 0));
        schoolBean.setUseridx(ByteUtil.readInt(buffer, 4));
        schoolBean.setIntimacy(ByteUtil.readLong(buffer, 8));
        schoolBean.setRank(ByteUtil.readInt(buffer, 16));
        schoolBean.setIsVisible(ByteUtil.readInt(buffer, 20));
    }

    public static TeamFightDamageData parseTeamFightDamageData(byte[] buffer) {
        TeamFightDamageData data = new TeamFightDamageData();
        parse(data, buffer);
        return data;
    }

    /**
     * Two ints at 0 and 4.
     */
    public static void parse(TeamFightDamageData data, byte[] buffer) {
        data.setIsLive(ByteUtil.readInt(buffer, 0));
        data.setIdx(ByteUtil.readInt(buffer, 4));

    }

    public static ALInfo parseALInfo(byte[] buffer) {
        ALInfo data = new ALInfo();
        parse(data, buffer);
        return data;
    }

    /**
     * Two 20-byte strings fill bytes 0 to 40, then seven ints run from 40 to 64, so the buffer
     * needs 68 bytes; the last two fields are assigned directly rather than through setters.
     */
    public static void parse(ALInfo data, byte[] buffer) {
        data.setBeginTime(ByteUtil.readString(buffer, 0, 20));
        data.setEndTime(ByteUtil.readString(buffer, 20, 20));
        data.setKeep(ByteUtil.readInt(buffer, 40));
        data.setCurLevel(ByteUtil.readInt(buffer, 44));
        data.setNextLevel(ByteUtil.readInt(buffer, 48));
        data.setCurMoney(ByteUtil.readInt(buffer, 52));
        data.setNeedMoney(ByteUtil.readInt(buffer, 56));
        data.nDay = ByteUtil.readInt(buffer, 60);
        data.nNeedPop = ByteUtil.readInt(buffer, 64);
    }

    public static CrownInfo parseCrownInfo(byte[] buffer) {
        CrownInfo crownInfo = new CrownInfo();
        parse(crownInfo, buffer);
        return crownInfo;
    }

    /**
     * Int at 0, 64-byte name at 4, 256-byte photo at 68, then an int at 324 (68 + 256), 328 bytes
     * in total.
     */
    public static void parse(CrownInfo crownInfo, byte[] buffer) {
        crownInfo.setUserIdx(ByteUtil.readInt(buffer, 0));
        crownInfo.setName(ByteUtil.readString(buffer, 4, 64));
        crownInfo.setUserPhoto(ByteUtil.readString(buffer, 68, 256));
        crownInfo.setUseState(ByteUtil.readInt(buffer, 324));
    }

    public static InterceptGift parseInterceptGift(byte[] buffer) {
        InterceptGift gift = new InterceptGift();
        parse(gift, buffer);
        return gift;
    }

    /**
     * Two ints at 0 and 4.
     */
    public static void parse(InterceptGift gift, byte[] buffer) {
        gift.setGiftId(ByteUtil.readInt(buffer, 0));
        gift.setShow(ByteUtil.readInt(buffer, 4));
    }

}
