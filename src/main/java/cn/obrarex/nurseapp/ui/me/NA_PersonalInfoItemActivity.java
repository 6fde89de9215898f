/*
 * Edits one field of the signed-in user, chosen by the "key" string extra, and saves it to the
 * server with a PUT request. initData must run before initView, because the switch reads the key
 * and the model that initData fetches. On confirm, the edited text is written into the model. The
 * model is then sent as a one-element JSON list, with the access token as a query parameter. A
 * successful reply stores the model in the application and closes the screen. Keys "1" and "5"
 * only set the title and change no model field.
 */
package cn.obrarex.nurseapp.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.ResModel;
import cn.obrarex.nurseapp.bean.UserModel;
import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.SimpleRequestCallBack;
import cn.obrarex.nurseapp.utils.GsonBuilderUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

public class NA_PersonalInfoItemActivity extends AppCompatActivity {
    /**
     * Name of the intent extra that carries the field selector, one of "1" to "5".
     */
    private static final String KEY = "key";
    @ViewInject(R.id.info_item_tv)
    EditText info_item_tv;
    @ViewInject(R.id.top_textview)
    TextView top_textview;
    @ViewInject(R.id.top_layout_right)
    LinearLayout top_layout_right;
    @ViewInject(R.id.top_left)
    ImageView top_left;

    private String key;
    private UserModel userModel;
    private AppContext mApplication;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_item_activity);

        // Binds the annotated views and the click handlers. initView would dereference null fields
        // without this call.
        ViewUtils.inject(this);
        initData();
        initView();
    }

    private void initData() {
        key = getIntent().getStringExtra(KEY);
        mApplication = (AppContext) getApplicationContext();
        userModel = mApplication.getUserModel();
    }

    private void initView() {
        // A switch on a null String throws, so the caller must set the key extra.
        switch (key) {
            //头像
            case "1":
                top_textview.setText("头像");

                break;
            //名字
            case "2":
                top_textview.setText("名字");
                info_item_tv.setText(userModel.getName());
                break;
            //手机号
            case "3":
                top_textview.setText("手机号");
                info_item_tv.setText(userModel.getTelephone());
                // Only the phone field limits the keyboard to digits.
                info_item_tv.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            //邮箱
            case "4":
                top_textview.setText("邮箱");
                info_item_tv.setText(userModel.getEmailAddress());
                break;
            //qq
            case "5":
                top_textview.setText("QQ");
                break;
            default:
                break;
        }
        // Puts the cursor after any prefilled text. For keys "1", "5" and unknown keys, nothing is
        // prefilled here.
        String string = info_item_tv.getText().toString();
        info_item_tv.setSelection(string.length());
        // Shows the confirm button in the top bar, which the info screen hides.
        top_layout_right.setVisibility(View.VISIBLE);
        top_left.setImageResource(R.mipmap.tab_no);
    }

    @OnClick(R.id.img_info_eliminate)
    public void img_info_eliminate(View view) {
        info_item_tv.setText("");
    }

    @OnClick(R.id.top_right)
    public void top_right(View view) {
        String charSequence = info_item_tv.getText().toString();
        // Empty input is refused with a toast, and nothing is sent, whatever the key.
        if (TextUtils.isEmpty(charSequence)) {
            UIHelper.ToastMessage(NA_PersonalInfoItemActivity.this, "不能为空");
        } else {
            switch (key) {
                //头像
                case "1":
                    break;
                //名字
                case "2":
                    userModel.setName(charSequence);
                    break;
                //手机号
                case "3":
                    userModel.setTelephone(charSequence);
                    break;
                //邮箱
                case "4":
                    userModel.setEmailAddress(charSequence);
                    break;
                //qq
                case "5":

                    break;
            }
            // The application's model is replaced once the server has saved the changed values.
            putPersonalInfo(userModel);

        }
    }

    @OnClick(R.id.top_layout_left)
    public void top_layout_left(View view) {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 修改个人信息
     */
    public void putPersonalInfo(UserModel userModel) {
        // The request body is a list, so the single model is wrapped in a one-element list before
        // Gson serialises it.
        ArrayList<UserModel> userList = new ArrayList<>();
        userList.add(userModel);
        String json = GsonBuilderUtil.create().toJson(userList);
        String url = URLs.put_PersonalInfo(NA_PersonalInfoItemActivity.this);
        RequestParams rq = new RequestParams();
        // The token travels in the query string, and the JSON travels in the body.
        rq.addQueryStringParameter("access_token", mApplication.getAccess_token());
        rq.addHeader("Content-Type", "application/json");
        try {
            // UTF-8 keeps non-ASCII names intact. Every Java platform supports UTF-8, so the catch
            // below does not trigger.
            StringEntity entity = new StringEntity(json, "UTF-8");
            rq.setContentType("application/json;charset=utf-8");
            rq.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
        }
        Client.getInstance().send(HttpRequest.HttpMethod.PUT, url, rq, new SimpleRequestCallBack(this) {
            @Override
            public void onOK(ResModel responseInfo) {
                // Saved: the application's model takes the changed values, also when the screen
                // has closed meanwhile.
                if (responseInfo.getSuccess()) {
                    ((AppContext) NA_PersonalInfoItemActivity.this.getApplication()).setUserModel(userModel);
                }
                // The answer can arrive after the screen was closed. A finishing activity ignores
                // the rest of it.
                if (NA_PersonalInfoItemActivity.this.isFinishing()) {
                    return;
                }
                // A reply without success keeps the screen open with the edited text, so the user
                // can try again.
                if (responseInfo.getSuccess()) {
                    UIHelper.ToastMessage(NA_PersonalInfoItemActivity.this, "修改成功");
                    NA_PersonalInfoItemActivity.this.finish();
                    NA_PersonalInfoItemActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Lets the base callback do its own failure handling before the toast is shown.
                super.onFailure(e, s);
                UIHelper.ToastMessage(NA_PersonalInfoItemActivity.this, "修改失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field does not affect a reply that arrives later. Inside the callback,
        // userModel names the putPersonalInfo parameter, which shadows this field.
        userModel = null;
        mApplication = null;
        key = null;
    }
}
