/*
 * Stand-in for Glide 3's request, under the short name the app's code uses (no registry serves
 * that name).
 */
package com.bumptech.glide.f;

public interface b_2 {
}
