/*
 * Sign-in is a chain of callbacks. The button check leads to the login POST, the token is stored,
 * the user GET fills the cached user, and then the shifts are loaded. The last step reports back
 * only through an EventBus Integer, so this screen registers in onCreate and unregisters in
 * onDestroy. A failed request in the chain shows a toast through BaseRequestCallBack and ends it,
 * leaving the form as it was.
 */
package cn.obrarex.nurseapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.TokenBean;
import cn.obrarex.nurseapp.bean.UserModel;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.dao.NursingShiftsController;
import cn.obrarex.nurseapp.utils.GsonBuilderUtil;
import cn.obrarex.nurseapp.utils.StringUtils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

/**
 * 登录: server address, user name and password; then the token, the user and the shifts are
 * fetched and the home screen opens.
 */
public class NA_LoginActivity extends NA_ToolbarActivity {

    @ViewInject(R.id.login_server)
    EditText login_server;
    @ViewInject(R.id.login_user)
    EditText login_user;
    @ViewInject(R.id.login_password)
    EditText login_password;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pre-fills the field with the server address saved by an earlier sign-in.
        login_server.setText(URLs.getServerAdd(this));
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.login_button)
    public void login_button(View view) {
        String server = login_server.getText().toString().trim();
        String user = login_user.getText().toString().trim();
        // The password is not trimmed, so leading and trailing spaces count.
        String password = login_password.getText().toString();
        // Any empty field stops here, before any request is made.
        if (StringUtils.isEmpty(server) || StringUtils.isEmpty(user) || StringUtils.isEmpty(password)) {
            UIHelper.ToastMessage(this, "服务器地址、用户名和密码不能为空");
            return;
        }
        // The address is saved before sending, so it is kept even if the login fails.
        URLs.saveServerAdd(this, server);
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("userName", user);
        rq.addBodyParameter("password", password);
        // User name and password go in the POST body, not in the query string.
        Client.getInstance().send(HttpRequest.HttpMethod.POST, URLs.HOST_LOGIN(this), rq, new BaseRequestCallBack(this) {
            @Override
            public void onOK(String responseInfo) {
                TokenBean token = GsonBuilderUtil.create().fromJson(responseInfo, TokenBean.class);
                // The token must be stored before getUserModel runs, because that method reads it
                // back for its query.
                appContext.setAccess_token(token.getToken());
                getUserModel();
            }
        });
    }

    private void getUserModel() {
        RequestParams rq = new RequestParams();
        rq.addQueryStringParameter("access_token", appContext.getAccess_token());
        Client.getInstance().send(HttpRequest.HttpMethod.GET, URLs.HTTP_getUser(this), rq, new BaseRequestCallBack(this) {
            @Override
            public void onOK(String responseInfo) {
                appContext.setUserModel(GsonBuilderUtil.create().fromJson(responseInfo, UserModel.class));
                // The shift load ends the chain; its outcome arrives later in onEventMainThread.
                new NursingShiftsController(NA_LoginActivity.this).setNursingShifts();
            }
        });
    }

    /**
     * The shifts are stored: the user goes on to the home screen. FAIL keeps the sign-in.
     */
    public void onEventMainThread(Integer value) {
        // Compared with equals because the value is boxed. Any other value, including null, leaves
        // the screen open.
        if (value != null && value.equals(Common.EVENTBUS_OK)) {
            UIHelper.goNA_MainMenuActivity(this);
            // Finishing removes the sign-in screen, so Back from the home screen does not return
            // to it.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering to, and holding, a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
