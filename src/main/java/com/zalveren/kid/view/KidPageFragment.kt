/*
 * Each page is a new fragment that newInstance makes with its page number in the arguments, and
 * KidSdk.showPage swaps it into the host's container. The status page asks KidSdk for the mode and
 * offers to move to the matching password page. The password pages hand the typed text to
 * KidSdk.turnOn or turnOff, whose callbacks finish the activity once the server has agreed.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.tg.kid.R
import com.zalveren.kid.KidSdk

/**
 * A kid mode page: the mode's status with the button that turns it on or off, or the guardian
 * password to set (turning on) or to enter (turning off). The status is the server's; its errors
 * are shown as they come.
 */
class KidPageFragment : Fragment() {

    companion object {
        fun newInstance(page: Int): KidPageFragment {
            val fragment = KidPageFragment()
            fragment.arguments = Bundle().apply { putInt("page", page) }
            return fragment
        }
    }

    /**
     * Read from the arguments on each use, so the page number survives when the framework
     * recreates the fragment.
     */
    private val page: Int get() = requireArguments().getInt("page")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.kid_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KidSdk.getPageBackground()?.let { view.setBackgroundResource(it) }
        val desc = view.findViewById<TextView>(R.id.tv_kid_desc)
        val password = view.findViewById<EditText>(R.id.et_kid_pwd)
        val button = view.findViewById<KidButton>(R.id.btn_kid)
        val title: Int
        if (page == KidSdk.PAGE_STATUS) {
            title = R.string.kid_mode
            desc.setText(R.string.kid_desc)
            password.visibility = View.GONE
            // The answer comes back later, possibly after the fragment has left its activity, so
            // isAdded guards the update. Until the answer arrives, the button keeps the text from
            // the layout.
            KidSdk.loadStatus(::showError) {
                if (isAdded) button.setText(if (KidSdk.isKidMode()) R.string.kid_close else R.string.kid_open)
            }
        } else {
            // Any page other than PAGE_SET_PASSWORD is handled as the check page.
            title = if (page == KidSdk.PAGE_SET_PASSWORD) R.string.kid_set_pwd else R.string.kid_check_pwd
            desc.setText(R.string.kid_pwd_hint)
            button.setText(R.string.kid_ok)
        }
        KidSdk.getHost()?.showTitle(getString(title))
        // The password is read at click time; on the status page the field is hidden and its text
        // goes unused.
        button.setOnClickListener { onButtonClick(password.text.toString()) }
    }

    private fun onButtonClick(password: String) {
        val activity = requireActivity()
        // The status page picks the next page from the mode last read, so with the mode on it
        // moves to PAGE_CHECK_PASSWORD. The check page sends any text and leaves the server to
        // reject it.
        when (page) {
            KidSdk.PAGE_STATUS -> KidSdk.showPage(activity.intent,
                if (KidSdk.isKidMode()) KidSdk.PAGE_CHECK_PASSWORD else KidSdk.PAGE_SET_PASSWORD)
            KidSdk.PAGE_SET_PASSWORD ->
                if (!KidSdk.turnOn(password, ::showError) { activity.finish() })
                    Toast.makeText(activity, R.string.kid_pwd_hint, Toast.LENGTH_SHORT).show()
            else -> KidSdk.turnOff(password, ::showError) { activity.finish() }
        }
    }

    private fun showError(message: String) {
        // Errors can arrive after the fragment is detached, when context is null; the toast is
        // then skipped.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
