/*
 * Receives the verification result as one JSON string.
 */
package com.belvalin.umidentifysdk.api;

public interface FaceCallback {
    void onResult(String resultJson);
}
