package cn.obrarex.nurseapp.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.ResModel;
import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.UIHelper;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: sets the layout, injects its views and, where the layout has one,
 * makes the toolbar the action bar, without the app's name as its title.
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
        mToolbar = findViewById(R.id.toolbar);
        mRepleace_toolbar = findViewById(R.id.repleace_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Shows the icon as the toolbar's up button; a tap reaches onOptionsItemSelected as home.
     */
    protected void setToolbarBackClose(int iconRes) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(iconRes);
    }

    /**
     * The included top bar: the title, a left button that closes the screen, and the right button
     * only where the screen gives it a job.
     */
    protected void initTopBar(String title, boolean showRight) {
        ((TextView) findViewById(R.id.top_textview)).setText(title);
        findViewById(R.id.top_layout_right).setVisibility(showRight ? View.VISIBLE : View.GONE);
        findViewById(R.id.top_layout_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * The request's parameters, starting with the signed-in user's token.
     */
    protected RequestParams tokenParams() {
        RequestParams rq = new RequestParams();
        rq.addQueryStringParameter("access_token", appContext.getAccess_token());
        return rq;
    }

    /**
     * Sends a change; once the server has made it, shows its message, posts the event (if any)
     * and closes the screen.
     */
    protected void sendAndClose(HttpRequest.HttpMethod method, String url, RequestParams rq, final Integer event) {
        Client.getInstance().send(method, url, rq, new SimpleRequestCallBack(this) {
            @Override
            public void onOK(ResModel resModel) {
                if (resModel.getSuccess()) {
                    UIHelper.ToastMessage(NA_ToolbarActivity.this, resModel.getMsg());
                    if (event != null) {
                        EventBus.getDefault().post(event);
                    }
                    finish();
                }
            }
        });
    }
}
