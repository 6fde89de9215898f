/*
 * Codes for message type, approval type and read state. The fields are static but not final, so
 * any code can reassign them at run time.
 */
package cn.obrarex.nurseapp.common;

/**
 * <b>Function: </b>站内信相关功能使用的常量
 */
public class MessageConstance {

    public static Integer MESSAGE_TYPE_COMMON = 1;//站内信

    public static Integer MESSAGE_TYPE_APPROVAL = 2;//审批信息

    public static Integer APPROVAL_TYPE_SCHEDULE_CHANGE = 1;//排班调换

    public static Integer MESSAGE_UNREAD = 0;
    public static Integer MESSAGE_READ = 1;

}
