package cn.obrarex.nurseapp.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.ResModel;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;
import cn.obrarex.nurseapp.ui.SimpleRequestCallBack;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 修改密码: the new password twice; the tick sends it.
 */
public class NA_ChangePasswordActivity extends NA_ToolbarActivity {

    @ViewInject(R.id.top_textview)
    TextView top_textview;
    @ViewInject(R.id.password_new)
    EditText password_new;
    @ViewInject(R.id.password_confirm)
    EditText password_confirm;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top_textview.setText("修改密码");
    }

    @OnClick(R.id.top_right)
    public void top_right(View view) {
        String password = password_new.getText().toString();
        if (password.isEmpty() || password_confirm.getText().toString().isEmpty()) {
            UIHelper.ToastMessage(this, "密码不能为空");
            return;
        }
        if (!password.equals(password_confirm.getText().toString())) {
            UIHelper.ToastMessage(this, "两次输入的密码不一致");
            return;
        }
        RequestParams rq = new RequestParams();
        rq.addQueryStringParameter("access_token", appContext.getAccess_token());
        rq.addBodyParameter("password", password);
        Client.getInstance().send(HttpRequest.HttpMethod.POST, URLs.getChangePassword(this), rq, new SimpleRequestCallBack(this) {
            @Override
            public void onOK(ResModel resModel) {
                if (resModel.getSuccess()) {
                    UIHelper.ToastMessage(NA_ChangePasswordActivity.this, resModel.getMsg());
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.top_layout_left)
    public void top_layout_left(View view) {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
