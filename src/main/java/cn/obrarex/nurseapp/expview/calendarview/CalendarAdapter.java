package cn.obrarex.nurseapp.expview.calendarview;

/**
 * The calendar's adapter. RemindListAdapter only declares a field of this type; no caller uses a
 * member of it.
 */
public class CalendarAdapter {
}
