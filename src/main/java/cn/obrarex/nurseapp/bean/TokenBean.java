package cn.obrarex.nurseapp.bean;

/**
 * The signed-in session, kept as the one row with id 1 (see AppContext.setAccess_token). The
 * sign-in answer carries the token in the same shape.
 */
public class TokenBean {

    private int id;

    private String token;

    private String cookie;

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
