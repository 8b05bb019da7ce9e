package com.zalveren.kid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tg.live.util.DomainConfig
import com.zalveren.http.AdolescentStatus
import com.zalveren.http.KidException
import com.zalveren.http.KidHttp
import com.zalveren.kid.view.KidPageFragment
import com.zalveren.kid.view.KidTipDF
import com.zalveren.kid.view.KidUserDF
import com.zalveren.kid.view.KidView
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Teen (kid) mode: the app registers who is signed in and which screen hosts kid mode; the kid
 * dialogs and pages take their colours from here. The mode is on or off for the signed-in user and
 * is kept by the kid server, through KidHttp: turning it on sets a 4-digit guardian password,
 * turning it off takes that password, checked by the server.
 */
object KidSdk {

    class Config(private val appName: String) {
        fun getAppName(): String = appName
    }

    class Profile(val appType: Int, val appName: String, val userIdx: String, val email: String)

    const val PAGE_STATUS = 0
    const val PAGE_SET_PASSWORD = 1
    const val PAGE_CHECK_PASSWORD = 2
    private const val EXTRA_PAGE = "kid_page"

    /**
     * Null keeps the layout's own resource. Views read these when they are created, so they must
     * be set before the kid screens open.
     */
    private var themeColor: Int? = null
    private var buttonBackground: Int? = null
    private var pageBackground: Int? = null
    private var dialogBackground: Int? = null
    private var modeListener: ((Boolean) -> Unit)? = null
    /**
     * Written only by loadStatus and setMode, on the main thread, where callers also read it.
     */
    private var kidMode = false
    /**
     * Weak, so this process-wide object does not keep a closed screen alive; a cleared host makes
     * showPage(intent, page) do nothing.
     */
    private var host: WeakReference<KidView>? = null
    /**
     * Coroutines resume on the main thread, so callbacks may touch views. The scope is never
     * cancelled, so callbacks can run after their page has gone.
     */
    private val scope = MainScope()

    /** The mode as the server last answered it; off until init or a kid page has read it. */
    fun isKidMode(): Boolean = kidMode

    /**
     * Reads the mode from the server and shows its notice: that teen mode is on, or the offer to
     * turn it on. onClosed runs when the notice is closed. The server's error is shown instead.
     */
    fun init(activity: Activity, fragmentManager: FragmentManager, onClosed: Runnable) {
        loadStatus({ Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }) {
            // The notice is shown only if the activity and manager still live when the answer
            // comes. On an error, or when they are gone, onClosed never runs.
            if (!activity.isFinishing && !fragmentManager.isDestroyed) showNotice(fragmentManager, onClosed)
        }
    }

