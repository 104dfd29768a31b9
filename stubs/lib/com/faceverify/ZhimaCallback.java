package com.faceverify;

/**
 * Stand-in for the Zhima (Ant) face-certification SDK's result listener (see ZhimaClient).
 */
public interface ZhimaCallback {
    /**
     * @param isCanceled the user left the check or it could not run
     * @param isPassed   the face matched the certified person
     * @param code       the SDK's result code
     */
    void onResult(boolean isCanceled, boolean isPassed, int code);
}
