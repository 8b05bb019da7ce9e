/*
 * Exception carrying a numeric code and message that toString prints together.
 */
package com.zalveren.http

class KidException(private var code: Int, var msg: String) : Exception() {
    override fun toString(): String {
        return "KidException " + code + "\n" + msg + "\n" + super.toString()
    }
}
