/*
 * Binds the users on mic in a gift panel. Each row shows the user's photo and a mic label,
 * highlighted when the entry is checked, and the drawables, colors and label string come from the
 * activity's resources.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.graphics.Color;

import com.drip.live.R;
import com.tg.live.base.BindingListAdapter;
import com.tg.live.databinding.MicroUserBaseBinding;
import com.tg.live.entity.GiftRoomUser;
import com.tg.live.util.DensityUtil;

import java.util.List;

public class MicroUserAdapter extends BindingListAdapter<GiftRoomUser, MicroUserBaseBinding> {
    private Activity activity;

    public MicroUserAdapter(List<GiftRoomUser> microList, Activity activity) {
        super(microList, R.layout.gift_panel_micro_item);
        this.activity = activity;
    }

    @Override
    public void bindItem(MicroUserBaseBinding bind, GiftRoomUser roomUser, int position) {
        bind.microHead.setImage(roomUser.getRoomUser().getPhoto());
        // A checked entry gets a 3dp border in #fffc2e5a, the selected badge and white text. An
        // unchecked entry clears the border and uses the unselected badge. Both branches set every
        // property, so a recycled row does not keep the other state.
        if (roomUser.isCheck()) {
            bind.microHead.setBorder(DensityUtil.dp2px(3), Color.parseColor("#fffc2e5a"));
            bind.microNum.setBackground(activity.getResources().getDrawable(R.drawable.gift_panel_micro_num));
            bind.microNum.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            bind.microHead.setBorder(0, 0);
            bind.microNum.setBackground(activity.getResources().getDrawable(R.drawable.unselect_micro_num));
            bind.microNum.setTextColor(activity.getResources().getColor(R.color.user_info_title));
        }
        // phoneNo 1 is shown as the host label, and any other value fills micro_num with phoneNo -
        // 1; for example, phoneNo 3 passes 2.
        if (roomUser.getRoomUser().getPhoneNo() == 1) {
            bind.microNum.setText("主持");
        } else {
            bind.microNum.setText(activity.getResources().getString(R.string.micro_num, roomUser.getRoomUser().getPhoneNo() - 1));
        }
    }
}
