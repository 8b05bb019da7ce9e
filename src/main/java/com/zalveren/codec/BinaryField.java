package com.zalveren.codec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Position of a field in a packed C struct; a String takes length bytes. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BinaryField {
    int index();

    /**
     * With 0, a String is not padded: its UTF-8 bytes and one zero byte.
     */
    int length() default 0;
}
