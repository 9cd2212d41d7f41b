/*
 * Holds a list of notices, empty rather than null when created.
 */
package com.valrera.android.xsbusi.gamemodule;

import java.util.ArrayList;
import java.util.List;

public class NoticeResult {
    public List<NoticeInfo> noticeInfos = new ArrayList<>();
}
