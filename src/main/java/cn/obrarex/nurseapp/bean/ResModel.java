package cn.obrarex.nurseapp.bean;

/**
 * The server's answer to a change: whether it was done, and a message to show.
 */
public class ResModel {

    private boolean success;

    private String msg;

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
