package essclib.pingan.ai.request.biap.bean;

/**
 * Stand-in for the bean of the e-social-security-card SDK's request library that holds the
 * arguments a page passes to a bridge call: "action" (screen brightness) and "flag" (back icon).
 */
public class H5CallBackBean {

    private String action;
    private String flag;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
