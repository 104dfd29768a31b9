/*
 * Response body that delegates media type and length to the wrapped body but serves its bytes
 * through a counting source, which posts a DownloadProgress to the bus after each read.
 */
package com.ixvivo.wlcookies.net.download;

import com.ixvivo.wlcookies.RxBus;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private BufferedSource bufferedSource;
    private ResponseBody responseBody;


    public ProgressResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }


    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }


    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }


    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source calls share one stream and one running count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }


    // Posts the running byte count to the bus after every read
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            long totalRead = 0;


            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream adds nothing but still posts; reads of 8192, 8192 and then -1 post
                // 8192, 16384 and 16384.
                totalRead += bytesRead != -1 ? bytesRead : 0;
                // The total is the wrapped body's content length, which is -1 when it is unknown.
                RxBus.getInstance().post(new DownloadProgress(ProgressResponseBody.this.contentLength(), totalRead));
                return bytesRead;
            }
        };
    }
}