    private fun showNotice(fragmentManager: FragmentManager, onClosed: Runnable) {
        // Chosen after loadStatus has stored the server's answer.
        val notice = if (isKidMode()) KidUserDF() else KidTipDF.createInstance()
        // Registered before the add, so the notice's view creation is seen. False: only fragments
        // of this manager, not their children.
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // The callbacks see every fragment of the manager; only this notice counts.
                if (f !== notice) return
                dialogBackground?.let { v.setBackgroundResource(it) }
                // The app sets its listener after init, so it hears of a stored mode here.
                if (f is KidUserDF) modeListener?.invoke(true)
            }

            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f !== notice) return
                // Unregistered so the callback, and the notice it holds, are not kept; onClosed
                // runs once per notice.
                fm.unregisterFragmentLifecycleCallbacks(this)
                onClosed.run()
            }
        }, false)
        // commitAllowingStateLoss lets the notice be added even when the answer comes after the
        // state was saved.
        fragmentManager.beginTransaction().add(notice, notice.javaClass.simpleName).commitAllowingStateLoss()
    }

    @JvmStatic
    fun setPageBackground(drawableRes: Int) {
        pageBackground = drawableRes
    }

    @JvmStatic
    fun setDialogBackground(drawableRes: Int) {
        dialogBackground = drawableRes
    }

    /** Called with the new mode whenever it is turned on or off. */
    fun setOnModeChangeListener(listener: (Boolean) -> Unit) {
        modeListener = listener
    }

    /** Shows, in the kid mode screen, the page its intent names (the mode's status first). */
    fun attach(intent: Intent, view: KidView) {
        host = WeakReference(view)
        // With no page in the intent, the status page opens.
        showPage(intent, view, intent.getIntExtra(EXTRA_PAGE, PAGE_STATUS))
    }

    /** False when back leads from a password page to the status page instead of closing. */
    fun canGoBack(intent: Intent): Boolean {
        val view = host?.get()
        // With no host left, or already on the status page, back closes the screen.
        if (view == null || intent.getIntExtra(EXTRA_PAGE, PAGE_STATUS) == PAGE_STATUS) return true
        showPage(intent, view, PAGE_STATUS)
        return false
    }

    internal fun showPage(intent: Intent, page: Int) {
        host?.get()?.let { showPage(intent, it, page) }
    }

    private fun showPage(intent: Intent, view: KidView, page: Int) {
        // Kept in the intent, so canGoBack and attach on a recreated screen see the current page.
        intent.putExtra(EXTRA_PAGE, page)
        view.setToolbarVisible(true)
        // Replace keeps one page in the container. Nothing goes on the back stack, so back is
        // handled through canGoBack.
        view.getHostFragmentManager().beginTransaction()
            .replace(view.getContainerId(), KidPageFragment.newInstance(page))
            .commitAllowingStateLoss()
    }

    internal fun getHost(): KidView? = host?.get()

    internal fun getPageBackground(): Int? = pageBackground

    /** Reads the mode from the server: onDone when it has answered, onError with its error's message. */
    internal fun loadStatus(onError: (String) -> Unit, onDone: () -> Unit) {
        scope.launch {
            try {
                // Only lockStatus 1 counts as on; any other value is off.
                kidMode = KidHttp.instance.getUserStatus().lockStatus == 1
            } catch (e: KidException) {
                onError(e.msg)
                // On an error kidMode keeps its last value and onDone does not run.
                return@launch
            }
            onDone()
        }
    }

    /**
     * Turns the mode on at the server with a new password of 4 digits; false, and nothing sent, if
     * the password is not that.
     */
    internal fun turnOn(password: String, onError: (String) -> Unit, onDone: () -> Unit): Boolean {
        // The whole string must be four digits 0-9: "0123" passes, "123" and "12345" fail.
        if (!password.matches(Regex("\\d{4}"))) return false
        scope.launch {
            try {
                // 1 turns the mode on and 2 turns it off. kidMode follows the status the server
                // answers, not the one asked for.
                setMode(KidHttp.instance.upLockStatus(1, password))
            } catch (e: KidException) {
                onError(e.msg)
                return@launch
            }
            onDone()
        }
        return true
    }

    /** Turns the mode off at the server once it has checked that the password is the one it was turned on with. */
    internal fun turnOff(password: String, onError: (String) -> Unit, onDone: () -> Unit) {
        scope.launch {
            try {
                // If checkPassword throws, upLockStatus is never sent and the mode is unchanged.
                KidHttp.instance.checkPassword(password)
                setMode(KidHttp.instance.upLockStatus(2, password))
            } catch (e: KidException) {
                onError(e.msg)
                return@launch
            }
            onDone()
        }
    }

    private fun setMode(status: AdolescentStatus) {
        kidMode = status.lockStatus == 1
        // The listener runs on the main thread, after kidMode already holds the new value.
        modeListener?.invoke(kidMode)
    }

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
        // logout keeps kidActivity, so after a logout this still opens the screen.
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

        @JvmStatic
        fun register(appType: Int, appName: String, userIdx: String, email: String, kidScreen: Class<out Activity>) {
            // A second register replaces the earlier profile and screen.
            profile = Profile(appType, appName, userIdx, email)
            kidActivity = kidScreen
        }

        @JvmStatic
        fun logout(context: Context?) {
            // Only the profile is cleared; the mode, colours and kid screen stay.
            profile = null
        }

        /** Address of the kid mode page for the registered user. */
        @JvmStatic
        fun getUrl(): String {
            val p = profile
            val host = DomainConfig.kidBaseUrl
            // appType 3 and userIdx "42" give host + "/Adolescent/Index?appType=3&useridx=42". The
            // values are put in as they are.
            return if (p == null) "$host/Adolescent/Index" else "$host/Adolescent/Index?appType=${p.appType}&useridx=${p.userIdx}"
        }
    }
}
