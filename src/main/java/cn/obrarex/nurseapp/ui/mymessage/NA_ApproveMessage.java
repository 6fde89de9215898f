/*
 * Screen that shows approval messages in two tabs, pending and approved, inside a swipeable pager.
 * onCreate sets up the toolbar title and back icon, registers for EventBus events and builds the
 * pager. Switching to the approved tab starts a new message fetch through MessageController.
 * Leaving by the toolbar home button or the back key sets the same result code and plays a
 * slide-out animation.
 */
package cn.obrarex.nurseapp.ui.mymessage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.adapter.ViewPagerAdapter;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.dao.MessageController;
import cn.obrarex.nurseapp.expview.ViewPagerFixed;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

public class NA_ApproveMessage extends NA_ToolbarActivity {


    @ViewInject(R.id.viewpager)
    ViewPagerFixed mViewPager;

    ViewPagerAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRepleace_toolbar.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setTitle("");
        mRepleace_toolbar.setText(R.string.title_activity_na_approvlmessage);
        setToolbarBackClose(R.mipmap.tab_back);
        // Registered before the pager is built and unregistered in onDestroy, so events are only
        // delivered while the screen exists.
        EventBus.getDefault().register(this);
        initData();
    }

    @SuppressWarnings("deprecation")
    private void initData() {

        mTabLayout = findViewById(R.id.tabs);

        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Fragment order sets the page index: the pending tab is page 0 and the approved tab is
        // page 1.
        mAdapter.addFragment(new NF_PendingApproval(), "待审批");
        mAdapter.addFragment(new NF_Approved(), "已审批");
        mViewPager.setAdapter(mAdapter);
        // Unselected tab titles are black and the selected title is blue.
        mTabLayout.setTabTextColors(Color.BLACK, Color.BLUE);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only selecting the approved tab triggers a fetch; returning to the pending tab
                // does not.
                if (position == 1) {
                    MessageController controller = new MessageController(NA_ApproveMessage.this);
                    controller.getMessageData();
                }
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives Integer events on the main thread while the screen is registered; this body takes
     * no action for any value.
     */
    public void onEventMainThread(Integer value) {
        if (value != null && value == Common.referdata) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same result code as the back key, so the calling screen handles both ways of leaving
            // alike.
            setResult(Common.REQUEST_RESULTCODE_referdata);
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the screen, so that the caller receives it.
        setResult(Common.REQUEST_RESULTCODE_referdata);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
