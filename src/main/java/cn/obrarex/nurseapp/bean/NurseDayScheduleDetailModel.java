/*
 * Holds one nurse's schedule detail for a date. It pairs a current shift and an except shift, each
 * described by an id, name and time, with an integer scheduleChangeProcess. Every accessor stores
 * or returns the value as given, with no trimming, parsing or validation, and the class is
 * Serializable through BaseModel.
 */
package cn.obrarex.nurseapp.bean;

public class NurseDayScheduleDetailModel extends BaseModel{

    /**
     * Kept as a plain string; nothing here parses it or checks its format.
     */
    private String date;

    private String nurseId;

    private String nurseName;

    /**
     * Id, name and time of the current shift are set separately, so nothing keeps the three
     * consistent with each other.
     */
    private String currentShiftId;

    private String currentShiftName;

    private String currentShiftTime;

    /**
     * The except shift uses the same id, name and time trio, also set independently of one
     * another.
     */
    private String exceptShiftId;

    private String exceptShiftName;

    private String exceptShiftTime;

    /**
     * A boxed Integer that stays null until set, so a caller that unboxes it must check for null
     * first.
     */
    private Integer scheduleChangeProcess;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNurseId() {
        return nurseId;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public String getNurseName() {
        return nurseName;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public String getCurrentShiftId() {
        return currentShiftId;
    }

    public void setCurrentShiftId(String currentShiftId) {
        this.currentShiftId = currentShiftId;
    }

    public String getCurrentShiftName() {
        return currentShiftName;
    }

    public void setCurrentShiftName(String currentShiftName) {
        this.currentShiftName = currentShiftName;
    }

    public String getExceptShiftId() {
        return exceptShiftId;
    }

    public void setExceptShiftId(String exceptShiftId) {
        this.exceptShiftId = exceptShiftId;
    }

    public String getExceptShiftName() {
        return exceptShiftName;
    }

    public void setExceptShiftName(String exceptShiftName) {
        this.exceptShiftName = exceptShiftName;
    }

    public Integer getScheduleChangeProcess() {
        return scheduleChangeProcess;
    }

    public void setScheduleChangeProcess(Integer scheduleChangeProcess) {
        this.scheduleChangeProcess = scheduleChangeProcess;
    }

    public String getCurrentShiftTime() {
        return currentShiftTime;
    }

    public void setCurrentShiftTime(String currentShiftTime) {
        this.currentShiftTime = currentShiftTime;
    }

    public String getExceptShiftTime() {
        return exceptShiftTime;
    }

    public void setExceptShiftTime(String exceptShiftTime) {
        this.exceptShiftTime = exceptShiftTime;
    }
}
