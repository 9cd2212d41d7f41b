/*
 * One packet's fields as passed to the host; each new instance gets its own random configId.
 */
package com.valrera.android.xsbusi.module;

import java.util.UUID;

/**
 * One packet handed to the host, claimed later by its configId.
 */
public class RedPacketRewardConfig {
    /**
     * A random UUID string, so two packets practically never share an id.
     */
    public String configId = UUID.randomUUID().toString();
    public int realSource;
    public int source;
    public float value;
    public int type;
    public boolean antiMode;
    public boolean hasExtraRewardv2;
    public boolean isFullVideo;
    public int times;
    public int index;
    public boolean isMoveDown;
    public boolean showRedUI;
    public int nextLevelTitleCount;
    public int level;
    public boolean huanChongStatus;
}
