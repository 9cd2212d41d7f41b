// Stand-in for TopOn's AdError (com.anythink.core.api).
package com.anythink.core.api;

/**
 * Only a description here, whereas TopOn's AdError also gives an error code.
 */
public class AdError {
    public final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }
}
