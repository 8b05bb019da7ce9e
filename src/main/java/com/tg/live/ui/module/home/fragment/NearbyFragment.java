package com.tg.live.ui.module.home.fragment;

import android.os.Bundle;

import com.tg.live.entity.HomeMenu;
import com.tg.live.ui.fragment.BaseHomeFragment;

/**
 * Builds the nearby home tab from a menu entry. It puts the menu's part number under
 * "tab_key_type" and its name under "tab_key_type_1" in the arguments bundle.
 */
public class NearbyFragment extends BaseHomeFragment {
    public static NearbyFragment newInstance(HomeMenu homeMenu) {
        NearbyFragment fragment = new NearbyFragment();

        Bundle args = new Bundle();
        args.putInt("tab_key_type",homeMenu.getPart());
        args.putString("tab_key_type_1",homeMenu.getName());
        fragment.setArguments(args);

        return fragment;
    }
}
