/*
 * Binds a list of messages into RecyclerView rows, building on ListBaseAdapter, which supplies
 * mDatas and mContext. Rows are filled only when CurrentSelect is 0. Common messages get a fixed
 * sender label with the approval footer and result row hidden. Approval messages show the
 * originator's name and avatar, plus agree and reject buttons that post a one-entry map to
 * EventBus keyed by Common.AGREE or Common.REJECT. Once the message has a change result, that text
 * replaces the buttons. Recycled rows have their avatar bitmap cleared.
 */
package cn.obrarex.nurseapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.MessageModel;
import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.MessageConstance;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.utils.StringUtils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class NurseMessagesAdapter extends ListBaseAdapter<MessageModel> {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    public static final int ITEM = 0;
    public static final int HEADER = 1;
    /**
     * Chooses both the view type and the binding branch. Only the value 0 makes getRealView fill a
     * row.
     */
    public int CurrentSelect = 0;//消息选择器
    /**
     * Shared by every row for avatar loading. It is rebuilt on each onCreateViewHolder.
     */
    BitmapUtils bitmapUtils;
    /**
     * Base address for avatar requests, refreshed in onCreateViewHolder. RecyclerView binds a row
     * only after creating its holder, so getRealView sees it set.
     */
    String url;

    public int getCurrentSelect() {
        return CurrentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        CurrentSelect = currentSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        RecyclerView.ViewHolder holder = null;
        url = URLs.getReportFile(mContext);
        bitmapUtils = new BitmapUtils(mContext);

        // Only the ITEM type inflates the message row layout here.
        switch (viewType) {
            case ITEM:
                holder = new MessageViewHolder(getLayoutInflater(mContext).inflate(R.layout.list_messageitem, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The first test is true for every value except 1, so 0 and 2 both give ITEM and only 1
        // gives HEADER.
        if (getCurrentSelect() == 0 || getCurrentSelect() != 1) {
            return ITEM;
        } else if (getCurrentSelect() == 1) {
            return HEADER;
        }
        return ITEM;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the avatar stops a reused row from briefly showing the previous sender's
        // picture while the new image loads.
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder viewholder = (MessageViewHolder) holder;
            if (viewholder.head_img != null) {
                viewholder.head_img.setImageBitmap(null);
            }
        }
    }

    @Override
    public void getRealView(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewholder = null;
        // Any selector value other than 0 leaves the holder exactly as it was last bound.
        switch (getCurrentSelect()) {
            case 0:
                if (holder instanceof MessageViewHolder) {
                    viewholder = (MessageViewHolder) holder;
                }
                int size = mDatas.size();
                // A position equal to the data size has no message behind it, so it is left
                // unbound. With 5 messages, positions 0 to 4 are filled and position 5 is skipped.
                if (size != 0 && position != size) {
                    final MessageModel msgItem = mDatas.get(position);
                    if (msgItem != null) {
                        viewholder.date.setText(StringUtils.getShortStringTime(msgItem.getCreateTime()));
                        if (msgItem.getMessageType() != null) {
                            if (msgItem.getMessageType() == MessageConstance.MESSAGE_TYPE_COMMON) {
                                //普通消息
                                viewholder.name.setText("系统消息");
                                // Both parts are hidden explicitly because a recycled row may have
                                // shown them for an approval message.
                                viewholder.foot.setVisibility(View.GONE);
                                viewholder.rly_checkresult.setVisibility(View.GONE);
                            } else if (msgItem.getMessageType() == MessageConstance.MESSAGE_TYPE_APPROVAL) {
                                // 审批
                                viewholder.name.setText(msgItem.getOriginateName());
                                viewholder.foot.setVisibility(View.VISIBLE);
                                // The listeners are replaced on every bind so they capture this
                                // row's message. The map key tells the subscriber which action was
                                // taken, while the payload type stays the same.
                                viewholder.btn_agree.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Map<String, MessageModel> map = new HashMap<>();
                                        map.put(Common.AGREE, msgItem);
                                        EventBus.getDefault().post(map);
                                    }
                                });
                                viewholder.btn_reject.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Map<String, MessageModel> map = new HashMap<>();
                                        map.put(Common.REJECT, msgItem);
                                        EventBus.getDefault().post(map);
                                    }
                                });
                                // The avatar URL joins the base address, the userPhoto namespace,
                                // the icon file name and the access token held by AppContext.
                                if (msgItem.getOriginateIcon() != null) {
                                    AppContext appContext = (AppContext) mContext.getApplicationContext();
                                    bitmapUtils.display(viewholder.head_img, url + "?namespace=userPhoto&fileName=" + msgItem.getOriginateIcon() + "&access_token=" + appContext.getAccess_token());
                                } else {
                                    viewholder.head_img.setImageResource(R.mipmap.shape_head_s);
                                }
                                // Once a result is recorded, the agree and reject footer is hidden
                                // and the result is shown. Otherwise the result row is hidden and
                                // its text cleared, while the footer stays visible from above.
                                if (msgItem.getChangeResult() != null) {
                                    viewholder.rly_checkresult.setVisibility(View.VISIBLE);
                                    viewholder.text_checkresult.setText(msgItem.getChangeResult());
                                    viewholder.foot.setVisibility(View.GONE);
                                } else {
                                    viewholder.rly_checkresult.setVisibility(View.GONE);
                                    viewholder.text_checkresult.setText("");
                                }
                            }
                            viewholder.content.setText(msgItem.getMessageContent());
                        }
                    }
                }
                break;
        }
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.content)
        TextView content;
        @ViewInject(R.id.name)
        TextView name;
        @ViewInject(R.id.date)
        TextView date;
        @ViewInject(R.id.foot)
        RelativeLayout foot;
        @ViewInject(R.id.btn_agree)
        TextView btn_agree;
        @ViewInject(R.id.btn_reject)
        TextView btn_reject;
        @ViewInject(R.id.rly_checkresult)
        RelativeLayout rly_checkresult;
        @ViewInject(R.id.text_checkresult)
        TextView text_checkresult;
        @ViewInject(R.id.head_img)
        CircleImageView head_img;

        public MessageViewHolder(View view) {
            super(view);
            // Injection runs in the constructor so every field is set before getRealView touches
            // it.
            ViewUtils.inject(this, view);
        }
    }
}
