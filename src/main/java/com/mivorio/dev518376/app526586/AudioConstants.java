/*
 * Names playback states; Paused is the only state declared here.
 */
package com.mivorio.dev518376.app526586;

public final class AudioConstants {
    public enum PlaybackState {
        Paused
    }
}
