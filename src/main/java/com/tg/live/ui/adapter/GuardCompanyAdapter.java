/*
 * Lays out a guard ranking from MyCompany entries. Position 0 uses the top-guard layout, positions
 * 1 and 2 use the guard layout, and every later position uses the company row. convert picks the
 * binder by the generated binding class, and each binder fills the name, photo, level and fansexp
 * value; guard slots also get a rank frame from ResourceHelper. A top entry whose useridx is 0
 * shows a placeholder instead of user data.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.base.MultiTypeBindingAdapter;
import com.tg.live.databinding.ItemCompanyBindingBase;
import com.tg.live.databinding.GuardBase;
import com.tg.live.databinding.TopGuardBase;
import com.tg.live.entity.MyCompany;
import com.tg.live.util.ResourceHelper;

import java.util.List;

public class GuardCompanyAdapter extends MultiTypeBindingAdapter<MyCompany> {

    private Context context;

    public GuardCompanyAdapter(Context context, List<MyCompany> company) {
        super(company);
        this.context = context;
        addItemType(0, R.layout.item_guard);
        addItemType(1, R.layout.item_guard_top);
        addItemType(2, R.layout.item_company);
    }

    @Override public int getItemViewType(int position) {
        // Type ids match the constructor: 1 is item_guard_top, 0 is item_guard and 2 is
        // item_company.
        if (position == 0) return 1;

        return position == 1 || position == 2 ? 0 : 2;
    }

    @Override public void convert(ViewDataBinding bind, MyCompany data, int position) {
        if (bind instanceof GuardBase) {
            bindGuardItem((GuardBase) bind, data, position);
        } else if (bind instanceof TopGuardBase) {
            bindGuardTopItem((TopGuardBase) bind, data, position);
        } else if (bind instanceof ItemCompanyBindingBase) {
            bindCompanyItem((ItemCompanyBindingBase) bind, data, position);
        }
        // Flushes the pending bindings so the views are updated within this call.
        bind.executePendingBindings();
    }

    private void bindCompanyItem(ItemCompanyBindingBase bind, MyCompany data, int position) {

        // The rank shown is position + 1, so position 3 shows "4".
        bind.rankText.setText(String.valueOf(position + 1));
        bind.headImage.setImage(data.getMyphoto());
        bind.nameText.setText(data.getMyname());
        //等级
        bind.levelView.bindLevel(data.getLevel(), data.getGrade(), data.getMysex());
        bind.companyValue.setText(data.getFansexp());
    }

    /**
     * 绑定守护员数据
     */
    private void bindGuardItem(GuardBase bind, MyCompany data, int position) {
        // Only positions 1 and 2 reach this binder, so position 1 gets the silver border and
        // position 2 gets the copper one.
        switch (position) {
            case 1:
                bind.headImage.setBorderColor(R.color.guard_silver);
                break;
            default:
                bind.headImage.setBorderColor(R.color.guard_copper);
        }
        bind.guardName.setText(data.getMyname());
        bind.headImage.setImage(data.getMyphoto());
        bind.levelView.bindLevel(data.getLevel(), data.getGrade(), data.getMysex());
        bind.companyValue.setText(data.getFansexp());
        bind.guardFrame.setImageResource(ResourceHelper.getGuardRankFrame(position));
    }

    private void bindGuardTopItem(TopGuardBase bind, MyCompany data, int position) {
        // A useridx of 0 marks an empty top slot: the frame, level and value are hidden. The other
        // branch makes them visible again in case an earlier bind hid them.
        if (data.getUseridx() == 0) {//还没有陪伴成员
            bind.topGuardName.setText("暂无陪伴成员");
            bind.headImage.setImageResource(R.drawable.none_guard_head);
            bind.guardFrame.setVisibility(View.INVISIBLE);
            bind.levelView.setVisibility(View.GONE);
            bind.companyValue.setVisibility(View.GONE);
        } else {
            bind.topGuardName.setText(data.getMyname());
            bind.headImage.setImage(data.getMyphoto());
            bind.guardFrame.setVisibility(View.VISIBLE);
            bind.guardFrame.setImageResource(ResourceHelper.getGuardRankFrame(position));

            bind.levelView.setVisibility(View.VISIBLE);
            bind.levelView.bindLevel(data.getLevel(), data.getGrade(), data.getMysex());
            bind.companyValue.setVisibility(View.VISIBLE);
            bind.companyValue.setText(data.getFansexp());
        }
    }
}
