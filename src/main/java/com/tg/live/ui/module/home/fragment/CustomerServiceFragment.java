/*
 * Builds the customer service home tab from a menu entry. It stores the menu's part number under
 * "tab_key_type" and its name under "tab_key_type_1" in the arguments bundle, the same keys the
 * other home tab fragments use.
 */
package com.tg.live.ui.module.home.fragment;

import android.os.Bundle;

import com.tg.live.entity.HomeMenu;
import com.tg.live.ui.fragment.BaseHomeFragment;

public class CustomerServiceFragment extends BaseHomeFragment {
    public static CustomerServiceFragment newInstance(HomeMenu homeMenu) {
        CustomerServiceFragment fragment = new CustomerServiceFragment();

        Bundle args = new Bundle();
        args.putInt("tab_key_type",homeMenu.getPart());
        args.putString("tab_key_type_1",homeMenu.getName());
        fragment.setArguments(args);

        return fragment;
    }
}
