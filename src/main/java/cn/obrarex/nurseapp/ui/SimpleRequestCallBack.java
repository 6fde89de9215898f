/*
 * Parses the answer text with the app's Gson into a ResModel and hands it to the subclass, so
 * callers read success and msg without handling JSON.
 */
package cn.obrarex.nurseapp.ui;

import android.content.Context;

import cn.obrarex.nurseapp.bean.ResModel;
import cn.obrarex.nurseapp.utils.GsonBuilderUtil;

/**
 * For requests that answer with a ResModel.
 */
public abstract class SimpleRequestCallBack extends BaseRequestCallBack {

    public SimpleRequestCallBack(Context context) {
        super(context);
    }

    @Override
    public void onOK(String responseInfo) {
        // Calls the ResModel overload; a response that is not valid JSON throws from fromJson.
        onOK(GsonBuilderUtil.create().fromJson(responseInfo, ResModel.class));
    }

    public abstract void onOK(ResModel resModel);
}
