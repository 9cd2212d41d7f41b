// Stand-in for GDT's GDTADManager (com.qq.e.comm.managers): the stand-in ads download no apps, so there is none to open or install.
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public class GDTADManager {
    /** Returns how many downloaded apps the dialog offers; none here, so no dialog shows. */
    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        return 0;
    }
}
