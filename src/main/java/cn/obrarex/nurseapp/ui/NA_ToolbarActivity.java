package cn.obrarex.nurseapp.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.common.AppContext;

import com.lidroid.xutils.ViewUtils;

/**
 * Base of the app's screens: sets the layout, injects its views and, where the layout has one,
 * makes the toolbar the action bar.
 */
public abstract class NA_ToolbarActivity extends AppCompatActivity {
    public AppContext appContext;
    protected Toolbar mToolbar;
    protected TextView mRepleace_toolbar;
    protected TabLayout mTabLayout;

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplication();
        setContentView(getLayoutResource());
        ViewUtils.inject(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRepleace_toolbar = (TextView) findViewById(R.id.repleace_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    /**
     * Shows the icon as the toolbar's up button; a tap reaches onOptionsItemSelected as home.
     */
    protected void setToolbarBackClose(int iconRes) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(iconRes);
    }
}
