/*
 * Pairs one NursingScheduleModel with an int code where 1 means the nurse entry is being added and
 * 2 means it is being removed; the class only stores the two values.
 */
package cn.obrarex.nurseapp.bean;

/**
 * <b>Function: </b>排班中添加或删除护士的实体类
 */
public class ScheduleNurserAddAndDeleteModel {
    //1 是添加护士 2是删除护士
    private int ImageType;
    private NursingScheduleModel nsModel;

    public int getImageType() {
        return ImageType;
    }

    public void setImageType(int imageType) {
        ImageType = imageType;
    }

    public NursingScheduleModel getNsModel() {
        return nsModel;
    }

    public void setNsModel(NursingScheduleModel nsModel) {
        this.nsModel = nsModel;
    }
}
