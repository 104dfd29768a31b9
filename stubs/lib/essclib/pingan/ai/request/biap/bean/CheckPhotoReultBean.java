package essclib.pingan.ai.request.biap.bean;

/**
 * Stand-in for the e-social-security-card SDK's face-check result bean, sent to the page as JSON:
 * code "0" when the face check passed, "1" when it did not, and a message.
 */
public class CheckPhotoReultBean {

    public static final String CODE_PASSED = "0";
    public static final String CODE_NOT_PASSED = "1";

    private String code;
    private String msg;

    public CheckPhotoReultBean(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
