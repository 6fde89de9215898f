package cn.obrarex.nurseapp.bean;

/**
 * A nurse with her shift of one day (shiftId null: not scheduled). checked marks the nurse the
 * server proposes.
 */
public class NurseShiftModel {

    private String nurseId;

    private String nurseName;

    private String nurseIcon;

    private String shiftId;

    private String shiftName;

    private String shiftStartEnd;

    private Boolean checked;

    public String getNurseId() {
        return nurseId;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getNurseIcon() {
        return nurseIcon;
    }

    public String getShiftId() {
        return shiftId;
    }

    public String getShiftName() {
        return shiftName;
    }

    public String getShiftStartEnd() {
        return shiftStartEnd;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
