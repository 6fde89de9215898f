package cn.obrarex.nurseapp.common;

/**
 * <b>Function: </b> 排班公共的静态变量 ,响应2 就是护士 响应1 护士长
 */
public class NursingCycleScheduleConstance {
    //这里需要与java端约定好(约定好的值需要写到注解中,以便于理解)
    public static final Integer CATEGORY_LEADER = 1;//护士长
    public static final Integer CATEGORY_CREW = 2;//护士
    //这里需要与java端约定好(约定好的值需要写到注解中,以便于理解)
    public static final int SCHEDULE_CHANGE_APPLY = 1;//可修改
    public static final int SCHEDULE_CHANGE_GOAL_AGREE = 2;//对方接受 已停止发消息
    public static final int SCHEDULE_CHANGE_GOAL_REFUSE = 3;//对方拒绝 已停止发消息
    public static final int SCHEDULE_CHANGE_MASTER_AGREE = 4;//责任护士／护士长接受 已停止发消息
    public static final int SCHEDULE_CHANGE_MASTER_REFUSE = 5;//责任护士／护士长拒绝 已停止发消息

    /**
     * These flow codes are numbered separately: 1 here does not mean SCHEDULE_CHANGE_APPLY.
     */
    public static final int SCHEDULE_CHANGE_FLOW_TARGET_AGREE = 1;//调班对方同意
    public static final int SCHEDULE_CHANGE_FLOW_MASTER_AGREE = 2;//调班管理员同意
    public static final int SCHEDULE_CHANGE_FLOW_COMPLETE = 3;//调班完成状态
}
