/*
 * Links one nursing schedule entry to one sickbed by their string ids, with its own Integer key
 * for the link row.
 */
package cn.obrarex.nurseapp.bean;

/**
 * <b>Function: </b>床位与护士关联实体类
 */
public class ScheduleSickbed {
    private Integer scheduleSickbedId;

    private String nursingScheduleId;

    private String sickbedIndexId;

    public Integer getScheduleSickbedId() {
        return scheduleSickbedId;
    }

    public void setScheduleSickbedId(Integer scheduleSickbedId) {
        this.scheduleSickbedId = scheduleSickbedId;
    }

    public String getNursingScheduleId() {
        return nursingScheduleId;
    }

    public void setNursingScheduleId(String nursingScheduleId) {
        // Both string setters trim surrounding whitespace and pass null through unchanged, so " 12
        // " is stored as "12"; the Integer key is stored as given.
        this.nursingScheduleId = nursingScheduleId == null ? null : nursingScheduleId.trim();
    }

    public String getSickbedIndexId() {
        return sickbedIndexId;
    }

    public void setSickbedIndexId(String sickbedIndexId) {
        this.sickbedIndexId = sickbedIndexId == null ? null : sickbedIndexId.trim();
    }
}
