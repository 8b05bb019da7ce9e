/*
 * Checks that JsonParser turns server JSON into entity objects: a mic change that points to
 * another room and lists its anchors, a home insert for a voice room, and a wish list sent as a
 * top-level array. Each test parses a literal string and asserts on the getters or fields it gets
 * back.
 */
package com.tg.live.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tg.live.util.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonAnswerTest {

    @Test
    public void micChangeOfAnotherRoomParsesWithItsAnchors() {
        // The second anchor has only useridx, yet the list must still count two entries.
        String json = "{\"isophone\":true,\"otherroomidx\":8801,\"otherroomname\":\"5bCP5bGL\","
                + "\"anchorlist\":[{\"useridx\":101,\"nickname\":\"a\",\"photo\":\"p\",\"roomid\":8801,\"serverid\":3},"
                + "{\"useridx\":102}]}";

        VoiceSlideUpDown change = JsonParser.fromJson(json, VoiceSlideUpDown.class);

        assertTrue(change.isIsophone());
        assertEquals(8801, change.getOtherroomidx());
        assertEquals(2, change.getAnchorlist().size());
        VoiceSlideAnchorBean first = change.getAnchorlist().get(0);
        assertEquals(101, first.getIdx());
        assertEquals(3, first.getServerid());
        // The JSON has no type field, and the first anchor is still expected to come out as
        // CIRCLE.
        assertEquals(AbstractSlideRoomBean.Type.CIRCLE, first.getType());
        assertEquals("小屋", com.tg.live.text.TextFormatter.format(change.getOtherroomname()));
    }

    @Test
    public void aVoiceInsertWithoutAnOnlineCountShowsZero() {
        // The JSON has no onlineusernum key, and the getter is expected to give the string "0".
        HomeInsert insert = JsonParser.fromJson("{\"livetype\":2,\"voiceroomid\":\"7\",\"nickname\":\"a\"}", HomeInsert.class);

        assertEquals("0", insert.getOnlineusernum());
    }

    @Test
    public void wishListArrayBecomesAList() {
        String json = "[{\"id\":1,\"anchoridx\":77,\"giftindex\":209,\"giftnum\":10,\"recvnum\":4},"
                + "{\"id\":2,\"anchoridx\":77,\"giftindex\":210,\"giftnum\":5,\"recvnum\":5}]";

        // parse takes the array class and returns a List that keeps the array's order, so index 1
        // is the object with id 2.
        List<WishData> wishes = JsonParser.parse(json, WishData[].class);

        assertEquals(2, wishes.size());
        assertEquals(210, wishes.get(1).giftindex);
        assertEquals(4, wishes.get(0).recvnum);
        // No isDone key appears in the JSON; the first wish, with 4 of 10 received, is expected
        // not done.
        assertFalse(wishes.get(0).isDone);
    }
}
