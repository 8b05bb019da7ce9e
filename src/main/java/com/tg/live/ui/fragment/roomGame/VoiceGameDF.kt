/*
 * Shows the room's running game as a web page in a bottom dialog. onCreate builds the game URL
 * from the running game's address plus the login user's idx, token, room id and role, and sets the
 * shared VoiceRoom flag userIsInGame; onViewCreated then loads that URL and watches room state.
 * While userIsInGame stays true, dismissing only hides the dialog, and tearing down the view calls
 * the page's CloseGame(). With no running game, the dialog dismisses itself during onCreate and
 * gameUrl stays null.
 */
package com.tg.live.ui.fragment.roomGame

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.tg.live.AppHolder
import com.tg.live.crypto.HashUtil
import com.tg.live.entity.VoiceRoom
import com.tg.live.ui.df.WebBottomDF
import com.tg.live.util.DensityUtil
import com.tg.live.util.ext.DimenUtil

class VoiceGameDF : WebBottomDF() {
    private val voiceRoom = VoiceRoom.getInstance()
    private var gameUrl: String? = null

    companion object {
        @JvmStatic
        val instance: VoiceGameDF
            get() = VoiceGameDF()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The running game is read once at creation, so a game started later is not picked up by
        // this instance.
        val runningGame = voiceRoom.roomRunningGame
        if (runningGame != null) {
            voiceRoom.userIsInGame = true
            val loginUser = AppHolder.getInstance().userInfo
            val type = loginUser.loginType
            var pwd = loginUser.password
            // For loginType 0 the stored password is passed through HashUtil.hash before being
            // sent as the token; other login types send it unchanged.
            if (type == 0) {
                pwd = HashUtil.hash(pwd)
            }

            // roles is 1 only when the login user is the game's anchor, e.g. idx 5 with anchorIdx
            // 5 gives roles=1, and idx 6 gives roles=0.
            gameUrl = Uri.parse(runningGame.url)
                .buildUpon()
                .appendQueryParameter("useridx", loginUser.idx.toString() + "")
                .appendQueryParameter("token", pwd)
                .appendQueryParameter("roomidx", voiceRoom.roomId.toString() + "")
                .appendQueryParameter("roles", if (runningGame.anchorIdx == loginUser.idx) 1.toString() + "" else 0.toString() + "")
                .toString()

            // The web area is 80% of the screen height, converted from px to dp, e.g. a 2000 px
            // screen gives 1600 px before conversion.
            setWebHeight(DimenUtil.px2dp(DensityUtil.getScreenHeight(activity).toDouble() * 0.8))

        } else {
            dismissSafely()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView.loadUrl(gameUrl)

        // When the room clears the in-game flag, this dismissal reaches super.onDismiss in
        // onDismiss rather than just hiding.
        voiceRoom.userIsInGameLiveData.observe(this, Observer { isIn ->
            if (!isIn) {
                dismissSafely()
            }
        })

        // An isUp value of 0 asks the page to close its game; if that script call throws, the
        // dialog is dismissed instead.
        voiceRoom.isUpLiveData.observe(this, Observer { o ->
            if (o != null && o == 0) {
                try {
                    webView.loadUrl("javascript:CloseGame()")
                } catch (e: Exception) {
                    e.printStackTrace()
                    dismissSafely()
                }

            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (voiceRoom.userIsInGame) {
            // While the user is still in the game, only hide the dialog so the game keeps running
            this.dialog?.hide()
        } else {
            super.onDismiss(dialog)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The page is told to close the game only if the user is still flagged in game and the
        // room still has a running game.
        if (voiceRoom.userIsInGame && voiceRoom.roomRunningGame != null) {
            try {
                webView.loadUrl("javascript:CloseGame()")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
