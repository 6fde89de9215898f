/*
 * Builds the settings tab. It finds its rows, titles the top bar and routes clicks through one
 * onClick switch that opens the matching screen, closes the host or ends the process.
 * onViewCreated calls initView before setListener, because setListener uses the fields that
 * initView fills. The shift-count row and its divider show only when the stored user's type equals
 * Common.NURSE_HEAD, and they stay hidden when no user model is held. A single static instance is
 * created when the class loads and is returned by getInstance.
 */
package cn.obrarex.nurseapp.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.UserModel;
import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.ui.BaseFragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Des：我的模块
 * ================================================
 */
public class NF_MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created once when the class loads. Every caller of getInstance receives this same fragment
     * object.
     */
    private static NF_MeFragment ourInstance = new NF_MeFragment();
    private Button btn_out;
    private RelativeLayout layout_people_set;
    private RelativeLayout layout_remind;
    private RelativeLayout layout_set;
    private RelativeLayout layout_password;
    private RelativeLayout layout_systemset;
    private RelativeLayout layout_about;
    private ImageView top_left;
    private TextView top_textview;
    private LinearLayout top_layout_right;
    private LinearLayout top_layout_left;
    private AppContext mAppContext;
    private UserModel mUserModel;
    private View view_people_shift;

    public static NF_MeFragment getInstance() {
        return ourInstance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.me_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        setListener();
    }

    private void setListener() {
        btn_out.setOnClickListener(this);
        layout_remind.setOnClickListener(this);
        layout_people_set.setOnClickListener(this);
        layout_set.setOnClickListener(this);
        top_left.setOnClickListener(this);
        layout_password.setOnClickListener(this);
        //左上角返回
        top_layout_left.setOnClickListener(this);

        layout_systemset.setOnClickListener(this);
        layout_about.setOnClickListener(this);

    }

    private void initView(View view) {
        btn_out = view.findViewById(R.id.btn_out);
        layout_people_set = view.findViewById(R.id.layout_people_set);
        layout_remind = view.findViewById(R.id.layout_remind);
        layout_set = view.findViewById(R.id.layout_set);
        layout_password = view.findViewById(R.id.layout_password);
        top_left = view.findViewById(R.id.top_left);
        top_textview = view.findViewById(R.id.top_textview);
        top_layout_right = view.findViewById(R.id.top_layout_right);
        top_layout_left = view.findViewById(R.id.top_layout_left);
        layout_systemset = view.findViewById(R.id.layout_systemset);
        layout_about = view.findViewById(R.id.layout_about);
        view_people_shift = view.findViewById(R.id.view_people_shift);

        // The model is read when the view is created, so a change of user type shows only after
        // the view is rebuilt.
        mAppContext = (AppContext) getActivity().getApplicationContext();
        mUserModel = mAppContext.getUserModel();
        //只有用户类型为1时显示班次人数设置
        if (mUserModel != null && mUserModel.getUserType().intValue() == Common.NURSE_HEAD) {
            layout_people_set.setVisibility(View.VISIBLE);
            view_people_shift.setVisibility(View.VISIBLE);
        } else {
            layout_people_set.setVisibility(View.GONE);
            view_people_shift.setVisibility(View.GONE);
        }

        top_textview.setText("设置");
        top_left.setImageResource(R.mipmap.tab_no);
        top_layout_right.setVisibility(View.GONE);
    }

    @Override
    protected void onBack() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_people_set:
                // Only nurse heads reach this case, because the row is hidden for everyone else.
                Intent intent = new Intent(getActivity(), NA_ShiftSettingPeopleActivity.class);
                startActivity(intent);
                // The slide animation is set right after startActivity so that it applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.layout_password:
                //更改密码页面
                Intent changePwdIntent = new Intent(getActivity(), NA_ChangePasswordActivity.class);
                startActivity(changePwdIntent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.layout_remind:
                Intent intent1 = new Intent(getActivity(), NA_RemindActivity.class);
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.layout_systemset:
                UIHelper.ToastMessage(getActivity(), "功能正在研发中……");
                break;
            case R.id.layout_about:
                Intent intent2 = new Intent(getActivity(), NA_AboutUsActivity.class);
                startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.btn_out:
                // The host finishes first. The analytics agent then gets its kill-process call,
                // which must come before System.exit because exit ends the process at once and
                // nothing after it runs.
                getActivity().finish();
                //友盟统计杀死进程
                MobclickAgent.onKillProcess(mAppContext);
                System.exit(1);
                break;
            case R.id.top_layout_left:
                // Closes the host activity, as a back arrow would, with the leftward slide.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            default:
                break;
        }
    }
}
