package com.zalveren.struct;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Places a field in a packed C struct. Fields are laid out by order (or index, which some classes
 * use instead), and a String takes length bytes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StructField {
    /**
     * -1, like index's default, marks the value as unset; a length of 0 means none was given.
     */
    int order() default -1;

    int index() default -1;

    int length() default 0;
}
