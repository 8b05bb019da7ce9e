/*
 * Immutable user profile record; Serializable works because every field is an Int or String, both
 * serializable.
 */
package com.tg.live.entity

import java.io.Serializable

data class UserInfoSingleSearch(
        val grade: Int,
        val idx: Int,
        val level: Int,
        val myage: Int,
        val mycity: String,
        val myname: String,
        val myphoto: String,
        val myprovince: String,
        val mysex: String,
        val mytitle: String
) : Serializable
