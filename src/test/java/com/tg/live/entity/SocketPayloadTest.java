/*
 * Builds byte packets in little-endian order at fixed offsets and checks that ShareTask,
 * UniqueProperty with Gift, and BinaryCodec's list decoding read them back field by field. Strings
 * are written by absolute index into zero-filled buffers, so each ends at the first unwritten zero
 * byte.
 */
package com.tg.live.entity;

import static org.junit.Assert.assertEquals;

import com.tg.live.entity.mytask.MytaskParseUtil;
import com.tg.live.entity.mytask.Task;
import com.zalveren.codec.BinaryCodec;
import com.zalveren.codec.parser.ParserInfo;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Packets laid out as the room server sends them: little-endian C structs. */
public class SocketPayloadTest {

    /**
     * ByteBuffer.allocate zero-fills, and the byte order applies to the relative putInt calls
     * chained onto the result.
     */
    private static ByteBuffer packet(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Absolute puts leave the buffer's position alone, so text can be laid over a packet after its
     * leading ints without moving later relative writes.
     */
    private static void text(ByteBuffer buf, int offset, String value, Charset charset) {
        byte[] bytes = value.getBytes(charset);
        for (int i = 0; i < bytes.length; i++) {
            buf.put(offset + i, bytes[i]);
        }
    }

    @Test
    public void shareTaskFillsFromItsPacket() {
        // Six relative ints fill exactly the 24 bytes, at offsets 0, 4, ..., 20, in the order the
        // getters are checked below.
        ByteBuffer buf = packet(24).putInt(20001).putInt(500).putInt(30).putInt(2).putInt(5).putInt(3600);
        ShareTask task = new ShareTask();

        task.fillBuffer(buf.array());

        assertEquals(20001, task.getUserIdx());
        assertEquals(500, task.getCash());
        assertEquals(30, task.getAddCash());
        assertEquals(2, task.getNum());
        assertEquals(5, task.getAllNum());
        assertEquals(3600, task.getOffTime());
    }

    @Test
    public void backpackGiftReadsGb2312NamesAndZeroEndedStrings() {
        // Five ints take bytes 0 to 19. The texts then sit at 20, 70, 120 and 132, and the int at
        // 332 leaves 8 zero bytes before the end at 344.
        ByteBuffer buf = packet(344).putInt(209).putInt(3).putInt(0).putInt(7).putInt(8);
        text(buf, 20, "小明", Charset.forName("GB2312"));
        text(buf, 70, "主播", Charset.forName("GB2312"));
        text(buf, 120, "2024-01-02", StandardCharsets.UTF_8);
        text(buf, 132, "http://img/head.png", StandardCharsets.UTF_8);
        buf.putInt(332, 12);

        UniqueProperty property = new UniqueProperty(buf.array());

        assertEquals("小明", property.getSzUserName());
        assertEquals("2024-01-02", property.getSzDate());
        assertEquals("http://img/head.png", property.getSzFromHead());
        assertEquals(12, property.getnFromGrade());
        Gift gift = new Gift(property);
        assertEquals(209, gift.getGiftId());
        assertEquals(3, gift.getCount());
    }

    @Test
    public void taskListSplitsIntoRecordsForTheTaskParser() {
        // The parser index is set on the codec class itself, so it stays in force for any later
        // decode in the same JVM.
        BinaryCodec.setParserIndex(type -> new ParserInfo("parseTask", Task.class, MytaskParseUtil.class));
        ByteBuffer buf = packet(2 * 274);
        for (int i = 0; i < 2; i++) {
            // Records are 274 bytes each. Record i holds its short id 11 + i at its start, its
            // name at base + 8 and the short 50 at base + 252, so record 1 starts at byte 274 and
            // carries id 12 and "task1".
            int base = i * 274;
            buf.putShort(base, (short) (11 + i));
            text(buf, base + 8, "task" + i, StandardCharsets.UTF_8);
            buf.putShort(base + 252, (short) 50);
        }

        List<Task> tasks = BinaryCodec.decodeList(2, buf.array(), Task.class);

        assertEquals(2, tasks.size());
        assertEquals(12, tasks.get(1).getTaskId());
        assertEquals("task1", tasks.get(1).getSzName());
        assertEquals(50, (int) tasks.get(0).getRewardNumMin());
    }
}
