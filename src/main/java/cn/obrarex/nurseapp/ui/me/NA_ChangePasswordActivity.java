/*
 * Lets the user set a new password by typing it twice. The tick checks that both fields are filled
 * and equal, then POSTs the password with the access token through sendAndClose.
 */
package cn.obrarex.nurseapp.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 修改密码: the new password twice; the tick sends it.
 */
public class NA_ChangePasswordActivity extends NA_ToolbarActivity {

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
        initTopBar("修改密码", true);
    }

    @OnClick(R.id.top_right)
    public void top_right(View view) {
        String password = password_new.getText().toString();
        // If either field is empty, a toast is shown and no request is sent.
        if (password.isEmpty() || password_confirm.getText().toString().isEmpty()) {
            UIHelper.ToastMessage(this, "密码不能为空");
            return;
        }
        // The comparison is exact, so "abc" and "abc " count as different and block the request.
        if (!password.equals(password_confirm.getText().toString())) {
            UIHelper.ToastMessage(this, "两次输入的密码不一致");
            return;
        }
        RequestParams rq = tokenParams();
        // Only the new password goes in the body; the screen never asks for the old one.
        rq.addBodyParameter("password", password);
        sendAndClose(HttpRequest.HttpMethod.POST, URLs.getChangePassword(this), rq, null);
    }
}
