/*
 * Stand-in for Glide 3's builder, under the short name the app's code uses (no registry serves
 * that name). It holds the decode format that a configuration module sets.
 */
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class f_2 {
    /** The format bitmaps are decoded in. */
    public DecodeFormat g = DecodeFormat.DEFAULT;
}
