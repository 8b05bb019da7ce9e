package com.tg.live.ui.module.home.fragment;

import android.os.Bundle;

import com.tg.live.entity.HomeMenu;
import com.tg.live.ui.fragment.BaseHomeFragment;

/**
 * Builds the talent home tab from a menu entry. Its arguments carry the menu's part number under
 * "tab_key_type" and its display name under "tab_key_type_1".
 */
public class TalentFragment extends BaseHomeFragment {

    public static TalentFragment newInstance(HomeMenu homeMenu) {
        TalentFragment fragment = new TalentFragment();

        Bundle args = new Bundle();
        args.putInt("tab_key_type",homeMenu.getPart());
        args.putString("tab_key_type_1",homeMenu.getName());
        fragment.setArguments(args);

        return fragment;
    }


}
