/*
 * Progress snapshot posted after each body read: bytes read so far and the total content length,
 * which the constructor takes first.
 */
package com.ixvivo.wlcookies.net.download;

public class DownloadProgress {

    long totalBytes;
    long bytesRead;

    public long getBytesRead() {
        return bytesRead;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public DownloadProgress(long totalBytes, long bytesRead) {
        this.totalBytes = totalBytes;
        this.bytesRead = bytesRead;
    }
}
