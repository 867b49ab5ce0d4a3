/*
 * Stand-in for the AdMob SDK's ad request, written from this project's calls; the real SDK and
 * its ad network are not part of this build.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final boolean mChildDirected;

    private AdRequest(boolean childDirected) {
        mChildDirected = childDirected;
    }

    public boolean isTaggedForChildDirectedTreatment() {
        return mChildDirected;
    }

    public static class Builder {
        private boolean mChildDirected;

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            mChildDirected = childDirected;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(mChildDirected);
        }
    }
}
