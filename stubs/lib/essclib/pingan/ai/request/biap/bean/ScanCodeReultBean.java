package essclib.pingan.ai.request.biap.bean;

import java.io.Serializable;

/**
 * Stand-in for the e-social-security-card SDK's scan result bean: the text read from the code,
 * handed back in the "scanresult" extra of the scanner's result.
 */
public class ScanCodeReultBean implements Serializable {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
