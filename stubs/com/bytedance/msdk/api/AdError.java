// Stand-in for GroMore's AdError (com.bytedance.msdk.api).
package com.bytedance.msdk.api;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
