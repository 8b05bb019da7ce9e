/*
 * Displays HTML text where every link is coloured red and, when tapped, passes its URL string to a
 * callback supplied by the caller. setHtml parses the markup, covers each URLSpan's range with a
 * ClickableSpan and a ForegroundColorSpan, and then installs LinkMovementMethod so the spans
 * receive taps.
 */
package com.tg.live.ui.view

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

class HtmlTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private fun toSpannableHtml(html: String): CharSequence {
        val htmlSequence = Html.fromHtml(html)
        val style = SpannableStringBuilder(htmlSequence)
        // Only URLSpans produced by Html.fromHtml are found here, and each one stays in place next
        // to the spans added for it.
        style.getSpans(0, htmlSequence.length, URLSpan::class.java)
                .forEach {
                    applyUrlSpan(style, it)
                }
        return style
    }

    private fun applyUrlSpan(style: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = style.getSpanStart(urlSpan)
        val end = style.getSpanEnd(urlSpan)
        // Copying the source span's start, end and flags keeps the new spans on exactly the link
        // text.
        val flags = style.getSpanFlags(urlSpan)
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The listener is read at click time, so a later setHtml call also changes the
                // callback for links already shown.
                urlClickListener?.invoke(urlSpan.url)
            }
        }
        val foregroundColorSpan = ForegroundColorSpan(Color.RED)
        style.setSpan(clickable, start, end, flags)
        style.setSpan(foregroundColorSpan, start, end, flags)
    }

    fun setHtml(@StringRes html: Int, block: ((String) -> Unit)? = null) {
        setHtml(context.getString(html), block)
    }

    fun setHtml(html: String, block: ((String) -> Unit)? = null) {
        urlClickListener = block
        autoLinkMask = Linkify.ALL
        text = toSpannableHtml(html)
        movementMethod = LinkMovementMethod.getInstance()
    }

    private var urlClickListener: ((String) -> Unit)? = null

    /**
     * Both setHtmlText overloads pass no callback, so they clear any callback set earlier.
     */
    fun setHtmlText(id: Int) {
        setHtml(id)
    }

    fun setHtmlText(text: String) {
        setHtml(text)
    }
}
