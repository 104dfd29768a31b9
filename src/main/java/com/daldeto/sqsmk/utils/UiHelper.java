/*
 * Collects UI and device helpers bound to one Context: network checks, dp conversion, first-run
 * flags, text formatting, settings intents, EXIF rotation and a set of dialogs. Each show method
 * builds a fresh dialog, stores it in its public field and shows it. The matching dismiss method
 * closes whatever that field holds, so it does nothing before the first show. Button clicks go to
 * the ConfirmCallback, InputCallback or ImageCodeCallback passed to the show call. The three
 * progress dialogs share dismissProgressDialog, which takes the field to close as its argument.
 */
package com.daldeto.sqsmk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.daldeto.sqsmk.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class UiHelper {
    /**
     * Every helper here that reaches system services, resources, preferences, dialogs or
     * activities goes through this context.
     */
    private Context context;

    public UiHelper(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assert connectivityManager != null;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Only null is changed, into ""; every other string, the empty string included, comes back
     * unchanged.
     */
    public String nullToEmpty(String value) {
        String str = value;
        if (value == null) str = "";
        String result = str;
        if ("".equals(str)) result = "";
        return result;
    }

    /**
     * Each field holds the dialog its show method built most recently, or null before the first
     * call. A second show replaces the reference without closing the dialog shown earlier.
     */
    public Dialog oneConfirmDialog;
    public Dialog confirmDialog;
    public Dialog inputCardDialog;
    public Dialog inputNumDialog;
    public AlertDialog imageCodeDialog;
    public ProgressDialog loadingDialog;
    public ProgressDialog waitDialog;
    public ProgressDialog downloadDialog;

    public byte[] compressToJpeg(final Bitmap bitmap) {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 40 out of 100 trades image detail for a smaller byte array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        return bos.toByteArray();
    }

    public int dpToPx(float dp) {
        Resources r = context.getResources();
        // applyDimension multiplies by the screen density and the cast truncates the result. At
        // density 1.5, 10dp gives 15 and 1dp gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Each flag reads false until its set method writes true. The two flags live in separate
     * preference files, "showTips" and "ShowPermission".
     */
    public boolean isTipsShown() {
        SharedPreferences pref = context.getSharedPreferences("showTips", Context.MODE_PRIVATE);
        return pref.getBoolean("one", false);
    }
    public void setTipsShown() {
        SharedPreferences pref = context.getSharedPreferences("showTips", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is already stored when the method returns.
        pref.edit().putBoolean("one", true).commit();
    }
    public boolean isPermissionShown() {
        SharedPreferences pref = context.getSharedPreferences("ShowPermission", Context.MODE_PRIVATE);
        return pref.getBoolean("isone", false);
    }
    public void setPermissionShown() {
        SharedPreferences pref = context.getSharedPreferences("ShowPermission", Context.MODE_PRIVATE);
        pref.edit().putBoolean("isone", true).commit();
    }

    public String formatWithSpaces(String text) {
        // A space goes before every fourth character after the first, so "1234567890" becomes
        // "1234 5678 90".
        char[] chars = text.toCharArray();
        String str = "";
        for (int i = 0; i < chars.length; i++) {
            if (i % 4 == 0 && i > 0) str += ' ';
            str += chars[i];
        }
        return str;
    }

    /**
     * Hides the middle of a number or name: the first 3 and last 4 characters stay when there are
     * more than 7 ("13812345678" gives "138****5678"), otherwise only the first; null gives "".
     */
    public String maskText(String text) {
        if (text == null || text.isEmpty()) return "";
        // With 7 characters or fewer, head is 1 and tail is 0, so "abcdefg" becomes "a******" and
        // "a" stays "a".
        int head = text.length() > 7 ? 3 : 1;
        int tail = text.length() > 7 ? 4 : 0;
        StringBuilder masked = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) masked.append('*');
        return masked.append(text.substring(text.length() - tail)).toString();
    }

    public void openWirelessSettings(Activity activity) {
        Intent intent = null;
        // API levels above 10 use the public wireless settings action. Older levels address the
        // settings component by its class name instead.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.VIEW");
        }
        activity.startActivity(intent);
    }

    // 一个按钮
    public void showOneConfirmDialog(String title, String message, String confButtonText, final ConfirmCallback callback) {
        // A new Dialog is built on every call. Because it is not cancelable, the back key does not
        // close it and only the button does.
        oneConfirmDialog = new Dialog(context, R.style.dialog_new);
        oneConfirmDialog.setContentView(R.layout.one_confirm_dialog);
        oneConfirmDialog.setCancelable(false);
        TextView confirmTitle = (TextView) oneConfirmDialog.findViewById(R.id.pTitle);
        TextView confirmMessage = (TextView) oneConfirmDialog.findViewById(R.id.pMsg);
        Button confirmButton = (Button) oneConfirmDialog.findViewById(R.id.confirm_btn);

        confirmTitle.setText(title);
        confirmMessage.setText(message);
        confirmButton.setText(confButtonText);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss. onCancel is never called from this dialog,
                // because it has no cancel path.
                callback.onConfirm();
                oneConfirmDialog.dismiss();
            }
        });
        oneConfirmDialog.show();
    }

    public void dismissOneConfirmDialog() {
        if (oneConfirmDialog != null && oneConfirmDialog.isShowing()) {
            oneConfirmDialog.dismiss();
        }
    }

    // 两个按钮
    public void showConfirmDialog(String title, String message, String cancelButtonText, String confButtonText, final ConfirmCallback callback) {
        confirmDialog = new Dialog(context, R.style.dialog_new);
        confirmDialog.setContentView(R.layout.zpt_confirm_dialog);
        // Also not cancelable, so the dialog ends only through one of its two buttons.
        confirmDialog.setCancelable(false);
        TextView confirmTitle = (TextView) confirmDialog.findViewById(R.id.pTitle);
        TextView confirmMessage = (TextView) confirmDialog.findViewById(R.id.pMsg);
        Button confirmButton = (Button) confirmDialog.findViewById(R.id.confirm_btn);
        Button cancelButton = (Button) confirmDialog.findViewById(R.id.cancel_btn);

        confirmTitle.setText(title);
        confirmMessage.setText(message);
        cancelButton.setText(cancelButtonText);
        confirmButton.setText(confButtonText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onConfirm();
                confirmDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons dismiss the dialog after running their callback, so a callback does
                // not need to close it.
                callback.onCancel();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    public void showInputCardDialog(String title, String cancelButtonText, String confirmButtonText,
                                    final InputCallback callback) {
        // This dialog stays cancelable, and its confirm button leaves it open. Closing it after
        // acceptable input is left to dismissInputCardDialog.
        inputCardDialog = new Dialog(context, R.style.dialog_new);
        inputCardDialog.setContentView(R.layout.input_card_num_dialog);
        TextView tvTitle = (TextView) inputCardDialog.findViewById(R.id.pTitle);
        final EditText inputEt = (EditText) inputCardDialog.findViewById(R.id.input_et);
        Button confirmButton = (Button) inputCardDialog.findViewById(R.id.confirm_btn);
        Button cancelButton = (Button) inputCardDialog.findViewById(R.id.cancel_btn);

        tvTitle.setText(title);
        cancelButton.setText(cancelButtonText);
        confirmButton.setText(confirmButtonText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is trimmed before it reaches the callback, so "  123 " arrives as
                // "123".
                callback.onConfirm(inputEt.getText().toString().trim());
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog directly and never calls callback.onCancel.
                dismissInputCardDialog();
            }
        });
        inputCardDialog.show();
    }

    public void dismissInputCardDialog() {
        if (inputCardDialog != null && inputCardDialog.isShowing()) {
            inputCardDialog.dismiss();
        }
    }

    public void showInputNumDialog(String title, String message, String cancelButtonText, String confirmButtonText,
                                   final InputCallback callback) {
        // Neither button closes this dialog: confirm only passes the trimmed text, and cancel only
        // calls onCancel. Closing it is up to dismissInputNumDialog.
        inputNumDialog = new Dialog(context, R.style.dialog_new);
        inputNumDialog.setContentView(R.layout.input_num_dialog);
        TextView tvTitle = (TextView) inputNumDialog.findViewById(R.id.pTitle);
        TextView tMsg = (TextView) inputNumDialog.findViewById(R.id.pMsg);
        final EditText inputEt = (EditText) inputNumDialog.findViewById(R.id.input_et);
        Button confirmButton = (Button) inputNumDialog.findViewById(R.id.confirm_btn);
        Button cancelButton = (Button) inputNumDialog.findViewById(R.id.cancel_btn);

        tvTitle.setText(title);
        tMsg.setText(message);
        cancelButton.setText(cancelButtonText);
        confirmButton.setText(confirmButtonText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onConfirm(inputEt.getText().toString().trim());
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCancel();
            }
        });
        inputNumDialog.show();
    }


    public void dismissInputNumDialog() {
        if (inputNumDialog != null && inputNumDialog.isShowing()) {
            inputNumDialog.dismiss();
        }
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public interface InputCallback {
        void onConfirm(String inputValue);

        void onCancel();
    }

    public void dismissImageCodeDialog() {
        if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
            imageCodeDialog.dismiss();
        }
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        // A new ProgressDialog is made on each call and kept in loadingDialog.
        // ValidationCodeHelper closes it by passing that field to dismissProgressDialog.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    /**
     * waitDialog is never cancelable, whereas loadingDialog lets the caller choose.
     */
    public void showWaitDialog(String message) {
        waitDialog = new ProgressDialog(context);
        waitDialog.setMessage(message);
        waitDialog.setCancelable(false);
        waitDialog.show();
    }

    public void showDownloadDialog() {
        downloadDialog = new ProgressDialog(context);// 下载进度条
        downloadDialog.setTitle("正在下载...");
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        // Horizontal style with a maximum of 100 makes progress values read as percentages from 0
        // to 100.
        downloadDialog.setMax(100);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.show();
    }


    /**
     * Takes the dialog as an argument, so one method can close loadingDialog, waitDialog or
     * downloadDialog. A null or hidden dialog is ignored.
     */
    public void dismissProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * 获取应用程序版本名称信息
     *
     * @return 当前应用的版本名称
     */
    public String getVersionName() {
        // The "1.1" default is returned only if the package lookup throws NameNotFoundException.
        String versionName = "1.1";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void showImageCodeDialog(String dialogTitle, Bitmap imgCode, String cancelButtonText,
                                    String confirmButtonText, final ImageCodeCallback callback) {
        // Inflated with no parent because AlertDialog.Builder installs it as the dialog's content
        // view.
        View imgCodeLayout = LayoutInflater.from(context).inflate(R.layout.img_code_layout, null);
        final TextView imgCodeEditText = (TextView) imgCodeLayout.findViewById(R.id.img_code_et);
        ImageView validationImg = (ImageView) imgCodeLayout.findViewById(R.id.validation_img_code_iv);
        validationImg.setImageBitmap(imgCode);

        // AlertDialog buttons close the dialog after their listener runs, so both callbacks fire
        // on a dialog that is about to close.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.dialog_style);
        dialogBuilder.setTitle(dialogTitle);
        dialogBuilder.setView(imgCodeLayout);
        dialogBuilder.setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onCancel();
            }
        });
        dialogBuilder.setPositiveButton(confirmButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The field itself, not its text, is passed to the callback, which reads the input
                // at click time.
                callback.onConfirm(imgCodeEditText);
            }
        });
        // show() builds and displays the dialog in one call. The returned AlertDialog is kept so
        // that dismissImageCodeDialog can close it.
        imageCodeDialog = dialogBuilder.show();
    }

    public interface ImageCodeCallback {
        void onCancel();

        void onConfirm(TextView codeEditText);
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public String getClientId() {
        // Asks the push SDK's PushManager singleton for the client id registered for this context.
        return PushManager.getInstance().getClientid(context);
    }

    public void openAppSettings() {
        // Opens the system details page for this app, addressed by a "package:<name>" URI.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    public int getExifRotation(String path) {
        try {
            int angle = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only the four plain rotations are mapped. Mirrored or transposed EXIF values, and
            // files that cannot be read, all give 0.
            switch (angle) {
                case ExifInterface.ORIENTATION_NORMAL:
                    return 0;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Pairs with getExifRotation: the 0, 90, 180 or 270 it returns can be passed as i to turn a
     * photo the way its EXIF tag asks.
     */
    public Bitmap rotateBitmap(int i, Bitmap bitmap) {
        int angle = i;
        Matrix matrix = new Matrix();
        // postRotate turns the image clockwise by the given degrees. createBitmap with this matrix
        // returns a new bitmap sized to the rotated bounds, so a 90-degree turn swaps width and
        // height.
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
}
