/*
 * Stand-in for the ad service's settings, which is not rebuilt here.
 */
package com.mivorio.dev518376.app526586;

public final class AdConfig {
    public enum AdSettings {
        CONTENT
    }
}
