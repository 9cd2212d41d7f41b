package com.valrera.android.xsbusi.gamemodule;

/**
 * The "redpacket_got" callback: code 0 with the amount paid, or a negative code with a message.
 */
public class RedPacketRewardResult {
    public int code;
    public String msg;
    public String configId;
    public int type;
    public float amount;
    public int source;
    public boolean huanChongStatus;

    public RedPacketRewardResult(int code, String msg, String configId, int type, float amount) {
        this.code = code;
        this.msg = msg;
        this.configId = configId;
        this.type = type;
        this.amount = amount;
    }

    /**
     * Only this form sets source; the shorter one leaves it 0. huanChongStatus is set by neither
     * constructor.
     */
    public RedPacketRewardResult(int code, String msg, String configId, int type, float amount, int source) {
        this(code, msg, configId, type, amount);
        this.source = source;
    }
}
