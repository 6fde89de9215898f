package cn.obrarex.nurseapp.ui;

import android.content.Context;

import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.UIHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * Hands the answer's text to onOK; a failed request shows a toast with the server's reason and
 * posts Common.EVENTBUS_FAIL, which ends the screens' refresh.
 */
public abstract class BaseRequestCallBack extends RequestCallBack<String> {
    protected Context context;

    public BaseRequestCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        onOK(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        UIHelper.ToastMessage(context, "请求失败：" + s);
        EventBus.getDefault().post(Common.EVENTBUS_FAIL);
    }

    public abstract void onOK(String responseInfo);
}
