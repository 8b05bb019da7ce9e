package com.zalveren.kid

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Teen (kid) mode: the app registers who is signed in and which screen hosts kid mode; the kid
 * dialogs take their colours from here.
 */
object KidSdk {

    class Config(private val appName: String) {
        fun getAppName(): String = appName
    }

    class Profile(val appType: Int, val appName: String, val userIdx: String, val email: String)

    private var themeColor: Int? = null
    private var buttonBackground: Int? = null

    @JvmStatic
    fun setThemeColor(colorRes: Int) {
        themeColor = colorRes
    }

    @JvmStatic
    fun setButtonBackground(drawableRes: Int) {
        buttonBackground = drawableRes
    }

    /** Colour resource of the confirm button's text, or null for the layout's own. */
    fun getOkTextColor(): Int? = themeColor

    /** Background resource of the confirm button, or null for the layout's own. */
    fun getOkBackground(): Int? = buttonBackground

    /** The registered app, or null before register. */
    fun getConfig(): Config? = KidSdkEvents.profile?.let { Config(it.appName) }

    /** Opens the registered kid mode screen; does nothing before register. */
    fun openKidMode(activity: Activity) {
        val screen = KidSdkEvents.kidActivity ?: return
        activity.startActivity(Intent(activity, screen))
    }

    object KidSdkEvents {
        @JvmStatic
        var profile: Profile? = null
            private set

        @JvmStatic
        var isDebug = false

        internal var kidActivity: Class<out Activity>? = null

        private const val HOST = "https://api.example"

        @JvmStatic
        fun register(appType: Int, appName: String, userIdx: String, email: String, kidScreen: Class<out Activity>) {
            profile = Profile(appType, appName, userIdx, email)
            kidActivity = kidScreen
        }

        @JvmStatic
        fun logout(context: Context?) {
            profile = null
        }

        /** Address of the kid mode page for the registered user. */
        @JvmStatic
        fun getUrl(): String {
            val p = profile
            return if (p == null) "$HOST/Adolescent/Index" else "$HOST/Adolescent/Index?appType=${p.appType}&useridx=${p.userIdx}"
        }
    }
}
