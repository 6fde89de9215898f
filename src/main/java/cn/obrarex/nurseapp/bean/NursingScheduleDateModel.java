/*
 * Groups the schedules under one shift name and time. It holds a list of NursingSchedule records
 * and a list of NursingShiftsNCSModel entries. All accessors store and return values as given.
 * This class does not extend BaseModel, so it is not Serializable through it.
 */
package cn.obrarex.nurseapp.bean;

import java.util.List;

public class NursingScheduleDateModel {

    private String shiftsTime;

    private String shiftName;

    private List<NursingSchedule> nursingScheduleList;

    /**
     * Singular in name but holds a list; both list fields keep whatever object is passed, null
     * included.
     */
    private List<NursingShiftsNCSModel> nursingShiftsNCSModel;

    public String getShiftsTime() {
        return shiftsTime;
    }

    public void setShiftsTime(String shiftsTime) {
        this.shiftsTime = shiftsTime;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public List<NursingSchedule> getNursingScheduleList() {
        return nursingScheduleList;
    }

    public void setNursingScheduleList(List<NursingSchedule> nursingScheduleList) {
        this.nursingScheduleList = nursingScheduleList;
    }

    public List<NursingShiftsNCSModel> getNursingShiftsNCSModel() {
        return nursingShiftsNCSModel;
    }

    public void setNursingShiftsNCSModel(List<NursingShiftsNCSModel> nursingShiftsNCSModel) {
        this.nursingShiftsNCSModel = nursingShiftsNCSModel;
    }
}
