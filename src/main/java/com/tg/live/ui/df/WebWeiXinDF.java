package com.tg.live.ui.df;

import android.os.Bundle;

/**
 * The WeChat official-account page (red envelopes) in the bottom web dialog.
 */
public class WebWeiXinDF extends WebBottomDF {

    public static WebWeiXinDF newInstance(String url) {
        WebWeiXinDF fragment = new WebWeiXinDF();
        Bundle args = new Bundle();
        args.putString("webUrl", url);
        // WebBottomDF reads "webUrl" and "webHeight"; 440 is the height for this page.
        args.putInt("webHeight", 440);
        fragment.setArguments(args);
        return fragment;
    }
}
