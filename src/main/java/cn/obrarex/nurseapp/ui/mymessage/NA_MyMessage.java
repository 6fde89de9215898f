/*
 * Builds the list once in onCreate from the local message store, filtered by the current user's id
 * and the common message type, and does not reload while the screen stays open.
 */
package cn.obrarex.nurseapp.ui.mymessage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.adapter.NurseMessagesAdapter;
import cn.obrarex.nurseapp.bean.MessageModel;
import cn.obrarex.nurseapp.common.MessageConstance;
import cn.obrarex.nurseapp.dao.MessageController;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 系统消息: the signed-in user's system messages, newest first, as NA_MainMessage last loaded them.
 */
public class NA_MyMessage extends NA_ToolbarActivity {

    @ViewInject(R.id.recycler)
    RecyclerView mRecycler;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar("系统消息", false);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        NurseMessagesAdapter adapter = new NurseMessagesAdapter();
        List<MessageModel> list = new MessageController(this).getMessageListByUserId(appContext.getUserModel().getId(),
                MessageConstance.MESSAGE_TYPE_COMMON);
        // A null result from the store leaves the adapter empty instead of failing.
        if (list != null) {
            // The data is added before setAdapter, so no change notification is needed.
            adapter.mDatas.addAll(list);
        }
        mRecycler.setAdapter(adapter);
    }
}
