/*
 * Carries one int, jumpVersionCode, set by a constructor or the setter; the no-argument
 * constructor leaves it at 0.
 */
package com.daldeto.sqsmk.bean;

public class VersionBean {
    private int jumpVersionCode;

    public int getJumpVersionCode() {
        return jumpVersionCode;
    }

    public void setJumpVersionCode(int jumpVersionCode) {
        this.jumpVersionCode = jumpVersionCode;
    }

    public VersionBean(int jumpVersionCode) {
        this.jumpVersionCode = jumpVersionCode;
    }

    public VersionBean() {
    }


}
