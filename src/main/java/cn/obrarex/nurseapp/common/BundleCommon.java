/*
 * String constants used as keys for values such as schedule lists, the user model, shift ids,
 * dates and the schedule type. Each value is the key text itself, so changing one changes what any
 * code using that key stores or looks up.
 */
package cn.obrarex.nurseapp.common;

public class BundleCommon {
    public static final String CHECKUSERDATA = "ScheduleListData";
    public static final String UserModelData = "usermodelData";
    public static final String NURSING_SHIFTID = "nursingShiftId";
    public static final String NurseDayModel = "NurseDayModel";
    public static final String currentMonthData = "currentMonthData";//排班历史数据表
    public static final String currentClickDate = "currentClickDate";//点击日历的那个日期
    public static final String DATE="date";
    public static final String SCHEDULE_TYPE = "scheduleType";//Common.Month 或 Common.Week
    public static final String CHANGEID = "changeId";//调班申请的id
}
