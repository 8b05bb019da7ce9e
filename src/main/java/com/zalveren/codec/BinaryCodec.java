/*
 * Converts between Java objects and the byte layout of the room server's packets. Decoding is
 * delegated: the ParserIndex, which setParserIndex must install before the first decode, maps each
 * type to a parser class and method, and decode calls that method by reflection. Encoding walks
 * the values itself, writing numbers directly and writing other objects by their annotated fields
 * sorted by position. Nested values recurse back through write.
 */
package com.zalveren.codec;

import com.zalveren.codec.parser.ParserIndex;
import com.zalveren.codec.parser.ParserInfo;
import com.zalveren.struct.FieldIndex;
import com.zalveren.struct.StructField;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Packs values into the room server's packets and unpacks packets into objects. Packets are
 * packed C structs: numbers little-endian, strings in fixed-width zero-padded fields.
 */
public final class BinaryCodec {

    /**
     * Shared by every decode; while it is null, decode throws IllegalArgumentException for any
     * type.
     */
    private static ParserIndex parserIndex;

    private BinaryCodec() {
    }

    public static void setParserIndex(ParserIndex index) {
        parserIndex = index;
    }

    /** Builds an object of the type with the parser the index names for it. */
    public static <T> T decode(byte[] data, Class<T> type) {
        ParserInfo info = parserIndex == null ? null : parserIndex.getParser(type);
        if (info == null) {
            throw new IllegalArgumentException("no parser for " + type.getName());
        }
        try {
            // The parser is looked up as a public method taking byte[] and is called with no
            // receiver, so it must be static.
            Method method = info.getParserClass().getMethod(info.getMethodName(), byte[].class);
            return type.cast(method.invoke(null, (Object) data));
        } catch (NoSuchMethodException | IllegalAccessException e) {
            // Reflection failures point to a bad index entry, while an exception thrown inside the
            // parser is unwrapped and reported as bad input.
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(e.getCause());
        }
    }

    /** Splits data into count records of equal size and decodes each. */
    public static <T> List<T> decodeList(int count, byte[] data, Class<T> type) {
        List<T> list = new ArrayList<>();
        // A count of zero or less returns an empty list without touching data.
        if (count <= 0) {
            return list;
        }
        // Record size is the integer quotient, so leftover bytes are ignored: 50 bytes as 4
        // records gives 12-byte records and skips the last 2.
        int size = data.length / count;
        for (int i = 0; i < count; i++) {
            list.add(decode(Arrays.copyOfRange(data, i * size, (i + 1) * size), type));
        }
        return list;
    }

    /**
     * Packs the values one after another: Integer, Float, Short, Long, Double, Byte and Boolean
     * (as an int) little-endian, byte[] as it is, StickerMessage as its fixed-width field, and an
     * object by its annotated fields (StructField, BinaryField, FieldIndex) in their order.
     */
    public static byte[] encode(Object... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object value : values) {
            // Each value is appended right after the previous one, with no padding or alignment.
            write(out, value);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, Object value) {
        // A null value writes no bytes, so every later value starts earlier in the output.
        if (value == null) {
            return;
        }
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof Integer) {
            writeLittleEndian(out, (Integer) value, 4);
        } else if (value instanceof Float) {
            // Floats and doubles are written as their IEEE bit patterns: 1.0f gives 00 00 80 3F.
            writeLittleEndian(out, Float.floatToIntBits((Float) value), 4);
        } else if (value instanceof Short) {
            writeLittleEndian(out, (Short) value, 2);
        } else if (value instanceof Long) {
            writeLittleEndian(out, (Long) value, 8);
        } else if (value instanceof Double) {
            writeLittleEndian(out, Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof Byte) {
            // write(int) keeps only the low 8 bits, so a Byte of -1 becomes 0xFF.
            out.write((Byte) value);
        } else if (value instanceof Boolean) {
            writeLittleEndian(out, (Boolean) value ? 1 : 0, 4);
        } else if (value instanceof StickerMessage) {
            StickerMessage message = (StickerMessage) value;
            writeString(out, message.getText(), message.getLength());
        } else if (value instanceof String) {
            // A bare String has no width, so it is written as UTF-8 followed by one zero byte.
            writeString(out, (String) value, 0);
        } else {
            // Any other type is treated as a struct; a type with no annotated fields writes
            // nothing.
            writeStruct(out, value);
        }
    }

    private static void writeLittleEndian(ByteArrayOutputStream out, long value, int size) {
        for (int i = 0; i < size; i++) {
            // Emits the lowest byte first: 0x01020304 with size 4 gives 04 03 02 01, and bytes
            // above size are dropped.
            out.write((int) (value >>> (8 * i)) & 0xff);
        }
    }

    /** length bytes, cut or padded with zeros; with no length, the text and one zero byte. */
    private static void writeString(ByteArrayOutputStream out, String text, int length) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        // With length 8, "abc" gives abc plus five zero bytes; with length 0 it gives abc plus one
        // zero byte, 4 bytes in all.
        int size = length > 0 ? length : bytes.length + 1;
        // Arrays.copyOf pads with zeros when size exceeds the text and cuts the text when it is
        // shorter.
        byte[] field = Arrays.copyOf(bytes, size);
        out.write(field, 0, size);
    }

    private static void writeStruct(ByteArrayOutputStream out, Object struct) {
        List<Field> fields = new ArrayList<>();
        // Collects fields from the class up through its superclasses, subclass first; only the
        // sort below decides the final order.
        for (Class<?> c = struct.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && position(field) >= 0) {
                    fields.add(field);
                }
            }
        }
        // List.sort is stable, so fields with equal positions keep the order in which they were
        // collected.
        fields.sort((a, b) -> Integer.compare(position(a), position(b)));
        for (Field field : fields) {
            // Needed to read private fields.
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(struct);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // String fields take the width from their annotation; other fields, including nested
            // structs, recurse through write.
            if (field.getType() == String.class) {
                writeString(out, (String) value, length(field));
            } else {
                write(out, value);
            }
        }
    }

    private static int position(Field field) {
        StructField struct = field.getAnnotation(StructField.class);
        if (struct != null) {
            // An order of 0 or more wins over index. The annotations are tried in turn,
            // StructField, BinaryField, then each FieldIndex, and -1 marks a field outside the
            // struct.
            return struct.order() >= 0 ? struct.order() : struct.index();
        }
        BinaryField binary = field.getAnnotation(BinaryField.class);
        if (binary != null) {
            return binary.index();
        }
        FieldIndex index = field.getAnnotation(FieldIndex.class);
        if (index != null) {
            return index.index();
        }
        com.zalveren.annotation.FieldIndex other = field.getAnnotation(com.zalveren.annotation.FieldIndex.class);
        return other != null ? other.index() : -1;
    }

    /**
     * Only StructField and BinaryField carry a width, so a String marked only by FieldIndex gets 0
     * and is written with a zero terminator.
     */
    private static int length(Field field) {
        StructField struct = field.getAnnotation(StructField.class);
        if (struct != null) {
            return struct.length();
        }
        BinaryField binary = field.getAnnotation(BinaryField.class);
        return binary != null ? binary.length() : 0;
    }
}
