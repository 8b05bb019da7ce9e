/*
 * Binds a TXLivePlayer to its TXCloudVideoView at construction and remembers the last address
 * given to playRtmp.
 */
package com.tg.live.entity

import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class TxPlayerHolder(val txLivePlayer: TXLivePlayer, val txCloudVideoView: TXCloudVideoView) {
    var url: String? = null

    init {
        txLivePlayer.setPlayerView(txCloudVideoView)
    }

    fun playRtmp(rtmpAddress: String) {
        // Set before startPlay and whatever its result.
        url = rtmpAddress
        txLivePlayer.startPlay(rtmpAddress, 1)
    }
}
