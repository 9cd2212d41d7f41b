package com.valrera.android.sdk.bean;

/**
 * One video ad request for XSAdSdk.showAd.
 */
public class AdData {
    /**
     * Only type and cdIgnor can be read back from this class.
     */
    private String id;
    private String source;
    /** "reward_video" or "full_video" */
    private String type;
    /** true: played even within the rewarded-video cooldown */
    private boolean cdIgnor;
    private boolean redPacket;

    public void setId(String id) {
        this.id = id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCdIgnor() {
        return cdIgnor;
    }

    public void setCdIgnor(boolean cdIgnor) {
        this.cdIgnor = cdIgnor;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }
}
