/*
 * Immutable record of one entry; data-class equality and hashing compare all ten fields.
 */
package com.tg.live.entity

data class BlackBean(
		val adddate: String,
		val blockstate: Int,
		val fromidx: Int,
		val grade: Int,
		val idx: Int,
		val level: Int,
		val myname: String,
		val myphoto: String,
		val mysex: String,
		val touseridx: Int
)
