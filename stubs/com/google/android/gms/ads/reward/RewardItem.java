/*
 * Stand-in for the AdMob SDK's reward, written from this project's calls; the real SDK and its ad
 * network are not part of this build.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
