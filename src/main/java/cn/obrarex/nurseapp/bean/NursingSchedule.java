/*
 * Records one shift schedule entry: schedule, cycle and shift ids, the shift name and time, a list
 * of sick beds, a category, the nurse's user id, a creation time and a flag. The setters for the
 * ids, the time and the nurse user id trim surrounding whitespace and keep null as null. The shift
 * name, bed list, category, creation time and flag are stored exactly as passed. It is
 * Serializable through BaseModel.
 */
package cn.obrarex.nurseapp.bean;

import java.util.Date;
import java.util.List;

public class NursingSchedule extends BaseModel{

    private String nursingScheduleId;

    private String shiftsName;

    private String nursingCycleScheduleId;

    private String nursingShiftsId;

    private String shiftsTime;

    /**
     * The setter keeps the passed list object and the getter hands back that same list, so changes
     * made through either reference are shared.
     */
    private List<ScheduleSickbed> sickBedList;

    private Integer category;

    private String nurseUserId;

    /**
     * java.util.Date is mutable and the getter returns the stored object, so changing it alters
     * this record.
     */
    private Date createTime;

    private Integer flag;


    public String getNursingScheduleId() {
        return nursingScheduleId;
    }

    public String getShiftsName() {
        return shiftsName;
    }

    /**
     * Unlike the id and time setters, the name is stored without trimming, so leading or trailing
     * spaces survive.
     */
    public void setShiftsName(String shiftsName) {
        this.shiftsName = shiftsName;
    }

    public void setNursingScheduleId(String nursingScheduleId) {
        // Trims before storing, so " a1 " is kept as "a1"; null stays null instead of throwing.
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

    public List<ScheduleSickbed> getSickBedList() {
        return sickBedList;
    }

    public void setSickBedList(List<ScheduleSickbed> sickBedList) {
        this.sickBedList = sickBedList;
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
}
