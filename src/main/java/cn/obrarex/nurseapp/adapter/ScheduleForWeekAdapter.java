/*
 * Shows one RecyclerView row per day of a week's schedule, fed by WeekScheduleModel entries whose
 * day is a "yyyy-MM-dd" string. Each row shows month-day and weekday, then one of three states: no
 * schedule, an assigned shift (rest or work, with an image chosen by shift name), or an expected
 * shift. The action button changes with the state. It opens the expected-shift screen, opens the
 * shift-change application, or shows a greyed pending-approval notice. Days before today hide the
 * button.
 */
package cn.obrarex.nurseapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.NurseDayScheduleDetailModel;
import cn.obrarex.nurseapp.bean.WeekScheduleModel;
import cn.obrarex.nurseapp.common.BundleCommon;
import cn.obrarex.nurseapp.common.NursingCycleScheduleConstance;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.ui.myschedule.NA_ExpectClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScheduleForWeekAdapter extends RecyclerView.Adapter<ScheduleForWeekAdapter.ScheduleWeekViewHolder> {
    /**
     * Stays null when the constructor gets a null list, which getItemCount treats as empty.
     */
    private List<WeekScheduleModel> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private String mDate ;//年-月
    public ScheduleForWeekAdapter(Context context, List<WeekScheduleModel> listdata,int Year,int Month) {
        this.mContext = context;
        //把每个Item布局填充成View
        mInflater = LayoutInflater.from(context);

        // Year and month are joined with a hyphen and no zero padding, so month 3 gives a single
        // digit.
        mDate = Year+"-"+Month ;
        if(listdata!=null){
            this.mData = listdata;
        }
    }

    @Override
    public ScheduleWeekViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.fragment_myschedulebyweek_item, viewGroup, false);
        return new ScheduleWeekViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ScheduleWeekViewHolder holder, int i) {

        // The day string is captured as final so the click listeners below open the screen for the
        // row's own date.
        final WeekScheduleModel model = mData.get(i);
        //点击的日期
        final String currentClickDate = model.getDay();
        if(model !=null){
            //月-日
            String day = Integer.parseInt(model.getDay().split("-")[1]) + "-" + Integer.parseInt(model.getDay().split("-")[2]);
            holder.myschedule_day.setText(day);

            //此处判断日期是当前日期还是过去的日子 --》是否显示修改按钮
            try {
                // Formatting then parsing today strips the time of day, so today compares equal to
                // its own row and keeps the button. Only strictly earlier days hide it, and
                // INVISIBLE keeps the layout space. A parse failure leaves the visibility from the
                // previous bind.
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sdf.format(date);
                Date dt1 = sdf.parse(currentDate);
                Date dt2 = sdf.parse(model.getDay());
                if (dt1.getTime()>dt2.getTime()){
                    holder.myschedule_change.setVisibility(View.INVISIBLE);
                }else {
                    holder.myschedule_change.setVisibility(View.VISIBLE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //排班操作
            final NurseDayScheduleDetailModel nurseDayScheduleDetailModel = model.getNurseDayScheduleDetailModel();
            // The active colour, unless the pending-approval branch below greys the button.
            holder.myschedule_change.setTextColor(mContext.getResources().getColor(R.color.weekscheduletext_color_n));
            // No detail at all means the day has neither a shift nor an expectation, so the user
            // is offered to set an expected shift.
            if(nurseDayScheduleDetailModel ==null){
                holder.schedule_work.setVisibility(View.GONE);
                holder.schedule_img.setImageResource(R.mipmap.img_cry);
                holder.schedule_rest.setVisibility(View.VISIBLE);
                holder.schedule_text.setText("暂未排班");
                holder.myschedule_change.setText("期望班次");
                holder.myschedule_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, NA_ExpectClass.class);
                        intent.putExtra(BundleCommon.currentClickDate, currentClickDate);
                        mContext.startActivity(intent);
                    }
                });
            }else if (nurseDayScheduleDetailModel.getCurrentShiftName()!=null){

                // A null change process, or a completed one, allows a new change request. The values 1
                // and 2 show the pending-approval text instead.
                if(nurseDayScheduleDetailModel.getScheduleChangeProcess()==null || nurseDayScheduleDetailModel.getScheduleChangeProcess()==NursingCycleScheduleConstance.SCHEDULE_CHANGE_FLOW_COMPLETE){
                    holder.myschedule_change.setTextColor(mContext.getResources().getColor(R.color.weekscheduletext_color_n));
                    holder.myschedule_change.setText("申请调班");
                    holder.myschedule_change.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIHelper.goNA_ScheduleApply(mContext,nurseDayScheduleDetailModel);
                        }
                    });
                }else {
                    // The other branch's setOnClickListener makes the view clickable again, so a
                    // recycled row regains clicks when it moves back to that branch.
                    holder.myschedule_change.setClickable(false);
                    //显示状态
                    switch (nurseDayScheduleDetailModel.getScheduleChangeProcess()){
                        case 1:
                        case 2:
                            holder.myschedule_change.setTextColor(mContext.getResources().getColor(R.color.weekscheduletext_color));
                             holder.myschedule_change.setText("您的调班申请正在审批");
                            break;
                    }

                }

                // Only the exact name "休息" uses the rest layout. "休息班" and every other name fall
                // to the work layout below.
                if(nurseDayScheduleDetailModel.getCurrentShiftName().equals("休息")){
                    holder.schedule_work.setVisibility(View.GONE);
                    holder.schedule_rest.setVisibility(View.VISIBLE);
                    holder.schedule_img.setImageResource(R.mipmap.img_rest);
                    holder.schedule_text.setText("休息");
                }else {
                    holder.schedule_work.setVisibility(View.VISIBLE);
                    holder.schedule_rest.setVisibility(View.GONE);
                    holder.myschedule_name.setText(nurseDayScheduleDetailModel.getCurrentShiftName());
                    // Known shift names map to their own picture, and any other name shows the
                    // generic one.
                    switch (nurseDayScheduleDetailModel.getCurrentShiftName()){
                        case "白班":
                            holder.myschedule_image.setImageResource(R.mipmap.pic_morning);
                            break;
                        case "晚班":
                            holder.myschedule_image.setImageResource(R.mipmap.pic_evening);
                            break;
                        case "电脑班":
                            holder.myschedule_image.setImageResource(R.mipmap.pic_computer);
                            break;
                        case "配药班":
                            holder.myschedule_image.setImageResource(R.mipmap.pic_medicine);
                            break;
                        case "休息班":
                            holder.myschedule_image.setImageResource(R.mipmap.pic_rest);
                            break;
                        default:
                            holder.myschedule_image.setImageResource(R.mipmap.pic_other);
                            break;
                    }
                    holder.myschedule_time.setText(nurseDayScheduleDetailModel.getCurrentShiftTime());
                }
            }else {
                // With no assigned shift, an expected shift is shown when one exists. Otherwise
                // the row falls back to the unscheduled look.
                if(nurseDayScheduleDetailModel.getExceptShiftName()!=null){
                    holder.schedule_work.setVisibility(View.VISIBLE);
                    holder.schedule_rest.setVisibility(View.GONE);
                    holder.myschedule_name.setText("期望排班："+nurseDayScheduleDetailModel.getExceptShiftName());
                    holder.myschedule_time.setText(nurseDayScheduleDetailModel.getExceptShiftTime());
                    holder.myschedule_change.setText("修改期望班次");
                    //图片
                    switch (nurseDayScheduleDetailModel.getExceptShiftName()){
                        case "白班":
                            holder.myschedule_image.setImageResource(R.mipmap.pic_morning);
                            break;
                        case "晚班":
                            holder.myschedule_image.setImageResource(R.mipmap.pic_evening);
                            break;
                        case "电脑班":
                            holder.myschedule_image.setImageResource(R.mipmap.pic_computer);
                            break;
                        case "配药班":
                            holder.myschedule_image.setImageResource(R.mipmap.pic_medicine);
                            break;
                        case "休息班":
                            holder.myschedule_image.setImageResource(R.mipmap.pic_rest);
                            break;
                        default:
                            holder.myschedule_image.setImageResource(R.mipmap.pic_other);
                            break;
                    }
                }else {
                    holder.schedule_work.setVisibility(View.GONE);
                    holder.schedule_img.setImageResource(R.mipmap.img_cry);
                    holder.schedule_rest.setVisibility(View.VISIBLE);
                    holder.schedule_text.setText("暂未排班");
                    holder.myschedule_change.setText("期望班次");
                }
                // In both sub-cases the button opens the expected-shift screen for the row's date.
                holder.myschedule_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, NA_ExpectClass.class);
                        intent.putExtra(BundleCommon.currentClickDate, currentClickDate);
                        mContext.startActivity(intent);
                    }
                });
            }
            // The weekday text comes straight from the model in every state.
            holder.myschedule_weekday.setText(model.getWeekDay());
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the views of one day row, looked up once when the row is created.
     */
    public static class ScheduleWeekViewHolder extends RecyclerView.ViewHolder {
        TextView myschedule_day;//日期
        TextView myschedule_weekday;//星期几
        ImageView myschedule_image;
        TextView myschedule_name;
        TextView myschedule_time;
        ImageView bed_image;
        GridView bed_name;
        TextView myschedule_change;
        LinearLayout schedule_rest;
        LinearLayout schedule_work;
        ImageView schedule_img;
        TextView schedule_text;
        public ScheduleWeekViewHolder(View itemView) {
            super(itemView);
            myschedule_day = itemView.findViewById(R.id.myschedule_day);
            myschedule_weekday = itemView.findViewById(R.id.myschedule_weekday);
            myschedule_image = itemView.findViewById(R.id.myschedule_image);
            myschedule_name = itemView.findViewById(R.id.myschedule_name);
            myschedule_time = itemView.findViewById(R.id.myschedule_time);
            bed_image = itemView.findViewById(R.id.bed_image);
            bed_name = itemView.findViewById(R.id.bed_name);
            myschedule_change = itemView.findViewById(R.id.myschedule_change);
            schedule_rest = itemView.findViewById(R.id.schedule_rest);
            schedule_work = itemView.findViewById(R.id.schedule_work);
            schedule_img = itemView.findViewById(R.id.schedule_img);
            schedule_text = itemView.findViewById(R.id.schedule_text);
        }
    }
}
