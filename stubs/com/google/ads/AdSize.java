/*
 * Stand-in for the old AdMob SDK's AdSize: an ad service is not rebuilt here.
 * Only the banner size that ShamrockWallpaperSettings asks for.
 */
package com.google.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
