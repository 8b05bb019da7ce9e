/*
 * An input row with an optional left icon, an optional centre label, an edit field, an optional
 * right icon that toggles password masking and an optional countdown button for verification
 * codes, all set from XML attributes through data binding. Clicks on the right icon flip
 * passwordHidden and reapply the masking. Clicks on the countdown button post a CodeEvent on the
 * default EventBus. The 60-second countdown runs only when a caller invokes startCountDown. Once
 * the first tick has set counting, further starts are ignored until it finishes.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.drip.live.R;
import com.tg.live.ViewIds;
import com.tg.live.databinding.SimpleInputViewBinding;
import com.tg.live.entity.event.CodeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入框
 */
public class SimpleInputView extends ConstraintLayout implements View.OnClickListener {

    private SimpleInputViewBinding binding;
    /* 密码是否隐藏 */
    private boolean passwordHidden;
    /* 正在计时中 */
    private boolean counting;
    /**
     * Resource id of the right icon from attribute 5, or -1 when absent; -1 hides the right icon
     * and stops updatePasswordVisibility from swapping its image.
     */
    private int unlockIconRes;

    public SimpleInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, context);
    }

    private void init(AttributeSet attrs, Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.simple_input_view, this, true);
        // Hands this view to the layout binding as its click handler, and onClick then dispatches
        // by view id.
        binding.setClick(this);
        // Attributes are read by position in ViewIds.StyleableAttrs.SimpleInputView, with -1 as
        // the absent-resource value and false as the default for both flags.
        final TypedArray styledAtts = context.obtainStyledAttributes(attrs, ViewIds.StyleableAttrs.SimpleInputView);
        int leftIconResId = styledAtts.getResourceId(1, -1);
        String centerText = styledAtts.getString(2);
        String hint = styledAtts.getString(0);
        unlockIconRes = styledAtts.getResourceId(5, -1);
        boolean showCountdownBtn = styledAtts.getBoolean(4, false);
        passwordHidden = styledAtts.getBoolean(3, false);

        binding.ivLeftImg.setVisibility(leftIconResId == -1 ? GONE : VISIBLE);
        if (leftIconResId != -1) binding.ivLeftImg.setImageResource(leftIconResId);
        binding.ivRightImg.setVisibility(unlockIconRes == -1 ? GONE : VISIBLE);
        if (unlockIconRes != -1) binding.ivRightImg.setImageResource(unlockIconRes);
        binding.etInput.setHint(TextUtils.isEmpty(hint) ? "" : hint);
        boolean centerEmpty = TextUtils.isEmpty(centerText);
        binding.tvCenter.setVisibility(centerEmpty ? GONE : VISIBLE);
        binding.tvCenter.setText(centerEmpty ? "" : centerText);
        binding.tvRightBtn.setVisibility(showCountdownBtn ? VISIBLE : GONE);

        // Applies the initial masking from attribute 3 before the typed array is recycled.
        updatePasswordVisibility();
        styledAtts.recycle();
    }

    public String getEditTxt() {
        return binding.etInput.getText().toString();
    }

    public void startCountDown() {
        if (!counting) {
            countDownTimer.start();
        }
    }

    /**
     * Masked text shows the fixed unlock_icon; visible text shows the configured icon again.
     */
    private void updatePasswordVisibility() {
        if (passwordHidden) {
            if (unlockIconRes > 0) binding.ivRightImg.setImageResource(R.drawable.unlock_icon);
            binding.etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            if (unlockIconRes > 0) binding.ivRightImg.setImageResource(unlockIconRes);
            binding.etInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    public void setText(String s) {
        binding.etInput.setText(s);
    }

    public EditText getEditTextView() {
        return binding.etInput;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_right_img) {//切换密码隐藏显示
            passwordHidden = !passwordHidden;
            updatePasswordVisibility();
        } else if (id == R.id.tv_right_btn) {//获取验证码
            // Only posts the event; the countdown starts when a caller calls startCountDown.
            EventBus.getDefault().post(new CodeEvent());
        }
    }

    /**
     * The field initializer runs before the constructor body, so the timer exists before init, and
     * its callbacks use binding, which init sets. Example tick: 59400 ms left shows 59(s).
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            binding.tvRightBtn.setText(millisUntilFinished / 1000 + "(s)");
        }

        @Override
        public void onFinish() {
            // Restores the button for another request and clears counting so startCountDown works
            // again.
            binding.tvRightBtn.setText("重新发送");
            countDownTimer.cancel();
            counting = false;
        }
    };
}
