package com.tg.live.ui.fragment;

import android.os.Bundle;

import com.tg.live.AppHolder;
import com.tg.live.ui.df.WebBottomDF;
import com.tg.live.util.DomainConfig;

import java.util.Random;

/**
 * The rank board behind the room's quick-rank banner, as a bottom web page (the home rank page).
 */
public class QuickRankDialogFragment extends WebBottomDF {

    /**
     * rand (0 to 9999) makes the URL differ between openings. userIdx is the signed-in user at
     * construction time.
     */
    public QuickRankDialogFragment() {
        Bundle args = new Bundle();
        args.putString("webUrl", DomainConfig.mobileUrl("v3.7.1/rank/rank.html")
                + "?userIdx=" + AppHolder.getInstance().getUserIdx()
                + "&rand=" + new Random().nextInt(10000));
        setArguments(args);
    }
}
