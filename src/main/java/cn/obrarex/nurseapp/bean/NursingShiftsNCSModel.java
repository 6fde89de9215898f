/*
 * Plain data holder for one nursing shift in scheduling. It holds the shift's identity and display
 * text, a link to the following shift, several flag codes where 1 means yes and 2 means no, nurse
 * counters, and the schedule and group the shift belongs to. It has no logic: each field is
 * written and read only through its paired accessors. nsModelList collects the
 * NursingScheduleModel entries as each shift's scheduling finishes. The flag and counter fields
 * are boxed Integer values, so any of them can be null until set.
 */
package cn.obrarex.nurseapp.bean;

import java.util.List;

/**
 * <b>Function: </b>护理排班中班次实体类
 */
public class NursingShiftsNCSModel {
    /**
     * 班次的ＩＤ
     */
    private String nursingShiftsId;
    /**
     * 班次的名称
     */
    private String shiftsName;
    /**
     * 班次描述
     */
    private String shiftsDiscription;
    /**
     * 班次的时间段（上午／下午）
     */
    private String period;
    /**
     * 班次的开始结束时间
     */
    private String shiftTime;
    /**
     * Set independently of shiftsName, since no accessor here derives one from the other, so
     * whoever builds the object must fill both.
     */
    private String abbreviation;//缩写 用来护士已经排班时后面展示
    /**
     * 下一班次ID（为null或0表示本班为当日最后一班次）
     */
    private String nextShiftsId;
    /**
     * 是否是主班次（1-是、2-否）
     */
    private Integer mainShiftFlag;
    /**
     * 是否自动进行床位分配（1-是、2-否）
     */
    private Integer bedAllocationFlag;
    /**
     * 护士自动分配受理人数限值
     */
    private Integer nursesCountLimit;
    //申请人数
    private Integer applicationNurse;
    //是否申请
    private Integer applicationFlag;
    //已排班人数
    private Integer alreadyNurse;
    //是否已排班标记位(1已排 2 未排)
    private Integer alreadyFlag;
    /**
     * 修改排班的列表，每当完成一个班次的排班需要将对应的排班加入到nsModelList中
     */
    private List<NursingScheduleModel> nsModelList;
    /**
     * 排班计划的ID
     */
    private String nursingScheduleId;
    /**
     * 排班组的ID
     */
    private String schedualGroupId;


    /**
     * Returns the stored list itself, so adding to the result changes this shift's list directly;
     * it is null until setNsModelList is called.
     */
    public List<NursingScheduleModel> getNsModelList() {
        return this.nsModelList;
    }

    /**
     * Keeps the caller's list by reference instead of copying it, so later changes made through
     * the caller's reference show up here too.
     */
    public void setNsModelList(List<NursingScheduleModel> nsModelList) {
        this.nsModelList = nsModelList;
    }

    /**
     * Null means the flag was never set; compare with equals against 1 or 2 rather than unboxing,
     * which throws on null.
     */
    public Integer getAlreadyFlag() {
        return alreadyFlag;
    }

    public void setAlreadyFlag(Integer alreadyFlag) {
        this.alreadyFlag = alreadyFlag;
    }

    public String getNursingScheduleId() {
        return this.nursingScheduleId;
    }

    public void setNursingScheduleId(String nursingScheduleId) {
        this.nursingScheduleId = nursingScheduleId;
    }

    public String getNursingShiftsId() {
        return this.nursingShiftsId;
    }

    public void setNursingShiftsId(String nursingShiftsId) {
        this.nursingShiftsId = nursingShiftsId;
    }

    public String getSchedualGroupId() {
        return schedualGroupId;
    }

    public void setSchedualGroupId(String schedualGroupId) {
        this.schedualGroupId = schedualGroupId;
    }

    public String getShiftsName() {
        return shiftsName;
    }

    public void setShiftsName(String shiftsName) {
        this.shiftsName = shiftsName;
    }

    public String getShiftsDiscription() {
        return shiftsDiscription;
    }

    public void setShiftsDiscription(String shiftsDiscription) {
        this.shiftsDiscription = shiftsDiscription;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getShiftTime() {
        return shiftTime;
    }

    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime;
    }

    /**
     * Returned exactly as stored, and the end-of-day marker can be either null or the string "0",
     * so callers have to test for both.
     */
    public String getNextShiftsId() {
        return nextShiftsId;
    }

    public void setNextShiftsId(String nextShiftsId) {
        this.nextShiftsId = nextShiftsId;
    }

    /**
     * Like the other Integer flags, 1 means yes and 2 means no, and null is a third state that
     * callers must handle.
     */
    public Integer getMainShiftFlag() {
        return mainShiftFlag;
    }

    public void setMainShiftFlag(Integer mainShiftFlag) {
        this.mainShiftFlag = mainShiftFlag;
    }

    public Integer getBedAllocationFlag() {
        return bedAllocationFlag;
    }

    public void setBedAllocationFlag(Integer bedAllocationFlag) {
        this.bedAllocationFlag = bedAllocationFlag;
    }

    /**
     * Stored as passed with no range check, and a null limit is a different state from a limit of
     * zero.
     */
    public Integer getNursesCountLimit() {
        return nursesCountLimit;
    }

    public void setNursesCountLimit(Integer nursesCountLimit) {
        this.nursesCountLimit = nursesCountLimit;
    }

    public Integer getApplicationNurse() {
        return applicationNurse;
    }

    public void setApplicationNurse(Integer applicationNurse) {
        this.applicationNurse = applicationNurse;
    }

    public Integer getApplicationFlag() {
        return applicationFlag;
    }

    public void setApplicationFlag(Integer applicationFlag) {
        this.applicationFlag = applicationFlag;
    }

    /**
     * alreadyNurse and alreadyFlag have separate setters, so nothing here keeps a positive count
     * in step with the flag value 1 for scheduled.
     */
    public Integer getAlreadyNurse() {
        return alreadyNurse;
    }

    public void setAlreadyNurse(Integer alreadyNurse) {
        this.alreadyNurse = alreadyNurse;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
