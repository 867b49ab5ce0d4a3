/*
 * Stand-in for the AppLovin SDK's ad, written from this project's calls; the real SDK and its ad
 * network are not part of this build.
 */
package com.applovin.sdk;

public class AppLovinAd {
}
