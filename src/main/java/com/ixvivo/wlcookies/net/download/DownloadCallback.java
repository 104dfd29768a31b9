/*
 * Base for download listeners: constructing one subscribes it on the bus to DownloadProgress
 * events and forwards each to onProgress on the main thread, registered under a key for this
 * instance. Since the bus filters by type only, every live callback receives every posted progress
 * event. saveFile copies a response body to savePath/fileName and, whether it succeeds or fails,
 * unregisters that subscription, so progress stops once the file is written. The other abstract
 * callbacks are called by ProgressSubscriber.
 */
package com.ixvivo.wlcookies.net.download;

import android.util.Log;

import rx.Subscription;
import rx.functions.Action1;

import com.ixvivo.wlcookies.RxBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class DownloadCallback<T> {

    private String savePath;
    private String fileName;

    public DownloadCallback(String savePath, String fileName) {
        this.savePath = savePath;
        this.fileName = fileName;
        // Progress is heard from creation on, and the subscription stays until saveFile or
        // unsubscribeEvents releases it.
        subscribeEvents();
    }

    public void saveFile(ResponseBody responseBody){
        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buf = new byte[2048];
        int len = 0;
        try {
            is = responseBody.byteStream();
            File dir = new File(savePath);
            // The result of mkdirs is not checked; if the directory can't be made, opening the
            // file below throws FileNotFoundException.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Unregistering before closing the streams means a failed copy also ends progress
            // delivery.
            unsubscribeEvents();
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.e("saveFile", e.getMessage());
            }
        }
    }


    public void subscribeEvents() {
        // The handlers use raw Action1 types, so each one casts the object it receives.
        Subscription m = RxBus.getInstance().subscribe(DownloadProgress.class, new Action1() {
            @Override
            public void call(Object o) {
                handleProgress((DownloadProgress) o);
            }

            public void handleProgress(DownloadProgress progress) {
                onProgress(progress.getBytesRead(), progress.getTotalBytes());
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable error) {
                error.printStackTrace();
            }
        });
        RxBus.getInstance().register(this, m);
    }


    public void unsubscribeEvents() {
        RxBus.getInstance().unregister(this);
    }


    public abstract void onStart();


    public abstract void onProgress(long currentBytes, long totalBytes);


    public abstract void onSuccess(T responseBody);


    public abstract void onError(Throwable error);


    public abstract void onCompleted();
}
