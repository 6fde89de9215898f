/*
 * Home screen that picks a home fragment from the logged-in user's type and places it in
 * main_frame. onCreate reads the user model from the application and stores its type in NurseType.
 * That value then drives three things: which fragment initFragment installs, whether a fling
 * detector exists, and which fragment a pull-to-refresh reinstalls. For nurses and unrecognised
 * types, a horizontal fling opens the schedule screen in month or week mode. Back presses go
 * through a two-press exit check.
 */
package cn.obrarex.nurseapp.ui.mainmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.UserModel;
import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.expview.CBSwipeRefreshLayout;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class NA_MainMenuActivity extends NA_ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.main_frame)
    public FrameLayout main_frame;
    private AppContext mApplication;
    public ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private FragmentManager mFragmentManager;
    private List<Fragment> mViews = new ArrayList<Fragment>();
    private LinearLayout mTabWeiXin;
    private LinearLayout mTabAddress;
    private LinearLayout mTabFrd;
    private LinearLayout mTabSetting;
    private LinearLayout mTabMe;
    private ImageButton mWeiXinImg;
    private ImageButton mAddressImg;
    private ImageButton mFrdImg;
    private ImageButton mMeImg;
    private ImageButton mSettingImg;
    private UserModel mUserModel;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 puts the first press
     * outside the 2000 ms window.
     */
    private long exitTime = 0;
    /**
     * Stays 0 when no user model was available at creation, in which case no fragment is installed
     * and gestureDetector stays null.
     */
    private int NurseType;
    private GestureDetector gestureDetector;
    @ViewInject(R.id.fragment_swiperefreshlayout)
    private CBSwipeRefreshLayout mSwipeRefreshWidget;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences mSwipeRefreshWidget directly, so the injected field must already
        // be set when super.onCreate returns.
        initView();
        AppContext.sAllActivity.add(this);
        mFragmentManager = getSupportFragmentManager();
        mApplication = (AppContext) getApplication();
        mUserModel = mApplication.getUserModel();
        if (mUserModel != null) {
            NurseType = mUserModel.getUserType();
            // Head nurses and administrators get the head-nurse home page with no gesture support;
            // nurses and any other type get the regular home page plus a fling detector, which
            // onTouchEvent then consults.
            switch (NurseType) {
                case Common.NURSE_HEAD://护长
                    initFragment(new NF_HomeMenuFragmentNurseHead(), "nurseHeadhomepage");
                    break;
                case Common.NURSE://护士
                    initFragment(new NF_HomeMenuFragment(), "homepage");
                    gestureDetector = new GestureDetector(NA_MainMenuActivity.this, new MyGestureListener());
                    break;
                case Common.NURSE_ADMINISTRATOR://护长
                    initFragment(new NF_HomeMenuFragmentNurseHead(), "nurseHeadhomepage");
                    break;
                default:
                    initFragment(new NF_HomeMenuFragment(), "homepage");
                    gestureDetector = new GestureDetector(NA_MainMenuActivity.this, new MyGestureListener());
                    break;
            }
        }
    }

    private void initFragment(Fragment fragment, String tag) {
        FragmentTransaction trac = mFragmentManager.beginTransaction();
        trac.replace(R.id.main_frame, fragment, tag);
        // Allowing state loss keeps the commit from throwing when this runs after the activity
        // state was saved, at the cost of the replacement possibly not surviving a restore;
        // replace also removes whichever fragment the previous call put in main_frame.
        trac.commitAllowingStateLoss();
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        //滑动事件
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // A fling counts only when the horizontal travel is more than 120 pixels. For example,
            // down at x=500 and up at x=300 gives 200, a right-to-left swipe that opens the month
            // schedule; 300 to 500 gives -200 and opens the week schedule.
            if (e1.getX() - e2.getX() > 120) {// 从右向左滑动
                UIHelper.go_MySchedule(NA_MainMenuActivity.this, Common.Month);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                return true;
            } else if (e1.getX() - e2.getX() < -120) {// 从左向右边滑动
                UIHelper.go_MySchedule(NA_MainMenuActivity.this, Common.Week);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                return true;
            }
            // Short or mostly vertical swipes return false, so the event is not consumed.
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = false;
        switch (NurseType) {
            case Common.NURSE_HEAD://护长
                break;
            case Common.NURSE://护士
                // No null check here because onCreate creates the detector whenever NurseType is
                // NURSE.
                flag = gestureDetector.onTouchEvent(event);
                break;
            case Common.NURSE_ADMINISTRATOR://护长
                break;
            default:
                // 未取得用户信息时没有手势监听
                if (gestureDetector != null) {
                    flag = gestureDetector.onTouchEvent(event);
                }
                break;
        }
        return flag;
    }

    public void doExitApp() {
        // Pressing back twice within 2000 ms finishes the activity; a slower second press only
        // shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            UIHelper.ToastMessage(this, "再按一次退出程序!");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        doExitApp();
    }

    private void initView() {
        mSwipeRefreshWidget.setOnRefreshListener(this);
        mSwipeRefreshWidget.setColorSchemeResources(
                R.color.swiperefresh_color1,
                R.color.swiperefresh_color2,
                R.color.swiperefresh_color3,
                R.color.swiperefresh_color4
        );
    }


    public void setSwipeRefreshLoadingState() {
        if (mSwipeRefreshWidget != null) {
            mSwipeRefreshWidget.setRefreshing(true);
            // 防止多次重复刷新
            mSwipeRefreshWidget.setEnabled(false);
        }
    }


    public void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshWidget != null) {
            mSwipeRefreshWidget.setRefreshing(false);
            mSwipeRefreshWidget.setEnabled(true);
        }
    }

    @Override
    public void onRefresh() {
        // The whole refresh runs synchronously and the fragment commit is only scheduled, so the
        // spinner is cleared at the end of this method before the new fragment is attached.
        setSwipeRefreshLoadingState();
        switch (NurseType) {
            case Common.NURSE_HEAD://护长
                initFragment(new NF_HomeMenuFragmentNurseHead(), "nurseHeadhomepage");
                break;
            case Common.NURSE://护士
                initFragment(new NF_HomeMenuFragment(), "homepage");
                gestureDetector = new GestureDetector(NA_MainMenuActivity.this, new MyGestureListener());
                break;
            case Common.NURSE_ADMINISTRATOR://护长
                initFragment(new NF_HomeMenuFragmentNurseHead(), "nurseHeadhomepage");
                break;
            // Unlike onCreate, an unrecognised type reinstalls nothing here, leaving the current
            // fragment and detector as they are.
            default:
                break;
        }
        setSwipeRefreshLoadedState();
    }
}
