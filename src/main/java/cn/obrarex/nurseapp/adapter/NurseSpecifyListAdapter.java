/*
 * Lists nurses in a ListView, grouped under sort letters, and lets the user pick exactly one of
 * them. getView shows a letter header on the first row of each letter; it finds that row by
 * comparing getSectionForPosition with getPositionForSection. Each row shows the nurse's shift, or
 * a red "未排班", and an avatar. Selection lives in each entry's radioChecked flag. The nurse model's
 * checked flag is a one-time preselection that is consumed when the row is bound. A click on the
 * row or on its radio button clears every entry, selects one, posts Common.EVENTBUS_SELECT_NURSE
 * and redraws the list.
 */
package cn.obrarex.nurseapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.NurseShiftModel;
import cn.obrarex.nurseapp.bean.NurseShiftModelBySort;
import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.URLs;

import com.lidroid.xutils.BitmapUtils;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Sections are character codes of sort letters, not indexes into a section array.
 */
public class NurseSpecifyListAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Replaced wholesale by updateListView. The selection flags travel with its elements.
     */
    public List<NurseShiftModelBySort> list = null;

    private Context mContext;
    String url;

    /**
     * Every entry starts unselected, so only a checked preselection can mark a row before the
     * first click. A null list is accepted, and getCount then reports 0.
     */
    public NurseSpecifyListAdapter(Context mContext, List<NurseShiftModelBySort> list) {
        this.mContext = mContext;
        this.list = list;
        url = URLs.getReportFile(mContext);
        if (list != null) {
            for (NurseShiftModelBySort model : list) {
                model.setRadioChecked(false);
            }
        }
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<NurseShiftModelBySort> list) {
        // Unlike the constructor, this keeps whatever radioChecked flags the new entries already
        // carry.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null or empty list both give 0 rows.
        if (list != null && list.size() > 0) {
            return this.list.size();
        } else {
            return 0;
        }

    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final NurseShiftModelBySort modelBySort = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.nursespecifylist_item, null);
            viewHolder.tvLetter = view.findViewById(R.id.catalog);
            viewHolder.lly_checkbox = view.findViewById(R.id.lly_checkbox);
            viewHolder.lly_item = view.findViewById(R.id.lly_item);
            viewHolder.tvName = view.findViewById(R.id.nursename_item);
            viewHolder.tvDate = view.findViewById(R.id.scheduletime_item);
            viewHolder.imgHead = view.findViewById(R.id.nursepng_item);
            viewHolder.checkbox = view.findViewById(R.id.checkbox);
            // The holder is cached in the view's tag so recycled rows skip the findViewById
            // lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // With sort letters "A", "A", "B", position 1 has section 65, and
            // getPositionForSection(65) returns 0. Position 1 therefore hides its header, while
            // position 2 shows "B".
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(modelBySort.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        final NurseShiftModel nurseShiftModel = modelBySort.getNurseShiftModel();

        // A row whose model has no shift data gets only the letter header; the recycled view's
        // nurse part is hidden.
        viewHolder.lly_item.setVisibility(nurseShiftModel != null ? View.VISIBLE : View.GONE);
        if (nurseShiftModel != null) {
            viewHolder.tvName.setText(nurseShiftModel.getNurseName());
            // A null shift id means the nurse is unscheduled. The text colour is set on both
            // branches because recycled views keep the last colour.
            if (nurseShiftModel.getShiftId() == null) {
                viewHolder.tvDate.setText("未排班");
                viewHolder.tvDate.setTextColor(Color.RED);
            } else {
                viewHolder.tvDate.setTextColor(Color.BLACK);
                // The start-end text is appended after a colon only when present. Name "X" with
                // times "Y" gives "X:Y", and without times just "X".
                viewHolder.tvDate.setText(nurseShiftModel.getShiftName() + (nurseShiftModel.getShiftStartEnd() != null ? (":" + nurseShiftModel.getShiftStartEnd()) : ""));
            }

            // A true checked flag on the nurse model marks the row selected and is then cleared.
            // Later binds therefore follow radioChecked alone, and the preselection cannot
            // override a later click.
            if (modelBySort.isRadioChecked()) {
                viewHolder.checkbox.setChecked(true);
                if (nurseShiftModel.getChecked() != null && nurseShiftModel.getChecked()) {
                    viewHolder.checkbox.setChecked(true);
                    nurseShiftModel.setChecked(false);
                }
            } else {
                viewHolder.checkbox.setChecked(false);
                if (nurseShiftModel.getChecked()!=null && nurseShiftModel.getChecked()) {
                    viewHolder.checkbox.setChecked(true);
                    modelBySort.setRadioChecked(true);
                    nurseShiftModel.setChecked(false);
                }
            }

            // Clearing every entry before setting this one leaves exactly one radioChecked entry,
            // which is what makes the radio buttons behave as a single choice.
            viewHolder.lly_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (NurseShiftModelBySort model : list) {
                        model.setRadioChecked(false);
                        // A preselection that no bind has shown yet gives way to this choice.
                        if (model.getNurseShiftModel() != null) {
                            model.getNurseShiftModel().setChecked(false);
                        }
                    }
                    modelBySort.setRadioChecked(true);
                    // The event carries only a constant. Which nurse was chosen has to be read
                    // from the entries' radioChecked flags.
                    EventBus.getDefault().post(Common.EVENTBUS_SELECT_NURSE);
                    notifyDataSetChanged();

                }
            });
            // Identical to the row click, so tapping the radio button itself selects the same way.
            viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (NurseShiftModelBySort model : list) {
                        model.setRadioChecked(false);
                        // A preselection that no bind has shown yet gives way to this choice.
                        if (model.getNurseShiftModel() != null) {
                            model.getNurseShiftModel().setChecked(false);
                        }
                    }
                    modelBySort.setRadioChecked(true);
                    EventBus.getDefault().post(Common.EVENTBUS_SELECT_NURSE);
                    notifyDataSetChanged();
                }
            });
            // A new BitmapUtils is made for each bind. The avatar URL uses the same namespace and
            // token format as the message list.
            if (nurseShiftModel.getNurseIcon() != null) {
                BitmapUtils bitmapUtils = new BitmapUtils(mContext);
                AppContext appContext = (AppContext) mContext.getApplicationContext();
                bitmapUtils.display(viewHolder.imgHead, url + "?namespace=userPhoto&fileName=" + nurseShiftModel.getNurseIcon() + "&access_token=" + appContext.getAccess_token());
            } else {
                viewHolder.imgHead.setImageResource(R.mipmap.shape_head_s);
            }

        }
        return view;

    }

    /**
     * Caches the row's child views between binds through the view tag.
     */
    final static class ViewHolder {
        TextView tvLetter;
        LinearLayout lly_checkbox;
        LinearLayout lly_item;
        TextView tvName;
        TextView tvDate;
        CircleImageView imgHead;
        RadioButton checkbox;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the raw character code of the first sort letter, so "B" gives 66.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan that returns the first index whose upper-cased first letter equals the code,
        // or -1 if no entry matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     *
     * @param str
     * @return
     */
    public static String getAlpha(String str) {
        // Leading spaces are dropped and the first character is upper-cased, so " zhang" gives "Z"
        // and "张" gives "#". A blank or empty string makes substring throw.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided to the list's fast-scroll indexer.
        return null;
    }

    /**
     * Returns the same list the adapter binds, including its live selection flags.
     */
    public List<NurseShiftModelBySort> getList() {
        return list;
    }
}
