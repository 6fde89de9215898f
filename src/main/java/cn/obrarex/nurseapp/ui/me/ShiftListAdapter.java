/*
 * Adapter for editing how many nurses each shift needs, with plus and minus buttons on each row.
 * getView shows the shift name, an icon picked by keyword, and the current limit, treating a null
 * limit as 0. add and reduce change the limit on the model in the list, copy it into mPeopleNum,
 * and redraw the list. getPeopleNum gives the caller the per-position counts after editing.
 */
package cn.obrarex.nurseapp.ui.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.NursingShiftsModel;

import java.util.List;

public class ShiftListAdapter extends BaseAdapter {

    private Context mContext;
    private List<NursingShiftsModel> mList;
    /**
     * Per-position copy of each shift's limit, with room for positions 0 to 29; a slot is filled
     * only when its row is bound or clicked, and every other slot stays 0.
     */
    private int[] mPeopleNum;

    ShiftListAdapter(Context context, List<NursingShiftsModel> mList) {
        this.mContext = context;
        this.mList = mList;
        this.imageID = new int[]{R.mipmap.pic_morning, R.mipmap.pic_evening,
                R.mipmap.pic_medicine, R.mipmap.pic_computer,
                R.mipmap.pic_rest, R.mipmap.pic_other, R.mipmap.pic_other,
                R.mipmap.pic_other, R.mipmap.pic_other, R.mipmap.pic_other,
                R.mipmap.pic_other};
        mPeopleNum = new int[30];
    }

    private int[] imageID;

    @Override
    public int getCount() {
        return mList.isEmpty() ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.isEmpty() ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.shift_people_setting_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_shift = convertView.findViewById(R.id.tv_shift);
            viewHolder.tv_peoplenum = convertView.findViewById(R.id.tv_peoplenum);
            viewHolder.image_add = convertView.findViewById(R.id.image_add);
            viewHolder.image_reduce = convertView.findViewById(R.id.image_reduce);
            viewHolder.imageview = convertView
                    .findViewById(R.id.imageview);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        NursingShiftsModel mNursingShiftsModel = mList.get(position);
        viewHolder.tv_shift.setText(mNursingShiftsModel.getShiftsName());//标签名
        int id = 0;
        String name = mNursingShiftsModel.getShiftsName();
        // Same keyword order as the reminder list: the first keyword found picks icon 0 to 4,
        // otherwise icon 5.
        if (name.indexOf("白") >= 0)
            id = 0;
        else if (name.indexOf("晚") >= 0)
            id = 1;
        else if (name.indexOf("药") >= 0)
            id = 2;
        else if (name.indexOf("电") >= 0)
            id = 3;
        else if (name.indexOf("休") >= 0)
            id = 4;
        else
            id = 5;

        viewHolder.imageview.setImageDrawable(mContext.getResources().getDrawable(imageID[id]));

        // 人数为null时按0显示
        if (mNursingShiftsModel.getNursesCountLimit() == null) {
            mPeopleNum[position] = 0;
        } else {
            mPeopleNum[position] = mNursingShiftsModel.getNursesCountLimit();
        }
        viewHolder.tv_peoplenum.setText(mPeopleNum[position]+"");

        // The listeners capture this row's position and are set again on every bind, so a recycled
        // view always acts on the row it currently shows.
        viewHolder.image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(position);
            }
        });

        viewHolder.image_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reduce(position);
            }
        });

        return convertView;
    }

    // 加人
    private void add(int position) {
        // 读取人数，并加一，
        Integer num = mList.get(position).getNursesCountLimit();
        // A null limit counts as 0, so the first tap on an unset shift stores 1.
        if (num == null)
            num = 0;
        mList.get(position).setNursesCountLimit(num + 1);
        mPeopleNum[position] = num + 1;
        // 更新界面
        this.notifyDataSetChanged();
    }

    private void reduce(int position) {
        Integer num = mList.get(position).getNursesCountLimit();
        if (num == null)
            num = 0;
        // The limit never drops below zero: at 0 nothing changes and the list is not redrawn,
        // while at 3 the limit becomes 2.
        if (num > 0) {
            mList.get(position).setNursesCountLimit(num - 1);
            mPeopleNum[position] = num - 1;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own array, not a copy, so later taps also change what the caller
     * holds.
     */
    public int[] getPeopleNum() {
        return mPeopleNum;
    }

    static class ViewHolder {
        TextView tv_shift;
        TextView tv_peoplenum;
        ImageView image_add, image_reduce, imageview;
    }

}
