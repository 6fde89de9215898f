/*
 * Holds the fields that Gson fills from the user answer. Only name, telephone and email have
 * setters, so id and userType keep their parsed values.
 */
package cn.obrarex.nurseapp.bean;

/**
 * The signed-in user, cached by AppContext. userType: 1 head nurse, 2 nurse, 3 administrator.
 */
public class UserModel extends BaseModel {

    private String id;

    private String name;

    private String telephone;

    private String emailAddress;

    /**
     * Boxed, so it is null when the answer leaves it out; compare it with equals.
     */
    private Integer userType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Integer getUserType() {
        return userType;
    }
}
