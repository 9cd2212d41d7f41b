package com.valrera.android.xsbusi.module;

/**
 * The "redpacket_config" callback: code 0 with the packet, or -1 with a message.
 */
public class RedPacketConfigResult {
    /**
     * A plain carrier: the constructor stores the three values without checking them against each
     * other.
     */
    public int code;
    public String msg;
    public RedPacketRewardConfig config;

    public RedPacketConfigResult(int code, String msg, RedPacketRewardConfig config) {
        this.code = code;
        this.msg = msg;
        this.config = config;
    }
}
