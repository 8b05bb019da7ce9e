package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;

/**
 * Screens with a toolbar (@id/toolbar in their layout): the toolbar becomes the action bar with a
 * back arrow and the title of getTitleText, as soon as the layout is set.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContentView runs after super.onCreate, so subclasses can set their layout there with
        // the toolbar bound.
        initContentView();
    }

    /**
     * Sets the layout; called from onCreate. Screens that set it in their own onCreate leave this
     * empty.
     */
    public void initContentView() {
    }

    /**
     * The toolbar title, read when the layout is set; null shows no title.
     */
    public String getTitleText() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set here has its toolbar bound, whichever onCreate sets the layout.
        bindToolbar();
    }

    /**
     * Sets the layout and returns its binding.
     */
    protected <T extends ViewDataBinding> T bindContentView(int layoutId) {
        return DataBindingUtil.setContentView(this, layoutId);
    }

    private void bindToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // Without @id/toolbar in the layout, toolbar stays null and the action bar is left as it
        // is.
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        String title = getTitleText();
        // null becomes an empty title, so the activity label is not shown.
        setTitle(title == null ? "" : title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
