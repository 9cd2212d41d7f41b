// Stand-in for GDT's GDTAdSdk (com.qq.e.comm.managers).
package com.qq.e.comm.managers;

public class GDTAdSdk {
    private static final GDTADManager manager = new GDTADManager();

    public static GDTADManager getGDTAdManger() {
        return manager;
    }
}
