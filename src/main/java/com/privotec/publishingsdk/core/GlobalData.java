package com.privotec.publishingsdk.core;

/**
 * Data the host app sets once for the whole SDK, such as the audience it is made for.
 */
public class GlobalData {
    public enum AudienceMode {
        GENERAL,
        CHILDREN,
        MIXED_CHILDREN
    }

    public static class Audience {
        private final AudienceMode mAudienceMode;

        public Audience(AudienceMode audienceMode) {
            mAudienceMode = audienceMode;
        }

        public AudienceMode getAudienceMode() {
            return mAudienceMode;
        }
    }

    private Audience mAudience = new Audience(AudienceMode.GENERAL);

    public Audience getAudience() {
        return mAudience;
    }

    public void setAudience(Audience audience) {
        mAudience = audience;
    }
}
