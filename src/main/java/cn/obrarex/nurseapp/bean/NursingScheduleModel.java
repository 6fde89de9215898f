/*
 * Describes one nurse schedule entry, with the same ids, time, category, flag and creation time as
 * NursingSchedule plus a nurse name and shift name. The setters for the schedule, cycle and shift
 * ids, the time and the nurse user id trim surrounding whitespace and pass null through. The nurse
 * name, shift name, bed list, category, creation time and flag are stored unchanged. It is
 * Serializable through BaseModel.
 */
package cn.obrarex.nurseapp.bean;

import java.util.Date;
import java.util.List;

public class NursingScheduleModel  extends BaseModel{

    private String nursingScheduleId;

    /**
     * Stored without trimming, unlike the id fields.
     */
    private String nursingShiftName;

    /**
     * The caller's list object is kept and returned as is, so edits made through either reference
     * affect this model.
     */
    private List<ScheduleSickbed> sickBedList;

    /**
     * Also stored untrimmed, so it may carry surrounding spaces that the trimmed id fields never
     * do.
     */
    private String nurseName;

    private String nursingCycleScheduleId;

    private String nursingShiftsId;

    private String shiftsTime;

    private Integer category;

    private String nurseUserId;

    /**
     * The stored Date is handed back itself, so a caller that mutates it changes this model's
     * value.
     */
    private Date createTime;

    private Integer flag;



    public String getNurseName() {
        return nurseName;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public List<ScheduleSickbed> getSickBedList() {
        return sickBedList;
    }

    public void setSickBedList(List<ScheduleSickbed> sickBedList) {
        this.sickBedList = sickBedList;
    }

    public String getNursingScheduleId() {
        return nursingScheduleId;
    }

    public void setNursingScheduleId(String nursingScheduleId) {
        // " x " is stored as "x", and null is stored as null without calling trim.
        this.nursingScheduleId = nursingScheduleId == null ? null : nursingScheduleId.trim();
    }

    public String getNursingCycleScheduleId() {
        return nursingCycleScheduleId;
    }

    public void setNursingCycleScheduleId(String nursingCycleScheduleId) {
        this.nursingCycleScheduleId = nursingCycleScheduleId == null ? null : nursingCycleScheduleId.trim();
    }

    public String getNursingShiftsId() {
        return nursingShiftsId;
    }

    public void setNursingShiftsId(String nursingShiftsId) {
        this.nursingShiftsId = nursingShiftsId == null ? null : nursingShiftsId.trim();
    }

    public String getShiftsTime() {
        return shiftsTime;
    }

    public void setShiftsTime(String shiftsTime) {
        this.shiftsTime = shiftsTime == null ? null : shiftsTime.trim();
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getNurseUserId() {
        return nurseUserId;
    }

    public void setNurseUserId(String nurseUserId) {
        this.nurseUserId = nurseUserId == null ? null : nurseUserId.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getNursingShiftName() {
        return nursingShiftName;
    }

    public void setNursingShiftName(String nursingShiftName) {
        this.nursingShiftName = nursingShiftName;
    }
}
