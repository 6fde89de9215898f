package cn.obrarex.nurseapp.bean;

/**
 * A message to one user (target), kept in the local table by MessageController. messageType is
 * MessageConstance.MESSAGE_TYPE_COMMON or MESSAGE_TYPE_APPROVAL; an approval carries the swap
 * request's changeId and, once answered, its changeResult.
 */
public class MessageModel extends BaseModel {

    private String id;

    private String changeId;

    private String target;

    private Integer messageType;

    private String messageContent;

    private String originateName;

    private String originateIcon;

    private String createTime;

    private String changeResult;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChangeId() {
        return changeId;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getOriginateName() {
        return originateName;
    }

    public String getOriginateIcon() {
        return originateIcon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getChangeResult() {
        return changeResult;
    }

    public void setChangeResult(String changeResult) {
        this.changeResult = changeResult;
    }
}
