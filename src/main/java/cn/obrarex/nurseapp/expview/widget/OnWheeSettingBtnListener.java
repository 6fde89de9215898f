package cn.obrarex.nurseapp.expview.widget;

import android.widget.PopupWindow;

/**
 * A button of UIHelper.timePopupwindow: the window and the chosen hour and minute, two digits each.
 */
public interface OnWheeSettingBtnListener {
    void onclick(PopupWindow v, String hour, String minute);
}
