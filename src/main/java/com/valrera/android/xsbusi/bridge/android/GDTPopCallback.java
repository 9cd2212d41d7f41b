package com.valrera.android.xsbusi.bridge.android;

/**
 * Told when the GDT pop (RedPacketServiceV3.checkGDTPop) is done with.
 */
public interface GDTPopCallback {
    /**
     * Takes no result; it only marks that the pop is done.
     */
    void finish();
}
