package com.tg.live.entity;

import java.util.List;

/**
 * A backpack gift used in a voice room, as the room server sends it in JSON.
 */
public class PackageVoiceGiftUse {

    private int nResult;
    private int nFromidx;
    private int nIndex;
    private int nfunType;
    private int nRemainNum;
    /**
     * One use can reach several receivers, and each NToUserBean carries its own count and cash.
     */
    private List<NToUserBean> nToUser;

    /**
     * The getters capitalize the leading n, except getNfunType, which keeps the lowercase f; mind
     * the case when calling.
     */
    public int getNResult() {
        return nResult;
    }

    public int getNFromidx() {
        return nFromidx;
    }

    public int getNIndex() {
        return nIndex;
    }

    public int getNfunType() {
        return nfunType;
    }

    public int getNRemainNum() {
        return nRemainNum;
    }

    public List<NToUserBean> getNToUser() {
        return nToUser;
    }

    /** A receiver, with the count and the cash it brought them. */
    public static class NToUserBean {
        private int useridx;
        private int num;
        private int cash;

        public int getUseridx() {
            return useridx;
        }

        public int getNum() {
            return num;
        }

        public int getCash() {
            return cash;
        }
    }
}
