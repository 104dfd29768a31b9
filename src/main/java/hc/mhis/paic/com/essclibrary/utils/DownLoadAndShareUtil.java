/*
 * Takes a JSON request from the web page and decodes its Base64 data into a file in the public
 * Downloads directory. It reports the saved path, or a failure message, to a JavaScript function
 * named in the request, and can open a share chooser for the file. downLoadAndShareFile runs
 * jsonToBean, downLoadFile, callBackToH5 and ShareFile in that order, with iOClose always last.
 * The steps pass values through static fields, which each call overwrites and all callers share.
 * getFileType maps the extension to a MIME type for the share intent.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import essclib.esscpermission.AndPermission;
import essclib.pingan.ai.request.biap.net.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DownLoadAndShareUtil {

    /**
     * Request values from the last parsed JSON plus the output path and file; set by jsonToBean
     * and downLoadFile, read by the later steps.
     */
    private static String sBase64Content;
    private static String sFileType;
    private static String sFileName;
    private static String sIsShare;
    private static String sDownLoadPath;
    private static String sCallBack;
    /**
     * Streams of the last download, left open by downLoadFile so that iOClose can close them in
     * the finally block.
     */
    private static BufferedInputStream bis;
    private static BufferedOutputStream bos;
    private static FileOutputStream fos;
    private static File sDownLoadFile;

    public static void downLoadAndShareFile(final String json, final WebView webView, final Handler handler, final Context context) {
        try {

            jsonToBean(json);

            // Bad Base64, a path outside Downloads or a write error throws here, skipping both the
            // success callback and the share.
            downLoadFile(sBase64Content, sFileName, sFileType);

            callBackToH5(webView, handler, false);

            // Sharing only happens when isShare is exactly "1"; any other value, including null,
            // just saves the file.
            if (!TextUtils.isEmpty(sIsShare) && "1".equals(sIsShare) && sDownLoadFile != null) {
                ShareFile(context, sDownLoadFile, sFileType);
            }
        } catch (Exception e) {
            // A failure after the success callback, such as while starting the share chooser, also
            // lands here and posts a second callback carrying the failure message.
            LogUtils.e("fileerror", e.toString());

            callBackToH5(webView, handler, true);

        } finally {
            iOClose();
        }


    }


    private static void downLoadFile(String base64Content, String fileName, String fileType) throws IOException {
        // Invalid Base64 throws IllegalArgumentException, which downLoadAndShareFile catches like
        // any other failure.
        byte[] decode = Base64.decode(base64Content, Base64.DEFAULT);
        ByteArrayInputStream isopen = new ByteArrayInputStream(decode);
        bis = new BufferedInputStream(isopen);
        File downLoadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // For fileName "card" and fileType "pdf" this is <Downloads>/card.pdf; a null name or type
        // becomes the text "null" through string concatenation.
        sDownLoadPath = downLoadDir.getAbsolutePath()+"/" + fileName + "." + fileType;
        LogUtils.e("downloadpath",sDownLoadPath);
        File downLoadFile = new File(sDownLoadPath);
        String basePath = downLoadDir.getCanonicalPath();
        // Canonical paths resolve ".." and links, so a fileName like "../x" lands in the parent of
        // Downloads and fails this prefix test; the trailing separator also rejects sibling
        // folders whose names merely begin with the Downloads name.
        if (!downLoadFile.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("file path is outside the download directory");
        }
        sDownLoadFile = downLoadFile;
        File fileParent = sDownLoadFile.getParentFile();
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }

        fos = new FileOutputStream(sDownLoadFile);
        bos = new BufferedOutputStream(fos);
        byte[] data = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1 at the end of the decoded bytes.
        for (int len = bis.read(data); len != -1; len = bis.read(data)) {
            bos.write(data, 0, len);
        }
        // Pushes the buffered bytes into fos so the whole file is written before the callback
        // reports its path.
        bos.flush();
    }

    private static void callBackToH5(final WebView webView, Handler handler, boolean isfail) {
        // The callback name is spliced into JavaScript, so only dotted identifiers pass: "onSaved"
        // or "file.done" are accepted, while "done()" or "a;b" return without calling the page.
        if (webView == null || handler == null || TextUtils.isEmpty(sCallBack)
                || !sCallBack.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*"))
            return;
        final HashMap<String, String> hashMap = new HashMap<>();
        if (isfail) {
            hashMap.put("result", "操作失败");
            LogUtils.e("-----------------DownLoadFail------------------");
        }else{
            hashMap.put("result", sDownLoadPath);
            LogUtils.e("--------------------DownLoadSuccess------------------------");
        }

        // Wraps the JSON in a single-quoted JavaScript string: backslashes are doubled first so
        // the quote escapes added next stay intact, and U+2028/U+2029 are escaped because they end
        // a line inside a JavaScript string literal.
        final String jsonResult = "'" + JSON.toJSONString(hashMap, SerializerFeature.WriteMapNullValue)
                .replace("\\", "\\\\").replace("'", "\\'")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + "'";

        // loadUrl is posted to the handler so it runs on that handler's thread rather than the
        // caller's; the page receives Hybrid.<callBack>('<json>').
        handler.post(new Runnable() {
            public void run() {
                webView.loadUrl("javascript:Hybrid." + sCallBack + "(" + jsonResult + ")");
                LogUtils.e("--------------------DownLoadAndBack------------------------");
            }
        });

    }

    /**
     * Does nothing if the file is missing; otherwise sends it with ACTION_SEND as a stream,
     * granting read and write access to the receiving app, while NEW_TASK lets a non-activity
     * context start the chooser.
     */
    private static void ShareFile(Context context, File downLoadFile, String fileType) {
        if (downLoadFile != null && downLoadFile.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri fileUri = AndPermission.getFileUri(context, downLoadFile);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            String fileType1 = getFileType(fileType);
            LogUtils.e("fileType",fileType1+"BB");
            intent.setDataAndType(fileUri, fileType1);
            context.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }

    /**
     * Close failures are only logged, so cleanup does not replace the outcome already reported to
     * the page.
     */
    private static void iOClose() {
        try {
            if (bis != null)
                bis.close();
            if (fos != null)
                fos.close();
            if (bos != null)
                bos.close();
        } catch (IOException closeE) {
            LogUtils.e("colseerror", closeE.toString());
        }
    }

    private static void jsonToBean(String json) throws Exception {
        // Missing keys come back as null; only data is required, and empty or missing data throws
        // before any file is touched.
        Map<String,String> map = JSON.parseObject(json, HashMap.class);
        sBase64Content = map.get("data");
        sFileType = map.get("fileType");
        sFileName = map.get("fileName");
        sIsShare = map.get("isShare");
        sCallBack = map.get("callBack");

        LogUtils.e("down", sBase64Content);
        LogUtils.e("down", sFileType);
        LogUtils.e("down", sFileName);
        LogUtils.e("down", sIsShare);
        LogUtils.e("down", sCallBack);

        if (TextUtils.isEmpty(sBase64Content))
            throw new Exception("content is null");
    }

    /**
     * Maps lowercase extensions to MIME types; read only by getFileType and filled once in the
     * static block.
     */
    private static HashMap<String, String> mFileTypes = new HashMap<>();

    static {
        // images
        mFileTypes.put("jpg", "image/jpeg");
        mFileTypes.put("jpeg", "image/jpeg");
        mFileTypes.put("gif", "image/gif");
        mFileTypes.put("png", "image/png");
        mFileTypes.put("bmp", "image/bmp");
        // zip
        mFileTypes.put("zip", "application/zip");
        mFileTypes.put("rar", "application/x-rar-compressed");
        mFileTypes.put("z", "application/x-compress");
        mFileTypes.put("tar", "application/x-tar");
        mFileTypes.put("gz", "application/x-gzip");
        mFileTypes.put("tgz", "application/x-compressed");
        mFileTypes.put("gtar", "application/x-gtar");
        // video
        mFileTypes.put("wmv", "video/x-ms-wmv");
        mFileTypes.put("asf", "video/x-ms-asf");
        mFileTypes.put("avi", "video/x-msvideo");
        mFileTypes.put("m4u", "video/vnd.mpegurl");
        mFileTypes.put("mp4", "video/mp4");
        mFileTypes.put("m4v", "video/x-m4v");
        mFileTypes.put("mov", "video/quicktime");
        mFileTypes.put("3gp", "video/3gpp");
        // audio
        mFileTypes.put("mp3", "audio/x-mpeg");
        mFileTypes.put("m4a", "audio/mp4a-latm");
        mFileTypes.put("m4b", "audio/mp4a-latm");
        mFileTypes.put("m4p", "audio/mp4a-latm");
        mFileTypes.put("mp2", "audio/x-mpeg");
        mFileTypes.put("wav", "audio/x-wav");
        mFileTypes.put("ogg", "audio/ogg");
        mFileTypes.put("wma", "audio/x-ms-wma");
        mFileTypes.put("rmvb", "audio/x-pn-realaudio");
        // other
        mFileTypes.put("apk", "application/vnd.android.package-archive");
        mFileTypes.put("prop", "text/plain");
        mFileTypes.put("rc", "text/plain");
        mFileTypes.put("sh", "text/plain");
        mFileTypes.put("htm", "text/html");
        mFileTypes.put("html", "text/html");
        mFileTypes.put("js", "application/x-javascript");
        mFileTypes.put("jar", "application/java-archive");
        mFileTypes.put("java", "text/plain");
        mFileTypes.put("doc", "application/msword");
        mFileTypes.put("pdf", "application/pdf");
        mFileTypes.put("ppt", "application/vnd.ms-powerpoint");
        mFileTypes.put("xml", "text/plain");
        mFileTypes.put("rtf", "application/rtf");
        mFileTypes.put("log", "text/plain");
        mFileTypes.put("m3u", "audio/x-mpegurl");
        mFileTypes.put("class", "application/octet-stream");
        mFileTypes.put("mpc", "application/vnd.mpohun.certificate");
        mFileTypes.put("txt", "text/plain");
        mFileTypes.put("msg", "application/vnd.ms-outlook");
        mFileTypes.put("c", "text/plain");
        mFileTypes.put("conf", "text/plain");
        mFileTypes.put("cpp", "text/plain");
        mFileTypes.put("h", "text/plain");
        mFileTypes.put("wps", "application/vnd.ms-works");
        mFileTypes.put("bin", "application/octet-stream");
        mFileTypes.put("exe", "application/octet-stream");
        mFileTypes.put("mpe", "video/mpeg");
        mFileTypes.put("mpeg", "video/mpeg");
        mFileTypes.put("mpg4", "video/mp4");
        mFileTypes.put("mpg", "video/mpeg");
        mFileTypes.put("pps", "application/vnd.ms-powerpoint");
        mFileTypes.put("mpga", "audio/mpeg");
    }

    public static String getFileType(String str) {
        if (TextUtils.isEmpty(str))
            return "*/*";
        String type = mFileTypes.get(str.toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }
}
