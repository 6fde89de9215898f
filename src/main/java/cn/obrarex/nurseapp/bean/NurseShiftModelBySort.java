/*
 * A plain holder with unchecked getters and setters that pairs one NurseShiftModel with its row's
 * sort letter and radio state.
 */
package cn.obrarex.nurseapp.bean;

/**
 * A row of NurseSpecifyListAdapter: the nurse, her sort letter and whether her radio is checked.
 */
public class NurseShiftModelBySort {

    private NurseShiftModel nurseShiftModel;

    private String sortLetters;

    /**
     * Defaults to false, so a new row starts unchecked until setRadioChecked(true) is called.
     */
    private boolean radioChecked;

    public NurseShiftModel getNurseShiftModel() {
        return nurseShiftModel;
    }

    public void setNurseShiftModel(NurseShiftModel nurseShiftModel) {
        this.nurseShiftModel = nurseShiftModel;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isRadioChecked() {
        return radioChecked;
    }

    public void setRadioChecked(boolean radioChecked) {
        this.radioChecked = radioChecked;
    }
}
