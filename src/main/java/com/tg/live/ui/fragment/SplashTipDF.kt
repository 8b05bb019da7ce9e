/*
 * Shows a startup consent dialog that cannot be dismissed, in one of two layouts picked by an
 * integer type read from the fragment arguments. Type 0 has a welcome title, linked terms text and
 * Disagree/Agree buttons, and type 1 has a plain tip with Exit/Agree buttons. onCreateView reads
 * the type, onViewCreated fills the texts and wires the buttons, and onStart sizes the window from
 * the same type. Taps only reach the host through listener, so the host must set it and decides
 * what each answer does.
 */
package com.tg.live.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.drip.live.R
import com.tg.live.base.BaseDialogFragment
import com.tg.live.databinding.DialogSplashTipBinding
import com.tg.live.ui.activity.RegisterClauseActivity
import com.tg.live.ui.activity.WebActivity
import com.tg.live.util.DomainConfig
import com.tg.live.util.ext.DimenUtil
import java.lang.ref.WeakReference

class SplashTipDF : BaseDialogFragment() {

    /**
     * Holds the key under which the tip type is stored in the arguments; getArgKey() lets callers
     * build a Bundle with that same key.
     */
    companion object Factory {

        private var TIP_TYPE_ARG = "SPLASH_TIP"

        @JvmStatic
        fun create(): SplashTipDF {
            return SplashTipDF()
        }

        @JvmStatic
        fun getArgKey(): String = TIP_TYPE_ARG

    }

    private var activity: FragmentActivity? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With setCancelable(false) and the key listener below, which returns true for every key
        // and so also swallows back, the user can leave only through the two buttons.
        dialog.setCanceledOnTouchOutside(false)

        dialog.setCancelable(false)

        // listener deal with all key, and consume event.
        dialog.setOnKeyListener { _, _, _ -> true }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = WeakReference<FragmentActivity>(getActivity()).get()
    }

    lateinit var binding: DialogSplashTipBinding

    /**
     * Stays null if there are no arguments. Bundle.getInt returns 0 for a missing key, so a Bundle
     * without the key selects the type-0 layout.
     */
    var tipType: Int? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate<DialogSplashTipBinding>(
                inflater,
                R.layout.dialog_splash_tip_df,
                container,
                false
            )
        arguments?.apply {
            tipType = getInt(TIP_TYPE_ARG)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appName = getString(R.string.app_name)
        when (tipType) {
            1 -> {
                binding.title.visibility = View.GONE
                binding.content.setHtmlText(R.string.splash_tip_1)
                binding.bt.text = getString(R.string.exit)
                binding.bt2.text = getString(R.string.agree)
            }
            0 -> {
                binding.title.text = getString(R.string.welcome_cometoapp, appName)
                binding.title.visibility = View.VISIBLE

                val sb = getString(R.string.splash_tip_2, appName, appName)
                // Each link reports its target string; only "register" and "privacy" open a
                // screen, and other links do nothing.
                binding.content.setHtml(sb) { link ->
                    when (link) {
                        "register" -> {
                            val intent = Intent(
                                context,
                                RegisterClauseActivity::class.java
                            )
                            startActivity(intent)
                        }
                        "privacy" -> {
                            val title =
                                getString(R.string.privacy_protocol)
                            // The privacy URL comes from DomainConfig with a relative path and is
                            // sent with a title and type as extras.
                            val url: String =
                                DomainConfig.mobileUrl("9158PrivacyPolicy/index.html")
                            val tintent =
                                Intent(context, WebActivity::class.java)
                            tintent.putExtra("web_url", url)
                            tintent.putExtra("web_title", title)
                            tintent.putExtra("web_type", "web_ad")
                            startActivity(tintent)
                        }
                    }
                }
                binding.bt.text = getString(R.string.disagree)
                binding.bt2.text = getString(R.string.agree)
            }
        }

        // The when picks a lambda and the trailing () calls it at once. Type 1 maps to onExit,
        // type 0 to onDisagree, and null or any other value to an empty lambda, so the tap is
        // ignored.
        binding.bt.setOnClickListener {
            (when (tipType) {
                1 -> {
                    {
                        listener?.onExit()
                    }
                }
                0 -> {
                    {
                        listener?.onDisagree()
                    }
                }
                else -> {
                    {}
                }
            })()
        }
        // Same pattern: type 1 reports onConfirm and type 0 reports onAgree.
        binding.bt2.setOnClickListener {
            (when (tipType) {
                1 -> {
                    {
                        listener?.onConfirm()
                    }
                }
                0 -> {
                    {
                        listener?.onAgree()
                    }
                }
                else -> {
                    {}
                }
            })()
        }
    }

    override fun onStart() {
        super.onStart()
        // Type 1 gets a 270x160 dp window; type 0, null and any other value get 270x220 dp.
        when (tipType) {
            1 -> {
                setWindowSize(
                    Gravity.CENTER,
                    DimenUtil.dp2px(270),
                    DimenUtil.dp2px(160)
                )
            }
            else -> {
                setWindowSize(
                    Gravity.CENTER,
                    DimenUtil.dp2px(270),
                    DimenUtil.dp2px(220)
                )
            }
        }

    }

    /**
     * Every callback has an empty default, so an implementer overrides only the pair for the type
     * it shows.
     */
    interface TipActionListener {

        fun onDisagree() {}

        fun onAgree() {}

        fun onExit() {}

        fun onConfirm() {}
    }

    public var listener: TipActionListener? = null

    /**
     * The tag joins the class name and type, for example "SplashTipDF0", so a repeat request for
     * the same type is dropped. Here type only forms the tag; the layout still follows the
     * arguments.
     */
    public fun show(fragmentManager: FragmentManager, type: Int) {
        if (isShowing()) return
        val tag = javaClass.simpleName + type
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return
        }
        fragmentManager.beginTransaction()
            .add(this, tag)
            .commit()
    }
}
