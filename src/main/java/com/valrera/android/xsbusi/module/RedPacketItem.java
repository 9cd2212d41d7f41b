package com.valrera.android.xsbusi.module;

/**
 * A packet of the daily task list (RedPacketServiceV3.getRedPacketItemById; no list here).
 */
public class RedPacketItem {
}
