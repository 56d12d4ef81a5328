package com.mivorio.dev518376.app526586;

/**
 * Told which position of a list was tapped.
 */
public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
