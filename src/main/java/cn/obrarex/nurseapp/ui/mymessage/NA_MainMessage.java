/*
 * Message hub with two entries, system messages and approval messages, each showing a preview
 * line, plus pull-to-refresh. onCreate starts a fetch through MessageController, and the result
 * comes back as an Integer EventBus event that onEventMainThread handles. On success it reads the
 * current user's messages of each type from the controller and fills the previews; on failure it
 * clears them. Each entry opens its own message screen, and leaving sets a result code for the
 * caller.
 */
package cn.obrarex.nurseapp.ui.mymessage;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.MessageModel;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.MessageConstance;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.dao.MessageController;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NA_MainMessage extends NA_ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.lly_approv_message)
    LinearLayout lly_approv_message;

    @ViewInject(R.id.lly_system_message)
    LinearLayout lly_system_message;

    @ViewInject(R.id.system_content)
    TextView system_content;

    @ViewInject(R.id.approv_content)
    TextView approv_content;

    @ViewInject(R.id.head_img)
    ImageView head_img;

    @ViewInject(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * One controller serves the first fetch, each refresh and the list queries in the event
     * handler.
     */
    MessageController messageController;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mainmessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRepleace_toolbar.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setTitle("");
        mRepleace_toolbar.setText(R.string.title_activity_na_message);
        setToolbarBackClose(R.mipmap.tab_back);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        messageController = new MessageController(this);
        // The fetch runs in the background; its outcome arrives later in onEventMainThread.
        messageController.getMessageData();
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.lly_system_message)
    public void lly_system_message(View view) {
        UIHelper.goNA_MyMessage(this);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @OnClick(R.id.lly_approv_message)
    public void lly_approv_message(View view) {
        UIHelper.goNA_ApproveMessage(this);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same result code as the back key, so the caller handles both ways of leaving alike.
            setResult(Common.REQUEST_RESULTCODE_referdata);
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the screen, so that the caller receives it.
        setResult(Common.REQUEST_RESULTCODE_referdata);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void onEventMainThread(Integer value) {
        // Every event ends the loading state, whatever its value, so the spinner stops and pulling
        // works again.
        setSwipeRefreshLoadedState();
        if (value != null && value == Common.EVENTBUS_OK) {
            List<MessageModel> systemlist = messageController.getMessageListByUserId(appContext.getUserModel().getId(),
                    MessageConstance.MESSAGE_TYPE_COMMON);
            // The preview shows the content of the first entry in the returned list, or is blank
            // when the user has none.
            if (systemlist != null && systemlist.size() > 0) {
                MessageModel model = systemlist.get(0);
                system_content.setText(model.getMessageContent());
            } else
                system_content.setText("");

            List<MessageModel> approvelist = messageController.getMessageListByUserId(appContext.getUserModel().getId(),
                    MessageConstance.MESSAGE_TYPE_APPROVAL);
            if (approvelist != null && approvelist.size() > 0) {
                // A message with no change result counts as pending. The loop stops at the first
                // pending one, showing its text with the new icon; if all have results, it leaves
                // the plain icon and blank text. Example: with [approved, pending], the first pass
                // sets the plain icon and the second replaces it with the pending text and new
                // icon.
                for (MessageModel msg : approvelist) {
                    if (msg.getChangeResult()==null) {
                        approv_content.setText(msg.getMessageContent());
                        head_img.setBackgroundResource(R.mipmap.aprov_icon_new);
                        break;
                    }else {
                        head_img.setBackgroundResource(R.mipmap.aprov_icon);
                        approv_content.setText("");
                    }
                }
            } else {
                head_img.setBackgroundResource(R.mipmap.aprov_icon);
                approv_content.setText("");
            }
        }

        // A failed fetch resets both previews and the icon instead of keeping stale content.
        if (value != null && value == Common.EVENTBUS_FAIL) {// 请求失败
            system_content.setText("");
            approv_content.setText("");
            head_img.setBackgroundResource(R.mipmap.aprov_icon);
        }
    }

    @Override
    public void onRefresh() {
        setSwipeRefreshLoadingState();
        messageController.getMessageData();
    }

    /**
     * Turning the layout off while loading stops another pull from starting a second fetch before
     * the first one reports back.
     */
    public void setSwipeRefreshLoadingState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    public void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
}
