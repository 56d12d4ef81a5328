/*
 * Reports whether the bit with value 8 is set in an int.
 */
package com.mivorio.dev518376.app526586;

public final class BitFlags {
    public static boolean isBit8Set(int flags) {
        return (flags & 8) != 0;
    }
}
