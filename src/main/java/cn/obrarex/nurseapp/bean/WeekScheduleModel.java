package cn.obrarex.nurseapp.bean;

/**
 * A row of ScheduleForWeekAdapter: the day (yyyy-MM-dd), its weekday text and the nurse's entry
 * for it (null when the server has none).
 */
public class WeekScheduleModel {

    private final String day;

    private final String weekDay;

    private final NurseDayScheduleDetailModel nurseDayScheduleDetailModel;

    public WeekScheduleModel(String day, String weekDay, NurseDayScheduleDetailModel nurseDayScheduleDetailModel) {
        this.day = day;
        this.weekDay = weekDay;
        this.nurseDayScheduleDetailModel = nurseDayScheduleDetailModel;
    }

    public String getDay() {
        return day;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public NurseDayScheduleDetailModel getNurseDayScheduleDetailModel() {
        return nurseDayScheduleDetailModel;
    }
}
