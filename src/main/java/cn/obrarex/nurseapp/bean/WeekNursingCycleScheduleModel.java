/*
 * Header entry for one date column when a head nurse sets up a weekly cycle. It holds the date, a
 * string marker for that day's shifts, and the shifts shown under it.
 */
package cn.obrarex.nurseapp.bean;

import java.util.List;

/**
 * <b>Function: </b> 护士长设置周循环时的头部日期信息
 */
public class WeekNursingCycleScheduleModel {
    /**
     * 标记星期几的日期
     */
    private String date;
    /**
     * 用来判断周循环设置时改日期班次
     */
    private String isDo;
    /**
     * 填充班次
     */
    private List<NursingShiftsNCSModel> data;



    public String getIsDo() {
        return isDo;
    }

    public void setIsDo(String isDo) {
        this.isDo = isDo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored list itself, or null if setData was never called.
     */
    public List<NursingShiftsNCSModel> getData() {
        return data;
    }

    public void setData(List<NursingShiftsNCSModel> data) {
        this.data = data;
    }

}
