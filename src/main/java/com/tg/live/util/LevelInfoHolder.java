package com.tg.live.util;

import com.tg.live.entity.ALInfo;
import com.tg.live.entity.EntityParseUtil;
import com.tg.live.entity.GoodIdInfo;

/**
 * The user's level standing and good-number (short id) standing, as the room server last sent
 * them (messages 10022 and 10024).
 */
public class LevelInfoHolder {

    private static final LevelInfoHolder instance = new LevelInfoHolder();

    /** Empty (all zero) until the server's first report. */
    private ALInfo levelInfo = new ALInfo();
    private GoodIdInfo goodIdInfo;

    public static LevelInfoHolder getInstance() {
        return instance;
    }

    /** body: the binary level record read by EntityParseUtil. */
    public void setLevelInfo(byte[] body) {
        // Each report replaces the whole record.
        levelInfo = EntityParseUtil.parseALInfo(body);
    }

    /** body: JSON text with iskeep, needamount and dayoff. */
    public void setGoodIdInfo(byte[] body) {
        // The whole body is read as text. Malformed JSON throws from Gson and leaves the old value
        // in place.
        goodIdInfo = JsonParser.parse(ByteReader.readString(body, 0, body.length), GoodIdInfo.class);
    }

    public ALInfo getLevelInfo() {
        return levelInfo;
    }

    /** Null until the server has reported it. */
    public GoodIdInfo getGoodIdInfo() {
        return goodIdInfo;
    }

    /** The name shown for the user's current level. */
    public String getLevelName() {
        // Level 12 gives "LV12".
        return "LV" + levelInfo.getCurLevel();
    }
}
