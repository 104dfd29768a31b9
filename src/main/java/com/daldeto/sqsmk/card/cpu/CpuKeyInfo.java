package com.daldeto.sqsmk.card.cpu;

/**
 * The transaction date and time of a CPU card load, as packed BCD: 4 bytes yyyyMMdd and 3 bytes
 * HHmmss. They go into CREDIT FOR LOAD and are what the server's MAC2 covers.
 */
public class CpuKeyInfo {
    private byte[] date;
    private byte[] time;

    public CpuKeyInfo() {
    }

    public byte[] getDate() {
        return this.date;
    }

    public void setDate(byte[] date) {
        this.date = date;
    }

    public byte[] getTime() {
        return this.time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }
}
