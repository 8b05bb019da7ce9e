/*
 * Mutable id and anchorIdx pair, with FieldIndex positions 0 and 1.
 */
package com.tg.live.entity

import com.zalveren.struct.FieldIndex

data class VoiceGameInfo(
        @field:FieldIndex(index = 0)
        var id: Int = 0,
        @field:FieldIndex(index = 1)
        var anchorIdx: Int = 0
)
