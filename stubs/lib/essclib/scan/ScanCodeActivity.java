package essclib.scan;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the code scanner screen bundled with the e-social-security-card SDK. There is no
 * camera here, so nothing is scanned: it closes at once as cancelled, with no "scanresult".
 */
public class ScanCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
