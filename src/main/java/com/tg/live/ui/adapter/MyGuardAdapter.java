/*
 * Binds a mixed list of MyGuardAnchor and GuardBean items through MultiTypeBindingAdapter.
 * getItemViewType sends GuardBean to type 1 (item_me_guard) and every other item to type 0
 * (my_company_item), and convert dispatches on the binding class to bindGuard or bindAnchor.
 * Tapping a head opens a user card for the item's anchor idx through
 * UserDialogFragment.UserActionAdapter and the given FragmentManager. As an Observer<String>, each
 * observed value is passed to onMessage.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.drip.live.R;
import com.tg.live.base.MultiTypeBindingAdapter;
import com.tg.live.databinding.AbstractLevelBinding;
import com.tg.live.databinding.ItemMeGuardBinding;
import com.tg.live.entity.GuardBean;
import com.tg.live.entity.MyGuardAnchor;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.util.ResourceHelper;

import java.util.List;

public class MyGuardAdapter extends MultiTypeBindingAdapter<Object> implements Observer<String> {
    private Context context;
    private androidx.fragment.app.FragmentManager fragmentManager;

    public MyGuardAdapter(Context context, List<Object> list, androidx.fragment.app.FragmentManager fragmentManager) {
        super(list);
        this.context = context;
        this.fragmentManager = fragmentManager;
        // These type numbers must match what getItemViewType returns.
        addItemType(0, R.layout.my_company_item);
        addItemType(1, R.layout.item_me_guard);
    }

    @Override
    protected void convert(ViewDataBinding binding, Object o, int position) {
        // The casts assume each item matches its layout: a type-0 item must be a MyGuardAnchor and
        // a GuardBean must use the ItemMeGuardBinding. Any other binding class is left unbound.
        if (binding instanceof AbstractLevelBinding) {
            bindAnchor((AbstractLevelBinding) binding, (MyGuardAnchor) o);
        } else if (binding instanceof ItemMeGuardBinding) {
            bindGuard((ItemMeGuardBinding) binding, (GuardBean) o);
        }
    }

    private void bindGuard(ItemMeGuardBinding binding, GuardBean data) {
        binding.headFrame.setHeadFrame(data.getMyphoto());
        binding.guardName.setText(data.getGuardname());
        binding.surplusTip.setText(data.getSurplustip());
        binding.myName.setText(data.getMyname());
        binding.levelView.bindLevel(data.getLevel(), data.getGrade(), data.getMysex());
        // A guardid of 1 shows the silver icon and 2 shows the gold icon. Any other value leaves
        // whatever image the binding already had.
        if (data.getGuardid() == 1) {
            binding.guardIcon.setImageResource(R.drawable.guard_sliver);
        } else if (data.getGuardid() == 2) {
            binding.guardIcon.setImageResource(R.drawable.guard_gold);
        }
        binding.headFrame.setOnClickListener(v -> openGuardDialog(data, v));
    }

    private void openGuardDialog(GuardBean data, View v) {
        new UserDialogFragment.UserActionAdapter(context)
                .showUserCard(data.getAnchoridx(), fragmentManager);
    }

    private void bindAnchor(AbstractLevelBinding binding, MyGuardAnchor data) {
        binding.headImage.setImage(data.getMyphoto());
        binding.nick.setText(data.getMyname());
        binding.levelView.bindLevel(data.getLevel(), data.getGrade(), data.getMysex());
        // With fanslevel 3, fansexp 40 and nextlevelexp 60, the text is "LV3 (40/100)" and the
        // next level reads "LV4".
        binding.companyLevel.setText("LV" + data.getFanslevel() + " (" +
                data.getFansexp() + "/" + (data.getFansexp() + data.getNextlevelexp()) + ")");
        binding.companyNextLevel.setText("LV" + (data.getFanslevel() + 1));
        // The division happens in float, so the same example gives 0.4 and a progress of 40. If
        // both values are 0, the result is NaN, and the int cast turns it into 0.
        float total = data.getFansexp() + data.getNextlevelexp();
        float percent = data.getFansexp() / total;
        binding.companyProgress.setProgress((int) (percent * 100));

        // The medal background comes from ResourceHelper.getGuardIcon with the fixed first
        // argument 3 and the fan level.
        binding.medalName.setBackgroundResource(ResourceHelper.getGuardIcon(3, data.getFanslevel()));
        binding.medalName.setText(data.getMedalname());
        binding.headImage.setOnClickListener(v -> openAnchorDialog(data, v));

        // Status 2 greys the whole card through a saturation-0 filter on a hardware layer; status
        // 1 drops that layer and swaps the background.
        if (data.getFansstatus() == 2) {//过期
            Paint paint = new Paint();
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);//饱和度 0为灰色
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            binding.container.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            binding.container.setBackgroundResource(R.drawable.no_active_guard_bg);
        } else if (data.getFansstatus() == 1) {
            binding.container.setLayerType(View.LAYER_TYPE_NONE, null);
            binding.container.setBackgroundResource(R.drawable.my_company_bg);
        }
    }

    private void openAnchorDialog(MyGuardAnchor data, View v) {
        new UserDialogFragment.UserActionAdapter(context)
                .showUserCard(data.getAnchoridx(), fragmentManager);
    }

    @Override
    public void onChanged(String s) {
        onMessage(s);
    }

    public void onMessage(String s) {

    }

    @Override
    public int getItemViewType(int position) {
        // items is the list held by the base class, and anything that is not a GuardBean falls
        // back to type 0.
        if(items.get(position) instanceof GuardBean){
            return 1;
        }else {
            return 0;
        }
    }
}
