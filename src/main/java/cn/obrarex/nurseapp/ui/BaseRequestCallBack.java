package cn.obrarex.nurseapp.ui;

import android.content.Context;

import cn.obrarex.nurseapp.common.UIHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Hands the answer's text to onOK; a failed request shows a toast with the server's reason.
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
    }

    public abstract void onOK(String responseInfo);
}
