/*
 * Shows the signed-in user's name, phone and email, read from the application-wide user model, and
 * opens an edit screen for one field per row. xUtils injection binds the views and the row click
 * handlers, and initView then fills the views from the model. initView runs again in onPostResume,
 * so values the edit screen stored in the application appear when that screen closes. Each row
 * passes a key string that tells the edit screen which field to edit, and the head row only shows
 * a toast.
 */
package cn.obrarex.nurseapp.ui.me;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.UserModel;
import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.common.UIHelper;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Des：个人信息
 * ================================================
 */
public class NA_PersonalInfoActivity extends AppCompatActivity implements View.OnClickListener {

    @ViewInject(R.id.top_textview)
    TextView top_textview;

    @ViewInject(R.id.top_layout_right)
    LinearLayout top_layout_right;
    @ViewInject(R.id.top_left)
    ImageView top_left;
    @ViewInject(R.id.tv_info_name)
    TextView tv_info_name;
    @ViewInject(R.id.tv_info_phone)
    TextView tv_info_phone;
    @ViewInject(R.id.tv_info_email)
    TextView tv_info_email;
    @ViewInject(R.id.tv_info_qq)
    TextView tv_info_qq;
    @ViewInject(R.id.img_personal_head)
    ImageView img_personal_head;

    private UserModel userModel;
    private AppContext mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.persona_info_activity);

        // Must run before initView, because initView dereferences the injected fields and they
        // stay null until this call.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        top_textview.setText("个人信息");
        top_layout_right.setVisibility(View.GONE);
        top_left.setImageResource(R.mipmap.tab_no);

        // The application object owns the shared user model. Fetching it again on each resume
        // picks up a model that the edit screen replaced.
        mApplication = (AppContext) getApplicationContext();
        userModel = mApplication.getUserModel();
        // Requires the application to hold a user model. With none set, these getter calls throw.
        tv_info_name.setText(userModel.getName());
        tv_info_phone.setText(userModel.getTelephone());
        tv_info_email.setText(userModel.getEmailAddress());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        initView();
    }

    @OnClick(R.id.layout_info_head)
    public void layout_info_head(View view) {
        UIHelper.ToastMessage(NA_PersonalInfoActivity.this, "功能还在研发中……");
    }

    @OnClick(R.id.layout_info_email)
    public void layout_info_email(View view) {
        // Key "4" selects the email case in the edit screen. The other rows pass "5" for QQ, "2"
        // for name and "3" for phone.
        UIHelper.goNA_PersonalInfoItemActivity(NA_PersonalInfoActivity.this, "4");
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @OnClick(R.id.layout_info_qq)
    public void layout_info_qq(View view) {
        UIHelper.goNA_PersonalInfoItemActivity(NA_PersonalInfoActivity.this, "5");
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick(R.id.layout_info_name)
    public void layout_info_name(View view) {
        UIHelper.goNA_PersonalInfoItemActivity(NA_PersonalInfoActivity.this, "2");
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick(R.id.layout_info_phone)
    public void layout_info_phone(View view) {
        UIHelper.goNA_PersonalInfoItemActivity(NA_PersonalInfoActivity.this, "3");
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick(R.id.top_layout_left)
    public void top_layout_left(View view) {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the application and its model once the screen is gone.
        mApplication = null;
        userModel = null;
    }
}
