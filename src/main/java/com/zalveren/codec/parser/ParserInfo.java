package com.zalveren.codec.parser;

/**
 * Names the static method (taking the packet bytes) that builds an object of a type.
 */
public class ParserInfo {

    private final String methodName;
    private final Class<?> type;
    private final Class<?> parserClass;

    /**
     * Only holds the three values; finding and calling the named method is left to whoever uses a
     * ParserInfo.
     */
    public ParserInfo(String methodName, Class<?> type, Class<?> parserClass) {
        this.methodName = methodName;
        this.type = type;
        this.parserClass = parserClass;
    }

    public String getMethodName() {
        return methodName;
    }

    public Class<?> getType() {
        return type;
    }

    public Class<?> getParserClass() {
        return parserClass;
    }
}
