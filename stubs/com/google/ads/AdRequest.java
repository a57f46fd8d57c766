/*
 * Stand-in for the old AdMob SDK's AdRequest: an ad service is not rebuilt here.
 * No ad is ever requested, so the test devices it is given are not kept.
 */
package com.google.ads;

public class AdRequest {

    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    public AdRequest addTestDevice(String device) {
        return this;
    }
}
