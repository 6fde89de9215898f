/*
 * Describes a nursing shift: its id, schedule group, period, time, description, name, the id of
 * the next shift, and three integer settings. Every String setter trims surrounding whitespace and
 * keeps null as null, while the three Integer fields are stored unchanged and may be null. It is
 * Serializable through BaseModel, and xUtils database annotations mark the shift id as its key.
 */
package cn.obrarex.nurseapp.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

public class NursingShiftsModel extends BaseModel{

    @Id
    @NoAutoIncrement
    private String nursingShiftsId;

    private String schedualGroupId;

    private String period;

    private String shiftTime;

    private String shiftsDiscription;

    private String shiftsName;

    /**
     * A plain id string; nothing here checks that it names an existing shift or differs from this
     * shift's own id.
     */
    private String nextShiftsId;

    private Integer mainShiftFlag;

    private Integer bedAllocationFlag;

    /**
     * A boxed value, so null means unset rather than zero, and it must be checked before unboxing.
     */
    private Integer nursesCountLimit;


    public String getNursingShiftsId() {
        return nursingShiftsId;
    }

    public void setNursingShiftsId(String nursingShiftsId) {
        // Trimming the key means " 7 " and "7" end up as the same stored id.
        this.nursingShiftsId = nursingShiftsId == null ? null : nursingShiftsId.trim();
    }

    public String getSchedualGroupId() {
        return schedualGroupId;
    }

    public void setSchedualGroupId(String schedualGroupId) {
        this.schedualGroupId = schedualGroupId == null ? null : schedualGroupId.trim();
    }

    public String getShiftsName() {
        return shiftsName;
    }

    public void setShiftsName(String shiftsName) {
        this.shiftsName = shiftsName == null ? null : shiftsName.trim();
    }

    public String getShiftsDiscription() {
        return shiftsDiscription;
    }

    public void setShiftsDiscription(String shiftsDiscription) {
        this.shiftsDiscription = shiftsDiscription == null ? null : shiftsDiscription.trim();
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period == null ? null : period.trim();
    }

    public String getShiftTime() {
        return shiftTime;
    }

    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime == null ? null : shiftTime.trim();
    }

    public String getNextShiftsId() {
        return nextShiftsId;
    }

    public void setNextShiftsId(String nextShiftsId) {
        this.nextShiftsId = nextShiftsId == null ? null : nextShiftsId.trim();
    }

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

    public Integer getNursesCountLimit() {
        return nursesCountLimit;
    }

    public void setNursesCountLimit(Integer nursesCountLimit) {
        this.nursesCountLimit = nursesCountLimit;
    }
}
