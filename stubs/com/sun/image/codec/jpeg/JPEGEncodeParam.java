/*
 * Stand-in for the old com.sun.image.codec.jpeg API, which the JDK dropped and no registry serves:
 * a small replacement with only the members this project calls, handing the work on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

/**
 * The settings of one encoding; only the compression quality (0 to 1) is used.
 */
public class JPEGEncodeParam {
    protected float quality = 0.75f;

    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }

    public float getQuality() {
        return quality;
    }
}
