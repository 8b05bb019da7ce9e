package com.zalveren.http

/**
 * The teen mode state the server keeps for a user (/Adolescent/GetUserStatus): the system
 * switch and time interval, and the user's lock and time lock status.
 */
data class AdolescentStatus(
    val sysSwitch: Int,
    val timeInterval: Int,
    val lockStatus: Int,
    val timeLock: Int
)
