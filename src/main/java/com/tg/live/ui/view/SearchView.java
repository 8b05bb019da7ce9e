/*
 * A single-line search box whose hint shows an inline search icon and is centred while empty; once
 * text is entered it left-aligns and shows a search icon on the left and a clear icon on the
 * right. TextView's own text-change hook swaps these compound drawables and toggles their
 * visibility flags. The touch listener reads those flags to decide whether a finger-up hit the
 * clear icon, which empties the text, or the search icon. The search icon and the keyboard's
 * search action run the same check: blank or whitespace-only text shows a toast, otherwise the
 * registered OnSearchListener is called.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.drip.live.R;
import com.tg.live.util.ToastUtils;

public class SearchView extends AppCompatEditText implements TextWatcher, View.OnTouchListener {
    /**
     * Both icons get fixed 64×64 bounds in initView, and setCompoundDrawables draws them at those
     * bounds, while the hit test in onTouch measures with each icon's intrinsic width instead.
     */
    private Drawable clearIcon;
    private Drawable searchIcon;
    private OnSearchListener searchListener;

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        searchIcon = getResources().getDrawable(R.drawable.bg_multi_player_search);
        clearIcon = getResources().getDrawable(R.drawable.bg_multi_player_search_close);
        searchIcon.setBounds(0, 0, 64, 64);
        clearIcon.setBounds(0, 0, 64, 64);
        setHintTextColor(getResources().getColor(R.color.grey_b3));
        setTextColor(getResources().getColor(R.color.grey_33));
        setBackgroundResource(R.drawable.shape_search_view);
        setHint(buildHint("找房间"));
        // The view is its own touch listener; onTouch returns false for everything except a
        // handled ACTION_UP, so ordinary caret placement and focus handling still happen.
        setOnTouchListener(this);
        setLongClickable(false);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Returning false from the editor action leaves the default IME handling in place after
        // the search check has run.
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // trim() makes text of only spaces count as empty, so it gets the toast instead of
                // a search.
                if (TextUtils.isEmpty(getText().toString().trim())) {
                    ToastUtils.show("请输入搜索内容哦~");
                } else {
                    if (searchListener != null) {
                        searchListener.onSearch();
                    }
                }
            }
            return false;
        });
    }

    // Hint text prefixed with an inline search icon
    private CharSequence buildHint(String hint) {
        return Html.fromHtml("<img src='search'/>" + hint, this::getHintImage, null);
    }

    /**
     * Image getter for the hint HTML: it ignores the tag's src key and returns a fresh 48×48 copy
     * of the search drawable for every img tag.
     */
    private Drawable getHintImage(String key) {
        Drawable d = getResources().getDrawable(R.drawable.bg_multi_player_search);
        d.setBounds(0, 0, 48, 48);
        return d;
    }

    /**
     * Overrides TextView's protected text-change hook with the same signature, so it runs on every
     * text change without the view being added as a TextWatcher. It can run from the super
     * constructor before initView has loaded the icons, which is why the icon fields are
     * null-checked.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            setGravity(Gravity.CENTER);
            if (clearIcon != null && searchIcon != null) {
                clearIcon.setVisible(false, false);
                searchIcon.setVisible(false, false);
            }
            setCompoundDrawables(null, null, null, null);
        } else {
            setGravity(Gravity.LEFT);
            setCompoundDrawables(searchIcon, null, clearIcon, null);
            if (clearIcon != null && searchIcon != null) {
                clearIcon.setVisible(true, false);
                searchIcon.setVisible(true, false);
            }
            setCompoundDrawablePadding(24);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }

    /**
     * Hit test on finger-up only. Example: width 600, right padding 20 and a clear icon 48 px wide
     * give a clear zone of x > 532; left padding 20 and a 48 px search icon give a search zone of
     * x < 68. A hit consumes the event; any other touch returns false.
     */
    public boolean onTouch(View v, MotionEvent event) {
        int eventX = (int) event.getX();
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        boolean isIn;
        if (clearIcon.isVisible() && eventX > (getWidth() - getPaddingRight()) - clearIcon.getIntrinsicWidth()) {
            isIn = true;
            setText("");
        }else if(searchIcon.isVisible() && eventX < (getPaddingLeft() + searchIcon.getIntrinsicWidth())){
            isIn = true;
            if (TextUtils.isEmpty(getText().toString().trim())) {
                ToastUtils.show("请输入搜索内容哦~");
            } else {
                if (searchListener != null) {
                    searchListener.onSearch();
                }
            }
        } else {
            isIn = false;
        }
        return isIn;
    }

    public void setOnSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface OnSearchListener {
        public void onSearch();
    }
}
