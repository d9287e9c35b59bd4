package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize: a width and a height in dp (width -1 = full width).
 */
public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Package-private here. Google Mobile Ads makes getHeight public, along with getWidth.
     */
    int getHeight() {
        return height;
    }
}
