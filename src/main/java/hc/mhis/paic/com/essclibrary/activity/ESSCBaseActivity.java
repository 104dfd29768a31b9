package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Base of the module's screens: sets the layout, then lets the screen initialise itself. The title
 * bar, text and back-icon colours ("#rrggbb") are applied when set.
 */
public abstract class ESSCBaseActivity extends Activity {

    protected String mTitleColor;
    protected String mTextColor;
    protected String mBackIconColor;

    protected abstract int getLayoutId();

    protected abstract void baseInit(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        baseInit(savedInstanceState);
    }

    /** Colours the title bar and the status bar with mTitleColor. */
    protected void setTitleandStateColor(RelativeLayout titleBar) {
        int color = Color.parseColor(mTitleColor);
        titleBar.setBackgroundColor(color);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** Colours the title text with mTextColor. */
    protected void setTextsColor(TextView textView) {
        textView.setTextColor(Color.parseColor(mTextColor));
    }

    /** Shows the icon resId tinted with mBackIconColor. */
    protected void setBackIconColor(ImageView imageView, int resId) {
        Drawable drawable = getResources().getDrawable(resId).mutate();
        drawable.setColorFilter(Color.parseColor(mBackIconColor), PorterDuff.Mode.SRC_IN);
        imageView.setImageDrawable(drawable);
    }

    /** Shows a short toast; may be called from any thread (the page's bridge calls). */
    protected void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /** Shows a long toast; may be called from any thread. */
    protected void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    private void showToast(final String msg, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ESSCBaseActivity.this, msg, duration).show();
            }
        });
    }
}
