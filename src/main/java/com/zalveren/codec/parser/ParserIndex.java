package com.zalveren.codec.parser;

/** Finds the parser of a packet type for BinaryCodec.decode. */
public interface ParserIndex {
    /**
     * clazz is the type to be built; the answer names the method that builds it.
     */
    ParserInfo getParser(Class<?> clazz);
}
