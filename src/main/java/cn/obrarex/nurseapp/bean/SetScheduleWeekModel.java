/*
 * Describes one day in a weekly cycle schedule. It records whether that day follows the regular
 * cycle table or can be changed freely, which weekday and date it is, and the shifts planned for
 * it.
 */
package cn.obrarex.nurseapp.bean;

import java.util.ArrayList;

/**
 * <b>Function: </b>接口在设置周循环时排班的对应接口的具体信息
 */
public class SetScheduleWeekModel extends BaseModel {
    /**
     * 是否按照日常周循环表进行排班 1非常规按照实际可以更改 2常规周循环按照常规周循环表格更改
     */
    private String isSchedule;
    /**
     * 标记星期几
     */
    private int weekday;
    /**
     * 标记相应星期的日期
     */
    private String day;
    /**
     * Typed as ArrayList rather than List, so callers of the setter must pass that concrete type;
     * the getter returns the stored list itself, which is null until set.
     */
    private ArrayList<NursingShiftsNCSModel> mNursingShiftsNCSModelList;

    public String getIsSchedule() {
        return isSchedule;
    }

    public void setIsSchedule(String isSchedule) {
        this.isSchedule = isSchedule;
    }

    /**
     * Primitive int, so an unset weekday reads as 0 rather than null.
     */
    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public ArrayList<NursingShiftsNCSModel> getmNursingShiftsNCSModelList() {
        return mNursingShiftsNCSModelList;
    }

    public void setmNursingShiftsNCSModelList(ArrayList<NursingShiftsNCSModel> mNursingShiftsNCSModelList) {
        this.mNursingShiftsNCSModelList = mNursingShiftsNCSModelList;
    }
}
