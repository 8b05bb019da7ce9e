/*
 * Lists camera, photo, microphone, location and notification rows, each titled with a name passed
 * in through the arguments. It shows whether each one is currently open. The status texts are
 * worked out once, when the view is created, from runtime permission checks and the notification
 * manager. Taps are not acted on here; they are forwarded to a SecuritySettingListener. A switch
 * shows and writes the recommend_switch flag in the mb_data shared preferences.
 */
package com.zalveren.page

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.tg.page.R
import com.zalveren.page.base.BaseFragment

class SecuritySettingFragment : BaseFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(name: String): SecuritySettingFragment {
            val bundle = Bundle()
            val fragment = SecuritySettingFragment()
            fragment.arguments = bundle
            fragment.arguments?.putString("name", name)
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_security_setting
    private var cameraStatus: TextView? = null
    private var photoStatus: TextView? = null
    private var micStatus: TextView? = null
    private var positionStatus: TextView? = null

    private var cameraLink: TextView? = null
    private var photoLink: TextView? = null
    private var micLink: TextView? = null
    private var positionLink: TextView? = null

    private var cameraTitle: TextView? = null
    private var photoTitle: TextView? = null
    private var micTitle: TextView? = null
    private var positionTitle: TextView? = null
    private var pushTitle: TextView? = null
    private var pushStatus: TextView? = null
    /**
     * Lateinit, so any tap before setListener has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mListener: SecuritySettingListener

    private var openSwitch: SwitchCompat? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = arguments?.getString("name")
        // name is null when there are no arguments or no name key, and string formatting then
        // renders it as the text null.
        view.findViewById<TextView>(R.id.tv_content).text = getString(R.string.security_content, name)
        cameraStatus = view.findViewById(R.id.tv_set_camera)
        cameraLink = view.findViewById(R.id.tv_link_camera)
        cameraTitle = view.findViewById(R.id.tv_title_camera)

        cameraLink?.setOnClickListener(this)
        cameraStatus?.setOnClickListener(this)
        cameraTitle?.text = getString(R.string.security_camera, name)

        val cameraTag: Int = Paint.UNDERLINE_TEXT_FLAG //下划线
        cameraLink?.paint?.flags = cameraTag

        photoStatus = view.findViewById(R.id.tv_set_photo)
        photoLink = view.findViewById(R.id.tv_link_photo)
        photoTitle = view.findViewById(R.id.tv_title_photo)
        photoLink?.setOnClickListener(this)
        photoStatus?.setOnClickListener(this)
        photoTitle?.text = getString(R.string.security_photo, name)
        val photoTag: Int = Paint.UNDERLINE_TEXT_FLAG //下划线
        photoLink?.paint?.flags = photoTag

        micStatus = view.findViewById(R.id.tv_set_mic)
        micLink = view.findViewById(R.id.tv_link_mic)
        micTitle = view.findViewById(R.id.tv_title_mic)
        micLink?.setOnClickListener(this)
        micStatus?.setOnClickListener(this)
        micTitle?.text = getString(R.string.security_mic, name)
        val micTag: Int = Paint.UNDERLINE_TEXT_FLAG //下划线
        micLink?.paint?.flags = micTag

        positionStatus = view.findViewById(R.id.tv_set_position)
        positionLink = view.findViewById(R.id.tv_link_position)
        positionTitle = view.findViewById(R.id.tv_title_position)

        positionLink?.setOnClickListener(this)
        positionStatus?.setOnClickListener(this)
        positionTitle?.text = getString(R.string.security_position, name)
        val positionTag: Int = Paint.UNDERLINE_TEXT_FLAG //下划线
        positionLink?.paint?.flags = positionTag

        // Each row checks one runtime permission, and the photo row uses WRITE_EXTERNAL_STORAGE. A
        // granted permission shows security_open, and anything else shows security_setting.
        cameraStatus?.text = getPermissionStatusText(Manifest.permission.CAMERA)
        photoStatus?.text = getPermissionStatusText(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        micStatus?.text = getPermissionStatusText(Manifest.permission.RECORD_AUDIO)
        positionStatus?.text = getPermissionStatusText(Manifest.permission.ACCESS_FINE_LOCATION)

        pushTitle = view.findViewById(R.id.tv_title_push)
        pushStatus = view.findViewById(R.id.tv_set_push)
        pushTitle?.text = getString(R.string.security_push, name)
        pushStatus?.setOnClickListener(this)
        // The push row has no link and no permission check; its text reflects whether
        // notifications were enabled when the view was created.
        pushStatus?.text = getPushStatusText()

        //推荐直播间的开关
        val p = activity?.getSharedPreferences("mb_data", Context.MODE_PRIVATE)
        openSwitch = view.findViewById(R.id.switch_open)
        // Unchecked when there is no activity; otherwise it shows the stored value, which defaults
        // to checked if the key was never written.
        openSwitch?.isChecked = p != null && p.getBoolean("recommend_switch", true)
        // Attached after the initial isChecked is set, so loading the stored state does not write
        // it back; commit writes synchronously.
        openSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            val editor = p?.edit()
            editor?.putBoolean("recommend_switch", isChecked)
            editor?.commit()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_link_camera -> {
                // The Int tells the listener which row was tapped: 0 for camera, 1 for photo, 2
                // for mic and 3 for position.
                mListener.onLinkRequested(0)
            }
            R.id.tv_link_photo -> {
                mListener.onLinkRequested(1)
            }
            R.id.tv_link_mic -> {
                mListener.onLinkRequested(2)
            }
            R.id.tv_link_position -> {
                mListener.onLinkRequested(3)
            }
            // All four status texts lead to the same callback and carry nothing that says which
            // row was tapped.
            R.id.tv_set_camera,
            R.id.tv_set_photo,
            R.id.tv_set_mic,
            R.id.tv_set_position -> {
                mListener.onPermissionSettingRequested()
            }
            R.id.tv_set_push -> {
                mListener.onPushSettingRequested()
            }
        }
    }

    fun setListener(listener: SecuritySettingListener) {
        this.mListener = listener
    }

    private fun getPushStatusText(): String {
        // Checks only whether the app's notifications are enabled as a whole, with no check on any
        // single channel.
        return if (NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()) {
            getString(R.string.security_open)
        } else {
            getString(R.string.security_setting)
        }
    }

    private fun getPermissionStatusText(perm: String): String {
        return if (isPermissionGranted(activity, perm)) {
            getString(R.string.security_open)
        } else {
            getString(R.string.security_setting)
        }
    }

    /**
     * On API 23 and above, a null context yields false; otherwise the result is ContextCompat's
     * grant check for perm.
     */
    fun isPermissionGranted(
        context: Context?,
        perm: String
    ): Boolean {
        // Cannot ask for permission if the Android version is below 23.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else context != null && ContextCompat.checkSelfPermission(
            context,
            perm
        ) == PackageManager.PERMISSION_GRANTED
    }
}
