package cn.obrarex.nurseapp.ui.mymessage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.adapter.NurseMessagesAdapter;
import cn.obrarex.nurseapp.bean.MessageModel;
import cn.obrarex.nurseapp.common.MessageConstance;
import cn.obrarex.nurseapp.dao.MessageController;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 系统消息: the signed-in user's system messages, newest first, as NA_MainMessage last loaded them.
 */
public class NA_MyMessage extends NA_ToolbarActivity {

    @ViewInject(R.id.top_textview)
    TextView top_textview;
    @ViewInject(R.id.top_layout_right)
    View top_layout_right;
    @ViewInject(R.id.recycler)
    RecyclerView mRecycler;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top_textview.setText("系统消息");
        top_layout_right.setVisibility(View.GONE);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        NurseMessagesAdapter adapter = new NurseMessagesAdapter();
        List<MessageModel> list = new MessageController(this).getMessageListByUserId(appContext.getUserModel().getId(),
                MessageConstance.MESSAGE_TYPE_COMMON);
        if (list != null) {
            adapter.mDatas.addAll(list);
        }
        mRecycler.setAdapter(adapter);
    }

    @OnClick(R.id.top_layout_left)
    public void top_layout_left(View view) {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
